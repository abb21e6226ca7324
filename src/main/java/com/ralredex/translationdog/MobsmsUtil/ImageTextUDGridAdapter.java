package com.ralredex.translationdog.MobsmsUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredex.translationdog.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板的宫格适配器（上图下文），点击后把选中项发给分享弹窗的 Handler
 */
public class ImageTextUDGridAdapter extends BaseAdapter {

    // 点击分享项的消息
    public static final int MSG_ITEM_CLICK = 21;
    // 选中项在 Bundle 中的 key
    public static final String KEY_ITEM = "com.tutor.objecttran.ser";

    private Context mContext;
    private Handler mHandler;
    private List<ImageTextListItem> mItems = new ArrayList<>();

    public ImageTextUDGridAdapter(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void addItem(ImageTextListItem item) {
        mItems.add(item);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_text_ud_grid, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = convertView.findViewById(R.id.iv_image_text_icon);
            holder.tvName = convertView.findViewById(R.id.tv_image_text_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ImageTextListItem item = mItems.get(position);
        holder.ivIcon.setImageResource(item.getImageResId());
        holder.tvName.setText(item.getText());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = MSG_ITEM_CLICK;
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY_ITEM, item);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }
}

/*
 * List adapter for WordInfo files: each row shows a name, a type icon from
 * IconUtils.getFileTypeIcon, and a filled or empty circle depending on isBeChoosen. A tap on a row
 * reports that file's name, path, type and position to the OnItemClickListener set through
 * setOnClickListener. addItems appends rows and redraws, while addItem and clear change the list
 * without notifying, so their effect appears at the next notifyDataSetChanged.
 */
package com.ralredex.translationdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.WordInfo;
import com.ralredex.translationdog.util.IconUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadTransAdapter extends BaseAdapter {
    private List<WordInfo> mListData = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mListerner;


    public LoadTransAdapter(Context context) {
        mContext = context;
    }

    /**
     * Gets the tapped row's fields one by one rather than the WordInfo itself, along with its list
     * position.
     */
    public interface OnItemClickListener {
        void OnItemClick(String name, String path, String type, int position);
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHold holdView;
        // Views are inflated and cached in a ViewHold tag only when no recycled row is available.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.load_trans_item, null);
            holdView = new ViewHold();
            holdView.mName = convertView.findViewById(R.id.tv_name);
            holdView.mIvGou = convertView.findViewById(R.id.iv_gou1);
            holdView.mIvType = convertView.findViewById(R.id.iv_type);
            convertView.setTag(holdView);
        } else
            holdView = (ViewHold) convertView.getTag();
        final WordInfo infoImg = mListData.get(position);
        // A null entry leaves the row showing whatever the recycled view held.
        if (null != infoImg) {
            holdView.mName.setText(infoImg.getName());
            // Both branches set an image because a recycled row keeps its last circle.
            if (infoImg.isBeChoosen()){
                holdView.mIvGou.setImageResource(R.mipmap.ic_item_circle_select);
            }else {
                holdView.mIvGou.setImageResource(R.mipmap.ic_item_circle_unselect);
            }
            //设置文件类型icon
            holdView.mIvType.setImageResource(IconUtils.getFileTypeIcon(infoImg.getType()));
        }
        // The listener is set on every bind so a recycled view reports the row it now shows;
        // mListerner is read at tap time, so setOnClickListener may be called after the rows are
        // drawn.
        convertView.setOnClickListener(v -> {
            if (null != mListerner)
                mListerner.OnItemClick(infoImg.getName(),infoImg.getPath(),infoImg.getType(),position);
        });
        return convertView;
    }

    /**
     * Appends without notifying; a later addItems or notifyDataSetChanged brings the new row onto
     * the screen.
     */
    public void addItem(WordInfo info) {
        mListData.add(info);
    }

    public void addItems(List<WordInfo> data) {
        mListData.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        mListData.clear();
    }

    public void setOnClickListener(OnItemClickListener listerner) {
        mListerner = listerner;
    }

    class ViewHold {
        TextView mName;
        ImageView mIvGou;
        ImageView mIvType;
    }

}

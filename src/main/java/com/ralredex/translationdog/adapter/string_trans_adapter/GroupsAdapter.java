/*
 * Renders the sense groups of one dictionary entry, one row per BaiDuInfo.Edict.Groups, with three
 * optional lines: a numbered translation, an example and a synonym line. Each text has its double
 * quotes removed and is parsed as HTML, and an empty text hides its line. EdictAdapter creates one
 * of these per entry and shows it in a nested list.
 */
package com.ralredex.translationdog.adapter.string_trans_adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.BaiDuInfo;

import java.util.List;

public class GroupsAdapter extends BaseAdapter {
    private List<BaiDuInfo.Edict.Groups> groupsList;
    private Context mContext;

    public GroupsAdapter(Context context, List<BaiDuInfo.Edict.Groups> groups) {
        this.mContext = context;
        this.groupsList =groups;
    }

    @Override
    public int getCount() {
        return groupsList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.groups_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        BaiDuInfo.Edict.Groups groups = groupsList.get(position);
        // The getters must return non-null strings, because length() is called on each.
        if (groups.getTr().length() > 0) {
            String content = groups.getTr().replaceAll("\"", "");
            // Evaluates left to right, so position + 1 is summed before the dot is joined:
            // position 2 gives the prefix "3.".
            holder.itemTitle.setText(position + 1 + "." + Html.fromHtml(content));
            holder.itemTitle.setVisibility(View.VISIBLE);
        } else {
            // Visibility is set in both branches because a recycled row may still have this line
            // hidden or shown from its last use.
            holder.itemTitle.setVisibility(View.GONE);
        }

        if (groups.getExample().length() > 0) {
            String content1 = groups.getExample().replaceAll("\"", "");
            holder.itemContent.setText(Html.fromHtml(content1));
            holder.itemContent.setVisibility(View.VISIBLE);
        } else {
            holder.itemContent.setVisibility(View.GONE);
        }
        if (groups.getSimilarWord().length() > 0) {
            // The bold label is joined before parsing so it renders ahead of the synonyms: the
            // label plus "quick" shows a bold "Synonym:" followed by quick.
            String title1 = "<b><tt>Synonym:</tt></b>";
            String content2 = groups.getSimilarWord().replaceAll("\"", "");
            holder.itemSimilarWord.setText(Html.fromHtml(title1 + content2));
            holder.itemSimilarWord.setVisibility(View.VISIBLE);
        } else {
            holder.itemSimilarWord.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder{
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_content)
        TextView itemContent;
        @BindView(R.id.item_similarWord)
        TextView itemSimilarWord;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

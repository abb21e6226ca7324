/*
 * Shows one RightsExplainBean from a list, picked by position, in a single inflated layout.
 * newInstance packs the list and position into the arguments, onCreate reads them back, and
 * onCreateView fills the text views. Each optional view is hidden when its bean value is the
 * string "-1". setTitle stores replacement text for the second title, which onCreateView writes
 * into the bean when its title2 is "-1".
 */
package com.ralredex.translationdog.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralredex.translationdog.R;
import com.ralredex.translationdog.bean.RightsExplainBean;

import java.util.ArrayList;

public class RightsExplainFragment extends Fragment {


    private Bundle bundle;
    private int position;
    private ArrayList<RightsExplainBean> gates = new ArrayList<>();
    /**
     * Inflated root kept across onCreateView calls, so the layout is inflated only once per
     * fragment instance.
     */
    private View view;
    private TextView itemTvName;
    private TextView itemTvTitle1;
    private TextView itemTvTitle2;
    private RightsExplainBean bean;
    private TextView itemTvTitle3;
    private LinearLayout llDuibi;
    private TextView itemTvTitle2brackets;
    private TextView itemTvVip;
    private TextView itemTvOrdinary;
    private TextView itemTvApply;
    /**
     * Text from setTitle, null until set; it only has an effect if set before onCreateView runs.
     */
    private String tvTitle2Value;

    /**
     * Arguments go through a Bundle so they survive fragment recreation; the keys used here must
     * match those read in onCreate.
     */
    public static RightsExplainFragment newInstance(ArrayList<RightsExplainBean> gates, int position) {
        RightsExplainFragment fragment = new RightsExplainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);

        bundle.putParcelableArrayList("gates", gates);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the position and list that newInstance stored.
        bundle = getArguments();
        position = bundle.getInt("position");
        gates = bundle.getParcelableArrayList("gates");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // Later calls reuse the cached root and only look up the child views again.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.rights_explain_item, container, false);
        }
        view = this.view;
        itemTvName = view.findViewById(R.id.item_tv_name);
        itemTvTitle1 = view.findViewById(R.id.item_tv_title1);
        itemTvTitle2 = view.findViewById(R.id.item_tv_title2);
        itemTvTitle3 = view.findViewById(R.id.item_tv_title3);
        llDuibi = view.findViewById(R.id.ll_duibi);
        itemTvTitle2brackets = view.findViewById(R.id.item_tv_title2brackets);
        itemTvVip = view.findViewById(R.id.item_tv_vip);
        itemTvOrdinary = view.findViewById(R.id.item_tv_ordinary);
        itemTvApply = view.findViewById(R.id.item_tv_apply);

        // A cached root may still be attached to its old parent, and a view can have only one
        // parent, so it is detached before being returned for attaching again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // position must be a valid index into gates, or get throws IndexOutOfBoundsException.
        bean = gates.get(position);

        itemTvName.setText(bean.getName());
        itemTvTitle1.setText(bean.getTitle1());



        // Changes the bean object itself, so later calls read the new title instead of "-1". For
        // example, title2 "-1" and setTitle("abc") show "abc".
        if (!TextUtils.isEmpty(tvTitle2Value)) {
            if ("-1".equals(bean.getTitle2())) {
                bean.setTitle2(tvTitle2Value);
            }
        }

        // "-1" marks an absent value and the view becomes GONE, so it takes no space. Otherwise
        // VISIBLE is set again, which matters because the cached view may keep the visibility from
        // an earlier call.
        if ("-1".equals(bean.getTitle2())) {
            itemTvTitle2.setVisibility(View.GONE);
        } else {
            itemTvTitle2.setVisibility(View.VISIBLE);
            itemTvTitle2.setText(bean.getTitle2());
        }
        if ("-1".equals(bean.getTitle3())) {
            itemTvTitle3.setVisibility(View.GONE);
        } else {
            itemTvTitle3.setVisibility(View.VISIBLE);
            itemTvTitle3.setText(bean.getTitle3());
        }

        if ("-1".equals(bean.getTitle2brackets())) {
            itemTvTitle2brackets.setVisibility(View.GONE);
        } else {
            itemTvTitle2brackets.setVisibility(View.VISIBLE);
            itemTvTitle2brackets.setText(bean.getTitle2brackets());
        }

        // The vip value alone decides whether the whole comparison row is shown; ordinary is shown
        // only together with it.
        if ("-1".equals(bean.getVip())) {
            llDuibi.setVisibility(View.GONE);
        } else {
            llDuibi.setVisibility(View.VISIBLE);
            itemTvVip.setText(bean.getVip());
            itemTvOrdinary.setText(bean.getOrdinary());

        }
        // apply has no "-1" check and is always set.
        itemTvApply.setText(bean.getApply());

        return view;
    }

    public void setTitle(String feed) {
        tvTitle2Value = feed;
    }
}

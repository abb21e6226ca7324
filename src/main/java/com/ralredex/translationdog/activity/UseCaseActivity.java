/*
 * Shows the usage examples of a looked-up word as three lists: collocations, idioms and phrasal
 * verbs. The word's BaiDuInfo arrives in the launching intent, and each list is filled by its own
 * adapter. Three label views act as tabs, and onViewClicked shows one list and hides the other
 * two. Every tab click first resets all three labels to the unselected style through clearcolor,
 * then highlights the tapped label. The list that is visible before any tap is not set here.
 */
package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.string_trans_adapter.UseCaseAdapter1;
import com.ralredex.translationdog.adapter.string_trans_adapter.UseCaseAdapter2;
import com.ralredex.translationdog.adapter.string_trans_adapter.UseCaseAdapter3;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaiDuInfo;

import java.util.List;

public class UseCaseActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.simple2_tv_label)
    TextView simple2TvLabel;
    @BindView(R.id.simple2_tv_label1)
    TextView simple2TvLabel1;
    @BindView(R.id.simple2_tv_label2)
    TextView simple2TvLabel2;
    @BindView(R.id.string_trans_lv_smiple2)
    ListView stringTransLvSmiple2;
    @BindView(R.id.simple2_list_rl)
    RelativeLayout simple2ListRl;
    @BindView(R.id.string_trans_lv_smiple3)
    ListView stringTransLvSmiple3;
    @BindView(R.id.string_trans_lv_smiple4)
    ListView stringTransLvSmiple4;
    /**
     * One adapter per list: adapter 1 serves collocations, adapter 2 serves idioms and adapter 3
     * serves phrasal verbs.
     */
    private UseCaseAdapter1 useCaseAdapter;
    private UseCaseAdapter2 useCaseAdapter2;
    private UseCaseAdapter3 useCaseAdapter3;
    /**
     * These lists are read once from the intent in onCreate, and each is handed to one adapter.
     */
    private List<BaiDuInfo.UseCase.Collocation> collocationList;
    private List<BaiDuInfo.UseCase.Idiom> idiomList;
    private List<BaiDuInfo.UseCase.Phrasalverb> phrasalverbList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usecase);
        // This must run after setContentView so the bound ids exist in the inflated layout; every
        // field used below is filled here.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .init();
        // The launching intent must carry a BaiDuInfo under "mc_bean". If it is missing, the
        // result is null and the getter calls below throw.
        BaiDuInfo baiduInfoResult = (BaiDuInfo) getIntent().getSerializableExtra("mc_bean");
        collocationList = baiduInfoResult.getCollocationList();
        idiomList = baiduInfoResult.getIdiomList();
        phrasalverbList = baiduInfoResult.getPhrasalverbs();

        String title = baiduInfoResult.getDesc();

        // The description text is passed only to the collocation adapter; the other two adapters
        // take just the context.
        useCaseAdapter = new UseCaseAdapter1(mContext, title);
        stringTransLvSmiple2.setAdapter(useCaseAdapter);
        useCaseAdapter.addItems(collocationList);

        useCaseAdapter2 = new UseCaseAdapter2(mContext);
        stringTransLvSmiple3.setAdapter(useCaseAdapter2);
        useCaseAdapter2.addItems1(idiomList);

        useCaseAdapter3 = new UseCaseAdapter3(mContext);
        stringTransLvSmiple4.setAdapter(useCaseAdapter3);
        useCaseAdapter3.addItems2(phrasalverbList);
    }

    /**
     * The tabs do not map to the lists in id order: label shows list 2 (collocations), label1
     * shows list 4 (phrasal verbs) and label2 shows list 3 (idioms).
     */
    @OnClick({R.id.simple2_tv_label, R.id.simple2_tv_label1, R.id.simple2_tv_label2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //词组搭配
            case R.id.simple2_tv_label:
                stringTransLvSmiple2.setVisibility(View.VISIBLE);
                stringTransLvSmiple3.setVisibility(View.GONE);
                stringTransLvSmiple4.setVisibility(View.GONE);
                // Resetting all three labels before styling the tapped one means exactly one label
                // looks selected after any tap, whichever was selected before.
                clearcolor(simple2TvLabel, simple2TvLabel1, simple2TvLabel2);
                simple2TvLabel.setBackground(mContext.getResources().getDrawable(R.drawable.simple2_tv_bg));
                simple2TvLabel.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                break;
            //短语
            case R.id.simple2_tv_label1:
                // The phrase tab reveals list 4, the one bound to the phrasal-verb adapter.
                stringTransLvSmiple2.setVisibility(View.GONE);
                stringTransLvSmiple3.setVisibility(View.GONE);
                stringTransLvSmiple4.setVisibility(View.VISIBLE);
                clearcolor(simple2TvLabel, simple2TvLabel1, simple2TvLabel2);
                simple2TvLabel1.setBackground(mContext.getResources().getDrawable(R.drawable.simple2_tv_bg));
                simple2TvLabel1.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                break;
            //习语
            case R.id.simple2_tv_label2:
                // The idiom tab reveals list 3, the one bound to the idiom adapter.
                stringTransLvSmiple2.setVisibility(View.GONE);
                stringTransLvSmiple3.setVisibility(View.VISIBLE);
                stringTransLvSmiple4.setVisibility(View.GONE);
                clearcolor(simple2TvLabel, simple2TvLabel1, simple2TvLabel2);
                simple2TvLabel2.setBackground(mContext.getResources().getDrawable(R.drawable.simple2_tv_bg));
                simple2TvLabel2.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                break;
        }
    }

    /**
     * The parameters have the same names as the fields and hide them inside this method. Each call
     * passes the fields, so all three labels get the unselected background and the
     * text_color_1062F3 text colour.
     */
    private void clearcolor(TextView simple2TvLabel, TextView simple2TvLabel1, TextView simple2TvLabel2) {
        simple2TvLabel.setBackground(mContext.getResources().getDrawable(R.drawable.simple2_tv_bg1));
        simple2TvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1062F3));
        simple2TvLabel1.setBackground(mContext.getResources().getDrawable(R.drawable.simple2_tv_bg1));
        simple2TvLabel1.setTextColor(mContext.getResources().getColor(R.color.text_color_1062F3));
        simple2TvLabel2.setBackground(mContext.getResources().getDrawable(R.drawable.simple2_tv_bg1));
        simple2TvLabel2.setTextColor(mContext.getResources().getColor(R.color.text_color_1062F3));
    }
}

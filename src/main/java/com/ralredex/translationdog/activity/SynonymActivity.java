package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.string_trans_adapter.SynonymAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaiDuInfo;

/**
 * 同义词辨析全部释义（extra "mc_bean" 词典释义）
 */
public class SynonymActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synonym);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .init();

        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("同义词辨析");
        findViewById(R.id.v_toolbar_line).setVisibility(View.VISIBLE);
        BaiDuInfo info = (BaiDuInfo) getIntent().getSerializableExtra("mc_bean");
        ((ListView) findViewById(R.id.string_trans_lv_smiple4)).setAdapter(new SynonymAdapter(mContext, info.getSynonymList()));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}

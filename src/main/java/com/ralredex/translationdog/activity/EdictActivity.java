/*
 * Shows English-English definitions: the BaiDuInfo from the "mc_bean" extra provides an edict
 * list, which an EdictAdapter displays in a ListView. The back view finishes the activity.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.string_trans_adapter.EdictAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaiDuInfo;

public class EdictActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edict);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true).init();
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("英英释义");
        findViewById(R.id.v_toolbar_line).setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // Callers must put a BaiDuInfo under "mc_bean", because getEdictList is called on it with
        // no null check.
        BaiDuInfo mcbean = (BaiDuInfo) intent.getSerializableExtra("mc_bean");
        ListView lv = findViewById(R.id.string_trans_lv_smiple1);
        EdictAdapter edictAdapter = new EdictAdapter(mContext, mcbean.getEdictList());
        lv.setAdapter(edictAdapter);


        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}

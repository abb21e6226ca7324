/*
 * Shows the synonyms and antonyms of a lookup result handed over by the launching screen, listed
 * through SanymsAdapter in a ListView.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.string_trans_adapter.SanymsAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaiDuInfo;

import java.util.List;

public class SanymsActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanyms);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)//状态栏字体和图标颜色
                .init();

        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("同反义词");
        findViewById(R.id.v_toolbar_line).setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // The caller must put a BaiDuInfo under "mc_bean". Without it, info is null and the next
        // line throws a NullPointerException while the screen is being created.
        BaiDuInfo info = (BaiDuInfo) intent.getSerializableExtra("mc_bean");
        List<BaiDuInfo.Sanyms> listItem = info.getSanymsList();

        SanymsAdapter adapter = new SanymsAdapter(mContext, listItem);
        ((ListView) findViewById(R.id.string_trans_lv_smiple3)).setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}

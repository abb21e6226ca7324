package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.util.AppUtils;

/**
 * 收费说明：VIP页数、特惠页数、积分的使用规则
 */
public class ScoreRuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_rule);
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("收费说明");
        findViewById(R.id.v_toolbar_line).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // 积分说明只在显示积分的用户下展示
        int scoreVisibility = AppUtils.isShowPoints() ? View.VISIBLE : View.GONE;
        findViewById(R.id.tv_score_rule_title).setVisibility(scoreVisibility);
        findViewById(R.id.tv_score_rule_content).setVisibility(scoreVisibility);
    }
}

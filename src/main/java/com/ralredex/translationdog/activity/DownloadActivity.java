package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.TranslationRecordRedactBean;
import com.ralredex.translationdog.dialog.CueDialog;
import com.ralredex.translationdog.enums.TranslationRecordEnum;
import com.ralredex.translationdog.fragment.DownloadedFragment;
import com.ralredex.translationdog.interfaces.CueDialogListener;
import com.ralredex.translationdog.util.ClickUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的下载（已下载到本地的文档）
 */
public class DownloadActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivToolbarBack;
    private TextView tvToolbarTitle;
    private TextView tvRedactCount;
    private TextView btRedactCancel;
    private View clRedact;
    private View btRedactShare;
    private View btRedactDelete;

    private DownloadedFragment downloadedFragment;

    private boolean isRedact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view)).statusBarDarkFont(true).navigationBarColor(R.color.color_ffffff).init();

        ivToolbarBack = findViewById(R.id.iv_back);
        ivToolbarBack.setImageResource(R.mipmap.ic_return_black);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("我的下载");
        tvRedactCount = findViewById(R.id.tv_redact_count);
        btRedactCancel = findViewById(R.id.bt_redact_cancel);
        clRedact = findViewById(R.id.cl_download_redact);
        btRedactShare = findViewById(R.id.bt_download_redact_share);
        btRedactDelete = findViewById(R.id.bt_download_redact_delete);

        ivToolbarBack.setOnClickListener(this);
        btRedactCancel.setOnClickListener(this);
        btRedactShare.setOnClickListener(this);
        btRedactDelete.setOnClickListener(this);

        downloadedFragment = new DownloadedFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, downloadedFragment).commit();
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_redact_cancel:
                if (isRedact) {
                    setRedactView(0);
                    downloadedFragment.setCloseRedact();
                }
                break;
            case R.id.bt_download_redact_share:
                if (isRedact) {
                    downloadedFragment.goToShare();
                }
                break;
            case R.id.bt_download_redact_delete:
                if (isRedact) {
                    new XPopup.Builder(mContext).asCustom(new CueDialog(mContext, "删除提示", "删除后文档重新下载不扣积分。", new CueDialogListener() {
                        @Override
                        public void onConfirm() {
                            downloadedFragment.bulkDeletion();
                        }

                        @Override
                        public void onCancel() {

                        }
                    })).show();
                }
                break;
            default:
                break;
        }
    }

    private void setRedactView(int count) {
        isRedact = count > 0;
        ivToolbarBack.setVisibility(isRedact ? View.GONE : View.VISIBLE);
        tvToolbarTitle.setVisibility(isRedact ? View.INVISIBLE : View.VISIBLE);
        tvRedactCount.setText("已选择" + count + "项");
        tvRedactCount.setVisibility(isRedact ? View.VISIBLE : View.GONE);
        btRedactCancel.setVisibility(isRedact ? View.VISIBLE : View.GONE);
        clRedact.setVisibility(isRedact ? View.VISIBLE : View.GONE);
        //只选中一个时可分享
        btRedactShare.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRedact(TranslationRecordRedactBean translationRecordRedactBean) {
        if (translationRecordRedactBean != null
                && TranslationRecordEnum.Downloaded.getType().equals(translationRecordRedactBean.getTranslationRecordEnum().getType())) {
            setRedactView(translationRecordRedactBean.getCount());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

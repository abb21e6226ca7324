/*
 * Hosts a screen of translation records with four tabs, each a list fragment, in a view pager that
 * can be locked. A fragment posts a TranslationRecordRedactBean over EventBus when its selection
 * changes. The activity keeps that bean and an isRedact flag, swaps the toolbar for a selection
 * bar, and sends the cancel, share, download, recover and delete buttons to the fragment whose
 * type the bean carries. A TranslationRecordRefreshBean event closes selection mode and reloads
 * the named fragment. A network call at startup fills rubbishTime, which the delete prompts show.
 */
package com.ralredex.translationdog.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.string_trans_adapter.ViewPagerAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.IndexInfoBean;
import com.ralredex.translationdog.bean.TranslationRecordRedactBean;
import com.ralredex.translationdog.bean.TranslationRecordRefreshBean;
import com.ralredex.translationdog.dialog.CueDialog;
import com.ralredex.translationdog.enums.TranslationRecordEnum;
import com.ralredex.translationdog.fragment.DownloadedFragment;
import com.ralredex.translationdog.fragment.FormatConversionFragment;
import com.ralredex.translationdog.fragment.RecycledFragment;
import com.ralredex.translationdog.fragment.TranslateFragment;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.CueDialogListener;
import com.ralredex.translationdog.ui.NoScrollViewPager;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.TabLayoutUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TranslationRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab labels in page order; initData adds the fragments in the same order, so index i in this
     * array labels mFragments index i.
     */
    public static final String[] TAB_DATA = {"已翻译","格式转换","已下载","回收站"};

    private ViewPagerAdapter mAdapter;
    /**
     * Starts empty and is handed to the adapter before any fragment exists; initData fills it and
     * then calls notifyDataSetChanged.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private ImageView ivToolbarBack;
    private TextView tvToolbarTitle;
    private TextView tvRedactCount;
    private TextView btRedactCancel;
    private View btTabRedact;
    private TabLayout mTabLayout;
    private NoScrollViewPager mViewPager;


    private ConstraintLayout clRedact;
    private ConstraintLayout btRedactShare;
    private ConstraintLayout btRedactDownload;
    private ConstraintLayout btRedactRecover;
    private ConstraintLayout btRedactDelete;

    private TranslateFragment translateFragment;
    private FormatConversionFragment formatConversionFragment;
    private DownloadedFragment downloadedFragment;
    private RecycledFragment recycledFragment;

    /**
     * True while the last selection count was above zero; every selection-bar button checks it
     * before acting.
     */
    private boolean isRedact;

    /**
     * Last selection event from a fragment; its enum type picks which fragment the bar's buttons
     * act on, and its flags pick which buttons show.
     */
    private TranslationRecordRedactBean translationRecordRedactBean;

    /**
     * Page index read from the "tab" intent extra, default 0; initData falls back to page 0 when
     * the index is at or past the number of fragments.
     */
    private int intentTab = 0;

    /**
     * Recycle-bin retention in days, filled by getIndexUserInfo; it stays 0 until that response
     * arrives or if it fails, and the delete prompts then show 10.
     */
    private int rubbishTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation_record);
        EventBus.getDefault().register(this);
        setImmersionBar(true);
        intentTab = getIntent().getIntExtra("tab",0);

        findViewById(R.id.v_toolbar_bg).setBackgroundResource(R.color.transparent);
        ivToolbarBack = findViewById(R.id.iv_back);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText("翻译记录");

        tvRedactCount = findViewById(R.id.tv_redact_count);
        btRedactCancel = findViewById(R.id.bt_redact_cancel);
        btRedactCancel.setOnClickListener(this);

        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragments, TAB_DATA);

        btTabRedact = findViewById(R.id.bt_tab_redact);
        btTabRedact.setOnClickListener(this);

        mTabLayout = findViewById(R.id.tab_title);
        mViewPager = findViewById(R.id.vp_content);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        clRedact = findViewById(R.id.cl_translation_record_redact);
        btRedactShare = findViewById(R.id.bt_translation_record_redact_share);
        btRedactDownload = findViewById(R.id.bt_translation_record_redact_download);
        btRedactRecover = findViewById(R.id.bt_translation_record_redact_recover);
        btRedactDelete = findViewById(R.id.bt_translation_record_redact_delete);

        ivToolbarBack.setOnClickListener(this);
        btRedactShare.setOnClickListener(this);
        btRedactDownload.setOnClickListener(this);
        btRedactRecover.setOnClickListener(this);
        btRedactDelete.setOnClickListener(this);

        // Runs after the adapter and pager are wired up, because initData needs both to add the
        // fragments and pick the first page.
        initData();
    }

    @Override
    public void onClick(View view) {
        // Drops a click that ClickUtils judges too soon after the last one, so one tap can't open
        // two dialogs or send an action twice.
        if(ClickUtils.isFastClick())return;
        switch (view.getId()){
            case R.id.bt_redact_cancel :
                if(isRedact && translationRecordRedactBean != null){
                    // Leaves selection mode here first; the fragment whose type matches is then
                    // told to clear its own checked items.
                    setRedactView(0);
                    String type = translationRecordRedactBean.getTranslationRecordEnum().getType();
                    if(TranslationRecordEnum.Translate.getType().equals(type) && translateFragment != null){
                        translateFragment.setCloseRedact();
                    }else if(TranslationRecordEnum.FormatConversion.getType().equals(type) && formatConversionFragment != null){
                        formatConversionFragment.setCloseRedact();
                    }else if(TranslationRecordEnum.Downloaded.getType().equals(type) && downloadedFragment != null){
                        downloadedFragment.setCloseRedact();
                    }else if(TranslationRecordEnum.Recycled.getType().equals(type) && recycledFragment != null){
                        recycledFragment.setCloseRedact();
                    }
                }
                break;
            case R.id.iv_back :
                finish();
                break;
            case R.id.bt_translation_record_redact_share :
                if(isRedact && translationRecordRedactBean != null){
                    String type = translationRecordRedactBean.getTranslationRecordEnum().getType();
                    // Share is sent only to the downloaded list; for any other type the button
                    // does nothing.
                    if(TranslationRecordEnum.Downloaded.getType().equals(type)  && downloadedFragment != null){
                        downloadedFragment.goToShare();
                    }
                }
                break;
            case R.id.bt_translation_record_redact_download :
                if(isRedact && translationRecordRedactBean != null){
                    String type = translationRecordRedactBean.getTranslationRecordEnum().getType();
                    // Download goes only to the format-conversion list, and recover only to the
                    // recycled list.
                    if(TranslationRecordEnum.FormatConversion.getType().equals(type)  && formatConversionFragment != null){
                        formatConversionFragment.getDownSwitchFile();
                    }
                }
                break;
            case R.id.bt_translation_record_redact_recover :
                if(isRedact && translationRecordRedactBean != null){
                    String type = translationRecordRedactBean.getTranslationRecordEnum().getType();
                    if(TranslationRecordEnum.Recycled.getType().equals(type)  && recycledFragment != null){
                        recycledFragment.postRecover();

                    }
                }
                break;
            case R.id.bt_translation_record_redact_delete :
                if(isRedact && translationRecordRedactBean != null){
                    String type = translationRecordRedactBean.getTranslationRecordEnum().getType();
                    // Each type gets its own confirmation dialog, and its bulkDeletion runs only
                    // on confirm. The translate and format-conversion prompts give the retention
                    // days; the downloaded and recycled prompts use fixed text.
                    if(TranslationRecordEnum.Translate.getType().equals(type)){
                        if(rubbishTime == 0){
                            // Default shown when no retention value has arrived: with rubbishTime
                            // still 0 the message says 10 days, while a server value such as 30 is
                            // shown unchanged.
                            rubbishTime = 10;
                        }
                        String msg = "删除后，文档在回收站保存"+rubbishTime+"天后将被自动清除。";
                        new XPopup.Builder(mContext).asCustom(new CueDialog(mContext, "删除提示", msg, new CueDialogListener() {
                            @Override
                            public void onConfirm() {
                                if(translateFragment != null){
                                    translateFragment.bulkDeletion();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        })).show();
                    }else if(TranslationRecordEnum.FormatConversion.getType().equals(type)){
                        if(rubbishTime == 0){
                            rubbishTime = 10;
                        }
                        new XPopup.Builder(TranslationRecordActivity.this).asCustom(new CueDialog(TranslationRecordActivity.this, "删除提示", "删除后，文档在回收站保存"+rubbishTime+"天后将被自动清除。", new CueDialogListener() {
                            @Override
                            public void onConfirm() {
                                if(formatConversionFragment != null){
                                    formatConversionFragment.bulkDeletion();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        })).show();
                    }else if(TranslationRecordEnum.Downloaded.getType().equals(type)){
                        new XPopup.Builder(mContext).asCustom(new CueDialog(mContext, "删除提示", "删除后文档重新下载不扣积分。", new CueDialogListener() {
                            @Override
                            public void onConfirm() {
                                if(downloadedFragment != null){
                                    downloadedFragment.bulkDeletion();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        })).show();
                    }else if(TranslationRecordEnum.Recycled.getType().equals(type)){
                        new XPopup.Builder(TranslationRecordActivity.this).asCustom(new CueDialog(TranslationRecordActivity.this, "删除提示", "删除后文档将不可恢复。", new CueDialogListener() {
                            @Override
                            public void onConfirm() {
                                if(recycledFragment != null){
                                    recycledFragment.bulkDeletion();
                                }
                            }
                            @Override
                            public void onCancel() {

                            }
                        })).show();
                    }
                }
                break;
        }
    }

    /**
     * Creates the four fragments, keeps a field for each so clicks and events can reach them,
     * styles the tabs, selects the starting page and starts the retention lookup.
     */
    private void initData(){
        if(mFragments != null && mAdapter != null){
            translateFragment = new TranslateFragment();
            formatConversionFragment = new FormatConversionFragment();
            downloadedFragment = new DownloadedFragment();
            recycledFragment = new RecycledFragment();

            mFragments.add(translateFragment);
            mFragments.add(formatConversionFragment);
            mFragments.add(downloadedFragment);
            mFragments.add(recycledFragment);
            // The adapter was built over the empty list, so it must be told the four pages now
            // exist.
            mAdapter.notifyDataSetChanged();
        }

        TabLayoutUtils.setTranslationRecordTabLayout(this,mTabLayout, Arrays.asList(TAB_DATA),true);
        if(mViewPager != null){
            // Clamps the requested page: with four fragments a tab extra of 2 opens page 2, while
            // 4 or 7 opens page 0.
            mViewPager.setCurrentItem(intentTab >= mFragments.size() ? 0 : intentTab);
            // With four pages, a limit of four keeps every tab's fragment retained while the user
            // moves between pages.
            mViewPager.setOffscreenPageLimit(4);
        }

        getIndexUserInfo();
    }




    /**
     * Posts an empty parameter map to the index-info endpoint and copies MemberAuthority's
     * rubbishTime into the field. Errors, an empty body, an unsuccessful result or any missing
     * nested object leave the field as it was.
     */
    private void getIndexUserInfo(){
        HashMap<String, String> map = new HashMap<>();
        MyOKHtm.post(map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {
                if(!TextUtils.isEmpty(response)){
                    Gson gson = GsonFactory.getSingletonGson();
                    // The body is parsed with the shared Gson instance; only a result that reports
                    // success is used.
                    IndexInfoBean indexInfoBean = gson.fromJson(response, IndexInfoBean.class);
                    if(indexInfoBean!=null && indexInfoBean.isHttpRequestSuccessful()){
                        IndexInfoBean.DataBean data = indexInfoBean.getData();
                        if(data != null){
                            IndexInfoBean.DataBean.MemberAuthorityBean memberAuthority = data.getMemberAuthority();
                            if (memberAuthority != null){
                                rubbishTime = memberAuthority.getRubbishTime();
                            }
                        }
                    }
                }
            }
        }, TransDogDefines.Http_getNewIndexInfo, mContext);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so EventBus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Switches the screen into selection mode when count is above zero and back out at zero,
     * showing or hiding the toolbar, count text, cancel button, selection bar and each action
     * button.
     */
    private void setRedactView(int count){
        // isRedact is set before the view check, so the flag still follows the count if the method
        // returns early.
        isRedact = count > 0;
        // If any view is missing, only the system bar colour is updated and no view changes.
        if(ivToolbarBack == null || tvToolbarTitle == null || tvRedactCount == null || btRedactCancel == null || btTabRedact == null || mViewPager == null
        || clRedact == null || btRedactShare == null || btRedactDownload == null || btRedactRecover == null || btRedactDelete == null){
            setImmersionBar(!isRedact);
            return;
        }
        ivToolbarBack.setVisibility(isRedact ? View.GONE : View.VISIBLE);
        tvToolbarTitle.setVisibility(isRedact ? View.INVISIBLE : View.VISIBLE);
        // Count text for the selection header, for example "已选择3项" when three items are checked.
        tvRedactCount.setText("已选择"+count+"项");
        tvRedactCount.setVisibility(isRedact ? View.VISIBLE : View.GONE);
        btRedactCancel.setVisibility(isRedact ? View.VISIBLE : View.GONE);
        btTabRedact.setVisibility(isRedact ? View.VISIBLE : View.GONE);
        // Turns off paging between tabs while items are selected, so the page can't be swiped away
        // while the bar is acting on it.
        mViewPager.setSlide(!isRedact);
        clRedact.setVisibility(isRedact ? View.VISIBLE : View.GONE);
        // Share and download need exactly one selected item plus the bean's flag. With count 0 the
        // && stops before the bean is read, so the refresh path can call this with a null bean.
        btRedactShare.setVisibility((count == 1 && translationRecordRedactBean.isShowShare()) ? View.VISIBLE : View.GONE);
        btRedactDownload.setVisibility((count == 1 && translationRecordRedactBean.isShowDownload()) ? View.VISIBLE : View.GONE);
        btRedactRecover.setVisibility((translationRecordRedactBean != null && translationRecordRedactBean.isShowRecover()) ? View.VISIBLE : View.GONE);
        btRedactDelete.setVisibility((translationRecordRedactBean != null && translationRecordRedactBean.isShowDelete()) ? View.VISIBLE : View.GONE);
        setImmersionBar(!isRedact);
    }



    /**
     * Receives selection changes on the main thread. The bean is stored even when null, but the
     * view only changes for a non-null bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRedact(TranslationRecordRedactBean translationRecordRedactBean){
        this.translationRecordRedactBean = translationRecordRedactBean;
        if(translationRecordRedactBean != null){
            setRedactView(translationRecordRedactBean.getCount());
        }
    }

    /**
     * Received on the main thread after a fragment's records change. It leaves selection mode,
     * then clears selection and reloads only the fragment whose type the event names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(TranslationRecordRefreshBean translationRecordInfo){
        setRedactView(0);
        if(translationRecordInfo != null){
            String type = translationRecordInfo.getTranslationRecordEnum().getType();
            if(TranslationRecordEnum.Translate.getType().equals(type) && translateFragment != null){
                translateFragment.setCloseRedact();
                translateFragment.refreshData();
            }else if(TranslationRecordEnum.FormatConversion.getType().equals(type) &&  formatConversionFragment != null){
                formatConversionFragment.setCloseRedact();
                formatConversionFragment.refreshData();
            }else if(TranslationRecordEnum.Downloaded.getType().equals(type) && downloadedFragment != null){
                downloadedFragment.setCloseRedact();
                downloadedFragment.refreshData();
            }else if(TranslationRecordEnum.Recycled.getType().equals(type) && recycledFragment != null){
                recycledFragment.setCloseRedact();
                recycledFragment.refreshData();
            }
        }
    }


    /**
     * The argument picks the navigation bar colour, color_ffffff when true and color_fafafa when
     * false; callers pass the inverse of selection mode. The status bar uses dark icons and the
     * top_view spacer in every case.
     */
    private void setImmersionBar(boolean isRedact){
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view)).statusBarDarkFont(true).navigationBarColor(isRedact ?  R.color.color_ffffff : R.color.color_fafafa).init();
    }
}

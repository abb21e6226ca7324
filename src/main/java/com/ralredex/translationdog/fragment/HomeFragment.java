package com.ralredex.translationdog.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.KeyboardUtils;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.FileExplainActivity;
import com.ralredex.translationdog.activity.HomeActivity;
import com.ralredex.translationdog.activity.LoginNewActivity;
import com.ralredex.translationdog.activity.MsgActivity;
import com.ralredex.translationdog.activity.QianDaoActivity;
import com.ralredex.translationdog.activity.TranslationRecordDocActivity;
import com.ralredex.translationdog.activity.trans.FileTransReadActivity;
import com.ralredex.translationdog.adapter.TranslateTextHistoryAdapter;
import com.ralredex.translationdog.base.AbstractLazyFragment;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.DeeplActivityBean;
import com.ralredex.translationdog.bean.HomeBannerClickMethodBean;
import com.ralredex.translationdog.bean.HomeBannerInfo;
import com.ralredex.translationdog.bean.NewPeopleEquityBean;
import com.ralredex.translationdog.bean.NewUserDocFreeTimesBean;
import com.ralredex.translationdog.bean.TranslateListDocBean;
import com.ralredex.translationdog.bean.TranslateTextDetailsBean;
import com.ralredex.translationdog.bean.TranslateTextHistoryBean;
import com.ralredex.translationdog.bean.TranslationModelBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.dialog.CueDialog;
import com.ralredex.translationdog.dialog.DeeplTranslationModelDialog;
import com.ralredex.translationdog.dialog.IntroductionDialog;
import com.ralredex.translationdog.dialog.TranslateTextDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.CueDialogListener;
import com.ralredex.translationdog.util.BannerViewCardHolders;
import com.ralredex.translationdog.util.BurialPointRecordUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.IconUtils;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.UpdateUtils;
import com.ralredex.translationdog.util.Utils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 首页fragment
 */
public class HomeFragment extends AbstractLazyFragment {

    @BindView(R.id.bv_home_banner)
    MZBannerView mBannerViewPager;

    @BindView(R.id.tv_home_translate_text)
    TextView tvText;

    @BindView(R.id.cl_home_translate_text)
    ConstraintLayout clText;

    @BindView(R.id.iv_msg_count)
    ImageView ivMsgCount;

    @BindView(R.id.iv_file_type)
    ImageView ivFileType;

    @BindView(R.id.tv_file_title)
    TextView tvFileTitle;

    @BindView(R.id.tv_file_time)
    TextView tvFileTime;

    @BindView(R.id.tv_file_statue)
    TextView tvFileStatue;

    @BindView(R.id.cl_translate_file_history)
    ConstraintLayout clTranslateFileHistory;

    @BindView(R.id.cl_new_user_message)
    ConstraintLayout clNewUserMessage;

    @BindView(R.id.tv_new_user_message_content)
    TextView tvNewUserMessageContent;

    @BindView(R.id.bt_home_translate_text_show)
    ImageView btTextShow;
    @BindView(R.id.bt_home_translate_text_hide)
    View btTextHide;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;

    @BindView(R.id.tv_home_translate_documents)
    TextView tvDocuments;
    @BindView(R.id.cl_home_translate_documents)
    ConstraintLayout clDocuments;
    @BindView(R.id.bt_home_translate_documents_show)
    ImageView btDocumentsShow;
    @BindView(R.id.bt_home_translate_documents_hide)
    View btDocumentsHide;
    @BindView(R.id.cl_translate_file_history_one)
    ConstraintLayout getClTranslateFileHistoryOne;
    @BindView(R.id.bt_translate_file_history_all)
    ConstraintLayout btFileHistoryAll;
    @BindView(R.id.bt_file_trans_method)
    ConstraintLayout btFileTransMethod;

    @BindView(R.id.iv_text_translation_model_deepl)
    ImageView ivTextTranslationModelDeepl;
    @BindView(R.id.cl_text_translation_model)
    ConstraintLayout clTextTranslationModel;
    @BindView(R.id.bt_text_translation_model_universal)
    TextView btTextTranslationModelUniversal;
    @BindView(R.id.bt_text_translation_model_deepl)
    ConstraintLayout btTextTranslationModelDeepl;
    @BindView(R.id.tv_text_translation_model_deepl)
    TextView tvTextTranslationModelDeepl;
    @BindView(R.id.bt_home_message)
    ConstraintLayout btMessage;

    @BindView(R.id.rv_home_translate_text_history)
    RecyclerView mHistoryRecyclerView;
    @BindView(R.id.iv_document_translation_model_deepl)
    ImageView ivDocumentTranslationModelDeepl;
    @BindView(R.id.cl_document_translation_model)
    ConstraintLayout clDocumentTranslationModel;
    @BindView(R.id.bt_document_translation_model_universal)
    TextView btDocumentTranslationModelUniversal;
    @BindView(R.id.bt_document_translation_model_deepl)
    ConstraintLayout btDocumentTranslationModelDeepl;
    @BindView(R.id.tv_document_translation_model_deepl)
    TextView tvDocumentTranslationModelDeepl;
    @BindView(R.id.cl_home_translate_text_history_empty)
    ConstraintLayout mHistoryEmpty;
    @BindView(R.id.bt_home_translate_text_history_delete)
    ImageView ivTextHistoryDelete;
    @BindView(R.id.bt_home_translate_documents_type_hint)
    TextView btDocumentsTypeHint;
    @BindView(R.id.bt_home_sign_in)
    ConstraintLayout btSignIn;
    @BindView(R.id.tv_document_translation_model_deepl_activity)
    TextView tvDeeplActivity;

    /**
     * 正在展示文档翻译
     */
    private boolean isShowDocuments = true;
    /**
     * Null means logged out; read again on every refresh.
     */
    private User mUser;
    private ArrayList<HomeBannerInfo> homeBannerList = new ArrayList<>();

    /**
     * Set from the server's DeepL flag; stays false until a successful response.
     */
    private boolean isShowDeepl;

    /**
     * 是否使用DeepL翻译模式
     */
    private boolean isTranslateModelDeepl;

    /**
     * 文档翻译查询实体类
     */
    private TranslateListDocBean.DataBean.ListBean mDocBean;

    /**
     * 轮询翻译结果
     */
    private Disposable disposableDoc;

    private TranslateTextHistoryAdapter mHistoryAdapter;
    private Dialog mLoadingDialog;
    private ArrayList<TranslateTextHistoryBean> historyData;
    /**
     * Banner rotation delay in milliseconds. The default 5000 is replaced by the first banner's
     * server time.
     */
    private int bannerDelayedTime = 5000;
    private TranslateTextDialog translateTextDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
    }

    @Override
    public void initListener() {
        mHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }

            // Guard for a click on a position that is no longer in the list after a refresh or
            // deletion.
            if (historyData == null || historyData.size() <= position) {
                return;
            }

            // 显示翻译弹窗
            showTranslateTextDialog(historyData.get(position));
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        // A label is appended to the title for the listed test, pre-release and development
        // addresses. Any other address adds nothing.
        if (TransDogDefines.NowAddress.equals(TransDogDefines.Test_Address)) {
            tvHomeTitle.append("\n(测试环境)");
        } else if (TransDogDefines.NowAddress.equals(TransDogDefines.Test_Pre_Address)) {
            tvHomeTitle.append("\n(测试预发环境)");
        } else if (TransDogDefines.NowAddress.equals(TransDogDefines.Work_Pre_Address)) {
            tvHomeTitle.append("\n(正式预发环境)");
        } else if (TransDogDefines.NowAddress.equals(TransDogDefines.Coded_Address)) {
            tvHomeTitle.append("\n(开发环境)");
        }


        // The adapter keeps this same list instance. setTextHistory refills it in place and
        // notifies, so it must not be reassigned.
        historyData = new ArrayList<>();
        mHistoryAdapter = new TranslateTextHistoryAdapter(historyData);
        mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mHistoryRecyclerView.setAdapter(mHistoryAdapter);

        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshData();
        setBannerViewPagerAnimation(isVisibleToUser);
    }

    private void refreshData() {
        // Skips when the fragment is not visible or not attached. setUserVisibleHint also calls
        // this when the fragment is being hidden.
        if (!isVisible || getActivity() == null) {
            return;
        }

        // onResume and setUserVisibleHint can both call this. The isFastClick check lets a
        // back-to-back second call return without repeating every request.
        if (UpdateUtils.isFastClick()) {
            return;
        }

        // Read again on each refresh so a login or logout elsewhere is reflected.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);

        getBannerData();
        queryMsgCount();
        getNewUserInfo();
        getDocList();
        setTextHistory();
        getIsShowDeepl();
        // Runs before the banner response arrives, so it uses the previous banner list.
        // getBannerData starts the banner again once the new pages are set.
        setBannerViewPagerAnimation(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setBannerViewPagerAnimation(false);
    }

    /**
     * 设置轮播动画
     *
     * @param start
     */
    private void setBannerViewPagerAnimation(boolean start) {
        if (mBannerViewPager == null) {
            return;
        }

        // Rotation runs only when asked to start and there is more than one banner; otherwise it
        // is paused.
        if (start && homeBannerList != null && homeBannerList.size() > 1) {
            mBannerViewPager.start();
        } else {
            mBannerViewPager.pause();
        }
    }

    @OnClick({R.id.bt_home_translate_documents_show, R.id.bt_home_translate_documents_hide,
            R.id.bt_home_translate_text_show, R.id.bt_home_translate_text_hide, R.id.bt_file_trans_method,
            R.id.bt_home_translate_documents_confirm, R.id.bt_home_translate_documents_type_hint, R.id.cl_translate_file_history_one,
            R.id.bt_translate_file_history_all, R.id.bt_home_translate_text_confirm, R.id.iv_text_translation_model_deepl,
            R.id.bt_text_translation_model_universal, R.id.bt_text_translation_model_deepl, R.id.iv_document_translation_model_deepl,
            R.id.bt_document_translation_model_universal, R.id.bt_document_translation_model_deepl, R.id.bt_home_sign_in, R.id.bt_home_message, R.id.bt_home_translate_text_history_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 展示文档翻译
            case R.id.bt_home_translate_documents_show:
            case R.id.bt_home_translate_documents_hide:
                // Both the show and the hide button of a tab select that tab. The views are
                // redrawn only on an actual change.
                if (!isShowDocuments) {
                    isShowDocuments = true;
                    setTabView();
                }
                break;
            // 展示文本翻译
            case R.id.bt_home_translate_text_show:
            case R.id.bt_home_translate_text_hide:
                if (isShowDocuments) {
                    isShowDocuments = false;
                    setTabView();
                }
                break;

            // 文件翻译介绍
            case R.id.bt_file_trans_method:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                Intent intent = new Intent(getContext(), FileExplainActivity.class);
                intent.putExtra("status", "1");
                startActivity(intent);
                break;

            // 文档翻译 确认（选择文档）
            case R.id.bt_home_translate_documents_confirm:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Logged-out users are sent to login instead of continuing.
                if (mUser == null) {
                    startActivity(new Intent(getActivity(), LoginNewActivity.class));
                    return;
                }

                // Continues only when hosted by HomeActivity; otherwise the tap does nothing.
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).setPermission(0, true);
                }
                break;

            case R.id.bt_home_translate_documents_type_hint:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                new XPopup.Builder(getContext())
                        .asCustom(new IntroductionDialog(getContext(),
                                "支持格式",
                                "doc、docx、dot、dotx、dotm、docm、odt、wps、wpt、xls、xlsx、et、ett、ppt、pptx、dps、dpt、pdf、rtf、ofd、dwg、dxf、dwt"))
                        .show();
                break;

            // 最近翻译 点击item
            case R.id.cl_translate_file_history_one:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                onDocClick();

                break;

            // 所有历史记录
            case R.id.bt_translate_file_history_all:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                BurialPointRecordUtils.generalRecord(getContext(), "v0013");
                startActivity(new Intent(getActivity(), TranslationRecordDocActivity.class));

                break;

            // 文本翻译 确认（跳转输入文本）
            case R.id.bt_home_translate_text_confirm:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                if (mUser == null) {
                    startActivity(new Intent(getActivity(), LoginNewActivity.class));
                    return;
                }

                showTranslateTextDialog(null);
                break;

            // 切换模型-文本翻译
            case R.id.iv_text_translation_model_deepl:
                showDeeplTranslationModelDialog(false);
                break;
            // 选择通用翻译模式-文本翻译
            case R.id.bt_text_translation_model_universal:
                // Acts only when DeepL is active, so repeated taps show no toast and write no
                // record. The text and document tabs write the same preference key, so switching
                // in one tab switches the other; only the record codes differ.
                if (isTranslateModelDeepl()) {
                    setIsTranslateModelDeepl(false);

                    ToastUtil.show("已切换至通用翻译", getContext());

                    SharedPrefsUtil.putValue(getContext(), "SharedPreferences_Translation_Model_Deepl", isTranslateModelDeepl());
                    selectTranslationModel();

                    BurialPointRecordUtils.generalRecord(getContext(), "v0033");
                }
                break;
            // 选择DeepL翻译模式-文本翻译
            case R.id.bt_text_translation_model_deepl:

                // Already in DeepL mode, so there is nothing to switch and no toast or record.
                if (isTranslateModelDeepl()) {
                    return;
                }

                // The flag is set before the explanation opens, so it shows only on the first
                // DeepL tap. The mode switches whether or not the dialog was shown. The text and
                // document tabs keep separate flags.
                if (!SharedPrefsUtil.getValue(getContext(), "SharedPreferences_Translation_Model_Deepl_Text_One_Click", false)) {
                    //是否首次点击DeepL显示说明
                    SharedPrefsUtil.putValue(getContext(), "SharedPreferences_Translation_Model_Deepl_Text_One_Click", true);
                    //首次点击显示DeepL说明
                    showDeeplTranslationModelDialog(false);
                }
                setIsTranslateModelDeepl(true);

                ToastUtil.show("已切换至DeepL翻译", getContext());

                SharedPrefsUtil.putValue(getContext(), "SharedPreferences_Translation_Model_Deepl", isTranslateModelDeepl());
                selectTranslationModel();

                BurialPointRecordUtils.generalRecord(getContext(), "v0034");

                break;

            // 切换模型-文档翻译
            case R.id.iv_document_translation_model_deepl:
                showDeeplTranslationModelDialog(true);
                break;
            // 选择通用翻译模式-文档翻译
            case R.id.bt_document_translation_model_universal:
                if (isTranslateModelDeepl()) {
                    setIsTranslateModelDeepl(false);

                    ToastUtil.show("已切换至通用翻译", getContext());

                    SharedPrefsUtil.putValue(getContext(), "SharedPreferences_Translation_Model_Deepl", isTranslateModelDeepl());
                    selectTranslationModel();

                    BurialPointRecordUtils.generalRecord(getContext(), "v0007");
                }
                break;
            // 选择DeepL翻译模式-文档翻译
            case R.id.bt_document_translation_model_deepl:

                if (isTranslateModelDeepl()) {
                    return;
                }

                // Same first-tap rule as the text tab, with its own flag, so each tab shows the
                // explanation once.
                if (!SharedPrefsUtil.getValue(getContext(), "SharedPreferences_Translation_Model_Deepl_Doc_One_Click", false)) {
                    //是否首次点击DeepL显示说明
                    SharedPrefsUtil.putValue(getContext(), "SharedPreferences_Translation_Model_Deepl_Doc_One_Click", true);
                    //首次点击显示DeepL说明
                    showDeeplTranslationModelDialog(true);
                }
                setIsTranslateModelDeepl(true);

                ToastUtil.show("已切换至DeepL翻译", getContext());

                SharedPrefsUtil.putValue(getContext(), "SharedPreferences_Translation_Model_Deepl", isTranslateModelDeepl());
                selectTranslationModel();

                BurialPointRecordUtils.generalRecord(getContext(), "v0010");
                break;

            case R.id.bt_home_sign_in:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                BurialPointRecordUtils.generalRecord(getContext(), "v0048");

                if (mUser == null) {
                    startActivity(new Intent(getActivity(), LoginNewActivity.class));
                    return;
                }

                startActivity(new Intent(getActivity(), QianDaoActivity.class));
                break;

            case R.id.bt_home_message:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                if (mUser == null) {
                    startActivity(new Intent(getActivity(), LoginNewActivity.class));
                    return;
                }

                startActivity(new Intent(getActivity(), MsgActivity.class));
                break;

            case R.id.bt_home_translate_text_history_delete:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // An empty history needs no clearing and no redraw.
                if (!CollectionUtils.isEmpty(historyData)) {
                    historyData.clear();
                    // Clears only the history stored for the current mode; the other mode's
                    // history stays.
                    SharedPrefsUtil.closeTranslateTextHistoryData(getContext(), isTranslateModelDeepl());
                    setTextHistory();
                }
                break;

            default:
                break;
        }
    }

    private void showTranslateTextDialog(TranslateTextHistoryBean bean) {

        try {
            // Only one text dialog is kept open. An open one is dismissed before the new one
            // replaces the reference, and any exception from that dismissal is ignored so the new
            // dialog still opens.
            if (translateTextDialog != null && translateTextDialog.isShow()) {
                translateTextDialog.dismiss();
                translateTextDialog = null;
            }
        } catch (Exception e) {
        }

        translateTextDialog = (TranslateTextDialog) new XPopup.Builder(getContext())
                .autoOpenSoftInput(bean == null)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        // Clearing the reference makes the event handlers below skip a dialog that
                        // has already closed.
                        translateTextDialog = null;

                        // 隐藏键盘
                        if (tvText != null) {
                            KeyboardUtils.hideSoftInput(tvText);
                        }
                    }
                })
                .enableDrag(false)
                .moveUpToKeyboard(false)
                .popupAnimation(null)
                .asCustom(new TranslateTextDialog(getContext(), isTranslateModelDeepl(), bean))
                .show();
    }

    /**
     * @param isDoc 是否是文档翻译
     */
    private void showDeeplTranslationModelDialog(boolean isDoc) {

        new XPopup.Builder(getContext())
                .asCustom(new DeeplTranslationModelDialog(getContext(), isDoc))
                .show();

    }

    private void getBannerData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("site", "10");
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (homeBannerList != null) {
                    // Cleared before parsing, so a failed or non-zero response ends with an empty
                    // list and the banner is hidden below.
                    homeBannerList.clear();
                }

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    if (TextUtils.equals("0", jsonObject.getString("code")) &&
                            jsonObject.has("data")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject dataObject = jsonArray.getJSONObject(i);

                                // 设置第一个的延迟时间
                                if (i == 0) {

                                    if (dataObject.has("time")) {
                                        // The server sends seconds. Only the first banner's value
                                        // is used, and a value not above zero keeps the previous
                                        // delay. For example, time 3 gives 3000 ms, while time 0
                                        // leaves the default 5000 ms.
                                        int delayedTime = dataObject.getInt("time");
                                        if (delayedTime > 0) {
                                            bannerDelayedTime = delayedTime * 1000;
                                        }
                                    }
                                }

                                HomeBannerInfo info = new HomeBannerInfo();
                                if (dataObject.has("image")) {
                                    info.setImageUrl(dataObject.getString("image"));
                                }
                                if (dataObject.has("url")) {
                                    info.setHtmlUrl(dataObject.getString("url"));
                                }
                                if (dataObject.has("name")) {
                                    info.setActivityName(dataObject.getString("name"));
                                }
                                if (dataObject.has("messageId")) {
                                    info.setMessageId(dataObject.getInt("messageId"));
                                }

                                if (dataObject.has("jumpStatus")) {
                                    info.setJumpStatus(dataObject.getString("jumpStatus"));
                                }

                                // Entries without an image are dropped. This keeps homeBannerList
                                // and imageList index-aligned, so a page position can be used
                                // directly on homeBannerList.
                                if (!TextUtils.isEmpty(info.getImageUrl()) && info.getImageUrl() != null) {
                                    if (homeBannerList != null) {
                                        homeBannerList.add(info);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (homeBannerList == null || mBannerViewPager == null) {
                    return;
                }

                List<String> imageList = new ArrayList<>();

                if (!CollectionUtils.isEmpty(homeBannerList)) {

                    // The display record for the first banner is written here. Later pages are
                    // recorded from onPageSelected as they come into view.
                    BurialPointRecordUtils.generalRecord(getContext(), "v0004", String.valueOf(homeBannerList.get(0).getMessageId()), true);

                    for (int i = 0; i < homeBannerList.size(); i++) {
                        imageList.add(homeBannerList.get(i).getImageUrl());
                    }
                }
                mBannerViewPager.setIndicatorRes(R.mipmap.ic_banner_unsec, R.mipmap.ic_banner_sec);
                // Moves the indicator row to the bottom of the banner with a 4 dp bottom margin.
                RelativeLayout relativeLayout = (RelativeLayout) mBannerViewPager.findViewById(R.id.banner_indicator_container).getParent();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.setMargins(0, 0, 0, Utils.dp2px(getContext(), 4.0F));
                relativeLayout.setLayoutParams(params);

                mBannerViewPager.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                        if (homeBannerList == null || homeBannerList.size() <= position) {
                            return;
                        }

                        HomeBannerInfo info = homeBannerList.get(position);

                        // 埋点-广告展示
                        BurialPointRecordUtils.generalRecord(getContext(), "v0004", String.valueOf(info.getMessageId()), true);

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                mBannerViewPager.setBannerPageClickListener((view, position) -> {

                    if (ClickUtils.isFastClick()) {
                        return;
                    }

                    if (homeBannerList == null || homeBannerList.size() <= position) {
                        return;
                    }

                    HomeBannerInfo info = homeBannerList.get(position);

                    EventBus.getDefault().post(new HomeBannerClickMethodBean(info.getJumpStatus(), info.getHtmlUrl(), info.getActivityName()));

                    // 埋点-广告点击
                    BurialPointRecordUtils.generalRecord(getContext(), "v0005", String.valueOf(info.getMessageId()), true);
                });
                // A single image has nothing to rotate, so looping and the indicator dots are
                // switched off. setBannerViewPagerAnimation applies the same more-than-one rule.
                mBannerViewPager.setCanLoop(imageList.size() > 1);
                mBannerViewPager.setIndicatorVisible(imageList.size() > 1);
                mBannerViewPager.setDelayedTime(bannerDelayedTime);
                mBannerViewPager.setPages(imageList, BannerViewCardHolders::new);
                mBannerViewPager.start();
                // An empty list hides the whole banner instead of showing an empty pager.
                mBannerViewPager.setVisibility(imageList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }, TransDogDefines.Http_getAdverBanner, getContext());
    }

    private void queryMsgCount() {

        // Logged out: no request is sent and the unread dot is hidden.
        if (mUser == null) {
            // 没有用户时隐藏消息未读点
            if (ivMsgCount != null) {
                ivMsgCount.setVisibility(View.GONE);
            }
        } else {
            MyOKHtm.post(new HashMap<>(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {

                    // Stays 0 on a non-zero code or bad JSON, which hides the unread dot.
                    int msgCount = 0;

                    try {
                        JSONObject object = new JSONObject(response);

                        if (TextUtils.equals("0", object.getString("code"))) {
                            msgCount = object.getJSONObject("data").getInt("quantity");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ivMsgCount.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);

                }
            }, TransDogDefines.Http_getUnReadMessageCount, getActivity());
        }

    }

    /**
     * 获取新人权益
     */
    private void getNewUserInfo() {

        // Logged-out users see the generic offer. Logged-in users see it only while their
        // remaining free translations are above zero.
        if (mUser == null) {
            if (clNewUserMessage != null && tvNewUserMessageContent != null) {
                clNewUserMessage.setVisibility(View.VISIBLE);
                tvNewUserMessageContent.setText("新人免费翻译3次，每次至多20页");
            }
        } else {
            MyOKHtm.post(new HashMap<>(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (clNewUserMessage != null) {
                        clNewUserMessage.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    int freetime = 0;

                    if (!TextUtils.isEmpty(response)) {
                        NewUserDocFreeTimesBean newUserDocFreeTimesBean = GsonFactory.getSingletonGson().fromJson(response, NewUserDocFreeTimesBean.class);
                        if (newUserDocFreeTimesBean != null) {
                            if (newUserDocFreeTimesBean.isHttpRequestSuccessful()) {
                                NewUserDocFreeTimesBean.DataBean dataBean = newUserDocFreeTimesBean.getData();
                                if (dataBean != null) {
                                    freetime = dataBean.getRemainTimes();
                                }
                            } else {
                                // On an expired login, the stored user is dropped,
                                // LoginUtils.cleardata runs and the login screen opens. freetime
                                // stays 0, so the message is hidden below.
                                if (newUserDocFreeTimesBean.isHttpLoginExpiration()) {
                                    ToastUtil.show(newUserDocFreeTimesBean.getMsg(), getActivity());
                                    mUser = null;
                                    LoginUtils.cleardata(getContext());
                                    startActivity(new Intent(getContext(), LoginNewActivity.class));
                                }
                            }
                        }
                    }

                    if (freetime > 0) {
                        if (clNewUserMessage != null && tvNewUserMessageContent != null) {
                            clNewUserMessage.setVisibility(View.VISIBLE);
                            // For example, remainTimes 2 gives "新人免费翻译3次(余2次)，每次至多20页".
                            tvNewUserMessageContent.setText("新人免费翻译3次(余"+freetime+"次)" + "，每次至多20页");
                        }
                    } else {
                        if (clNewUserMessage != null) {
                            clNewUserMessage.setVisibility(View.GONE);
                        }
                    }
                }
            }, TransDogDefines.Http_getNewUserDocFreeTimes, getContext());
        }

    }

    /**
     * 获取翻译历史
     */
    public void getDocList() {

        // Logged out: the history card is hidden and no request is sent, so no polling starts.
        if (mUser == null) {
            if (clTranslateFileHistory != null) {
                clTranslateFileHistory.setVisibility(View.GONE);
            }
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // Requests only page 1 with one row, which is the single most recent document.
        params.put("page", "1");
        params.put("handleType", "0");
        params.put("rows", "1");
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                if (clTranslateFileHistory != null) {
                    clTranslateFileHistory.setVisibility(View.GONE);
                }

                // On a network failure the card is hidden and polling stops. It only resumes on
                // the next refresh.
                mDocBean = null;
                if (disposableDoc != null) {
                    disposableDoc.dispose();
                }
            }

            @Override
            public void onResponse(String response, int id) {

                // Each response cancels the running poll before deciding again. A new two-second
                // interval is started below only while the newest document is still in status 0,
                // so polling stops by itself once that document finishes, fails or is deleted.
                mDocBean = null;
                if (disposableDoc != null) {
                    disposableDoc.dispose();
                }

                if (!TextUtils.isEmpty(response)) {
                    TranslateListDocBean translateListDocBean = GsonFactory.getSingletonGson().fromJson(response, TranslateListDocBean.class);
                    if (translateListDocBean != null && translateListDocBean.isHttpRequestSuccessful()) {
                        TranslateListDocBean.DataBean dataBean = translateListDocBean.getData();
                        if (dataBean != null) {
                            List<TranslateListDocBean.DataBean.ListBean> docBeanList = dataBean.getList();
                            if (!CollectionUtils.isEmpty(docBeanList)) {
                                mDocBean = docBeanList.get(0);
                            }
                        }
                    }
                }

                if (clTranslateFileHistory != null && ivFileType != null && tvFileTitle != null && tvFileTime != null && tvFileStatue != null) {
                    if (mDocBean == null) {
                        clTranslateFileHistory.setVisibility(View.GONE);
                    } else {
                        clTranslateFileHistory.setVisibility(View.VISIBLE);
                        ivFileType.setImageResource(IconUtils.getFileTypeIcon(mDocBean.getDocType()));
                        tvFileTitle.setText(mDocBean.getTitle() + "." + mDocBean.getDocType());
                        tvFileTime.setText(mDocBean.getCreateTime());

                        String percent = mDocBean.getPercent();
                        if (TextUtils.isEmpty(percent)) {
                            // A missing percent is shown as 0.
                            percent = "0";
                        }

                        int status = mDocBean.getStatus();
                        int rank = mDocBean.getRank();
                        if (status == 0) {
                            tvFileStatue.setTextColor(getContext().getResources().getColor(R.color.transGreen));

                            // Any rank other than 1 and -1 means the document is still queued; for
                            // example, rank 3 shows "排队中(第3位)". Rank 1 or -1 shows the percent,
                            // except for OFD files, which show no percent.
                            if (rank != 1 && rank != -1) {
                                tvFileStatue.setText("排队中(第" + rank + "位)");
                            } else {
                                tvFileStatue.setText("翻译中" + percent + "%");
                                if (!TextUtils.isEmpty(mDocBean.getDocType()) && mDocBean.getDocType().toLowerCase().contains("ofd")) {
                                    tvFileStatue.setText("进行中");
                                }
                            }

                            // Only status 0 keeps polling. Status 1 (success), 3 (proofreading)
                            // and any other value (failure) are final for this card.
                            docProgress();
                        } else if (status == 1) {
                            tvFileStatue.setTextColor(getContext().getResources().getColor(R.color.transBlue));
                            tvFileStatue.setText("翻译成功");
                        } else if (status == 3) {
                            tvFileStatue.setTextColor(getContext().getResources().getColor(R.color.transGreen));
                            tvFileStatue.setText("校对中");
                        } else {
                            tvFileStatue.setTextColor(getContext().getResources().getColor(R.color.transRed));
                            tvFileStatue.setText("翻译失败");
                        }
                    }
                }
            }
        }, TransDogDefines.Http_myTrans, getContext());
    }

    /**
     * 每2秒查询一次翻译的进度
     */
    private void docProgress() {

        // Every tick asks for the newest document again through getDocList. That response disposes
        // this subscription and, if the document is still status 0, starts a fresh one. Ticks
        // arrive on the main thread because the handler updates views.
        Observable.interval(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so getDocList, its error path and onDestroy can stop this interval.
                        disposableDoc = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                        // 获取翻译历史
                        getDocList();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void setTextHistory() {

        if (historyData == null || mHistoryAdapter == null || mHistoryEmpty == null || ivTextHistoryDelete == null) {
            return;
        }

        historyData.clear();

        ArrayList<TranslateTextHistoryBean> currentHistoryData = SharedPrefsUtil.getTranslateTextHistoryData(getContext(), isTranslateModelDeepl());
        if (CollectionUtils.isEmpty(currentHistoryData)) {
            mHistoryEmpty.setVisibility(View.VISIBLE);
            ivTextHistoryDelete.setVisibility(View.GONE);
        } else {
            historyData.addAll(currentHistoryData);
            mHistoryEmpty.setVisibility(View.GONE);
            ivTextHistoryDelete.setVisibility(View.VISIBLE);
        }
        mHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * 根据事件关闭或清空文本翻译弹窗
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void translateTextDialog(TranslateTextDetailsBean bean) {

        // Ignored when no text dialog is showing. If both flags are set, dismissing wins over
        // emptying.
        if (translateTextDialog == null || !translateTextDialog.isShow() || bean == null) {
            return;
        }

        boolean isDismiss = bean.isDismissDialog();
        boolean isEmptyData = bean.isEmptyDialogData();

        if (isDismiss) {
            translateTextDialog.delayDismiss(0);
        } else if (isEmptyData) {
            translateTextDialog.emptyData();
        }
    }

    /**
     * 获取新人权益
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewPeopleEquityBean(NewPeopleEquityBean bean) {
        if (bean == null || !bean.isSucceed()) {
            return;
        }

        // Reads the remaining free count again after a successful equity event.
        getNewUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void translationModel(TranslationModelBean modelBean) {

        // Acts only when DeepL is active and the event asks for universal mode. The flag, saved
        // preference, buttons, history and any open text dialog are all switched.
        if (!isTranslateModelDeepl() || !modelBean.isChangeUniversal()) {
            return;
        }

        setIsTranslateModelDeepl(false);
        SharedPrefsUtil.putValue(getContext(), "SharedPreferences_Translation_Model_Deepl", isTranslateModelDeepl());
        selectTranslationModel();

        if (translateTextDialog != null && translateTextDialog.isShow()) {
            translateTextDialog.changeUniversal();
        }
    }

    private void setTabView() {

        // Returns early when the views are not bound, for example when setTabCurrentItem is called
        // from outside. In that case only the flag has changed.
        if (btDocumentsShow == null || btTextHide == null || btDocumentsHide == null ||
                btTextShow == null || tvDocuments == null || tvText == null ||
                clDocuments == null || clText == null) {
            return;
        }

        // 切换显示哪个界面
        // 顶部隐藏和确认按钮
        btDocumentsShow.setVisibility(isShowDocuments ? View.VISIBLE : View.GONE);
        btTextHide.setVisibility(isShowDocuments ? View.VISIBLE : View.GONE);
        // 顶部显示和隐藏
        btDocumentsHide.setVisibility(isShowDocuments ? View.GONE : View.VISIBLE);
        btTextShow.setVisibility(isShowDocuments ? View.GONE : View.VISIBLE);
        // 顶部文案加粗
        tvDocuments.setTypeface(Typeface.defaultFromStyle(isShowDocuments ? Typeface.BOLD : Typeface.NORMAL));
        tvText.setTypeface(Typeface.defaultFromStyle(!isShowDocuments ? Typeface.BOLD : Typeface.NORMAL));
        // 视图
        clDocuments.setVisibility(isShowDocuments ? View.VISIBLE : View.GONE);
        clText.setVisibility(isShowDocuments ? View.GONE : View.VISIBLE);
    }

    /**
     * 切换到文档翻译页
     */
    public void setTabCurrentItem() {
        // No-op when the documents tab is already showing.
        if (!isShowDocuments) {
            isShowDocuments = true;
            setTabView();
        }
    }

    /**
     * 点击最近翻译的文档
     */
    private void onDocClick() {

        if (mDocBean == null) {
            return;
        }

        // An empty doc type stops here, since it is passed to the reader as the file type.
        final String docType = mDocBean.getDocType();
        if (TextUtils.isEmpty(docType)) {
            return;
        }

        String fileType = docType.toLowerCase();
        if (TextUtils.isEmpty(fileType)) {
            return;
        }

        final int status = mDocBean.getStatus();
        // Uses the same status codes as the card. Only a finished document (1) opens in the
        // reader, and 0 and 3 only show a hint. Any other value is treated as failed and offers
        // deletion with the server's message.
        if (status == 1) {

            Intent intent = new Intent(getContext(), FileTransReadActivity.class);
            intent.putExtra("currentDocId", String.valueOf(mDocBean.getId()));
            intent.putExtra("currentFileName", mDocBean.getTitle());
            intent.putExtra("currentFileType", fileType);
            intent.putExtra("currentFilePage", mDocBean.getPageCount());
            startActivity(intent);

        } else if (status == 0) {

            ToastUtil.show("文档翻译中，请耐心等待翻译成功后进行阅读", getContext());

        } else if (status == 3) {

            ToastUtil.show("文档校对中，请前往PC端进行校对操作", getContext());
        } else {

            // 删除
            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(false)
                    .asCustom(new CueDialog(getContext(), "翻译失败", mDocBean.getMsg(), "我知道了", "立即删除", new CueDialogListener() {
                        @Override
                        public void onConfirm() {
                            singleDelete();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }))
                    .show();

        }
    }

    /**
     * 单个删除
     */
    private void singleDelete() {

        if (mDocBean == null) {
            return;
        }

        // Uncancelable while the delete request runs; both callbacks close it.
        showLoadingDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("tids", String.valueOf(mDocBean.getId()));
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", getContext());

                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {

                // Closed before parsing, so every path below leaves the loading dialog closed.
                dismissLoadingDialog();

                if (TextUtils.isEmpty(response)) {
                    return;
                }

                BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                if (baseBean == null) {
                    return;
                }

                if (baseBean.isHttpRequestSuccessful()) {
                    ToastUtil.show("删除成功", getContext());
                    // Reloads the card so the next most recent document, or none, replaces the
                    // deleted one.
                    getDocList();
                } else {
                    ToastUtil.show(baseBean.getMsg(), getContext());
                }
            }
        }, TransDogDefines.Http_moveToRecycle, getContext());
    }

    /**
     * 获取DeepL是否显示
     */
    private void getIsShowDeepl() {

        HashMap<String, String> params = new HashMap<>();
        params.put("activityCode", "DEEPL");
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {

                int isShow = 0;
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // isShowDeepl changes only on code "0". On a network error or any other code
                    // it keeps its last value.
                    if (TextUtils.equals("0", jsonObject.getString("code"))) {
                        // Only a data value of 1 shows the DeepL choices; any other number hides
                        // them.
                        isShow = jsonObject.getInt("data");

                        isShowDeepl = (1 == isShow);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (clDocumentTranslationModel != null && clTextTranslationModel != null) {
                    clDocumentTranslationModel.setVisibility(isShowDeepl ? View.VISIBLE : View.GONE);
                    clTextTranslationModel.setVisibility(isShowDeepl ? View.VISIBLE : View.GONE);
                }

                if (isShowDeepl) {
                    getDeeplActivity();
                }else{
                    if(tvDeeplActivity != null){
                        tvDeeplActivity.setVisibility(View.GONE);
                    }
                }

                // The effective mode is DeepL only when the server currently offers it and the
                // user last chose it. The saved choice is not overwritten here, so DeepL comes
                // back once the server offers it again.
                boolean isUserDeepl = SharedPrefsUtil.getValue(getContext(), "SharedPreferences_Translation_Model_Deepl", false);
                setIsTranslateModelDeepl(isShowDeepl && isUserDeepl);
                selectTranslationModel();

            }
        }, TransDogDefines.http_getDeeplShow, getContext());
    }

    private void getDeeplActivity(){
        MyOKHtm.post(new HashMap<>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                String tag = null;
                if (!TextUtils.isEmpty(response)) {
                    DeeplActivityBean deeplActivityBean = GsonFactory.getSingletonGson().fromJson(response, DeeplActivityBean.class);
                    if (deeplActivityBean != null && deeplActivityBean.isHttpRequestSuccessful()) {
                        DeeplActivityBean.DataBean dataBean = deeplActivityBean.getData();
                        if(dataBean != null){
                            tag = dataBean.getTag();
                        }
                    }
                }

                if(tvDeeplActivity != null){
                    // isShowDeepl is checked again because it may have changed since this request
                    // was sent. An empty tag hides the label.
                    tvDeeplActivity.setVisibility(isShowDeepl && !TextUtils.isEmpty(tag) ? View.VISIBLE : View.GONE);
                    tvDeeplActivity.setText(tag);
                }

            }
        }, TransDogDefines.http_getDeeplActivity, getContext());
    }

    /**
     * 选中翻译模式
     */
    private void selectTranslationModel() {

        if (btDocumentTranslationModelUniversal == null || btDocumentTranslationModelDeepl == null || tvDocumentTranslationModelDeepl == null ||
                btTextTranslationModelUniversal == null || btTextTranslationModelDeepl == null || tvTextTranslationModelDeepl == null) {
            // Text history is stored per translation mode, so it is reloaded even when the mode
            // buttons are not bound yet.
            setTextHistory();
            return;
        }

        // Both tabs share one mode, so the document and text button pairs are always restyled
        // together. The selected button gets the eff5ff background and the 3076ff text color.
        btDocumentTranslationModelUniversal.setBackgroundResource(isTranslateModelDeepl() ? R.drawable.bg_radius_16dp_ffffff_stroke_1dp_eef3fa : R.drawable.bg_radius_16dp_eff5ff);
        btDocumentTranslationModelUniversal.setTextColor(getResources().getColor(isTranslateModelDeepl() ? R.color.text_color_121213 : R.color.text_color_3076ff));

        btDocumentTranslationModelDeepl.setBackgroundResource(isTranslateModelDeepl() ? R.drawable.bg_radius_16dp_eff5ff : R.drawable.bg_radius_16dp_ffffff_stroke_1dp_eef3fa);
        tvDocumentTranslationModelDeepl.setTextColor(getResources().getColor(isTranslateModelDeepl() ? R.color.text_color_3076ff : R.color.text_color_121213));

        btTextTranslationModelUniversal.setBackgroundResource(isTranslateModelDeepl() ? R.drawable.bg_radius_16dp_ffffff_stroke_1dp_eef3fa : R.drawable.bg_radius_16dp_eff5ff);
        btTextTranslationModelUniversal.setTextColor(getResources().getColor(isTranslateModelDeepl() ? R.color.text_color_121213 : R.color.text_color_3076ff));

        btTextTranslationModelDeepl.setBackgroundResource(isTranslateModelDeepl() ? R.drawable.bg_radius_16dp_eff5ff : R.drawable.bg_radius_16dp_ffffff_stroke_1dp_eef3fa);
        tvTextTranslationModelDeepl.setTextColor(getResources().getColor(isTranslateModelDeepl() ? R.color.text_color_3076ff : R.color.text_color_121213));


        setTextHistory();

    }

    private void showLoadingDialog() {

        // No-op if init has not created the dialog yet.
        if (mLoadingDialog == null) {
            return;
        }

        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }

    private void setIsTranslateModelDeepl(boolean isTranslateModelDeepl) {
        this.isTranslateModelDeepl = isTranslateModelDeepl;

        // The mode is mirrored into HomeActivity's field. Outside HomeActivity, only the local
        // flag changes.
        if(getActivity() == null || !(getActivity() instanceof HomeActivity)){
            return;
        }

        ((HomeActivity) getActivity()).isTranslateModelDeepl = isTranslateModelDeepl;
    }

    private boolean isTranslateModelDeepl() {
        return this.isTranslateModelDeepl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in init. The @Subscribe methods receive no events after
        // this.
        EventBus.getDefault().unregister(this);
        // Stops the progress poll so no more getDocList requests go out after the fragment is
        // gone.
        if (disposableDoc != null) {
            disposableDoc.dispose();
        }
    }

}

/*
 * Shows a translated document as a vertical list of page images loaded from the server in batches,
 * with a toggle to the original PDF streamed into a PDFView, and adds download, rating,
 * re-translation and top-up flows around it. onCreate reads the document id, name, type and page
 * count from the Intent, then initView, initClick and initData wire the views and start the first
 * requests. Most later state, such as page totals, readable pages, balances and prices, is filled
 * in by asynchronous HTTP callbacks and read afterwards by click handlers. getImgUrl is the
 * central loader: its first response clears the list, shows the landscape button and, when only
 * part of the document is readable, calls getComputeScore to fill the top-up prompt. EventBus
 * subscribers react to payment results and to the landscape viewer returning, so the register call
 * in onCreate must stay paired with the unregister call in onDestroy.
 */
package com.ralredex.translationdog.activity.trans;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.TopUpActivity;
import com.ralredex.translationdog.activity.TranslationRecordActivity;
import com.ralredex.translationdog.adapter.PicReadAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.FileDownloadPayBean;
import com.ralredex.translationdog.bean.FileTransPayBean;
import com.ralredex.translationdog.bean.FileTransReadBean;
import com.ralredex.translationdog.bean.FileTransReadLandscapeBean;
import com.ralredex.translationdog.bean.PayStatusBean;
import com.ralredex.translationdog.bean.PicReadInfo;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.dialog.CueDialog;
import com.ralredex.translationdog.dialog.DialogDownloadSuccessfully;
import com.ralredex.translationdog.dialog.FileDownloadHintDialog;
import com.ralredex.translationdog.dialog.FileDownloadModeDialog;
import com.ralredex.translationdog.dialog.FileStorageDurationDescriptionDialog;
import com.ralredex.translationdog.enums.TopUpTabEnum;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.CueDialogListener;
import com.ralredex.translationdog.interfaces.FileDownloadUrlListener;
import com.ralredex.translationdog.interfaces.PayStateListener;
import com.ralredex.translationdog.permission.PermissionInterceptor;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.BurialPointRecordUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.SingleMediaScanner;
import com.ralredex.translationdog.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that holds all reading state for one document id; it is its own click listener and
 * dispatches every tap by view id in onClick.
 */
public class FileTransReadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stored user read once in onCreate; when it is null, initData skips loading the page images
     * and the storage popup check.
     */
    private User mUser;

    private PDFView mPDFView;

    private ConstraintLayout clFileReview;
    private ConstraintLayout clSingle;
    private LinearLayout llSubmit;

    private RatingBar mRatingBar;

    private TextView tvCurrentPageInfo;
    private TextView btReadMore;
    private TextView btReadRecharge;

    /**
     * True while the translated image list is shown and false while the original PDF is shown;
     * setCurrentPageInfo and the landscape button visibility both depend on it.
     */
    private boolean isReadMode = true;
    /**
     * 1-based page of the translated list, derived from the first visible item whenever the scroll
     * state changes.
     */
    private int resultReadPage = 1;
    /**
     * 1-based page of the original PDF, set by the PDFView page-change callback.
     */
    private int originalReadPage = 1;

    /**
     * The result list and its layout manager; the manager's first and last visible positions drive
     * both the page counter and the top-up prompt.
     */
    private RecyclerView mRvResult;
    private LinearLayoutManager mResultLinearLayoutManager;
    private PicReadAdapter mResultAdapter;

    /**
     * Floating button that opens the landscape viewer; it is visible only in translation mode with
     * a non-empty list and slides partly off screen when scrolling stops.
     */
    private ConstraintLayout btReadLandscape;

    /**
     * Shown only when checkReTransForBilingual reads canReTrans equal to 1, and hidden again after
     * a successful re-translation request.
     */
    private TextView btReTrans;
    /**
     * Views of the top-up prompt inside clSingle, filled by setClSingleViewContent with the page
     * and score prices.
     */
    private TextView tvNeedPage, tvNeedPageSymbol;
    private TextView tvNeedScore, tvNeedScoreSymbol;
    private TextView tvNeedHint;

    private TextView btReadChangeOriginal;
    private TextView btReadChangeTranslation;

    /**
     * Load-more container; pull-to-refresh is disabled and load-more is switched on once the first
     * non-empty batch arrives.
     */
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Total translated pages and the number of them the user may read, both from getImgUrl; they
     * stay 0 until the first successful response, which the download handler checks before opening
     * a dialog.
     */
    private int resultPages;
    private int resultCanReadPage;

    /**
     * Page count of the original PDF, reported by the PDFView page-change callback.
     */
    private int originalPages;
    /**
     * URL of the original PDF from getOriginalImgUrl; isLoadPdfUrl keeps RetrievePDFStream from
     * being started more than once while this screen lives.
     */
    private String oPdfUrl;
    private boolean isLoadPdfUrl;

    /**
     * Both are passed to FileDownloadModeDialog; isTranslateModelDeepl is true exactly when the
     * image response's transType is 1.
     */
    private int freeDoc;
    private boolean isTranslateModelDeepl;

    /**
     * Account and price figures from getComputeScore; they choose the top-up tab and are passed to
     * the download hint dialog and the landscape viewer, and they stay 0 or false until that call
     * succeeds.
     */
    private boolean isVipUser;
    private int payPageCount;
    private int payScoreCount;
    private int userExistingPage;
    private int userExistingScore;

    /**
     * Document details from the Intent extras; currentFilePage defaults to 0 when the extra is
     * absent.
     */
    private String currentDocId;
    private String currentFileName;
    private String currentFileType;
    private int currentFilePage;

    /**
     * Copied from the landscape viewer's returned bean, so a later PayStatusBean can still trigger
     * postReadMore when the top-up prompt is hidden here.
     */
    private boolean isStartTopUp;
    /**
     * Dialog references kept so the EventBus payment handlers can forward results to whichever
     * dialog is currently showing.
     */
    private FileDownloadHintDialog mFileDownloadHintDialog;
    private FileDownloadModeDialog mFileDownloadModeDialog;

    /**
     * 1-based index of the next item to request; it advances by the size of each batch, for
     * example from 1 to 11 after a first batch of 10 images.
     */
    private int mResultPageNum = 1;
    /**
     * Set to true once the end of the list is reached (a short batch, or all pages loaded); from
     * then on load-more is finished with no more data.
     */
    private boolean isResultLoadMore = false;
    /**
     * Accumulated items behind the adapter, mutated in place and followed by notifyDataSetChanged;
     * mUrlList only holds the latest batch before it is appended here.
     */
    private ArrayList<PicReadInfo> mResultUrlList = new ArrayList<>();
    private ArrayList<PicReadInfo> mUrlList = new ArrayList<>();

    /**
     * Slide animations for the landscape button; isIn and isOut record the last finished
     * direction, isAnimating blocks overlapping starts, needAnimInAfterOut queues a slide-out
     * after a running slide-in, and scrollStateIdleTime stamps the last idle scroll state.
     */
    private Animation translateInAnim;
    private Animation translateOutAnim;
    private long scrollStateIdleTime;
    private boolean isAnimating, isIn, isOut, needAnimInAfterOut;

    /**
     * Non-cancelable progress dialog shared by all blocking requests.
     */
    private Dialog mLoadingDialog;

    /**
     * Order matters here: the loading dialog exists before initData can show it, EventBus is
     * registered before any payment event can arrive, and the Intent extras are read before
     * initView sets the title from currentFileName and before any request sends currentDocId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_trans_read);
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(this);
        EventBus.getDefault().register(this);
        Intent intent = this.getIntent();
        if (intent != null) {
            currentDocId = intent.getStringExtra("currentDocId");
            currentFileName = intent.getStringExtra("currentFileName");
            currentFileType = intent.getStringExtra("currentFileType");
            currentFilePage = intent.getIntExtra("currentFilePage", 0);
        }
        // The user object is looked up before initData, which uses it to decide whether to load
        // images.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        initView();
        initClick();
        initData();
        // Records event code v0016 once the screen is set up.
        BurialPointRecordUtils.generalRecord(mContext, "v0016");
    }

    /**
     * Binds views and click targets only; no data is loaded here, and the title comes from the
     * currentFileName extra read just before.
     */
    private void initView() {
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();

        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(currentFileName);

        mPDFView = findViewById(R.id.pdf_read_original);

        mSmartRefreshLayout = findViewById(R.id.srl_read_content);
        // Content is blocked during refresh and pull-to-refresh is off; load-more starts disabled
        // because isResultLoadMore is still false here, and getImgUrl enables it after data
        // arrives.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(isResultLoadMore);

        btReTrans = findViewById(R.id.bt_read_reTrans);
        clFileReview = findViewById(R.id.cl_file_review);

        tvCurrentPageInfo = findViewById(R.id.tv_current_page_info);
        btReadChangeOriginal = findViewById(R.id.bt_read_change_original);
        btReadChangeTranslation = findViewById(R.id.bt_read_change_translation);
        findViewById(R.id.tv_download).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        btReadChangeOriginal.setOnClickListener(this);
        btReadChangeTranslation.setOnClickListener(this);
        btReTrans.setOnClickListener(this);

        mRvResult = findViewById(R.id.rv_read_result);
        mResultLinearLayoutManager = new LinearLayoutManager(mContext);
        mResultLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvResult.setLayoutManager(mResultLinearLayoutManager);
        // The adapter is handed mResultUrlList itself, so getImgUrl and landscapeFinish update the
        // display by changing that same instance and notifying.
        mResultAdapter = new PicReadAdapter(mResultUrlList);
        mRvResult.setAdapter(mResultAdapter);

        clSingle = findViewById(R.id.cl_single);
        tvNeedPage = findViewById(R.id.tv_need_page);
        tvNeedPageSymbol = findViewById(R.id.tv_need_page_symbol);
        tvNeedScore = findViewById(R.id.tv_need_score);
        tvNeedScoreSymbol = findViewById(R.id.tv_need_score_symbol);
        tvNeedHint = findViewById(R.id.tv_need_hint);

        btReadRecharge = findViewById(R.id.bt_read_recharge);
        btReadRecharge.setOnClickListener(this);
        btReadMore = findViewById(R.id.bt_read_more);
        btReadMore.setOnClickListener(this);

        mRatingBar = findViewById(R.id.my_rat);
        llSubmit = findViewById(R.id.ll_submit);
        llSubmit.setOnClickListener(this);

        btReadLandscape = findViewById(R.id.bt_read_landscape);
        btReadLandscape.setOnClickListener(this);
    }

    /**
     * The re-translate and rating checks run even without a stored user; the image list and the
     * storage popup need one, so without a user the list stays empty.
     */
    private void initData() {
        checkReTransForBilingual();
        checkIsMarked();
        if (mUser != null) {
            getImgUrl();
            getDescription();
        }
    }

    /**
     * Builds both slide animations once the button has been laid out and immediately slides it
     * out; called after the first image batch and after each mode toggle.
     */
    private void initAnimation() {
        // Skipped while the button is hidden, because the scroll listener only animates a visible
        // button.
        if (btReadLandscape == null || btReadLandscape.getVisibility() != View.VISIBLE)
            return;
        // Posted so getWidth returns the laid-out width; an offset of 0.6 times the width leaves
        // 40 percent showing, for example 50 pixels of a 125-pixel button.
        mSmartRefreshLayout.post(() -> {
            if (btReadLandscape == null)
                return;
            // Slide-out moves right by 60 percent of the width, and fill-after keeps the button at
            // that end position.
            translateOutAnim = new TranslateAnimation(0, btReadLandscape.getWidth() * 0.6f, 0, 0);
            translateOutAnim.setDuration(400);
            translateOutAnim.setFillEnabled(true);
            translateOutAnim.setFillAfter(true);

            // Slide-in is the exact reverse move back to the layout position, also held after it
            // ends.
            translateInAnim = new TranslateAnimation(btReadLandscape.getWidth() * 0.6f, 0, 0, 0);
            translateInAnim.setDuration(400);
            translateInAnim.setFillEnabled(true);
            translateInAnim.setFillAfter(true);
            translateInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimating = false;
                    isIn = true;
                    isOut = false;
                    if (btReadLandscape == null)
                        return;
                    if (needAnimInAfterOut) {
                        needAnimInAfterOut = false;
                        isAnimating = true;
                        if (translateOutAnim != null)
                            btReadLandscape.startAnimation(translateOutAnim);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // The first slide-out starts as soon as the animations exist, without setting
            // isAnimating; the listener below is attached within the same posted block, so its end
            // callback still marks the button out.
            btReadLandscape.startAnimation(translateOutAnim);
            translateOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimating = false;
                    isOut = true;
                    isIn = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        });
    }

    /**
     * Wires the load-more listener, the scroll listener that drives the landscape button, page
     * counter and top-up prompt, and the rating bar listener.
     */
    private void initClick() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setResetNoMoreData();
            }

            // With part of the document unreadable and 11 to 20 items loaded, the spinner is only
            // closed instead of fetching more; otherwise the next batch starting at mResultPageNum
            // is requested.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (resultCanReadPage != resultPages && mResultUrlList != null && mResultUrlList.size() > 10 && mResultUrlList.size() <= 20) {
                    setSmartRefreshLayoutFinish();
                } else {
                    getImgUrl();
                }
            }
        });

        mRvResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Animations, page tracking and the prompt check all run only while the landscape
                // button is visible and both animations have been built.
                if (btReadLandscape != null && btReadLandscape.getVisibility() == View.VISIBLE && translateOutAnim != null && translateInAnim != null) {
                    // Any drag or fling clears a queued slide-out and slides the button in, unless
                    // it is already in or an animation is running.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        needAnimInAfterOut = false;
                        if (!isIn && !isAnimating) {
                            isAnimating = true;
                            btReadLandscape.startAnimation(translateInAnim);
                        }
                    } else {
                        // On idle, a slide-out starts only if more than 500 ms passed since the
                        // previous idle state; if the button was last out and is still animating,
                        // a slide-out is queued instead. The idle time is restamped every time.
                        long l = System.currentTimeMillis() - scrollStateIdleTime;
                        if (!isOut && !isAnimating && l > 500) {
                            isAnimating = true;
                            btReadLandscape.startAnimation(translateOutAnim);
                        } else if (!isIn && isOut && isAnimating) {
                            needAnimInAfterOut = true;
                        }
                        scrollStateIdleTime = System.currentTimeMillis();
                    }

                    int firstVisibleItemPosition = 0;
                    int lastVisibleItemPosition = 0;
                    if (mResultLinearLayoutManager != null) {
                        firstVisibleItemPosition = mResultLinearLayoutManager.findFirstVisibleItemPosition();
                        lastVisibleItemPosition = mResultLinearLayoutManager.findLastVisibleItemPosition();
                        // Position 0 maps to page 1, and -1, which the manager returns when
                        // nothing is visible, also maps to page 1.
                        resultReadPage = firstVisibleItemPosition < 0 ? 1 : firstVisibleItemPosition + 1;
                        setCurrentPageInfo();
                    }

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (clSingle != null) {
                            // The prompt appears when scrolling stops at the end of the readable
                            // part: not all pages readable, the last visible item is the last
                            // readable page, 11 to 20 items loaded and no further downward scroll.
                            // Example: 50 pages, 20 readable, 20 items loaded and last visible
                            // position 19 gives 19 + 1 == 20, so the prompt shows; otherwise a
                            // visible prompt is hidden.
                            if (resultCanReadPage != resultPages && lastVisibleItemPosition + 1 == resultCanReadPage && mResultUrlList != null && mResultUrlList.size() > 10 && mResultUrlList.size() <= 20 && !recyclerView.canScrollVertically(1)) {
                                clSingle.setVisibility(View.VISIBLE);
                                // Event v0023 is recorded only when the read-more button inside
                                // the prompt is also visible.
                                if (btReadMore != null && btReadMore.getVisibility() == View.VISIBLE)
                                    BurialPointRecordUtils.generalRecord(mContext, "v0023");
                            } else if (clSingle.getVisibility() == View.VISIBLE) {
                                clSingle.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });

        mRatingBar.setOnRatingBarChangeListener((ratingBar, v, b) -> {
            if (llSubmit != null) {
                // The rating is truncated to an int, so half a star counts as 0 and keeps the
                // submit button hidden.
                int rating = (int) mRatingBar.getRating();
                llSubmit.setVisibility(rating > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Dispatches by view id; most buttons return early when ClickUtils.isFastClick reports a
     * repeated tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_submit:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (mRatingBar != null) {
                    // Truncated the same way as in the rating listener, so 3.5 stars is sent to
                    // updateMark as "3".
                    int rating = (int) mRatingBar.getRating();
                    if (rating < 1) {
                        ToastUtil.show("评分不能低于1分噢！", mContext);
                    } else {
                        updateMark(String.valueOf(rating));
                    }
                }
                break;
            case R.id.bt_read_reTrans:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Confirming the dialog calls reTransForBilingual; cancelling does nothing.
                CueDialog ReTransDialog = new CueDialog(FileTransReadActivity.this, "提示",
                        "确定将文档使用原译文分离的模式重新翻译\n" + "重新翻译会生成1个新的译文文件", new CueDialogListener() {
                    @Override
                    public void onConfirm() {
                        reTransForBilingual();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                new XPopup.Builder(FileTransReadActivity.this)
                        .asCustom(ReTransDialog)
                        .show();
                break;
            case R.id.bt_read_change_original:
            case R.id.bt_read_change_translation:
                // Either toggle button flips the mode, whichever one is tapped; text colors,
                // backgrounds, list versus PDF visibility and the page counter then follow the new
                // isReadMode.
                isReadMode = !isReadMode;
                if (btReadChangeOriginal != null && btReadChangeTranslation != null && mRvResult != null && mPDFView != null && clSingle != null) {
                    btReadChangeOriginal.setTextColor(getResources().getColor(isReadMode ? R.color.text_color_a1a2ab : R.color.text_color_121213));
                    btReadChangeOriginal.setBackgroundResource(isReadMode ? R.drawable.bg_radius_8dp_transparent : R.drawable.bg_radius_8dp_ffffff);
                    btReadChangeTranslation.setTextColor(getResources().getColor(isReadMode ? R.color.text_color_121213 : R.color.text_color_a1a2ab));
                    btReadChangeTranslation.setBackgroundResource(isReadMode ? R.drawable.bg_radius_8dp_ffffff : R.drawable.bg_radius_8dp_transparent);
                    mRvResult.setVisibility(isReadMode ? View.VISIBLE : View.GONE);
                    mPDFView.setVisibility(isReadMode ? View.GONE : View.VISIBLE);
                    setCurrentPageInfo();

                    // Entering original mode hides the top-up prompt and loads the PDF at most
                    // once: the URL is fetched first when unknown, otherwise the stream task
                    // starts and isLoadPdfUrl blocks a second load.
                    if (!isReadMode) {
                        if (clSingle.getVisibility() == View.VISIBLE)
                            clSingle.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(oPdfUrl)) {
                            getOriginalImgUrl();
                        } else if (!TextUtils.isEmpty(oPdfUrl) && !isLoadPdfUrl) {
                            new RetrievePDFStream().execute(oPdfUrl);
                            isLoadPdfUrl = true;
                        }
                    }
                }
                // The button's animation is cleared and rebuilt so it restarts from its layout
                // position after every mode change.
                if (btReadLandscape != null) {
                    btReadLandscape.clearAnimation();
                    btReadLandscape.setVisibility(!isReadMode || CollectionUtils.isEmpty(mResultUrlList) ? View.GONE : View.VISIBLE);
                    initAnimation();
                }
                break;
            case R.id.tv_download:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                BurialPointRecordUtils.generalRecord(mContext, "v0017");
                // Downloading asks for MANAGE_EXTERNAL_STORAGE through PermissionInterceptor,
                // which is given the explanation text shown to the user.
                XXPermissions.with(this)
                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                        .interceptor(new PermissionInterceptor("同意后可下载文档，也支持后续进行文档翻译、图片翻译和格式转换等功能的使用"))
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Continues only when every requested permission was granted.
                                if (!all) {
                                    return;
                                }

                                // Both counts come from getImgUrl, so 0 means no successful load
                                // yet and the user is told to reopen the page instead.
                                if (resultPages != 0 && resultCanReadPage != 0) {
                                    // Partial access opens FileDownloadHintDialog, whose success
                                    // callback reloads the images; full access opens
                                    // FileDownloadModeDialog, whose PDF and Word callbacks both
                                    // end in postFileDownload.
                                    if (resultCanReadPage != resultPages) {
                                        BurialPointRecordUtils.generalRecord(mContext, "v0021");
                                        mFileDownloadHintDialog = (FileDownloadHintDialog) new XPopup.Builder(FileTransReadActivity.this)
                                                .asCustom(new FileDownloadHintDialog(mContext, isVipUser, currentDocId, currentFileName, currentFileType, currentFilePage, payPageCount, payScoreCount, new PayStateListener() {
                                                    @Override
                                                    public void onSuccess() {
                                                        getImgUrl();
                                                    }

                                                    @Override
                                                    public void onFailure() {

                                                    }
                                                }));
                                        mFileDownloadHintDialog.show();
                                    } else {
                                        mFileDownloadModeDialog = (FileDownloadModeDialog) new XPopup.Builder(FileTransReadActivity.this)
                                                .asCustom(new FileDownloadModeDialog(FileTransReadActivity.this, isTranslateModelDeepl, currentDocId, currentFileName, currentFileType, currentFilePage, freeDoc,
                                                        new FileDownloadUrlListener() {
                                                            @Override
                                                            public void onPdfFileUrl(String fileName, String url) {
                                                                postFileDownload(fileName, url);
                                                            }

                                                            @Override
                                                            public void onWordFileUrl(String fileName, String url) {
                                                                postFileDownload(fileName, url);
                                                            }
                                                        }));
                                        mFileDownloadModeDialog.show();
                                    }
                                } else {
                                    ToastUtil.show("请重新进入详情页后再尝试", mContext);
                                }
                            }
                        });
                break;
            case R.id.bt_read_recharge:
                if (ClickUtils.isFastClick())
                    return;
                BurialPointRecordUtils.generalRecord(mContext, "v0012");
                Intent intent = new Intent();
                intent.setClass(FileTransReadActivity.this, TopUpActivity.class);
                // Tab choice defaults to Vip; with no remaining score it is Preference for VIP
                // users and Vip otherwise, and with any score it is Integral. Example: page 3,
                // score 0, non-VIP gives Vip; page 0, score 5 gives Integral; negative values
                // match no branch and keep the default.
                int tabType = TopUpTabEnum.Vip.getType();
                if (userExistingPage == 0 && userExistingScore == 0) {
                    tabType = (isVipUser ? TopUpTabEnum.Preference : TopUpTabEnum.Vip).getType();
                } else if (userExistingPage > 0 && userExistingScore == 0) {
                    tabType = (isVipUser ? TopUpTabEnum.Preference : TopUpTabEnum.Vip).getType();
                } else if (userExistingPage == 0 && userExistingScore > 0) {
                    tabType = TopUpTabEnum.Integral.getType();
                } else if (userExistingPage > 0 && userExistingScore > 0) {
                    tabType = TopUpTabEnum.Integral.getType();
                }
                intent.putExtra("tabType", tabType);
                // The document page count, a fixed type code and the router name travel with the
                // tab to TopUpActivity.
                intent.putExtra("currentDocPage", currentFilePage);
                intent.putExtra("typeCodeData", "jxyd");
                //标记来自交互文档阅读阶段
                intent.putExtra("router", "FileTransReadActivity");
                startActivity(intent);
                break;
            case R.id.bt_read_more:
                if (ClickUtils.isFastClick())
                    return;
                BurialPointRecordUtils.generalRecord(mContext, "v0024");
                // Manual request, so isAuto is false and a successful response records v0027.
                postReadMore(false);
                break;
            case R.id.bt_read_landscape:
                if (ClickUtils.isFastClick())
                    return;
                // A snapshot of paging, list and account state goes to the landscape viewer, which
                // sends its state back as a FileTransReadLandscapeBean event handled by
                // landscapeFinish.
                Intent intent2 = new Intent(FileTransReadActivity.this, FileTransReadLandscapeActivity.class);
                intent2.putExtra("FileTransReadLandscapeBean", new FileTransReadLandscapeBean(currentDocId, currentFilePage, resultCanReadPage, resultPages, payPageCount, payScoreCount, isVipUser, userExistingPage, userExistingScore, mResultPageNum, isResultLoadMore, mResultUrlList));
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to grant more readable pages for currentDocId; isAuto is true when a payment
     * event triggers it and false when the user taps read-more.
     */
    private void postReadMore(boolean isAuto) {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", currentDocId);
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // data 0 or 1 reloads the images; any other value turns the prompt into
                    // recharge mode by hiding read-more, coloring the needed page and score counts
                    // red and showing the recharge button.
                    if ("0".equals(code)) {
                        int data = jsonObject.getInt("data");
                        if (data == 1 || data == 0) {
                            // getImgUrl continues from the current mResultPageNum rather than
                            // index 1, so loaded items stay and the list is extended.
                            getImgUrl();
                            if (!isAuto) {
                                BurialPointRecordUtils.generalRecord(mContext, "v0027");
                            }
                        } else {
                            BurialPointRecordUtils.generalRecord(mContext, "v0026");
                            if (btReadMore != null)
                                btReadMore.setVisibility(View.GONE);
                            if (tvNeedPage != null)
                                tvNeedPage.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                            if (tvNeedScore != null)
                                tvNeedScore.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                            if (btReadRecharge != null)
                                btReadRecharge.setVisibility(View.VISIBLE);
                            // The balance toast appears only for automatic requests that get data
                            // equal to -1.
                            if (isAuto && data == -1)
                                ToastUtil.show("充值余额不足", mContext);
                        }
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常请稍后再试", mContext);
                }
            }
        }, TransDogDefines.Http_reduceNewAuthorityTrans, this);
    }

    /**
     * Downloads the file at fileUrl into a per-document folder under the cache directory, first
     * under a temp_ name, then swaps it into place, indexes it and shows a success dialog.
     */
    private void postFileDownload(String fileName, String fileUrl) {
        final String downloadPath = CmnObjectDefines.Const_Cache_Dir + currentDocId + "/";
        final String tempName = "temp_" + fileName;
        OkHttpUtils
                .get()//
                .url(fileUrl)//
                .addHeader("Referer", TransDogDefines.Referer)
                .build()//
                .execute(new FileCallBack(downloadPath, tempName)//
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        try {
                            // The finished temp file replaces any existing file with the target
                            // name; exceptions during the swap are ignored and the media scan and
                            // dialog still run.
                            if (!tempName.equals(fileName)) {
                                File tempFile = new File(downloadPath + tempName);
                                File originalFile = new File(downloadPath + fileName);
                                if (tempFile.exists()) {
                                    if (originalFile.exists()) {
                                        originalFile.delete();
                                    }
                                    tempFile.renameTo(new File(downloadPath + fileName));
                                }
                            }
                        } catch (Exception e) {
                        }
                        BurialPointRecordUtils.generalRecord(mContext, "v0018");
                        // SingleMediaScanner is given the final path, not the temporary one.
                        new SingleMediaScanner(mContext, new File(downloadPath + fileName));
                        new XPopup.Builder(mContext)
                                .hasShadowBg(false)
                                .asCustom(new DialogDownloadSuccessfully(mContext))
                                .show();
                    }
                });
    }

    /**
     * 原文地址
     */
    private void getOriginalImgUrl() {
        // Uses the long-timeout post with the document id as tid.
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", currentDocId);
        MyOKHtm.postLongTime(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if ("0".equals(code)) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // oPdfUrl changes only when the data contains that key; otherwise it keeps
                        // its earlier value.
                        if (dataObject.has("oPdfUrl"))
                            oPdfUrl = dataObject.getString("oPdfUrl");
                    } else {
                        ToastUtil.show(msg, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show("解析异常请稍后再试", mContext);
                }
                // Runs after success and failure alike, so any known URL starts the stream, and
                // only once because isLoadPdfUrl is set.
                if (!TextUtils.isEmpty(oPdfUrl) && !isLoadPdfUrl) {
                    new RetrievePDFStream().execute(oPdfUrl);
                    isLoadPdfUrl = true;
                }
            }
        }, TransDogDefines.Http_getImgOriginalUrl, this);
    }

    /**
     * Fetches the next batch of translated page images starting at mResultPageNum, refreshes the
     * totals, appends to the list and decides whether more can be loaded.
     */
    private void getImgUrl() {
        // Only the first batch shows the blocking dialog; later batches rely on the load-more
        // spinner.
        if (mResultPageNum == 1)
            showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", currentDocId);
        // index is the 1-based position of the first item wanted, and type is always 1.
        params.put("index", String.valueOf(mResultPageNum));
        params.put("type", "1");
        MyOKHtm.postLongTime(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                setSmartRefreshLayoutFinish();
                ToastUtil.show("网络异常请稍后再试", mContext);
                if (mResultPageNum == 1)
                    dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // A response for index 1 replaces the whole list, so reloading from the start
                // never duplicates items.
                if (mResultPageNum == 1) {
                    dismissLoadingDialog();
                    if (mResultUrlList != null) {
                        mResultUrlList.clear();
                    }
                }
                // The spinner is closed before parsing, so it also stops for an empty body or a
                // server-side failure.
                setSmartRefreshLayoutFinish();
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                FileTransReadBean fileTransReadBean = GsonFactory.getSingletonGson().fromJson(response, FileTransReadBean.class);
                if (fileTransReadBean.isHttpRequestSuccessful()) {
                    FileTransReadBean.DataBean dataBean = fileTransReadBean.getData();
                    if (dataBean != null) {
                        // The totals are refreshed on every batch, and the page counter is redrawn
                        // with them.
                        isTranslateModelDeepl = 1 == dataBean.getTransType();
                        freeDoc = dataBean.getFreeDoc();
                        resultPages = dataBean.getTotalPage();
                        resultCanReadPage = dataBean.getCanReadPage();
                        setCurrentPageInfo();
                        if (mUrlList == null || mResultUrlList == null || mResultAdapter == null || mSmartRefreshLayout == null)
                            return;
                        mUrlList.clear();
                        List<String> urls = dataBean.getUrls();
                        if (!CollectionUtils.isEmpty(urls)) {
                            for (int i = 0; i < urls.size(); i++) {
                                PicReadInfo picReadInfo = new PicReadInfo();
                                picReadInfo.setUrl(urls.get(i));
                                mUrlList.add(picReadInfo);
                            }
                        }

                        List<FileTransReadBean.DataBean.ImageInfoBean> imageInfos = dataBean.getImageInfo();
                        // Image sizes are copied only when imageInfo has exactly one entry per
                        // URL, matched by position; otherwise the items keep their default size.
                        if (!CollectionUtils.isEmpty(imageInfos) && mUrlList.size() == imageInfos.size()) {
                            for (int i = 0; i < imageInfos.size(); i++) {
                                PicReadInfo picReadInfo = mUrlList.get(i);
                                FileTransReadBean.DataBean.ImageInfoBean infoBean = imageInfos.get(i);
                                if (infoBean != null) {
                                    picReadInfo.setImageWidth(infoBean.getImageWidth());
                                    picReadInfo.setImageHeight(infoBean.getImageHeight());
                                }
                            }
                        }
                        // Once readable pages cover all pages, a visible top-up prompt is hidden.
                        if (resultPages <= resultCanReadPage && clSingle != null && clSingle.getVisibility() == View.VISIBLE)
                            clSingle.setVisibility(View.GONE);
                        // Prices are requested only with the first batch, and only while part of
                        // the document is unreadable.
                        if (mResultPageNum == 1 && resultPages != resultCanReadPage) {//获取充值信息
                            getComputeScore();
                        }
                        mResultUrlList.addAll(mUrlList);
                        mResultAdapter.notifyDataSetChanged();
                        if (mResultPageNum == 1) {
                            if (btReadLandscape != null) {
                                btReadLandscape.clearAnimation();
                                btReadLandscape.setVisibility(!isReadMode || CollectionUtils.isEmpty(mResultUrlList) ? View.GONE : View.VISIBLE);
                            }
                            initAnimation();
                        }
                        // The index advances by the batch size, for example 1 plus 10 URLs gives
                        // 11, and 11 plus 7 gives 18.
                        mResultPageNum += mUrlList.size();
                        // A batch shorter than 10, or a list size equal to the page total, marks
                        // the end; for example 7 items in one batch, or 30 loaded items for 30
                        // pages.
                        if (mUrlList.size() < 10 || resultPages == mResultUrlList.size()) {
                            isResultLoadMore = true;
                        }
                        if (isResultLoadMore) {
                            setFinishLoadMoreWithNoMoreData();
                        }
                        if (!mResultUrlList.isEmpty()) {
                            mSmartRefreshLayout.setEnableLoadMore(true);
                        }
                    }

                } else {
                    ToastUtil.show(fileTransReadBean.getMsg(), mContext);
                }
            }
        }, TransDogDefines.Http_getImgUrl1, this);
    }

    /**
     * 查询是否能重新翻译
     * 0-不能重新翻译  1-能重新翻译
     */
    private void checkReTransForBilingual() {
        // On a failed request or a parse failure the button's visibility is left unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", currentDocId);
        MyOKHtm.post(params, new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code) && jsonObject.has("data")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject.has("canReTrans")) {
                            int canReTrans = dataObject.getInt("canReTrans");
                            if (btReTrans != null) {
                                btReTrans.setVisibility(canReTrans == 1 ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        }, TransDogDefines.Http_checkReTransForBilingual, this);
    }

    /**
     * Asks whether the document has already been rated; data "1" hides the rating panel, any other
     * value shows it, and failures leave it unchanged.
     */
    private void checkIsMarked() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", currentDocId);
        params.put("type", "1");
        MyOKHtm.post(params, new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code) && jsonObject.has("data")) {
                        String data = jsonObject.getString("data");
                        if (clFileReview != null) {
                            clFileReview.setVisibility("1".equals(data) ? View.GONE : View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        }, TransDogDefines.Http_checkIsMarked, this);
    }

    /**
     * Sends the truncated star rating for the document; on success the rating panel is hidden and
     * a thank-you toast is shown, otherwise the server message is shown.
     */
    private void updateMark(String fraction) {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", currentDocId);
        params.put("fraction", fraction);
        params.put("type", "1");
        MyOKHtm.post(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                if (baseBean.isHttpRequestSuccessful()) {
                    if (clFileReview != null)
                        clFileReview.setVisibility(View.GONE);
                    ToastUtil.show("感谢您的评价，我们会再接再厉", mContext);
                } else {
                    ToastUtil.show(baseBean.getMsg(), mContext);
                }
            }
        }, TransDogDefines.Http_updateMark, this);
    }

    /**
     * 原译文分离模式重新翻译
     */
    private void reTransForBilingual() {
        // On success a dialog offers to open TranslationRecordActivity and the re-translate button
        // is hidden so the request is not sent twice from this screen.
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", currentDocId);

        MyOKHtm.post(params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                if (baseBean.isHttpRequestSuccessful()) {
                    CueDialog reTransDialog = new CueDialog(mContext, "提示", "文档正在重新翻译\n请前往“我的-翻译记录-已翻译”查看", new CueDialogListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(mContext, TranslationRecordActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    new XPopup.Builder(mContext)
                            .asCustom(reTransDialog)
                            .show();
                    if (btReTrans != null)
                        btReTrans.setVisibility(View.GONE);
                } else {
                    ToastUtil.show(baseBean.getMsg(), mContext);
                }
            }
        }, TransDogDefines.Http_reTransForBilingual, this);
    }

    // 计算需要扣费的页数、次数
    private void getComputeScore() {
        // Sends the document id and reads up to three optional blocks: account info (VIP flag,
        // remaining pages, score), page price and score price; any missing key keeps the earlier
        // value, then the prompt is redrawn.
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", currentDocId);
        MyOKHtm.post(params, new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code) && jsonObject.has("data")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject.has("scoreAccountInfoVo")) {
                            JSONObject scoreAccountInfoObject = dataObject.getJSONObject("scoreAccountInfoVo");
                            if (scoreAccountInfoObject.has("isVipUser"))
                                isVipUser = scoreAccountInfoObject.getInt("isVipUser") == 1;
                            if (scoreAccountInfoObject.has("page"))
                                userExistingPage = scoreAccountInfoObject.getInt("page");
                            if (scoreAccountInfoObject.has("score"))
                                userExistingScore = scoreAccountInfoObject.getInt("score");
                        }
                        if (dataObject.has("computePageVo")) {
                            JSONObject computePageObject = dataObject.getJSONObject("computePageVo");
                            if (computePageObject.has("payCount"))
                                payPageCount = computePageObject.getInt("payCount");
                        }
                        if (dataObject.has("computeScoreVo")) {
                            JSONObject computeScoreObject = dataObject.getJSONObject("computeScoreVo");
                            if (computeScoreObject.has("payCount"))
                                payScoreCount = computeScoreObject.getInt("payCount");
                        }
                        setClSingleViewContent();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        }, TransDogDefines.Http_computeInfo, this);
    }

    /**
     * Asks whether the DOC_STORAGE popup should appear; popup equal to 1 shows
     * FileStorageDurationDescriptionDialog, which cannot be closed by the back key or an outside
     * tap.
     */
    private void getDescription() {
        HashMap<String, String> params = new HashMap<>();
        params.put("popType", "DOC_STORAGE");
        MyOKHtm.post(params, new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code) && jsonObject.has("data")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject.has("popup") && dataObject.getInt("popup") == 1) {
                            new XPopup.Builder(mContext)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new FileStorageDurationDescriptionDialog(mContext))
                                    .show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        }, TransDogDefines.Http_PopUp_Once, this);
    }

    /**
     * 设置当前第几页/总页数
     */
    private void setCurrentPageInfo() {
        // In translation mode on page 4 of 12 the counter reads "4/12"; in original mode it uses
        // the PDF page and page count instead.
        if (tvCurrentPageInfo != null) {
            tvCurrentPageInfo.setText(isReadMode ? String.format("%s/%s", resultReadPage, resultPages) :
                    String.format("%s/%s", originalReadPage, originalPages));
        }
    }

    /**
     * 需要充值的页数、次数提示
     */
    private void setClSingleViewContent() {
        // The score number and its symbol are shown only when AppUtils.isShowPoints is true, and
        // the page symbol text changes with that flag; the hint line is formatted with
        // currentFilePage.
        boolean showPoints = AppUtils.isShowPoints();
        if (tvNeedPage != null && tvNeedPageSymbol != null && tvNeedScore != null && tvNeedScoreSymbol != null && tvNeedHint != null) {
            tvNeedPage.setText(String.valueOf(payPageCount));
            tvNeedScore.setText(String.valueOf(payScoreCount));
            tvNeedPageSymbol.setText(showPoints ? "页/" : "页");
            tvNeedScore.setVisibility(showPoints ? View.VISIBLE : View.GONE);
            tvNeedScoreSymbol.setVisibility(showPoints ? View.VISIBLE : View.GONE);
            tvNeedHint.setText(String.format("(此文档共计%s页，新用户免费翻译20页)", currentFilePage));
        }
    }

    //fileTrans下载-翻译成功处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payStatus(FileTransPayBean payBean) {
        // Reloads the images after a successful file translation payment and closes the hint
        // dialog if it is still showing.
        if (payBean != null && payBean.isPaySuccess()) {
            getImgUrl();
            if (mFileDownloadHintDialog != null && mFileDownloadHintDialog.isShow()) {
                mFileDownloadHintDialog.dismiss();
            }
        }
    }

    //fileDownload下载-支付成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payStatus(FileDownloadPayBean payBean) {
        // Forwards a successful download payment to the mode dialog only while it is showing.
        if (payBean != null && payBean.isPaySuccess()) {
            if (mFileDownloadModeDialog != null && mFileDownloadModeDialog.isShow()) {
                mFileDownloadModeDialog.fileDownloadPaySuccess();
            }
        }
    }

    /**
     * The first matching case wins: the hint dialog, then the mode dialog, then a visible top-up
     * prompt or a top-up started from the landscape viewer, the last two calling postReadMore with
     * isAuto true. isStartTopUp is cleared afterwards so a later payment does not reuse it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payStatus(PayStatusBean statusBean) {
        if (statusBean != null && statusBean.isPaySuccess()) {//可用充值成功，或者查阅更多充值成功
            if (mFileDownloadHintDialog != null && mFileDownloadHintDialog.isShow()) {
                mFileDownloadHintDialog.payStatusSuccess();
            } else if (mFileDownloadModeDialog != null && mFileDownloadModeDialog.isShow()) {
                mFileDownloadModeDialog.payStatusSuccess();
            } else if (clSingle != null && clSingle.getVisibility() == View.VISIBLE) {
                postReadMore(true);
            } else if (isStartTopUp) {
                postReadMore(true);
            }
            isStartTopUp = false;
        }
    }

    //查看大图页面返回
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void landscapeFinish(FileTransReadLandscapeBean bean) {
        if (bean != null) {
            // isStartTopUp is copied for any returned bean, even when it belongs to another
            // document.
            isStartTopUp = bean.isStartTopUp();
            ArrayList<PicReadInfo> resultUrlList = bean.getResultUrlList();
            if (currentDocId != null && currentDocId.equals(bean.getCurrentDocId())){
                // The list and paging state are replaced only for the same document and only when
                // the sizes differ; for example 10 items here and 20 in the viewer copies all 20
                // items together with the viewer's next index and end flag.
                if (!CollectionUtils.isEmpty(resultUrlList) && mResultUrlList != null && resultUrlList.size() != mResultUrlList.size() && mResultAdapter != null) {
                    mResultUrlList.clear();
                    mResultUrlList.addAll(resultUrlList);
                    mResultAdapter.notifyDataSetChanged();
                    resultCanReadPage = bean.getResultCanReadPage();
                    mResultPageNum = bean.getResultPageNum();
                    isResultLoadMore = bean.isResultLoadMore();
                    if (isResultLoadMore) {
                        setFinishLoadMoreWithNoMoreData();
                    }
                    // Compares with the local resultPages, which the bean does not replace here.
                    if (resultCanReadPage == resultPages && clSingle != null && clSingle.getVisibility() == View.VISIBLE) {
                        clSingle.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Unregisters the subscriber registered in onCreate, so payment and viewer events stop
     * reaching this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops both refresh and load-more spinners; every getImgUrl outcome and the capped load-more
     * path call it.
     */
    public void setSmartRefreshLayoutFinish() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Marks load-more as finished with no more data, so further pulls do not fire onLoadMore.
     */
    public void setFinishLoadMoreWithNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Reverses the no-more-data state; it is only called from onRefresh, and refresh is disabled
     * in initView.
     */
    public void setResetNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.resetNoMoreData();
        }
    }

    /**
     * Shows the dialog only when it is not already showing, so overlapping requests share one
     * dialog.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Exceptions thrown while dismissing are caught and ignored.
     */
    private void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    //-----------------------------pdf加载-------------------------------------

    private class RetrievePDFStream extends AsyncTask<String, Void, InputStream> {
        /**
         * Opens the URL on a background thread and returns a buffered stream only for HTTP 200;
         * any other status or an IOException yields null.
         */
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection.getResponseCode() == 200) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (IOException e) {

            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // Back on the main thread the stream is loaded into the PDFView with a page spacing of
            // 6; the page callback gets a 0-based page, so index 2 of 10 shows "3/10" in original
            // mode.
            if (mPDFView != null) {
                mPDFView.fromStream(inputStream)
                        .onPageChange((page, pageCount) -> {
                            page = page < 0 ? 1 : page + 1;
                            originalReadPage = page;
                            originalPages = pageCount;
                            setCurrentPageInfo();
                        })
                        .spacing(6)
                        .onRender((nbPages, pageWidth, pageHeight) -> {
                            if (mPDFView != null) {
                                // The PDF background color is set when rendering begins.
                                mPDFView.setBackgroundResource(R.color.color_F0F6FB);
                            }
                        })
                        .load();
            }
        }
    }
}

/*
 * Shows the translated pages of a document as a vertical list of images in a full-screen view. It
 * picks up from the state passed in a FileTransReadLandscapeBean extra. onCreate restores the
 * counters and the images already loaded; each load-more pull then fetches the next batch from the
 * server, starting at mResultPageNum, and appends it to mResultUrlList, the same list the adapter
 * draws from. When the reader stops at the last readable page of a partly unlocked document, a
 * panel offers to unlock more pages (postReadMore) or to open the top-up screen. finish() posts
 * the current state back over EventBus as a new FileTransReadLandscapeBean.
 */
package com.ralredex.translationdog.activity.trans;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.TopUpActivity;
import com.ralredex.translationdog.adapter.PicReadAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.FileTransReadBean;
import com.ralredex.translationdog.bean.FileTransReadLandscapeBean;
import com.ralredex.translationdog.bean.PicReadInfo;
import com.ralredex.translationdog.enums.TopUpTabEnum;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.BurialPointRecordUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FileTransReadLandscapeActivity extends BaseActivity implements CustomAdapt {

    private String currentDocId;//文档id
    /**
     * Used only for the hint text and the top-up extra; unlike resultPages, it is never updated
     * from the server.
     */
    private int currentFilePage;//文档总页数
    private int resultCanReadPage;//可读取页数
    /**
     * Refreshed from each image response and shown as the denominator of the page indicator.
     */
    private int resultPages;//当前文档总页数
    private int payPageCount;//当前用户翻译需要支付的标准文档页数(总页数)
    private int payScoreCount;//当前用户翻译需要支付的标准文档分数(总数)
    private boolean isVipUser;//是否是会员用户
    /**
     * Together with userExistingScore, this decides which top-up tab opens from the recharge
     * button.
     */
    private int userExistingPage;//当前剩余页数
    private int userExistingScore;//当前剩余积分
    private Dialog mLoadingDialog;//请稍后对话框
    /**
     * Set just before finish() so that the bean posted there tells the receiver the top-up screen
     * was opened.
     */
    private boolean isStartTopUp;//是否进入充值页面
    private boolean isTranslateModelDeepl;//其中是否有deepl翻译

    private SmartRefreshLayout mSmartRefreshLayout;
    //trans result
    private RecyclerView mRvResult;
    private ArrayList<PicReadInfo> mUrlList = new ArrayList<>();//图片地址与size对象
    private PicReadAdapter mResultAdapter;
    /**
     * This reference is handed to PicReadAdapter, so appending to it and calling
     * notifyDataSetChanged is what makes new pages appear.
     */
    private ArrayList<PicReadInfo> mResultUrlList;//translate
    /**
     * Index of the next image to request; it grows by each batch's size.
     */
    private int mResultPageNum;
    /**
     * True means no more images remain; the footer is then locked to its no-more-data state.
     */
    private boolean isResultLoadMore;
    /**
     * One-based number of the first visible item, shown before the slash in the indicator.
     */
    private int resultReadPage = 1;
    private LinearLayoutManager mResultLinearLayoutManager;
    private TextView tvCurrentPageInfo;//当前页指示
    private ConstraintLayout clSingle;
    private TextView tvNeedPage;//需注册页数
    private TextView tvNeedPageSymbol;//需注册页数对应单位
    private TextView tvNeedScore;//需注册积分
    private TextView tvNeedScoreSymbol;//需注册积分对应单位
    private TextView tvNeedHint;//提示消息
    private TextView btReadMore;//查看全部
    private TextView btReadRecharge;//升级开通

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_trans_read_landscape);
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.color_ffffff).hideBar(BarHide.FLAG_HIDE_BAR).init();
        //取出跳转传的数据
        Intent intent = getIntent();
        if (intent != null) {
            // Every field below is copied from the bean, so this screen continues exactly where
            // the previous one stopped, including the images already fetched.
            FileTransReadLandscapeBean bean = (FileTransReadLandscapeBean) intent.getSerializableExtra("FileTransReadLandscapeBean");
            if (bean != null) {
                currentDocId = bean.getCurrentDocId();
                currentFilePage = bean.getCurrentFilePage();
                resultCanReadPage = bean.getResultCanReadPage();
                resultPages = bean.getResultPages();
                payPageCount = bean.getPayPageCount();
                payScoreCount = bean.getPayScoreCount();
                isVipUser = bean.isVipUser();
                userExistingPage = bean.getUserExistingPage();
                userExistingScore = bean.getUserExistingScore();
                mResultPageNum = bean.getResultPageNum();
                isResultLoadMore = bean.isResultLoadMore();
                mResultUrlList = bean.getResultUrlList();
            } else {
                // The overridden finish() still runs here and posts a bean built from the fields'
                // default values.
                finish();
            }
        }

        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(this);

        mSmartRefreshLayout = findViewById(R.id.srl_read_content);
        // Blocks touches on the list while a refresh finishes.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        // Pull-down refresh is off, so only pull-up load-more triggers network requests.
        mSmartRefreshLayout.setEnableRefresh(false);
        mRvResult = findViewById(R.id.rv_read_result);
        mResultLinearLayoutManager = new LinearLayoutManager(mContext
                , RecyclerView.VERTICAL, false);
        mRvResult.setLayoutManager(mResultLinearLayoutManager);//给RecyclerView添加布局管理器
        mResultAdapter = new PicReadAdapter(mResultUrlList, true);
        mRvResult.setAdapter(mResultAdapter);

        tvCurrentPageInfo = findViewById(R.id.tv_current_page_info);

        clSingle = findViewById(R.id.cl_single);
        tvNeedPage = findViewById(R.id.tv_need_page);
        tvNeedPageSymbol = findViewById(R.id.tv_need_page_symbol);
        tvNeedScore = findViewById(R.id.tv_need_score);
        tvNeedScoreSymbol = findViewById(R.id.tv_need_score_symbol);
        tvNeedHint = findViewById(R.id.tv_need_hint);
        btReadMore = findViewById(R.id.bt_read_more);
        btReadRecharge = findViewById(R.id.bt_read_recharge);

        setClSingleViewContent();
        initListener();

        // Deferred to the view's message queue so the no-more-data footer is applied after the
        // layout is set up; this covers a list that arrived already complete.
        mSmartRefreshLayout.post(() -> {
            if (isResultLoadMore) {
                setFinishLoadMoreWithNoMoreData();
            }
        });

        setCurrentPageInfo();
    }

    private void initListener() {
        //返回
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        //刷新
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh is disabled above, so this only matters if it is re-enabled; it clears
                // the no-more-data lock.
                setResetNoMoreData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //已加载完:结束加载并显示没有更多数据;可读页未全部开放时停止加载;否则请求下一批图片
                if (isResultLoadMore) {
                    setSmartRefreshLayoutFinish();
                    setFinishLoadMoreWithNoMoreData();
                } else if (resultCanReadPage != resultPages
                        && mResultUrlList != null
                        && mResultUrlList.size() > 10
                        && mResultUrlList.size() <= 20) {
                    // Stops the spinner without a request when pages are still locked and 11 to 20
                    // images are loaded. For example, with resultPages 40, resultCanReadPage 20
                    // and 20 images loaded, nothing is fetched and the unlock panel takes over.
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
                int lastVisibleItem = 0;
                //设置指示的值显示
                if (mResultLinearLayoutManager != null) {
                    lastVisibleItem = mResultLinearLayoutManager.findLastVisibleItemPosition();
                    int firstVisibleItemPosition = mResultLinearLayoutManager.findFirstVisibleItemPosition();
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, so the
                    // page falls back to 1; position 4 shows as page 5.
                    resultReadPage = firstVisibleItemPosition < 0 ? 1 : (firstVisibleItemPosition + 1);
                    setCurrentPageInfo();
                }
                //自己设置的判断是否已经到底部了，如果到了，就显示出来
                if (newState == RecyclerView.SCROLL_STATE_IDLE && clSingle != null) {
                    // The panel appears only once scrolling stops, pages are still locked, the
                    // last visible item is the last readable page, 11 to 20 images are loaded, and
                    // the list cannot scroll down. Example: resultCanReadPage 20, resultPages 50,
                    // 20 images, lastVisibleItem 19. Any other idle state hides a visible panel.
                    if (resultCanReadPage != resultPages
                            && (lastVisibleItem + 1) == resultCanReadPage
                            && mResultUrlList != null
                            && mResultUrlList.size() > 10
                            && mResultUrlList.size() <= 20
                            && !recyclerView.canScrollVertically(1)) {
                        clSingle.setVisibility(View.VISIBLE);
                        if (btReadMore != null && btReadMore.getVisibility() == View.VISIBLE) {
                            // The event is logged only while the read-more button is still
                            // offered; it disappears after a refused unlock.
                            BurialPointRecordUtils.generalRecord(mContext, "v0023");
                        }
                    } else if (clSingle.getVisibility() == View.VISIBLE) {
                        clSingle.setVisibility(View.GONE);
                    }
                }
            }
        });
        //查看全部
        btReadMore.setOnClickListener(view -> {
            // Drops repeated taps so only one unlock request is sent.
            if (ClickUtils.isFastClick()) {
                return;
            }
            BurialPointRecordUtils.generalRecord(mContext, "v0024");
            postReadMore();
        });
        //升级开通
        btReadRecharge.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            BurialPointRecordUtils.generalRecord(mContext, "v0012");

            Intent intent = new Intent();
            intent.setClass(this, TopUpActivity.class);
            // Vip is the default and stays in place if either balance is negative. With no points
            // left, VIP users get Preference and others get Vip. Any positive points balance opens
            // Integral; for example, pages 3 and points 0 for a non-VIP user opens Vip.
            int tabType = TopUpTabEnum.Vip.getType();
            if (userExistingPage == 0 && userExistingScore == 0) {//会员及积分剩余0
                tabType = (isVipUser ? TopUpTabEnum.Preference : TopUpTabEnum.Vip).getType();
            } else if (userExistingPage > 0 && userExistingScore == 0) {//会员剩余>0，积分剩余0
                tabType = (isVipUser ? TopUpTabEnum.Preference : TopUpTabEnum.Vip).getType();
            } else if (userExistingPage == 0 && userExistingScore > 0) {//会员剩余0,积分剩余>0
                tabType = TopUpTabEnum.Integral.getType();
            } else if (userExistingPage > 0 && userExistingScore > 0) {//会员及积分剩余>0
                tabType = TopUpTabEnum.Integral.getType();
            }
            intent.putExtra("tabType", tabType);
            intent.putExtra("currentDocPage", currentFilePage);
            intent.putExtra("typeCodeData", "jxyd");
            intent.putExtra("router", "FileTransReadActivity");
            startActivity(intent);
            // Must be set before finish(), because finish() copies it into the posted bean.
            isStartTopUp = true;
            finish();
        });
    }

    //开通权限浮窗的要显示的数据
    private void setClSingleViewContent() {
        // When points are hidden, the score fields are gone and the page unit drops its trailing
        // slash, so only the page price shows.
        boolean isShowPoints = AppUtils.isShowPoints();
        if (tvNeedPage != null && tvNeedPageSymbol != null && tvNeedScore != null && tvNeedScoreSymbol != null && tvNeedHint != null) {
            tvNeedPage.setText(String.valueOf(payPageCount));
            tvNeedScore.setText(String.valueOf(payScoreCount));
            tvNeedPageSymbol.setText(isShowPoints ? "页/" : "页");
            tvNeedScore.setVisibility(isShowPoints ? View.VISIBLE : View.GONE);
            tvNeedScoreSymbol.setVisibility(isShowPoints ? View.VISIBLE : View.GONE);
            // Uses the document's page count passed in, not the server's resultPages.
            tvNeedHint.setText(String.format("(此文档共计%s页，新用户免费翻译20页)", currentFilePage));
        }
    }

    //翻译图片的展示
    private void getImgUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("tid", currentDocId); //文档的唯一ID
        params.put("index", String.valueOf(mResultPageNum)); //本次请求的起始图片序号
        params.put("type", "1"); //1:翻译后

        // The callback's onError and onResponse both end the load-more animation first, so the
        // footer never keeps spinning.
        MyOKHtm.postLongTime(params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                setSmartRefreshLayoutFinish();
                ToastUtil.show("网络异常请稍后再试", mContext);
            }

            @Override
            public void onResponse(String response, int id) {
                setSmartRefreshLayoutFinish();
                if (TextUtils.isEmpty(response))
                    return;
                // A non-empty body that is not a valid FileTransReadBean makes Gson throw here;
                // nothing in this method catches it.
                FileTransReadBean transReadBean = GsonFactory.getSingletonGson().fromJson(response, FileTransReadBean.class);
                if (transReadBean.isHttpRequestSuccessful()) {
                    FileTransReadBean.DataBean dataBean = transReadBean.getData();
                    if (dataBean == null)
                        return;
                    // These counters are updated before the null guard below, so the indicator
                    // total and unlock checks use fresh values even if the batch is dropped.
                    isTranslateModelDeepl = 1 == dataBean.getTransType();
                    resultPages = dataBean.getTotalPage();
                    resultCanReadPage = dataBean.getCanReadPage();
                    if (mUrlList == null || mResultUrlList == null || mResultAdapter == null || mSmartRefreshLayout == null)
                        return;
                    // mUrlList is only a scratch buffer for the current batch and is emptied on
                    // every response.
                    mUrlList.clear();
                    List<String> urls = dataBean.getUrls();
                    if (!CollectionUtils.isEmpty(urls)) {
                        for (int i = 0; i < urls.size(); i++) {
                            PicReadInfo picReadInfo = new PicReadInfo();
                            picReadInfo.setUrl(urls.get(i));
                            mUrlList.add(picReadInfo);
                        }
                    }
                    List<FileTransReadBean.DataBean.ImageInfoBean> imageInfo = dataBean.getImageInfo();
                    if (!CollectionUtils.isEmpty(imageInfo)) {
                        // Sizes are copied only when both lists have the same length. If not, the
                        // new items keep PicReadInfo's default width and height.
                        if (mUrlList.size() == imageInfo.size()) {
                            for (int i = 0; i < imageInfo.size(); i++) {
                                PicReadInfo picReadInfo = mUrlList.get(i);
                                FileTransReadBean.DataBean.ImageInfoBean imageInfoBean = imageInfo.get(i);
                                if (imageInfoBean != null) {
                                    picReadInfo.setImageWidth(imageInfoBean.getImageWidth());
                                    picReadInfo.setImageHeight(imageInfoBean.getImageHeight());
                                }
                            }
                        }
                    }
                    //总页数不大于可读页数时隐藏弹窗
                    if (resultPages <= resultCanReadPage && clSingle != null) {
                        if (clSingle.getVisibility() == View.VISIBLE) {
                            clSingle.setVisibility(View.GONE);
                        }
                    }
                    // Items are added to the list the adapter shares, then the whole list is
                    // rebound.
                    mResultUrlList.addAll(mUrlList);
                    mResultAdapter.notifyDataSetChanged();
                    // For example, index 10 plus a batch of 10 means the next request starts at
                    // 20.
                    mResultPageNum += mUrlList.size();
                    // A batch smaller than 10, or a list that now matches the total pages, means
                    // there is nothing more to load. For example, a batch of 7 ends loading.
                    if (mUrlList.size() < 10 || resultPages == mResultUrlList.size()) {
                        isResultLoadMore = true;
                    }
                    if (isResultLoadMore) {
                        setFinishLoadMoreWithNoMoreData();
                    }
                } else {
                    ToastUtil.show(transReadBean.getMsg(), mContext);
                }
            }
        }, TransDogDefines.Http_getImgUrl1, this);
    }

    //查看全部
    private void postReadMore() {
        // The dialog cannot be cancelled, so it blocks input until a callback dismisses it.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("ids", currentDocId);//文档唯一id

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
                    // getString and getInt throw JSONException when a key is missing or has the
                    // wrong type; the catch below turns that into a toast.
                    String code = jsonObject.getString("code"); // 0 为请求成功
                    String msg = jsonObject.getString("msg");
                    if ("0".equals(code)) {
                        int integer = jsonObject.getInt("data");
                        // On data 0 or 1, the next batch is fetched from mResultPageNum, which
                        // extends the list past the old limit. Any other value swaps the read-more
                        // button for the recharge button and turns the prices red.
                        if (integer == 1 || integer == 0) {
                            getImgUrl();
                            BurialPointRecordUtils.generalRecord(mContext, "v0027");
                        } else {
                            BurialPointRecordUtils.generalRecord(mContext, "v0026");
                            if (btReadMore != null) {
                                btReadMore.setVisibility(View.GONE);
                            }
                            if (tvNeedPage != null) {
                                // Resources.getColor without a theme is deprecated, which is why
                                // onCreate is annotated with @SuppressWarnings.
                                tvNeedPage.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                            }
                            if (tvNeedScore != null) {
                                tvNeedScore.setTextColor(getResources().getColor(R.color.text_color_fe4244));
                            }
                            if (btReadRecharge != null) {
                                btReadRecharge.setVisibility(View.VISIBLE);
                            }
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

    //title 页数
    private void setCurrentPageInfo() {
        if (tvCurrentPageInfo != null) {
            // Shows, for example, "5/40" for first visible page 5 of 40.
            tvCurrentPageInfo.setText(String.format("%s/%s", resultReadPage, resultPages));
        }
    }

    /**
     * 不管是否有数据返回 都要关闭刷新
     */
    public void setSmartRefreshLayoutFinish() {
        if (mSmartRefreshLayout != null) {
            // Ends both states, because either animation may be running when a request returns.
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 隐藏刷新
     */
    public void setFinishLoadMoreWithNoMoreData() {
        if (mSmartRefreshLayout != null) {
            // After this the footer shows no more data and further pull-ups are ignored until
            // resetNoMoreData is called.
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 恢复刷新
     */
    public void setResetNoMoreData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.resetNoMoreData();
        }
    }

    /**
     * 显示加载提示
     */
    private void showLoadingDialog() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing())
            mLoadingDialog.show();
    }

    /**
     * 隐藏加载提示
     */
    private void dismissLoadingDialog() {
        // Exceptions from dismiss are swallowed, for example when the window is already gone as
        // the activity closes.
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Posted after super.finish(), with the shared image list and the latest counters. Every
        // path that closes the screen, including back, top-up and a missing bean, goes through
        // here.
        EventBus.getDefault().post(new FileTransReadLandscapeBean(currentDocId, currentFilePage, resultCanReadPage, resultPages, payPageCount, payScoreCount, isVipUser, userExistingPage, userExistingScore, mResultPageNum, isResultLoadMore, mResultUrlList, isStartTopUp));
    }

    @Override
    public boolean isBaseOnWidth() {
        // AndroidAutoSize scales this screen by height instead of width, which suits the landscape
        // layout.
        return false;
    }

    @Override
    public float getSizeInDp() {
        // Height of the design draft in dp that AndroidAutoSize uses for height-based scaling.
        return 375.0F;
    }
}

/*
 * Runs a three-tab screen in a ViewPager: a message feed loaded over HTTP and reloaded when a
 * WebSocket pushes a notice, a server-side favorites list with a multi-select edit mode, and a
 * local browsing history read from SQLite and grouped under date headers. onCreate prepares the
 * history table, registers mHandler, builds all three pages, and then asks the server for a socket
 * id; the reply to that request opens the WebSocket. Network replies land in StringCallback
 * subclasses, which change messageList or recoedList and notify the matching adapter, while
 * currentList is filled synchronously from HistoryDao. Tapping a row opens YidongWebActivity with
 * a url taken from that row, and toggling a favorite reloads the favorites and re-fetches every
 * loaded message.
 */
package com.ralredex.translationdog.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.bean.YidongMessageBean;
import com.ralredex.translationdog.bean.YidongRecoedListBean;
import com.ralredex.translationdog.dialog.CueDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.CueDialogListener;
import com.ralredex.translationdog.ui.MyBGANormalRefreshViewHolder;
import com.ralredex.translationdog.ui.MyBGARefreshLayout;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.HandlerOpt;
import com.ralredex.translationdog.util.LogUtil;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.TimeUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.ralredex.translationdog.webhistory.HisNameBean;
import com.ralredex.translationdog.webhistory.HistoryDao;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the BGA delegate itself for the history tab's loader only; the favorites tab installs
 * its own anonymous delegate in initPageB.
 */
public class YidongTransActivity extends BaseActivity implements View.OnClickListener, MyBGARefreshLayout.BGARefreshLayoutDelegate {
    private TextView tv1, tv2, tv3;
    private View v1, v2, v3;
    private ViewPager vp;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private YidongMessageAdapter yidongMessageAdapter;
    /**
     * Last message-feed page fetched, starting at 1; each pull-down asks for the next page of 5
     * and onResume resets it to 1.
     */
    private int page = 1;
    /**
     * Read once from HistoryDao in initPageC and compared with currentList in
     * onBGARefreshLayoutBeginLoadingMore to decide whether more history remains.
     */
    private int count = 0;//查询数据库数量
    /**
     * Steps in units of 10 per history load-more and returns to 0 whenever the history list is
     * rebuilt.
     */
    private int mPageNum = 0;//当前数据偏移量
    private String currentLanguage;
    private RelativeLayout rl_choose_language;
    private TextView tv_language;
    private WebSocket websocket;
    /**
     * Total message count reported by the latest feed response; pull-down stops paging once
     * messageList holds this many.
     */
    private int totalCount;
    private TextView webHistoryTvComplete, webHistoryTvOperate;
    /**
     * History edit state kept as a string flag: "1" is normal browsing, "0" shows a delete icon on
     * each row and arms the clear-all button.
     */
    private String operate = "1";
    private RelativeLayout WebHistoryRlLoad;
    private HistoryDao historyDao;
    private RecyclerView recycleView;
    private MyBGARefreshLayout rlListRefresh;
    private YidongHistoryAdapter adapter;
    /**
     * Display rows for the history list, mixing date header beans (built with the true flag) with
     * entry beans in the order shown.
     */
    private List<HisNameBean> currentList = new ArrayList<>();
    /**
     * Distinct lasttime values that already have a header in currentList, so its size always
     * equals the number of header rows.
     */
    private List<String> dateList = new ArrayList<>();
    private RelativeLayout rl_favorite_load;
    private User mUser;
    private TextView tv_complete, tv_delete, tv_edit;
    /**
     * Favorites edit state: "1" is normal and "0" follows the first edit tap; tv_edit checks it to
     * decide whether a tap enters edit mode.
     */
    private String favoriteFlag = "1";
    /**
     * Read by YidongFavoriteAdapter on every bind to show checkboxes and to turn off row clicks
     * while selecting.
     */
    private boolean showCheckBox = false;
    private boolean isCheckAll;
    private YidongFavoriteAdapter adapterB;
    private MyBGARefreshLayout rlListRefreshB;
    private List<YidongMessageBean.ContentListBean> messageList = new ArrayList<>();
    private List<YidongRecoedListBean.DataBean.ContentListBean> recoedList = new ArrayList<>();
    /**
     * Favorites page number at 10 items per page; reset to 1 on pull-down and after a successful
     * add or remove.
     */
    private int pageShoucang = 1;
    /**
     * Total favorites reported by the latest non-empty favorites response; load-more stops when
     * recoedList reaches it.
     */
    private int shoucangTotalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yidong_trans);
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        {
            historyDao = HistoryDao.getInstance(this);//获取历史记录的数据库
            try {
                // sqlTableIsExist returns false on any error, so createDB is tried in that case
                // too; an exception from createDB is ignored, and initPageC later reads the row
                // count through the same DAO.
                if (!sqlTableIsExist("history")) {
                    historyDao.createDB();
                }
            } catch (Exception e) {
            }
        }
        // Publishes mHandler through HandlerOpt under this key; no code in this class sends what
        // 10, so that case can only be reached through this registration.
        HandlerOpt.getInstance().setHandler("HandlerId_YidongTransActivity", mHandler);
        // The stored user supplies the avatar URL drawn in the feed's own-message rows.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        // initView must run before any request is sent, because every callback writes into
        // adapters and views that initView creates.
        initView();
        getWebSocketId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        {
            // The stored value has the form label@code and defaults to "中文@zh".
            this.currentLanguage = SharedPrefsUtil.getValue(mContext, "currentLanguage", "中文@zh");
            // A value without '@' is replaced by the default, which keeps the label@code form that
            // onClick passes on to LanguageActivity2.
            if (!currentLanguage.contains("@")) {
                SharedPrefsUtil.putValue(mContext, "currentLanguage", "中文@zh");
                this.currentLanguage = SharedPrefsUtil.getValue(mContext, "currentLanguage", "中文@zh");
            }
            // Shows only the label: "中文@zh" splits into ["中文", "zh"], so 中文 is displayed.
            tv_language.setText(currentLanguage.split("@")[0]);
        }
        // The feed is rebuilt from page 1 on every resume, including the first one after onCreate;
        // the list is cleared first because the callback inserts at the front instead of
        // replacing.
        messageList.clear();
        yidongMessageAdapter.notifyDataSetChanged();
        page = 1;
        getWebSocketMessageList(1);
    }

    private void initView() {
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        v3 = findViewById(R.id.v3);
        vp = findViewById(R.id.vp);
        // Clips the pager to a rounded rectangle with a 40-pixel corner radius, so all three pages
        // share the rounded corners.
        vp.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 40);
            }
        });
        vp.setClipToOutline(true);
        LinearLayout ll_close = findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initViewPage();
    }

    private void initViewPage() {
        List<View> views = new ArrayList<>();
        LayoutInflater layoutInflater = getLayoutInflater();
        // Pages are inflated without a parent; MyPagerAdapter attaches them to the pager when they
        // are needed.
        View viewPageA = layoutInflater.inflate(R.layout.view_yidong1, null);
        View viewPageB = layoutInflater.inflate(R.layout.view_yidong2, null);
        View viewPageC = layoutInflater.inflate(R.layout.view_yidong3, null);
        initPageA(viewPageA);
        initPageB(viewPageB);
        initPageC(viewPageC);
        views.add(viewPageA);
        views.add(viewPageB);
        views.add(viewPageC);
        // The order of the views list fixes the tab indices 0, 1 and 2 that onClick and
        // onPageSelected map to tv1, tv2 and tv3.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(views);
        vp.setAdapter(myPagerAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Highlights the chosen tab's label and underline and dims the other two.
                switch (i) {
                    case 0:
                        myViewSelected(tv1, v1);
                        myViewUnselected(tv2, tv3, v2, v3);
                        break;
                    case 1:
                        myViewSelected(tv2, v2);
                        myViewUnselected(tv1, tv3, v1, v3);
                        break;
                    case 2:
                        myViewSelected(tv3, v3);
                        myViewUnselected(tv1, tv2, v1, v2);
                        // Each visit to the history tab restarts at offset 0 and rebuilds
                        // currentList, so the list matches the database when the tab is shown.
                        mPageNum = 0;
                        uploadData(mPageNum);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Wires the history tab: the header buttons, the list adapter, and a BGA layout with pull-down
     * turned off, so only load-more reaches this activity's delegate methods.
     */
    private void initPageC(View viewPageC) {
        webHistoryTvComplete = (TextView) viewPageC.findViewById(R.id.web_history_tv_complete);
        webHistoryTvOperate = (TextView) viewPageC.findViewById(R.id.web_history_tv_operate);
        webHistoryTvComplete.setOnClickListener(this);
        webHistoryTvOperate.setOnClickListener(this);
        WebHistoryRlLoad = (RelativeLayout) viewPageC.findViewById(R.id.web_history_rl_load);
        recycleView = (RecyclerView) viewPageC.findViewById(R.id.recycleView);
        adapter = new YidongHistoryAdapter();
        recycleView.setAdapter(adapter);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        rlListRefresh = (MyBGARefreshLayout) viewPageC.findViewById(R.id.rl_list_refresh);
        rlListRefresh.setDelegate(this);
        rlListRefresh.setPullDownRefreshEnable(false);//不可下拉
        MyBGANormalRefreshViewHolder refreshViewHolder = new MyBGANormalRefreshViewHolder(this, true);
        rlListRefresh.setRefreshViewHolder(refreshViewHolder);
        // Read only here; the load-more test below compares this snapshot with the rows currently
        // held.
        count = historyDao.getHistoryCount();
    }

    /**
     * Reads one chunk from HistoryDao at the given offset and appends it to currentList, adding a
     * header row when an entry's lasttime has no header yet. Offset 0 first clears both lists and
     * switches between the empty placeholder and the list. Example: entries dated D1, D1, D2 give
     * [header D1, e1, e2, header D2, e3], and a later chunk that starts with D2 appends its
     * entries with no new header.
     */
    private void uploadData(int page) {
        List<HisNameBean> all = historyDao.findPart(page);
        LogUtil.logE("查询的list ------ " + all.size());
        if (page == 0) {
            currentList.clear();
            dateList.clear();
            if (all.size() == 0) {
                WebHistoryRlLoad.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.GONE);
                webHistoryTvOperate.setVisibility(View.GONE);
            } else {
                // The first header is added before the loop, so the loop's first entry finds its
                // date in dateList and is appended directly.
                currentList.add(new HisNameBean(all.get(0).getLasttime(), true));
                dateList.add(all.get(0).getLasttime());
                for (int i = 0; i < all.size(); i++) {
                    // Because of dateList.contains, each date gets one header per rebuild, and
                    // groups stay together only when findPart returns rows ordered by lasttime.
                    if (dateList.contains(all.get(i).getLasttime())) {
                        currentList.add(all.get(i));
                    } else {
                        currentList.add(new HisNameBean(all.get(i).getLasttime(), true));
                        currentList.add(all.get(i));
                        dateList.add(all.get(i).getLasttime());
                    }
                }
                WebHistoryRlLoad.setVisibility(View.GONE);
                recycleView.setVisibility(View.VISIBLE);
                webHistoryTvOperate.setVisibility(View.VISIBLE);
            }
        } else {
            // Appended chunks leave the visibility of the placeholder and the list as they are.
            for (int i = 0; i < all.size(); i++) {
                if (dateList.contains(all.get(i).getLasttime())) {
                    currentList.add(all.get(i));
                } else {
                    currentList.add(new HisNameBean(all.get(i).getLasttime(), true));
                    currentList.add(all.get(i));
                    dateList.add(all.get(i).getLasttime());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(MyBGARefreshLayout refreshLayout) {
        // currentList.size() is entries plus headers and dateList.size() is the header count, so
        // the test means fewer entries loaded than count. Example: count 25 with 20 entries under
        // 3 dates gives 28 > 23, so more are loaded; with all 25 loaded, 28 > 28 is false and
        // loading ends.
        if (count + dateList.size() > currentList.size()) {
            mPageNum = mPageNum + 10;
            uploadData(mPageNum);
            // uploadData has already finished synchronously, so message 2 stops the loading
            // indicator right away; returning true tells the layout that loading began.
            mHandler.sendEmptyMessage(2);
            return true;
        }
        refreshLayout.endLoadingMore();
        return false;
    }

    private void initPageB(View viewPageB) {
        rl_favorite_load = (RelativeLayout) viewPageB.findViewById(R.id.rl_favorite_load);
        tv_complete = (TextView) viewPageB.findViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(this);
        tv_delete = (TextView) viewPageB.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        tv_edit = (TextView) viewPageB.findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        RecyclerView recycleView = (RecyclerView) viewPageB.findViewById(R.id.recycleView);
        adapterB = new YidongFavoriteAdapter();
        recycleView.setAdapter(adapterB);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        rlListRefreshB = (MyBGARefreshLayout) viewPageB.findViewById(R.id.rl_list_refresh);
        // The favorites tab uses its own delegate, which pages through the server list instead of
        // the local database.
        rlListRefreshB.setDelegate(new MyBGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(MyBGARefreshLayout refreshLayout) {
                // The list is cleared before the request because getRecoedListCallback appends to
                // recoedList.
                recoedList.clear();
                adapterB.notifyDataSetChanged();
                pageShoucang = 1;
                getRecoedList(pageShoucang);
                // Message 3 is posted right after the request is queued, so the indicator stops
                // without waiting for the response.
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(MyBGARefreshLayout refreshLayout) {
                // Keeps requesting pages until recoedList reaches shoucangTotalCount. Example:
                // with a total of 23, pages 1, 2 and 3 bring the size to 10, 20 and 23, and the
                // next attempt ends loading.
                if (recoedList.size() < shoucangTotalCount) {
                    pageShoucang = pageShoucang + 1;
                    getRecoedList(pageShoucang);
                    mHandler.sendEmptyMessage(3);
                    return true;
                }
                refreshLayout.endLoadingMore();
                return false;
            }
        });
        rlListRefreshB.setPullDownRefreshEnable(true);
        MyBGANormalRefreshViewHolder refreshViewHolder = new MyBGANormalRefreshViewHolder(this, true);
        rlListRefreshB.setRefreshViewHolder(refreshViewHolder);
        // Initial load of page 1 while the page is being built; the response fills the list later.
        getRecoedList(pageShoucang);
    }

    private void initPageA(View viewPageA) {
        mSmartRefreshLayout = viewPageA.findViewById(R.id.rl_detail_refresh);
        mRecyclerView = viewPageA.findViewById(R.id.rv_detail);
        yidongMessageAdapter = new YidongMessageAdapter();
        mRecyclerView.setAdapter(yidongMessageAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Load-more is turned off, and onLoadMore below only stops the indicator and shows a
        // toast.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down here loads older messages instead of refreshing: it fetches the next
                // page while fewer than totalCount are shown. Example: with totalCount 12 and 5
                // per page, two pulls fetch pages 2 and 3 (10, then 12 shown), and a third shows
                // the toast.
                if (messageList.size() < totalCount) {
                    page = page + 1;
                    getWebSocketMessageList(page);
                } else {
                    setSmartRefreshLayoutFinish();
                    ToastUtil.show("没有更多的消息", mContext);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                setSmartRefreshLayoutFinish();
                ToastUtil.show("到底啦", mContext);
            }
        });
        rl_choose_language = viewPageA.findViewById(R.id.rl_choose_language);
        rl_choose_language.setOnClickListener(this);
        tv_language = viewPageA.findViewById(R.id.tv_language);
        TextView tv_url = viewPageA.findViewById(R.id.tv_url);
        // Opens the web screen with no url extra.
        tv_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YidongTransActivity.this, YidongWebActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Dims both labels to half opacity at 14sp and hides their underlines with INVISIBLE, so the
     * tab row keeps its layout.
     */
    private void myViewUnselected(TextView tv1, TextView tv2, View v1, View v2) {
        tv1.setAlpha(0.5f);
        v1.setVisibility(View.INVISIBLE);
        tv1.setTextSize(14.0f);
        tv2.setAlpha(0.5f);
        v2.setVisibility(View.INVISIBLE);
        tv2.setTextSize(14.0f);
    }

    /**
     * The selected label gets full opacity, 16sp text and a visible underline.
     */
    private void myViewSelected(TextView tv, View v) {
        tv.setAlpha(1.0f);
        v.setVisibility(View.VISIBLE);
        tv.setTextSize(16.0f);
    }

    @Override
    public void onClick(View view) {
        // One handler for every view registered with this activity as listener: the tab labels,
        // the language row and the buttons of the history and favorites tabs.
        switch (view.getId()) {
            case R.id.tv1:
                vp.setCurrentItem(0);
                break;
            case R.id.tv2:
                vp.setCurrentItem(1);
                break;
            case R.id.tv3:
                vp.setCurrentItem(2);
                break;
            case R.id.rl_choose_language:
                Intent intent = new Intent(this, LanguageActivity2.class);
                intent.putExtra("currentLanguage", currentLanguage);
                startActivityForResult(intent, 1);
                // The row stays unclickable until onActivityResult turns it back on, so repeated
                // taps cannot open a second picker.
                rl_choose_language.setClickable(false);
                break;
            case R.id.web_history_tv_complete:
                // Taps that ClickUtils reports as too fast are ignored before the confirmation
                // dialog can open.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Clear-all works only in edit mode; while operate is "1" the button text is empty
                // and taps do nothing.
                if ("0".equals(operate)) {
                    new XPopup.Builder(mContext).asCustom(new CueDialog(mContext, "清空全部历史记录", "删除后记录无法恢复", new CueDialogListener() {
                        @Override
                        public void onConfirm() {
                            historyDao.delAllHistory(historyDao.getHistoryData());//删除本地所有记录
                            // After everything is deleted, rebuilding from offset 0 finds no rows
                            // and shows the empty placeholder.
                            mPageNum = 0;
                            currentList.clear();
                            webHistoryTvComplete.setText("");
                            webHistoryTvOperate.setText("编辑");
                            operate = "1";
                            adapter.notifyDataSetChanged();
                            uploadData(mPageNum);
                        }

                        @Override
                        public void onCancel() {
                        }
                    })).show();
                }
                break;
            case R.id.web_history_tv_operate:
                // Toggles history edit mode; the adapter is notified because each bind reads
                // operate to show or hide the delete icons.
                if ("1".equals(operate)) {
                    operate = "0";
                    webHistoryTvComplete.setText("全部清除");
                    webHistoryTvOperate.setText("完成");
                    adapter.notifyDataSetChanged();
                } else {
                    webHistoryTvComplete.setText("");
                    webHistoryTvOperate.setText("编辑");
                    operate = "1";
                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.tv_complete:
                // Leaves favorites edit mode: resets the flags, unchecks every item and turns
                // pull-down back on.
                favoriteFlag = "1";
                isCheckAll = false;
                tv_edit.setText("编辑");
                tv_complete.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                showCheckBox = false;
                if (!recoedList.isEmpty()) {
                    for (int i = 0; i < recoedList.size(); i++) {
                        recoedList.get(i).setChecked(false);
                    }
                }
                adapterB.notifyDataSetChanged();
                rlListRefreshB.setPullDownRefreshEnable(true);
                break;
            case R.id.tv_delete:
                // Joins the checked ids with a trailing comma; for example, checked ids 3 and 7
                // give "3,7,".
                String messId = "";
                for (int i = 0; i < recoedList.size(); i++) {
                    if (recoedList.get(i).isChecked()) {
                        messId = messId + recoedList.get(i).getId() + ",";
                    }
                }
                // An empty string means no item was checked.
                if ("".equals(messId)) {
                    ToastUtil.showTop("请先选择一条记录", mContext);
                } else {
                    // Status "0" removes the favorites. The edit buttons stay hidden until a
                    // non-empty reload makes tv_edit visible again.
                    addRecoed(messId, "0");
                    tv_complete.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.GONE);
                    if (isCheckAll) {
                        isCheckAll = false;
                    }
                }
                rlListRefreshB.setPullDownRefreshEnable(true);
                break;
            case R.id.tv_edit:
                // The '全选' check comes before the flag check. The first tap (text '编辑', flag "1")
                // enters edit mode and changes the text to '全选'. A later tap checks every item
                // and, because the flag is now "0", takes the else branch.
                if ("全选".equals(tv_edit.getText().toString())) {
                    if (!recoedList.isEmpty()) {
                        for (int i = 0; i < recoedList.size(); i++) {
                            recoedList.get(i).setChecked(true);
                        }
                    }
                    isCheckAll = true;
                }
                if ("1".equals(favoriteFlag)) {
                    favoriteFlag = "0";
                    tv_edit.setText("全选");
                    rlListRefreshB.setPullDownRefreshEnable(false);
                    tv_complete.setVisibility(View.VISIBLE);
                    tv_delete.setVisibility(View.VISIBLE);
                    showCheckBox = true;//显示CHECKBOX
                } else {
                    rlListRefreshB.setPullDownRefreshEnable(true);
                }
                adapterB.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from request 1 carries the new language in label@code form, which is saved
        // and shown by its label.
        if (requestCode == 1 && resultCode == 1) {
            this.currentLanguage = data.getStringExtra("currentLanguage");
            SharedPrefsUtil.putValue(mContext, "currentLanguage", currentLanguage);
            tv_language.setText(currentLanguage.split("@")[0]);
        }
        // The language row is made clickable again for any result of request 1, including a
        // cancelled picker.
        if (requestCode == 1) {
            rl_choose_language.setClickable(true);
        }
    }

    /**
     * Counts the sqlite_master rows of type table with the given name in history.db, opened in
     * private mode and created if absent. A null name or any exception gives false.
     */
    private boolean sqlTableIsExist(String tableName) {
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openOrCreateDatabase("history.db", Context.MODE_PRIVATE, null);
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Binds recoedList; each row shows the saved page's title and url, plus a checkbox in edit
     * mode.
     */
    private class YidongFavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolderB holderB = new ViewHolderB(LayoutInflater.from(mContext).inflate(R.layout.favorite_list_item, null));
            return holderB;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof YidongFavoriteAdapter.ViewHolderB) {

                // In edit mode the checkbox is shown and the row click is turned off, so a tap
                // toggles selection instead of opening the page; INVISIBLE keeps the checkbox's
                // space so the text does not shift.
                if (showCheckBox) {
                    ((ViewHolderB) holder).cb_item.setVisibility(View.VISIBLE);
                    ((ViewHolderB) holder).group_ll.setClickable(false);
                } else {
                    ((ViewHolderB) holder).cb_item.setVisibility(View.INVISIBLE);
                    ((ViewHolderB) holder).group_ll.setClickable(true);
                }

                ((ViewHolderB) holder).cb_item.setChecked(recoedList.get(position).isChecked());

                ((ViewHolderB) holder).group_list_item_data.setText(recoedList.get(position).getUrl());

                // A null or empty name falls back to the literal "No Title".
                if (recoedList.get(position).getName() != null && !"".equals(recoedList.get(position).getName())) {
                    ((ViewHolderB) holder).group_list_item_title.setText(recoedList.get(position).getName());
                } else {
                    ((ViewHolderB) holder).group_list_item_title.setText("No Title");
                }

                ((ViewHolderB) holder).group_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the saved url with isRecord set to true.
                        Intent intent = new Intent(YidongTransActivity.this, YidongWebActivity.class);
                        intent.putExtra("url", recoedList.get(position).getUrl());
                        intent.putExtra("isRecord", true);
                        startActivity(intent);
                    }
                });

                ((ViewHolderB) holder).cb_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!recoedList.isEmpty()) {
                            // Writes the checkbox state back into the bean, so rebinding after
                            // scrolling shows the same selection.
                            if (((ViewHolderB) holder).cb_item.isChecked()) {
                                recoedList.get(position).setChecked(true);
                            } else {
                                recoedList.get(position).setChecked(false);
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null.
            return recoedList == null ? 0 : recoedList.size();
        }

        public class ViewHolderB extends RecyclerView.ViewHolder {
            private TextView group_list_item_title;
            private TextView group_list_item_data;
            private CheckBox cb_item;
            private LinearLayout group_ll;

            public ViewHolderB(View itemView) {
                super(itemView);
                group_list_item_title = itemView.findViewById(R.id.group_list_item_title);
                group_list_item_data = itemView.findViewById(R.id.group_list_item_data);
                cb_item = itemView.findViewById(R.id.cb_item);
                group_ll = itemView.findViewById(R.id.group_ll);
            }
        }
    }

    private class getRecoedListCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // Errors are read and dropped; the list keeps its current contents.
            String error = e.getMessage();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                YidongRecoedListBean recoedListBean = new Gson().fromJson(response, YidongRecoedListBean.class);
                // Only code 0 with non-null data is used; anything else shows the empty
                // placeholder and hides the edit button.
                if (recoedListBean.getCode() == 0 && recoedListBean.getData() != null) {
                    // The placeholder appears whenever a response has no items, whatever page was
                    // asked for. A non-empty page is appended and resets edit mode, so loading
                    // more during selection clears the selection.
                    if (!recoedListBean.getData().getContentList().isEmpty()) {
                        // The total is taken from each non-empty response, which load-more uses as
                        // its limit.
                        shoucangTotalCount = recoedListBean.getData().getTotalCount();
                        recoedList.addAll(recoedListBean.getData().getContentList());

                        rl_favorite_load.setVisibility(View.GONE);
                        tv_edit.setVisibility(View.VISIBLE);
                        favoriteFlag = "1";
                        isCheckAll = false;
                        tv_edit.setText("编辑");
                        favoriteFlag = "1";
                        tv_complete.setVisibility(View.GONE);
                        tv_delete.setVisibility(View.GONE);
                        showCheckBox = false;
                        if (!recoedList.isEmpty()) {
                            for (int i = 0; i < recoedList.size(); i++) {
                                recoedList.get(i).setChecked(false);
                            }
                        }
                        adapterB.notifyDataSetChanged();
                    } else {
                        rl_favorite_load.setVisibility(View.VISIBLE);
                        tv_edit.setVisibility(View.GONE);
                        tv_edit.setText("编辑");
                    }
                } else {
                    rl_favorite_load.setVisibility(View.VISIBLE);
                    tv_edit.setVisibility(View.GONE);
                    tv_edit.setText("编辑");
                }
            } catch (Exception e) {
            }
        }
    }

    private class addRecoedCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            String error = e.getMessage();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                String code = object.getString("code");
                // On success both lists are resynced: favorites restart at page 1, and the feed is
                // re-fetched with a size equal to the current message count, so every loaded
                // message's favorite icon updates in one request. Example: with 15 messages shown,
                // the request is page 1, size 15.
                if ("0".equals(code)) {
                    recoedList.clear();
                    adapterB.notifyDataSetChanged();
                    pageShoucang = 1;
                    getRecoedList(pageShoucang);
                    getWebSocketMessageList(messageList.size() + "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class addRecommendCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            String error = e.getMessage();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                // The code is parsed but not acted on.
                String code = object.getString("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class YidongMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Record 0 is a recommendation group (type 0). With record 1, usetType 0, 1 and 3 give
            // types 1, 2 and 3. Any other combination falls back to the base adapter's type 0 and
            // is bound as a recommendation group.
            int record = messageList.get(position).getRecord();
            int usetType = messageList.get(position).getUsetType();
            if (record == 0) {
                return 0;
            } else if (record == 1) {
                if (usetType == 0) {
                    return 1;
                } else if (usetType == 1) {
                    return 2;
                } else if (usetType == 3) {
                    return 3;
                }
            }
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All four layouts are inflated on each call and one holder is returned, mapped as
            // 0→A, 1→D, 2→C, 3→B; getItemViewType only returns 0 to 3, so the null branch is not
            // reached.
            ViewHolderA holderA = new ViewHolderA(LayoutInflater.from(mContext).inflate(R.layout.yidong_message_item1, null));
            ViewHolderB holderB = new ViewHolderB(LayoutInflater.from(mContext).inflate(R.layout.yidong_message_item2, null));
            ViewHolderC holderC = new ViewHolderC(LayoutInflater.from(mContext).inflate(R.layout.yidong_message_item3, null));
            ViewHolderD holderD = new ViewHolderD(LayoutInflater.from(mContext).inflate(R.layout.yidong_message_item4, null));
            switch (viewType) {
                case 0:
                    return holderA;
                case 1:
                    return holderD;
                case 2:
                    return holderC;
                case 3:
                    return holderB;
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The whole bind is wrapped in try, so an exception stops binding silently and leaves
            // the holder partly filled.
            try {
                if (holder instanceof YidongTransActivity.YidongMessageAdapter.ViewHolderA) {
                    YidongMessageBean.ContentListBean.RecomessBean recomess = messageList.get(position).getRecomess();

                    ((ViewHolderA) holder).tv_title.setText(recomess.getGroupName() == null ? "推荐网址" : recomess.getGroupName());

                    // The cases have no break. A list of 3 binds rows 3, 2 and 1, a list of 2
                    // binds rows 2 and 1, and a list of 1 binds row 1. Other sizes match no case
                    // and leave the rows as they were.
                    switch (recomess.getWebRecommendList().size()) {
                        case 3:
                            YidongMessageBean.ContentListBean.RecomessBean.WebRecommendListBean bean3 = recomess.getWebRecommendList().get(2);
                            ((ViewHolderA) holder).tv_name3.setText(bean3.getDomain());
                            ((ViewHolderA) holder).tv_url3.setText(bean3.getOriUrl());
                            ((ViewHolderA) holder).ll3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(YidongTransActivity.this, YidongWebActivity.class);
                                    intent.putExtra("url", bean3.getOriUrl());
                                    intent.putExtra("isType", true);
                                    startActivity(intent);
                                }
                            });
                        case 2:
                            YidongMessageBean.ContentListBean.RecomessBean.WebRecommendListBean bean2 = recomess.getWebRecommendList().get(1);
                            ((ViewHolderA) holder).tv_name2.setText(bean2.getDomain());
                            ((ViewHolderA) holder).tv_url2.setText(bean2.getOriUrl());
                            ((ViewHolderA) holder).ll2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(YidongTransActivity.this, YidongWebActivity.class);
                                    intent.putExtra("url", bean2.getOriUrl());
                                    intent.putExtra("isType", true);
                                    startActivity(intent);
                                }
                            });
                        case 1:
                            YidongMessageBean.ContentListBean.RecomessBean.WebRecommendListBean bean1 = recomess.getWebRecommendList().get(0);
                            ((ViewHolderA) holder).tv_name1.setText(bean1.getDomain());
                            ((ViewHolderA) holder).tv_url1.setText(bean1.getOriUrl());
                            ((ViewHolderA) holder).ll1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(YidongTransActivity.this, YidongWebActivity.class);
                                    intent.putExtra("url", bean1.getOriUrl());
                                    intent.putExtra("isType", true);
                                    startActivity(intent);
                                }
                            });
                    }
                }
                // The message text is rendered as HTML; the empty listener makes the row clickable
                // with no action.
                if (holder instanceof YidongTransActivity.YidongMessageAdapter.ViewHolderB) {
                    ((ViewHolderB) holder).tv_message.setText(Html.fromHtml(messageList.get(position).getUsermess()));
                    ((ViewHolderB) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
                // Loads the stored user's avatar with a placeholder and a circular crop with a 1dp
                // white border.
                if (holder instanceof YidongTransActivity.YidongMessageAdapter.ViewHolderC) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.headicon);
                    Glide.with((Context) mContext)
                            .load(mUser.getHead_img())
                            .apply(options)
                            .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(Utils.dp2px(YidongTransActivity.this, 1), Color.parseColor("#FFFFFF"))))
                            .into(((ViewHolderC) holder).iv_header);
                    ((ViewHolderC) holder).tv_message.setText(messageList.get(position).getUsermess());
                    // A getRecomend value of 0 means not a favorite and shows the empty icon; any
                    // other value shows the filled one.
                    if (messageList.get(position).getRecomend() == 0) {
                        ((ViewHolderC) holder).iv_collection.setImageResource(R.drawable.yidong_collection_false);
                    } else {
                        ((ViewHolderC) holder).iv_collection.setImageResource(R.drawable.yidong_collection_true);
                    }

                    ((ViewHolderC) holder).iv_collection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // position is captured at bind time, so it is checked against the
                            // current list size before use.
                            if (messageList != null && messageList.size() > position) {
                                YidongMessageBean.ContentListBean contentListBean = messageList.get(position);
                                if (contentListBean.getRecomend() == 0) { // 未收藏
                                    addRecoed(contentListBean.getId() + "", "1");
                                } else {
                                    addRecoed(contentListBean.getId() + "", "0");
                                }
                            }
                        }
                    });
                    ((ViewHolderC) holder).tv_message.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (messageList != null && messageList.size() > position) {
                                Intent intent = new Intent(YidongTransActivity.this, YidongWebActivity.class);
                                // The message text itself is passed as the url to open.
                                intent.putExtra("url", messageList.get(position).getUsermess());
                                startActivity(intent);
                            }
                        }
                    });

                }

                if (holder instanceof YidongTransActivity.YidongMessageAdapter.ViewHolderD) {
                    ((ViewHolderD) holder).tv_message.setText(Html.fromHtml(messageList.get(position).getUsermess()));
                    if (messageList.get(position).getTitle() != null) {
                        ((ViewHolderD) holder).tv_title.setText(messageList.get(position).getTitle());
                    }
                    if (messageList.get(position).getRecomend() == 0) {
                        ((ViewHolderD) holder).iv_collection.setImageResource(R.drawable.yidong_collection_false);
                    } else {
                        ((ViewHolderD) holder).iv_collection.setImageResource(R.drawable.yidong_collection_true);
                    }
                    ((ViewHolderD) holder).iv_collection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same toggle as for own messages: status "1" adds a favorite and "0"
                            // removes it, and addRecoedCallback then refreshes both lists.
                            if (messageList != null && messageList.size() > position) {
                                YidongMessageBean.ContentListBean contentListBean = messageList.get(position);
                                if (contentListBean.getRecomend() == 0) { // 未收藏
                                    addRecoed(contentListBean.getId() + "", "1");
                                } else {
                                    addRecoed(contentListBean.getId() + "", "0");
                                }
                            }
                        }
                    });

                    ((ViewHolderD) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (messageList != null && messageList.size() > position) {
                                Intent intent = new Intent(YidongTransActivity.this, YidongWebActivity.class);
                                // As with own messages, the message text is used as the url.
                                intent.putExtra("url", messageList.get(position).getUsermess());
                                startActivity(intent);
                            }
                        }
                    });

                }
            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            return messageList == null ? 0 : messageList.size();
        }

        /**
         * Holds the three fixed recommendation rows that the fall-through switch fills from the
         * end of the list.
         */
        public class ViewHolderA extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private TextView tv_name1;
            private TextView tv_name2;
            private TextView tv_name3;
            private TextView tv_url1;
            private TextView tv_url2;
            private TextView tv_url3;
            private LinearLayout ll1;
            private LinearLayout ll2;
            private LinearLayout ll3;

            public ViewHolderA(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_name1 = itemView.findViewById(R.id.tv_name1);
                tv_name2 = itemView.findViewById(R.id.tv_name2);
                tv_name3 = itemView.findViewById(R.id.tv_name3);
                tv_url1 = itemView.findViewById(R.id.tv_url1);
                tv_url2 = itemView.findViewById(R.id.tv_url2);
                tv_url3 = itemView.findViewById(R.id.tv_url3);
                ll1 = itemView.findViewById(R.id.ll1);
                ll2 = itemView.findViewById(R.id.ll2);
                ll3 = itemView.findViewById(R.id.ll3);
            }
        }

        public class ViewHolderB extends RecyclerView.ViewHolder {
            private TextView tv_message;

            public ViewHolderB(View itemView) {
                super(itemView);
                tv_message = itemView.findViewById(R.id.tv_message);
            }
        }

        public class ViewHolderC extends RecyclerView.ViewHolder {
            private TextView tv_message;
            private ImageView iv_header;
            private ImageView iv_collection;

            public ViewHolderC(View itemView) {
                super(itemView);
                tv_message = itemView.findViewById(R.id.tv_message);
                iv_header = itemView.findViewById(R.id.iv_header);
                iv_collection = itemView.findViewById(R.id.iv_collection);
            }
        }

        public class ViewHolderD extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private TextView tv_message;
            private ImageView iv_collection;

            public ViewHolderD(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_message = itemView.findViewById(R.id.tv_message);
                iv_collection = itemView.findViewById(R.id.iv_collection);
            }
        }
    }

    private class getWebSocketMessageCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Stops the pull indicator even when the request fails.
            setSmartRefreshLayoutFinish();
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            // The indicator is stopped before parsing, so it ends whether or not the body is
            // valid.
            setSmartRefreshLayoutFinish();
            try {
                JSONObject object = new JSONObject(response);
                String code = object.getString("code");
                String msg = object.getString("msg");
                if ("0".equals(code)) {
                    String data = object.getString("data");
                    YidongMessageBean yidongMessageBean = new Gson().fromJson(data, YidongMessageBean.class);
                    List<YidongMessageBean.ContentListBean> contentList = yidongMessageBean.getContentList();
                    // Each page is reversed and then inserted at index 0. Example: a response [a,
                    // b, c] with [x, y] already shown gives [c, b, a, x, y], so older pages end up
                    // above the messages already shown.
                    Collections.reverse(contentList);
                    messageList.addAll(0, contentList);
                    yidongMessageAdapter.notifyDataSetChanged();
                    // Updated on every successful page, which moves the pull-down limit.
                    totalCount = yidongMessageBean.getTotalCount();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the socket with 3-second read, write and connect timeouts; the listener only reloads
     * the feed.
     */
    private void initWebSocket(String url) {
        //构建client
        OkHttpClient client = new OkHttpClient.Builder()//创建OkHttpClient对象。
                .readTimeout(3, TimeUnit.SECONDS)//设置读取超时时间。
                .writeTimeout(3, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(3, TimeUnit.SECONDS)//设置连接超时时间
                .build();

        // The id returned by the server's id endpoint is appended to the fixed socket address.
        String s = TransDogDefines.YiDongWsAddress + url;

        //step 2 创建request
        Request request = new Request.Builder()
                .get()
                .url(s)
                .build();
        //step 3 创建 WebSocket 接收返回信息
        websocket = client.newWebSocket(request, new WebSocketListener() {

            //收到对方的文本信息
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // OkHttp delivers socket messages on its own thread, so list and adapter changes
                // are moved to the UI thread.
                super.onMessage(webSocket, text);
                try {
                    JSONObject object = new JSONObject(text);
                    String messageType = object.getString("messageType");
                    // Only messageType "1" is handled: it resets the feed to page 1. Other types
                    // and bodies that fail to parse are ignored.
                    if ("1".equals(messageType)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                page = 1;
                                messageList.clear();
                                yidongMessageAdapter.notifyDataSetChanged();
                                getWebSocketMessageList(page);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            //通信正式开始时执行
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // The status message is read and not used.
                String message = response.message();
            }

            //连接失败时执行
            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
            }

            //通信关闭时执行方法回调
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
            }
        });

    }

    /**
     * Fetches page 1 with a caller-chosen size, so all loaded messages come back in one response.
     * The list is cleared before the request because the callback inserts at the front.
     */
    private void getWebSocketMessageList(String size) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("size", size);
        messageList.clear();
        yidongMessageAdapter.notifyDataSetChanged();
        MyOKHtm.post(map, new getWebSocketMessageCallback(), TransDogDefines.Http_getWebsocketMessage, mContext);
    }

    /**
     * Regular paging at 5 messages per page.
     */
    private void getWebSocketMessageList(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("size", "5");
        MyOKHtm.post(map, new getWebSocketMessageCallback(), TransDogDefines.Http_getWebsocketMessage, mContext);
    }

    private void getWebSocketId() {
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty form; a successful reply's data string becomes the socket path.
        MyOKHtm.post(map, new getWebSocketIdCallback(), TransDogDefines.Http_getWebsocketId, mContext);
    }

    private class getWebSocketIdCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                String code = object.getString("code");
                String msg = object.getString("msg");
                // With code 0 the socket is opened; other codes and errors leave websocket null.
                if ("0".equals(code)) {
                    String data = object.getString("data");
                    initWebSocket(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a recommendation with userType "1" and an empty title; called only from mHandler's
     * what 10 case.
     */
    private void addRecommend(String message) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userType", "1");
        map.put("message", message);
        map.put("title", "");
        MyOKHtm.post(map, new addRecommendCallback(), TransDogDefines.Http_addRecommendWebSite, mContext);
    }

    /**
     * Requests one favorites page of 10.
     */
    private void getRecoedList(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("size", "10");
        MyOKHtm.post(map, new getRecoedListCallback(), TransDogDefines.Http_getRecoedWebSiteList, mContext);
    }

    /**
     * messId may be one id or a comma-joined list. Status "1" adds and "0" removes. The toast is
     * shown before the request is sent, so it appears whatever the response.
     */
    private void addRecoed(String messId, String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("messId", messId);
        map.put("status", status);
        if ("0".equals(status)) {
            ToastUtil.show("取消收藏", mContext);
        }
        if ("1".equals(status)) {
            ToastUtil.show("收藏成功", mContext);
        }
        MyOKHtm.post(map, new YidongTransActivity.addRecoedCallback(), TransDogDefines.Http_addRecoedWebSite, mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // websocket stays null if the id request failed or has not returned yet.
        if (websocket != null) {
            websocket.cancel();
        }
    }

    private class YidongHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Header beans (getIsDate true) use type 0 and entries use type 1.
            return !currentList.get(position).getIsDate() ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both layouts are inflated on each call; any unexpected type gets the entry layout.
            ViewHolderA holderA = new ViewHolderA(LayoutInflater.from(mContext).inflate(R.layout.group_list_item_tag, null));
            ViewHolderB holderB = new ViewHolderB(LayoutInflater.from(mContext).inflate(R.layout.group_list_item, null));
            switch (viewType) {
                case 0:
                    return holderA;
                case 1:
                    return holderB;
                default:
                    return holderB;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolderA) {
                // Shows 今天 when the header date equals TimeUtil.getNowDate(), which requires both
                // to use the same string format.
                if (TimeUtil.getNowDate().equals(currentList.get(position).getLasttime())) {
                    ((ViewHolderA) holder).date.setText("今天");
                } else {
                    ((ViewHolderA) holder).date.setText(currentList.get(position).getLasttime());
                }
            }
            if (holder instanceof ViewHolderB) {
                // Delete icons are shown only in edit mode.
                if ("0".equals(operate)) {
                    ((ViewHolderB) holder).group_list_item_iv.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolderB) holder).group_list_item_iv.setVisibility(View.GONE);
                }
                ((ViewHolderB) holder).group_list_item_data.setText(currentList.get(position).getUrl());
                ((ViewHolderB) holder).group_list_item_title.setText(currentList.get(position).getTitle());
                ((ViewHolderB) holder).group_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(YidongTransActivity.this, YidongWebActivity.class);
                        intent.putExtra("url", currentList.get(position).getUrl());
                        startActivity(intent);
                    }
                });
                ((YidongHistoryAdapter.ViewHolderB) holder).group_list_item_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes the database row by id, then removes the entry at the bound
                        // position and redraws the list.
                        if (!currentList.isEmpty()) {
                            historyDao.delHistory(currentList.get(position).getId());
                            currentList.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null.
            return currentList == null ? 0 : currentList.size();
        }

        public class ViewHolderA extends RecyclerView.ViewHolder {
            TextView date;

            public ViewHolderA(View itemView) {
                super(itemView);
                date = itemView.findViewById(R.id.group_list_item_text);
            }
        }

        public class ViewHolderB extends RecyclerView.ViewHolder {
            private TextView group_list_item_title;
            private TextView group_list_item_data;
            private ImageView group_list_item_iv;
            private LinearLayout group_ll;

            public ViewHolderB(View itemView) {
                super(itemView);
                group_list_item_title = itemView.findViewById(R.id.group_list_item_title);
                group_list_item_data = itemView.findViewById(R.id.group_list_item_data);
                group_list_item_iv = itemView.findViewById(R.id.group_list_item_iv);
                group_ll = itemView.findViewById(R.id.group_ll);
            }
        }
    }

    /**
     * Serves the three prebuilt pages; the same view instances are added and removed as the pager
     * scrolls.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private List<View> viewList;

        public MyPagerAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is returned as the key, which isViewFromObject checks by
            // identity.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by the history loader right after a synchronous chunk load.
                case 2:
                    rlListRefresh.endRefreshing();
                    rlListRefresh.endLoadingMore();
                    break;
                // Also clears the select-all flag and redraws the favorites list.
                case 3: //收藏页面加载完毕
                    rlListRefreshB.endRefreshing();
                    rlListRefreshB.endLoadingMore();
                    isCheckAll = false;
                    adapterB.notifyDataSetChanged();
                    break;
                case 10:
                    // The payload must be a String, which is passed straight to addRecommend.
                    String message = (String) msg.obj;
                    addRecommend(message);
                    break;
            }
        }
    };

    /**
     * The null check covers calls made before initPageA has set the layout; both the refresh and
     * the load-more indicator are stopped.
     */
    public void setSmartRefreshLayoutFinish() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * The history tab turns pull-down off in initPageC, so this callback has nothing to do.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(MyBGARefreshLayout refreshLayout) {

    }

}

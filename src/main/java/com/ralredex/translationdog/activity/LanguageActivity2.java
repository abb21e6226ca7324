/*
 * Presents a searchable language picker that returns the chosen language to its caller, and sells
 * a VIP upgrade for languages marked as VIP-only. The language list comes from a server request
 * whose callback fills `list` and posts message 3 to mHandler, which rebuilds the sorted
 * "name@code" list shown below a header grid of recently used languages kept in a local SQLite
 * table. Picking a language either returns result code 1 with a "currentLanguage" extra or, when
 * the item is VIP-only and the user lacks the all-languages right, shows an upgrade prompt. The
 * purchase path runs from the package list to the pay-mode popup, then a signed order, then Alipay
 * (SDK or external link with status polling) or WeChat, with network callbacks handing results to
 * the main thread through mHandler message codes. Every success path (the Alipay SDK result, a
 * poll reporting paid, or an EventBus PayStatusBean) ends in message 12, which shows the success
 * dialog and refreshes the user's rights.
 */
package com.ralredex.translationdog.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.HotAdapter2;
import com.ralredex.translationdog.adapter.SortAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.ChongzhiVipBean;
import com.ralredex.translationdog.bean.IndexInfoBean;
import com.ralredex.translationdog.bean.PayStatusBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.bean.UserBean;
import com.ralredex.translationdog.bean.WXOrder;
import com.ralredex.translationdog.dialog.VipDialog;
import com.ralredex.translationdog.dialog.VipNewDialog;
import com.ralredex.translationdog.dialog.VipPayModeDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.interfaces.PayModeListener;
import com.ralredex.translationdog.pay.PayResult;
import com.ralredex.translationdog.ui.DeleteEditText;
import com.ralredex.translationdog.ui.SideBar;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.ExceptionDialog;
import com.ralredex.translationdog.util.HandlerOpt;
import com.ralredex.translationdog.util.ToastUtil;
import com.ralredex.translationdog.util.Utils;
import com.ralredex.translationdog.webhistory.HotLanguageDao;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageActivity2 extends BaseActivity {

    // 微信开放平台应用ID
    private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    /**
     * Recently used languages in display order, shown by the header grid through adapter1 and
     * rewritten to the hotlanguage table whenever a language is picked.
     */
    private List<UserBean> templistHot = new ArrayList<>();
    /**
     * Search results, rebuilt on every edit of homeInput; entry names have the same "name@code"
     * shape as templistAll.
     */
    private List<UserBean> templistSearch = new ArrayList<>();
    /**
     * Full sorted list shown in listView, each name built as "name@code" from `list`; entry i here
     * is list view position i + 1 because of the header view.
     */
    private List<UserBean> templistAll = new ArrayList<>();
    private SortAdapter adapter;
    private TextView head_catalog;
    private GridView head_list;
    /**
     * Raw language entries from the last successful language request; null until it arrives, which
     * Search and initSide check for.
     */
    private ArrayList<UserBean> list;
    private HotAdapter2 adapter1;

    private Intent intent;
    private Dialog mLoadingDialog;

    private boolean lastPayModeIsAliPay;     // true表示上次购买vip时选择的是支付宝方式，false表示微信

    private RelativeLayout dialog_rl_date;
    private TextView dialog_tv_date, dialog_tv_vip_money;
    private TextView dialog_tv_vip_check;

    private LinearLayout dialog_ship_ll_wepay;
    private ImageView dialog_ali_iv_check;
    private ImageView dialog_we_iv_check;

    private LinearLayout dialog_ll_vip;
    private LinearLayout dialog_ll_xufei_vip;
    private TextView dialog_tv_xufei_money;
    private TextView dialog_tv_xufei_strike;
    private String price1;
    private String price;

    private View headerView;
    private boolean xieyi = false;

    private static final int SDK_PAY_FLAG = 10;
    private String orderInfo;

    private User mUser;
    private String setid;
    private String setid1;
    private LinearLayout fragment_ll_date;
    private TextView tvTime1, tvTime2, tvTime3;
    private TextView fragment_tv_first;
    /**
     * Seconds left on the countdown driven by runnable, decremented once per tick.
     */
    private long time;
    private TextView tv_vip_label;
    private RelativeLayout rlVipLabel;
    private boolean mold;
    private TextView vip_tv;
    private TextView vip_tv_yinsi;


    @BindView(R.id.file_tv_load)
    TextView fileTvLoad;

    @BindView(R.id.rl_tv_langauge)
    RelativeLayout rlTvLangauge;

    private Drawable drawableRight;
    private Drawable drawableRight1;
    private String memberType2 = "1";

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.home_input)
    DeleteEditText homeInput;

    @BindView(R.id.side_bar)
    SideBar sideBar;

    private String mOut_trade_no;
    private String mTrade_no;
    private String mMsg;
    private String mTotal_amount;
    private int expireDays;

    private IWXAPI msgApi;

    /**
     * Order number taken from the link-based Alipay branch of getSignOrder and sent by payOrder
     * when polling.
     */
    private String outTradeNo;
    /**
     * Status from the last order poll, read by mHandler case 4: "0" means no record, "1" means
     * paid, anything else is shown as a failure.
     */
    private String payStatus;
    private Dialog detectionresultDialog;
    private int resultCode;
    private WXOrder wxOrder;
    private String type;
    private boolean zhifu;
    private Dialog payfailDialog;
    private Dialog firstDialog;
    private ImageView resultIv;
    private TextView resultv;
    private LinearLayout resultLl;
    /**
     * True only when the user-info response reports the all-languages right as 1; until then every
     * VIP-only language opens the upgrade prompt.
     */
    private boolean transAllLanguage;
    private HotLanguageDao hotLanguageDao;
    private BasePopupView vipPayModeDialog;
    private Dialog paydialog;
    /**
     * Package the user picked in VipDialog; getSignOrder requests nothing while it is null.
     */
    private ChongzhiVipBean.DataBean chongzhiVipDataBean;
    private List<ChongzhiVipBean.DataBean> chongzhiVipBeanData;
    // 轮询倒计时 时间计算
    Handler handler = new Handler();
    /**
     * Counts `time` down once per second and shows it as hours, minutes and seconds in three text
     * views, re-posting itself on handler until zero.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            String formatLongToTimeStr = formatLongToTimeStr(time);
            // Splits on the full-width colon that formatLongToTimeStr uses as separator, so both
            // must change together; with "1：2：5" the three views get 1, 2 and 5.
            String[] split = formatLongToTimeStr.split("：");
            for (int i = 0; i < split.length; i++) {
                //时
                if (i == 0) {
                    tvTime1.setText(String.valueOf(split[0]));
                }
                //分
                if (i == 1) {
                    tvTime2.setText(String.valueOf(split[1]));
                }
                //秒
                if (i == 2) {
                    tvTime3.setText(String.valueOf(split[2]));
                }
            }

            // Re-posting only while time is positive ends the loop; at zero the countdown row and
            // its first label are hidden instead.
            if (time > 0) {
                handler.postDelayed(this, 1000);
            } else {
                fragment_ll_date.setVisibility(View.GONE);
                fragment_tv_first.setVisibility(View.GONE);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language2);
        // Registration here pairs with the unregister in onDestroy; the payStatus subscriber
        // receives events only in between.
        EventBus.getDefault().register(this);
        // Views annotated with BindView are null until this bind, so it must precede init and any
        // handler message that touches them.
        ButterKnife.bind(this);
        hotLanguageDao = HotLanguageDao.getInstance(mContext);
        // The hot-language table is created on first run so the DAO read in init finds it.
        if (!sqlTableIsExist("hotlanguage")) {
            hotLanguageDao.createDB();
        }
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view)).statusBarDarkFont(true).navigationBarColor(R.color.color_ffffff).init();
        HandlerOpt.getInstance().setHandler("HandlerId_PropagandaActivity", mHandler);
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        if (mUser != null) {
            getIndexUserInfoNew();
        }
        // The three dialogs are built before init because handler cases and onActivityResult read
        // their fields (resultIv, resultv, resultLl, firstDialog, payfailDialog).
        PayFailDialog();
        DetectionResultDialog();
        CustomerDialog();

        init();
        Intent intent = getIntent();
        String currentLanguage = intent.getStringExtra("currentLanguage");
        // Highlights the grid cell whose name equals the caller's "currentLanguage" extra;
        // templistHot is loaded in init, so this must come after it, and with no match nothing is
        // highlighted.
        for (int i = 0; i < templistHot.size(); i++) {
            if (templistHot.get(i).getName().equals(currentLanguage)) {
                adapter1.changeSelected(i);
            }
        }
    }

    private void initSide() {

        // Maps a side-bar letter to the first entry of templistAll whose first letter matches
        // ignoring case and scrolls there; a letter with no entry leaves the list where it is.
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {

                // Jumps are skipped until more than one language has loaded; the loop is bounded
                // by the raw list, and the templistAll size check keeps each index inside the
                // displayed list.
                if (list != null && list.size() > 1) {
                    for (int i = 0; i < list.size(); i++) {
                        if (templistAll.size() > i && selectStr.equalsIgnoreCase(templistAll.get(i).getFirstLetter())) {
                            listView.setSelection(i + 1); // 列表第0项为头部视图
                            return;
                        }
                    }
                }

            }
        });
    }

    private void init() {
        initSide();
        adapter = new SortAdapter(mContext);
        listView.setAdapter(adapter); // 设置列表适配器

        // Starts the language request; its rows are drawn only when message 3 is handled on the
        // main thread, which happens after init returns and the header and adapters below exist.
        getVisableLanguage();
        getIndexUserInfoNew();

        headerView = LayoutInflater.from(this).inflate(R.layout.language_header2, null);
        head_catalog = headerView.findViewById(R.id.head_catalog);
        head_list = headerView.findViewById(R.id.head_list);
        adapter1 = new HotAdapter2(mContext);
        head_list.setNumColumns(2); // 设置每行两列
        head_list.setAdapter(adapter1);

        intent = getIntent();

        // Header added with no data and not selectable, so list view positions are one higher than
        // adapter rows.
        listView.addHeaderView(headerView, null, false);

        // Uncancelable progress dialog; only message 6 dismisses it.
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(mContext);

        //用常量生成微信api对象
        msgApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        //将应用ID注册到微信
        msgApi.registerApp(WX_APP_ID);

        drawableRight = getResources().getDrawable(R.drawable.language_black);
        drawableRight1 = getResources().getDrawable(R.drawable.language_blue);

        // Hot list read synchronously from the local table; templistHot now refers to the list the
        // DAO returned, which changeHotLanguage later reorders and saves.
        List<UserBean> hotLanguageData = hotLanguageDao.getHotLanguageData();
        templistHot = hotLanguageData;
        updataTitle(hotLanguageData);

        head_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears the main list's highlight so only the tapped grid cell stays marked.
                adapter.changeSelected(-1);
                adapter1.changeSelected(position);

                // A language with vip "1" is blocked unless transAllLanguage is set; the prompt's
                // buttons report to mHandler, otherwise the name is returned with result 1.
                if (templistHot.get(position).getVip() != null && "1".equals(templistHot.get(position).getVip()) && !transAllLanguage) {
                    ExceptionDialog.CustomerDialog(mContext, "取消", "1", "确定", "100", "", "成为VIP解锁全部语种", "提示", mHandler).show();
                } else {
                    Intent intent = new Intent();    //数据是使用Intent返回
                    intent.putExtra("currentLanguage", templistHot.get(position).getName());

                    // Moved to the front of the hot list and saved before finishing, so the next
                    // opening shows it first.
                    changeHotLanguage(templistHot.get(position));
                    LanguageActivity2.this.setResult(1, intent);    //设置结果并跳转回主页面
                    finish();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header, so row data comes from
                // parent.getItemAtPosition(position), while the adapter's own selection index is
                // position - 1; tapping position 3 marks adapter row 2.
                if (position > 0) {
                    // 列表第0项为头部视图，数据下标需减一
                    int index = position - 1;
                    UserBean shownLanguage = (UserBean) parent.getItemAtPosition(position);
                    adapter.changeSelected(index);
                    adapter1.changeSelected(-1);

                    if (shownLanguage.getVip() != null && "1".equals(shownLanguage.getVip()) && !transAllLanguage) {
                        ExceptionDialog.CustomerDialog(mContext, "取消", "1", "确定", "100", "", "成为VIP解锁全部语种", "提示", mHandler).show();
                    } else {
                        Intent intent = new Intent();    //数据是使用Intent返回
                        intent.putExtra("currentLanguage", shownLanguage.getName());

                        changeHotLanguage(shownLanguage);
                        LanguageActivity2.this.setResult(1, intent);    //设置结果并跳转回主页面
                        finish();
                    }
                } else if (position == 0) {
                    // The position 0 branch reads the first entry of templistAll directly with the
                    // same VIP check.
                    if (templistAll.get(position).getVip() != null && "1".equals(templistAll.get(position).getVip()) && !transAllLanguage) {
                        ExceptionDialog.CustomerDialog(mContext, "取消", "1", "确定", "100", "", "成为VIP解锁全部语种", "提示", mHandler).show();
                    } else {
                        Intent intent = new Intent();    //数据是使用Intent返回
                        intent.putExtra("currentLanguage", templistAll.get(position).getName());

                        changeHotLanguage(templistAll.get(position));
                        LanguageActivity2.this.setResult(1, intent);    //设置结果并跳转回主页面
                        finish();
                    }
                }

            }
        });

        homeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty query hides the hot grid and its title and filters; clearing the box
                // posts message 3, which shows them again and restores the full list.
                if (!TextUtils.isEmpty(homeInput.getText())) {
                    head_list.setVisibility(View.GONE);
                    head_catalog.setVisibility(View.GONE);
                    Search(s.toString());
                } else {
                    mHandler.sendEmptyMessage(3);
                }
            }
        });

    }

    /**
     * Keeps templistHot as a most-recent-first list and rewrites the whole hotlanguage table from
     * it; membership is tested by substring search in the concatenation of all names, not by
     * equality.
     */
    private void changeHotLanguage(UserBean languageItem) {
        String hotText = "";
        for (int i = 0; i < templistHot.size(); i++) {
            hotText += templistHot.get(i).getName();
        }

        // A new language is inserted at the front and the last entry dropped, so the length stays
        // the same: [A,B,C,D] plus E gives [E,A,B,C]; on an empty list the insert and removal
        // cancel out.
        if (!hotText.contains(languageItem.getName())) {
            templistHot.add(0, languageItem);

            templistHot.remove(templistHot.size() - 1);

            HotLanguageDao hotLanguageDao = HotLanguageDao.getInstance(mContext);

            // The table is emptied and then refilled in list order; the existence check in between
            // recreates the table if it is missing.
            hotLanguageDao.delAllHotLanguage();
            boolean b = sqlTableIsExist("hotlanguage");
            if (!b) {
                hotLanguageDao.createDB();
            }
            for (int i = 0; i < templistHot.size(); i++) {
                String name = templistHot.get(i).getName();
                // Each name must have the "name@code" shape: the part after '@' is passed first
                // and the part before it second; a name without '@' throws
                // ArrayIndexOutOfBoundsException.
                hotLanguageDao.addHotLanguage(name.split("@")[1], name.split("@")[0]);
            }
        } else {

            // A language already present is removed from its old place and reinserted at index 0,
            // so it moves to the front without changing the length.
            for (int i = 0; i < templistHot.size(); i++) {

                if (templistHot.get(i).getName().equals(languageItem.getName())) {
                    templistHot.remove(i);
                }
            }

            templistHot.add(0, languageItem);

            HotLanguageDao hotLanguageDao = HotLanguageDao.getInstance(mContext);

            hotLanguageDao.delAllHotLanguage();
            boolean b = sqlTableIsExist("hotlanguage");
            if (!b) {
                hotLanguageDao.createDB();
            }
            for (int i = 0; i < templistHot.size(); i++) {
                String name = templistHot.get(i).getName();
                hotLanguageDao.addHotLanguage(name.split("@")[1], name.split("@")[0]);
            }
        }
    }

    /**
     * Counts rows in sqlite_master of hotlanguage.db (opened or created here) for a table with the
     * trimmed name; a null name or any exception gives false.
     */
    private boolean sqlTableIsExist(String tableName) {

        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        boolean result = false;
        try {
            SQLiteDatabase db = openOrCreateDatabase("hotlanguage.db",
                    Context.MODE_PRIVATE, null);
            //判断是否存在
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
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr 输入的过滤文字
     */
    private void Search(String filterStr) {

        // Results are cleared first, yet a missing or empty source list returns before the adapter
        // is touched, leaving the shown rows as they were.
        templistSearch.clear();
        if (list == null || list.isEmpty()) {
            return;
        }

        // Matching is a case-sensitive substring test on the display name, so "an" matches
        // "Spanish" but not "AN".
        if (filterStr.length() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().contains(filterStr)) {
                    templistSearch.add(new UserBean(list.get(i).getName() + "@" + list.get(i).getLanguageCode(), list.get(i).getVip()));
                }
            }
        } else {
            // An empty filter posts message 3; the sort and adapter clear below still run first,
            // so the list empties until message 3 refills it.
            mHandler.sendEmptyMessage(3);
        }

        // Sorted by UserBean's natural ordering, the same ordering message 3 applies to
        // templistAll.
        Collections.sort(templistSearch);
        adapter.clear();
        adapter.addItems(templistSearch);
    }


    private void updataView(List<UserBean> stringList) {
        adapter.clear();
        adapter.addItems(stringList);
    }

    private void updataTitle(List<UserBean> stringList) {
        adapter1.clear();
        adapter1.addItems(stringList);
    }

    /**
     * Shows the loading text and hides the language area until message 3 (success) or message 1
     * (failure) switches them; the request has no parameters.
     */
    private void getVisableLanguage() {

        fileTvLoad.setVisibility(View.VISIBLE);
        rlTvLangauge.setVisibility(View.GONE);

        Map<String, String> params = new HashMap<>();
        MyOKHtm.post(params, new LanguageCallback(), TransDogDefines.Http_getLanguage, this);
    }

    /**
     * The back icon returns the launching intent (set from getIntent in init) with result 1, so
     * the caller gets back its own extras rather than a new selection; the loading text doubles as
     * a retry button.
     */
    @OnClick({R.id.iv_back, R.id.file_tv_load})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                setResult(1, intent);
                finish();
                break;
            case R.id.file_tv_load:
                getVisableLanguage();
                break;
        }
    }

    /**
     * The hardware back key gives the same result as the back icon instead of the default
     * cancelled result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request 102 is DialogActivity after a failed Alipay SDK payment, and its result 3 retries
     * the order with the same pay mode; 103 is the return from the external Alipay link; 20 and 1
     * refresh the user's rights.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            if (resultCode == 3) {
                getSignOrder(lastPayModeIsAliPay);
            }
        } else if (requestCode == 103) {

            // On return from the link the checking dialog is shown in its spinner state before the
            // server is polled.
            if (detectionresultDialog != null && !detectionresultDialog.isShowing()) {
                detectionresultDialog.show();
            }
            resultv.setText("支付结果检测中");
            resultIv.setVisibility(View.VISIBLE);
            resultLl.setVisibility(View.GONE);

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    payOrder();
                }
            };
            Timer timer = new Timer();
            // After 3000 ms payOrder runs on the Timer's own thread, not the main thread; its
            // outcome reaches the UI only through mHandler.
            timer.schedule(task, 3000);
        } else if (requestCode == 20) {
            // memberType2 and this.resultCode are stored before the rights refresh.
            memberType2 = "2";
            this.resultCode = resultCode;
            getIndexUserInfoNew();
        }
        if (requestCode == 1) {
            getIndexUserInfoNew();
        }
    }

    /**
     * 解析支付宝支付结果
     *
     * @param tradeData 支付返回的结果数据
     */
    private void getTradeResultInfo(String tradeData) {

        // Reads the Alipay response object: msg "Success" becomes "TRADE_SUCCESS" and anything
        // else "TRADE_FAILD". A missing key throws JSONException, which is only logged, so fields
        // assigned before it keep their new values and later ones their old values.
        try {
            JSONObject jsonObject = new JSONObject(tradeData);

            JSONObject data = jsonObject.getJSONObject("alipay_trade_app_pay_response");
            mOut_trade_no = data.getString("out_trade_no");
            mTrade_no = data.getString("trade_no");
            mMsg = data.getString("msg");
            if ("Success".equals(mMsg)) {
                mMsg = "TRADE_SUCCESS";
            } else {
                mMsg = "TRADE_FAILD";
            }
            mTotal_amount = data.getString("total_amount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once in onCreate and shown by message 12; "abolish" only dismisses, "cross" also
     * finishes the activity.
     */
    public Dialog CustomerDialog() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.success_dialog, null);

        firstDialog = new Dialog(mContext, R.style.mDialog);
        firstDialog.setContentView(view);
        view.findViewById(R.id.dialog_tv_abolish).setOnClickListener(v -> firstDialog.dismiss());
        view.findViewById(R.id.dialog_tv_cross).setOnClickListener(v -> {
            firstDialog.dismiss();
            finish();
        });
        return firstDialog;
    }

    /**
     * Parses the user-info response to update transAllLanguage; a server-side failure goes to case
     * 6 as a toast and a network error to case 1.
     */
    private class UserInfoNewCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            //网络错误
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {

            // An empty response, or one Gson parses to null, is ignored and leaves the rights
            // unchanged.
            if (!TextUtils.isEmpty(response)) {
                IndexInfoBean indexInfoBean = GsonFactory.getSingletonGson().fromJson(response, IndexInfoBean.class);
                if (indexInfoBean != null) {
                    if (indexInfoBean.isHttpRequestSuccessful()) {
                        IndexInfoBean.DataBean data = indexInfoBean.getData();
                        if (data != null) {
                            IndexInfoBean.DataBean.MemberAuthorityBean memberAuthority = data.getMemberAuthority();
                            if (memberAuthority != null) {
                                // Only a value of exactly 1 grants all languages; a missing
                                // memberAuthority keeps the previous value.
                                transAllLanguage = 1 == memberAuthority.getTransAllLanguage();
                            }
                            mHandler.sendEmptyMessage(11);
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = 6;
                        msg.obj = indexInfoBean.getMsg();
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    public Dialog PayFailDialog() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.pay_fail_dialog, null);

        payfailDialog = new Dialog(mContext, R.style.mDialog);
        payfailDialog.setContentView(view);
        view.findViewById(R.id.dialog_tv_cross).setOnClickListener(v -> payfailDialog.dismiss());

        return payfailDialog;
    }

    /**
     * 选择金额后展示支付选择
     */
    private void showPayDialog() {
        // Passes the chosen package to the popup; the Alipay and WeChat choices both go to
        // getSignOrder, which dismisses this popup.
        vipPayModeDialog = new XPopup.Builder(mContext).asCustom(new VipPayModeDialog(mContext, chongzhiVipDataBean, null, new PayModeListener() {
            @Override
            public void onAliPay(String payMode) {
                getSignOrder(true);
            }

            @Override
            public void onWechat(String payMode) {
                getSignOrder(false);
            }
        }));

        vipPayModeDialog.show();
    }

    public Dialog DetectionResultDialog() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.detection_result_dialog, null);

        detectionresultDialog = new Dialog(mContext, R.style.mDialog);
        detectionresultDialog.setContentView(view);
        resultLl = view.findViewById(R.id.result_ll);
        resultv = view.findViewById(R.id.result_tv);
        resultIv = view.findViewById(R.id.result_iv);
        // The spinner starts once here and turns once per second at constant speed forever;
        // visibility toggles decide when it is seen.
        ObjectAnimator animator = ObjectAnimator.ofFloat(resultIv, "rotation", 0f, 360.0f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // Not cancelable, so only its buttons or the handler cases close it.
        detectionresultDialog.setCancelable(false);
        // The retry button puts the dialog back into its checking state and polls the order again.
        view.findViewById(R.id.dialog_tv_abolish).setOnClickListener(v -> {
            resultIv.setVisibility(View.VISIBLE);
            resultv.setText("支付结果检测中");
            resultLl.setVisibility(View.GONE);
            payOrder();
        });
        view.findViewById(R.id.dialog_tv_cross).setOnClickListener(v -> detectionresultDialog.dismiss());

        return detectionresultDialog;
    }

    /**
     * Polls the order status with outTradeNo from the link-based Alipay branch; payOrderCallback
     * handles the answer.
     */
    private void payOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("outTradeNo", outTradeNo);
        MyOKHtm.post(params, new payOrderCallback(), TransDogDefines.Http_payOrder, mContext);
    }

    private void getMemberList() {
        Map<String, String> params = new HashMap<>();
        // PriceCallback shows the package list when this request succeeds.
        MyOKHtm.post(params, new PriceCallback(), TransDogDefines.Http_getAndroidMemberList, mContext);
    }

    private class PriceCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            //网络错误
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            // Code 0 stores the package list and shows VipDialog; any other code shows the server
            // message.
            ChongzhiVipBean beans = new Gson().fromJson(response, ChongzhiVipBean.class);
            if (beans.getCode() == 0) {
                chongzhiVipBeanData = beans.getData();
                // The previous choice is cleared so getSignOrder ignores it until a new package is
                // picked.
                chongzhiVipDataBean = null;
                new XPopup.Builder(mContext)
                        .asCustom(new VipDialog(mContext, chongzhiVipBeanData, position -> {
                            // The picked index is checked against the list size; an out-of-range
                            // index does nothing.
                            if (chongzhiVipBeanData != null && chongzhiVipBeanData.size() > position) {
                                chongzhiVipDataBean = chongzhiVipBeanData.get(position);
                                showPayDialog();
                            }
                        }))
                        .show();
            } else {
                // The toast is moved to the UI thread with runOnUiThread.
                runOnUiThread(() -> ToastUtil.show(beans.getMsg(), mContext));
            }
        }
    }

    /**
     * @Describe: 获取用户信息
     */
    private void getIndexUserInfoNew() {
        // Sent with empty parameters; UserInfoNewCallback updates transAllLanguage from the
        // answer.
        MyOKHtm.post(new HashMap<>(), new UserInfoNewCallback(), TransDogDefines.Http_getNewIndexInfo, mContext);
    }

    /**
     * @param isAliPay true表示支付宝支付，false表示微信支付
     */
    private void getSignOrder(boolean isAliPay) {
        //更具类型去掉不同的接口
        this.lastPayModeIsAliPay = isAliPay;

        // Without a chosen package no order is requested, though lastPayModeIsAliPay is still
        // updated for the 102 retry.
        if (chongzhiVipDataBean != null) {
            Map<String, String> params = new HashMap<>();
            params.put("vipTypeCode", String.valueOf(chongzhiVipDataBean.getId()));
            // Channel code "5" for Alipay and "6" for WeChat; discountType is always "3".
            params.put("way", isAliPay ? "5" : "6");
            params.put("discountType", "3");
            // The pay-mode popup is closed before the request so it does not cover the payment
            // flow.
            if (vipPayModeDialog != null && vipPayModeDialog.isShow()) {
                vipPayModeDialog.dismiss();
            }
            MyOKHtm.post(params, new StringCallback() {
                @Override
                public void onError(Call call, Exception arg1, int arg2) {
                    //网络错误
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String code = json.getString("code");
                        String msg = json.getString("msg");

                        // Code "0" routes by pay mode, "-3000004" opens XieYiActivity, and any
                        // other code goes to case 6 with the server message.
                        if ("0".equals(code)) {
                            if (isAliPay) {
                                // Packages with continuityType 1 return a nested data object whose
                                // payType picks the flow and require Alipay installed; other
                                // packages return the order string directly in "data".
                                if (chongzhiVipDataBean != null && chongzhiVipDataBean.getContinuityType() == 1) {
                                    if (Utils.isAliPayInstalled(mContext)) {
                                        JSONObject dataObject = json.getJSONObject("data");
                                        // payType "1" gives a link opened with ACTION_VIEW, with
                                        // outTradeNo kept for polling when request 103 returns;
                                        // payType "2" gives a string for the Alipay SDK through
                                        // pay().
                                        if ("1".equals(dataObject.getString("payType"))) {
                                            String orderInfo = dataObject.getString("data");
                                            // Double quotes are stripped from the order string
                                            // before it is used in either flow.
                                            LanguageActivity2.this.orderInfo = orderInfo.replaceAll("\"", "");
                                            outTradeNo = dataObject.getString("outTradeNo");
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(LanguageActivity2.this.orderInfo));
                                            startActivityForResult(intent, 103);
                                        } else if ("2".equals(dataObject.getString("payType"))) {
                                            String orderInfo = dataObject.getString("data");
                                            LanguageActivity2.this.orderInfo = orderInfo.replaceAll("\"", "");
                                            pay();
                                        }
                                    } else {
                                        ToastUtil.show("请安装支付宝", mContext);
                                    }
                                } else {
                                    String orderInfo = json.getString("data");
                                    LanguageActivity2.this.orderInfo = orderInfo.replaceAll("\"", "");
                                    pay();
                                }
                            } else {
                                // Each field present in "data" is copied into a new WXOrder and
                                // missing ones stay unset; a response without "data" does nothing.
                                if (json.has("data")) {
                                    wxOrder = new WXOrder();
                                    JSONObject jsonObject = json.getJSONObject("data");

                                    if (jsonObject.has("appid")) {
                                        wxOrder.setAppid(jsonObject.getString("appid"));
                                    }

                                    if (jsonObject.has("noncestr")) {
                                        wxOrder.setNoncestr(jsonObject.getString("noncestr"));
                                    }
                                    if (jsonObject.has("partnerid")) {
                                        wxOrder.setPartnerid(jsonObject.getString("partnerid"));
                                    }
                                    if (jsonObject.has("prepayid")) {
                                        wxOrder.setPrepayid(jsonObject.getString("prepayid"));
                                    }
                                    if (jsonObject.has("sign")) {
                                        wxOrder.setSign(jsonObject.getString("sign"));
                                    }
                                    if (jsonObject.has("timestamp")) {
                                        wxOrder.setTimestamp(jsonObject.getString("timestamp"));
                                    }

                                    // Payment is sent only with a WeChat client that supports
                                    // payment; otherwise a toast asks to install it.
                                    if (isWxAppInstalledAndSupported()) {
                                        //发起微信支付
                                        weiXinPay();
                                    } else {
                                        ToastUtil.show("请安装微信", mContext);
                                    }
                                }
                            }

                        } else if ("-3000004".equals(code)) {
                            Intent intent1 = new Intent(mContext, XieYiActivity.class);
                            startActivity(intent1);
                        } else {
                            Message msg1 = new Message();
                            msg1.what = 6;
                            msg1.obj = msg;
                            mHandler.sendMessage(msg1);
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged; no dialog or toast appears.
                        e.printStackTrace();
                    }
                }
            }, TransDogDefines.Http_memberNormalOrder, mContext);
        }
    }

    /**
     * 判断微信客户端是否已安装，是否支持支付功能，支持的话进行微信支付，不支持的话提示安装微信客户端
     *
     * @return boolean
     */
    private boolean isWxAppInstalledAndSupported() {

        // Uses its own API instance registered with the same app ID; true only when the client is
        // installed and its supported API level is at least PAY_SUPPORTED_SDK_INT.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
        msgApi.registerApp(WX_APP_ID);

        return msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }


    /**
     * Splits seconds into hours, minutes and seconds joined by full-width colons with no zero
     * padding; 3725 gives minute 62 and second 5, then hour 1 and minute 2, so "1：2：5".
     */
    @SuppressLint("SetTextI18n")
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        // intValue keeps only the low 32 bits of the long.
        second = l.intValue();
        if (second > 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        return +hour + "：" + minute + "：" + second;
    }

    private class LanguageCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            //网络错误
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                // Reading "msg" requires the key; if it is absent the JSONException skips
                // everything below.
                jsonObject.getString("msg");

                if ("0".equals(code)) {
                    //解析json
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // A fresh list replaces the old one only on code 0; any other code leaves the
                    // previous list and the loading text as they were.
                    list = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        UserBean userBean = new UserBean();
                        JSONObject explrObject = jsonArray.getJSONObject(i);

                        // Keys absent from an entry leave that field unset.
                        if (explrObject.has("enName")) {
                            userBean.setLanguageCode(explrObject.getString("enName"));
                        }
                        if (explrObject.has("chName")) {
                            userBean.setName(explrObject.getString("chName"));
                        }
                        if (explrObject.has("vip")) {
                            userBean.setVip(explrObject.getString("vip"));
                        }
                        list.add(userBean);
                    }
                    // Drawing is left to message 3, which runs on the main thread.
                    mHandler.sendEmptyMessage(3);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class payOrderCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception arg1, int arg2) {
            //网络错误
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            // Code 0 stores payStatus and posts message 4; other codes go to case 6, which swaps
            // an open checking dialog for the fail dialog.
            try {
                JSONObject json = new JSONObject(response);
                String code = json.getString("code");
                String msg = json.getString("msg");
                if ("0".equals(code)) {
                    JSONObject data = json.getJSONObject("data");
                    payStatus = data.getString("payStatus");
                    mHandler.sendEmptyMessage(4);
                } else {
                    Message msg1 = new Message();
                    msg1.what = 6;
                    msg1.obj = msg;
                    mHandler.sendMessage(msg1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread; true asks the SDK to
     * show its own loading UI, and the result map returns through SDK_PAY_FLAG.
     */
    private void pay() {
        Runnable payRunnable = new Runnable() {


            @Override
            public void run() {
                PayTask alipay = new PayTask(LanguageActivity2.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds a PayReq from wxOrder, with packageValue fixed to "Sign=WXPay" as the WeChat app-pay
     * request expects.
     */
    private void weiXinPay() {
        PayReq req = new PayReq();
        req.appId = wxOrder.getAppid();
        req.partnerId = wxOrder.getPartnerid();
        req.prepayId = wxOrder.getPrepayid();
        req.nonceStr = wxOrder.getNoncestr();
        req.timeStamp = wxOrder.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = wxOrder.getSign();

        // The request is sent only with a non-empty prepay id, and the shared Congzhi_Source is
        // set to "propaganda" just before; nothing comes back to this method, while payStatus
        // handles success events posted on the bus.
        if (wxOrder.getPrepayid() != null && !"".equals(wxOrder.getPrepayid())) {
            CmnObjectDefines.Congzhi_Source = "propaganda";
            //调用微信的sendReq方法，调起微信支付
            msgApi.sendReq(req);
        } else {
            ToastUtil.show("订单号重复，请联系客服！", mContext);
        }
    }

    /**
     * Created during field initialization on the main thread, so every message posted from network
     * callbacks, the Timer or the pay thread is handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> data;

            switch (msg.what) {
                case SDK_PAY_FLAG:
                    data = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(data);

                    String resultInfo = payResult.getResult();
                    getTradeResultInfo(resultInfo);

                    String resultStatus = payResult.getResultStatus();

                    // "9000" is the Alipay SDK success status; any other status opens
                    // DialogActivity for request 102, whose result 3 retries the order.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        mHandler.sendEmptyMessage(12);
                    } else {
                        Intent intent = new Intent(mContext, DialogActivity.class);
                        startActivityForResult(intent, 102);
                    }
                    break;
                //充值成功
                case 12:
                    // Result 1 without data; a language picked afterwards replaces it with a
                    // result that carries the name.
                    setResult(1);
                    if (firstDialog != null && !firstDialog.isShowing()) {
                        firstDialog.show();
                    }
                    // Refreshing the rights lets transAllLanguage unlock VIP languages without
                    // reopening the picker.
                    getIndexUserInfoNew();
                    break;
                case 21:
                    new XPopup.Builder(mContext)
                            .asCustom(new VipNewDialog(mContext)).show();
                    break;
                case 5:
                    pay();
                    break;
                case 6:
                    // Closes the loading dialog, replaces an open checking dialog with the fail
                    // dialog, then toasts the server message in msg.obj.
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    if (detectionresultDialog != null && detectionresultDialog.isShowing()) {
                        detectionresultDialog.dismiss();
                        if (payfailDialog != null && !payfailDialog.isShowing()) {
                            payfailDialog.show();
                        }
                    }
                    ToastUtil.show((String) msg.obj, mContext);
                    break;
                case 7:
                    weiXinPay();
                    break;
                case 4:
                    // The checking dialog is closed first; status "0" reopens it in the "no
                    // record" state with its buttons shown and the spinner hidden.
                    if (detectionresultDialog != null && detectionresultDialog.isShowing()) {
                        detectionresultDialog.dismiss();
                    }
                    if ("0".equals(payStatus)) {
                        if (detectionresultDialog != null && !detectionresultDialog.isShowing()) {
                            detectionresultDialog.show();
                        }
                        resultv.setText("未检测到支付记录");
                        resultLl.setVisibility(View.VISIBLE);
                        resultIv.setVisibility(View.GONE);
                    } else if ("1".equals(payStatus)) {
                        mHandler.sendEmptyMessage(12);
                    } else {
                        if (payfailDialog != null && !payfailDialog.isShowing()) {
                            payfailDialog.show();
                        }
                    }
                    break;
                case 13:
                    Intent intent = new Intent(mContext, DialogActivity.class);
                    startActivityForResult(intent, 102);
                    break;
                case 3:
                    // Restores the list area and the header grid, which a search may have hidden,
                    // then rebuilds templistAll from `list`; a null list gives an empty list.
                    fileTvLoad.setVisibility(View.GONE);
                    rlTvLangauge.setVisibility(View.VISIBLE);
                    head_list.setVisibility(View.VISIBLE);
                    head_catalog.setVisibility(View.VISIBLE);

                    templistAll.clear();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Names are combined with their code as "name@code", the form
                            // changeHotLanguage splits when saving.
                            templistAll.add(new UserBean(list.get(i).getName() + "@" + list.get(i).getLanguageCode(), list.get(i).getVip()));
                        }
                    }

                    Collections.sort(templistAll);
                    updataView(templistAll);
                    break;
                case 1:
                    //网路请求异常隐藏推荐
                    if (detectionresultDialog != null && detectionresultDialog.isShowing()) {
                        detectionresultDialog.dismiss();
                        if (payfailDialog != null && !payfailDialog.isShowing()) {
                            payfailDialog.show();
                        }
                    }
                    // A network error shows the retry text, replaces an open checking dialog with
                    // the fail dialog, and toasts.
                    fileTvLoad.setVisibility(View.VISIBLE);
                    rlTvLangauge.setVisibility(View.GONE);
                    fileTvLoad.setText("加载失败，点击重新加载");
                    ToastUtil.show("网络异常请稍后重试", mContext);
                    break;
                case 2:
                    ToastUtil.show("解析异常", mContext);
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onDestroy's counterpart onCreate so the destroyed activity no
        // longer receives payment events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收购买VIP消息
     *
     * @param statusBean 支付状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payStatus(PayStatusBean statusBean) {
        // Delivered on the main thread; only a successful payment for a VIP goods item leads to
        // message 12, and any other event is ignored.
        if (statusBean != null) {
            if (statusBean.isPaySuccess() && statusBean.isVipGoodsBean()) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(12);
                }
            }
        }
    }
}

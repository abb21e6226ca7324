/*
 * Shows and changes which third-party logins (QQ, WeChat, Weibo) are linked to the signed-in
 * account. Link states arrive as Intent extras, are kept as 0/1 fields, are drawn by
 * updateBindView, and are handed back through setResult when the user leaves. Confirm dialogs lead
 * to an OAuth sign-in, then a bind, unbind, abandon or merge POST via MyOKHtm; the response
 * callbacks turn most outcomes into numbered Messages for mHandler, which updates fields and views
 * or shows a toast. The shared fields nowType, giveUPOrMix and msgResult carry context from each
 * request to the handler and dialogs. In the shown code, tapping any of the three labels only
 * opens an upgrade notice.
 */
package com.ralredex.translationdog.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.lxj.xpopup.XPopup;
import com.ralredex.translationdog.MobsmsUtil.OauthUtil;
import com.ralredex.translationdog.MobsmsUtil.OnOauthDoneListener;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.dialog.CueDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.Base64;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the three bind labels and the back icon share the single onClick
 * switch below.
 */
public class BindThirdAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Labels that show each platform's link text and receive taps; updateBindView pairs wx with
     * WeChat, wb with Weibo and qq with QQ.
     */
    private TextView tv_wxbind, tv_wbbind, tv_qqbind;
    /**
     * Icons swapped between normal and highlighted drawables by updateBindView according to the
     * matching status field.
     */
    private ImageView iv_wx, iv_wb, iv_qq;
    /**
     * Kept as a field so its button listeners, which are created before the dialog exists, can
     * dismiss it when clicked.
     */
    private Dialog bindDialog;
    /**
     * Platform the handler updates on success: 1 QQ, 2 WeChat, 3 Weibo, the same numbers the OAuth
     * helpers send as login_type.
     */
    private int nowType;
    private String bindCode;
    private String thirdId;
    /**
     * Server text shown in the conflict dialog; set by the bind callback for conflict codes and by
     * abandonAccountCallback from data.msg.
     */
    private String msgResult;
    private AlertDialog dialog;
    private Dialog sureDialog;


    /**
     * Routes callback outcomes through one switch on Message.what; built with the no-argument
     * constructor, it handles messages on the looper of the thread that creates the activity, so
     * view updates happen there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Case 0 is a successful bind, abandon or merge, and giveUPOrMix tells which:
                    // for 0 (bind or abandon the third party) and 2 (abandon the original account)
                    // the platform is marked linked and every view redrawn; for -1 nothing
                    // changes.
                    if (giveUPOrMix == 0 || giveUPOrMix == 2) {
                        if (nowType == 1) {
                            qq_statue = 1;
                        } else if (nowType == 2) {
                            wx_statue = 1;
                        } else if (nowType == 3) {
                            wb_statue = 1;
                        }
                        updateBindView();
                    } else if (giveUPOrMix == 1) {
                        if (nowType == 1) {
                            tv_qqbind.setText(qq_statue == 0 ? "申请合并中" : "已绑定");
                        } else if (nowType == 2) {
                            tv_wxbind.setText(wx_statue == 0 ? "申请合并中" : "已绑定");
                        } else if (nowType == 3) {
                            tv_wbbind.setText(wb_statue == 0 ? "申请合并中" : "已绑定");
                        }
                    }


                    break;
                case 1://网络异常，抛出错误信息
                    ToastUtil.show("网络异常请稍后再试", mContext);
                    break;
                case 2://解析异常
                    ToastUtil.show("解析异常", mContext);
                    break;
                // A successful unbind sets the platform's status back to 0, and updateBindView
                // resets its icon and label to the unlinked state.
                case 3:// 解绑
                    if (nowType == 1) {
                        qq_statue = 0;
                    } else if (nowType == 2) {
                        wx_statue = 0;
                    } else if (nowType == 3) {
                        wb_statue = 0;
                    }
                    updateBindView();
                    break;
                // Shows the server's msg string carried in msg.obj for codes the callbacks do not
                // treat specially.
                case 6:
                    ToastUtil.show((String) msg.obj, mContext);
                    break;
                case 19://登陆过期
                    ToastUtil.show("登陆过期，请重新登陆", mContext);
                    break;
                case 47://账号失效：清除登录信息并返回首页

                    ToastUtil.show((String) msg.obj, mContext);

                    LoginUtils.cleardata(mContext);

                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity forward and closes
                    // the activities above it; finish() also closes this screen after the login
                    // data is cleared.
                    Intent intent = new Intent();
                    intent.setClass(BindThirdAccountActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    BindThirdAccountActivity.this.finish();
                    break;

            }

        }
    };
    /**
     * Kind of the request in flight, read by case 0 when its reply arrives: -1 unbind, 0 bind or
     * abandon the third party, 1 merge, 2 abandon the original account. It is set before each
     * POST, and the one field holds only the latest request's kind.
     */
    private int giveUPOrMix = -1;
    /**
     * Link state per platform: 0 means not linked and any other value is drawn as linked; seeded
     * from the QQ, WX and WB extras and returned under the same keys.
     */
    private int qq_statue = 0, wb_statue = 0, wx_statue = 0;
    /**
     * Signed-in user read from DataStoreOpt under USER_KEY when the screen starts.
     */
    private User mUser;

    // 请求解绑接口
    private class unBindAccountCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // Any transport failure becomes message 1, the network error toast.
            mHandler.sendEmptyMessage(1);

        }

        /**
         * Reads code and msg from the JSON reply: code "0" with data.status 0 sends message 3
         * while another status only toasts; "-4" sends 19; other codes send 6 with msg; malformed
         * JSON sends 2.
         */
        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject obj = new JSONObject(response);
                String ret = obj.getString("code");
                String msg = obj.getString("msg");

                if ("0".equals(ret)) {
                    JSONObject ret_message = obj.getJSONObject("data");
                    // status comes as a string inside data, so it is parsed, and only 0 counts as
                    // success.
                    int status = Integer.parseInt(ret_message.getString("status"));//状态值 0-成功 其他-失败
                    if (status == 0) {
                        ToastUtil.show("解绑成功", mContext);
                        mHandler.sendEmptyMessage(3);
                    } else {
                        ToastUtil.show("解绑失败", mContext);
                    }
                } else if ("-4".equals(ret)) {
                    mHandler.sendEmptyMessage(19);
                } else {
                    Message _msg = new Message();
                    _msg.what = 6;
                    _msg.obj = msg;
                    mHandler.sendMessage(_msg);
                }
            } catch (JSONException je) {
                je.printStackTrace();
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    // 放弃 合并，请求接口
    private class abandonAccountCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);

        }

        /**
         * Same shape as the unbind reply, but success stores data.msg in msgResult and sends
         * message 0, so case 0 applies the result according to giveUPOrMix.
         */
        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject obj = new JSONObject(response);
                String ret = obj.getString("code");
                String msg = obj.getString("msg");

                if ("0".equals(ret)) {//成功
                    JSONObject ret_message = obj.getJSONObject("data");
                    int status = Integer.parseInt(ret_message.getString("status"));
                    msgResult = ret_message.getString("msg");
                    if (status == 0) {
                        ToastUtil.show("操作成功！", mContext);
                        mHandler.sendEmptyMessage(0);
                    } else {
                        ToastUtil.show("操作失败，稍后重试！", mContext);
                    }
                } else if ("-4".equals(ret)) {
                    mHandler.sendEmptyMessage(19);
                } else {
                    Message _msg = new Message();
                    _msg.what = 6;
                    _msg.obj = msg;
                    mHandler.sendMessage(_msg);
                }
            } catch (JSONException je) {
                je.printStackTrace();
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    /*高拓解绑接口回调
     * */
    private class GaoTuounBindAccountCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        /**
         * Parses the reply with the shared Gson into BaseBean, which decides success and login
         * expiry: success sends 3, expiry sends 47 with the bean's message, anything else sends 6.
         * An empty body or a null bean sends nothing, so no toast or view change follows.
         */
        @Override
        public void onResponse(String response, int id) {
            if (!TextUtils.isEmpty(response)) {
                BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                if (baseBean != null) {
                    if (baseBean.isHttpRequestSuccessful()) {// 接口访问正常
                        ToastUtil.show("解绑成功", mContext);
                        mHandler.sendEmptyMessage(3);
                    } else {
                        if (baseBean.isHttpLoginExpiration()) {// 登录过期
                            Message _msg = new Message();
                            _msg.what = 47;
                            _msg.obj = baseBean.getMsg();
                            mHandler.sendMessage(_msg);
                        } else {
                            Message _msg = new Message();
                            _msg.what = 6;
                            _msg.obj = baseBean.getMsg();
                            mHandler.sendMessage(_msg);
                        }
                    }
                }
            }

        }
    }

    /* 高拓绑定接口回调
     * */
    private class GaoTuobindAccountCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);
        }

        /**
         * Maps the bind reply code to an outcome: "0" sends message 0; "-1000027" and "-1000030"
         * open the conflict dialog in mode 2 and "-1000024" in mode 1; the three listed -400000x
         * codes are handled as an invalid account (47); any other code toasts msg.
         */
        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject obj = new JSONObject(response);
                String ret = obj.getString("code");
                String msg = obj.getString("msg");

                if ("0".equals(ret)) {//绑定成功
                    ToastUtil.show("绑定成功", mContext);
                    mHandler.sendEmptyMessage(0);
                } else if ("-1000027".equals(ret) || "-1000030".equals(ret)) {
                    // msgResult must be set before showResultDialog runs, because that method
                    // copies it into the dialog text.
                    msgResult = obj.getString("msg");
                    showResultDialog(2);
                } else if ("-1000024".equals(ret)) {
                    msgResult = obj.getString("msg");
                    showResultDialog(1);

                } else if ("-4000000".equals(ret) || "-4000007".equals(ret) || "-4000009".equals(ret)) {
                    Message _msg = new Message();
                    _msg.what = 47;
                    _msg.obj = msg;
                    mHandler.sendMessage(_msg);
                } else {
                    Message _msg = new Message();
                    _msg.what = 6;
                    _msg.obj = msg;
                    mHandler.sendMessage(_msg);
                }
            } catch (JSONException je) {
                je.printStackTrace();
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third_account);
        // Uses top_view as the status bar area, colours the navigation bar and switches the status
        // bar to dark icons.
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view))
                .navigationBarColor(R.color.color_f8f8f8)
                .statusBarDarkFont(true)
                .init();

        // initData must run before initView, because initView calls updateBindView, which reads
        // the status fields initData fills.
        initData();
        initView();
    }

    private void initData() {
        // A missing extra defaults to 0, so that platform is shown as not linked.
        qq_statue = getIntent().getIntExtra("QQ", 0);
        wx_statue = getIntent().getIntExtra("WX", 0);
        wb_statue = getIntent().getIntExtra("WB", 0);

        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.tv_toolbar_title);
        title.setText("账号绑定");

        findViewById(R.id.v_toolbar_line).setVisibility(View.VISIBLE);

        iv_wx = (ImageView) findViewById(R.id.iv_wxbind);
        iv_wb = (ImageView) findViewById(R.id.iv_wbbind);
        iv_qq = (ImageView) findViewById(R.id.iv_qqbind);

        tv_wxbind = (TextView) findViewById(R.id.tv_wxbind);
        tv_wbbind = (TextView) findViewById(R.id.tv_wbbind);
        tv_qqbind = (TextView) findViewById(R.id.tv_qqbind);

        // Draws the initial state; it must follow the findViewById calls above, since it uses all
        // six views.
        updateBindView();

        tv_qqbind.setOnClickListener(this);
        tv_wxbind.setOnClickListener(this);
        tv_wbbind.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

    }

    /**
     * Redraws all three platforms from the status fields at once, not only the one that changed: 0
     * picks the normal icon and the bind prompt, any other value the highlighted icon and the
     * linked text.
     */
    private void updateBindView() {
        iv_wx.setBackgroundResource(wx_statue == 0 ? R.drawable.ico_wechat_normal : R.drawable.ico_wechat);
        iv_qq.setBackgroundResource(qq_statue == 0 ? R.drawable.ico_qq_normal : R.drawable.ico_qq);
        iv_wb.setBackgroundResource(wb_statue == 0 ? R.drawable.ico_weibo_normal : R.drawable.ico_weibo);

        tv_wxbind.setText(wx_statue == 0 ? "去绑定" : "已绑定");
        tv_wbbind.setText(wb_statue == 0 ? "去绑定" : "已绑定");
        tv_qqbind.setText(qq_statue == 0 ? "去绑定" : "已绑定");
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The back icon returns the current statuses with result code 0, the same as
            // onBackPressed, so the caller can refresh its own display.
            case R.id.iv_back:
                intent = new Intent();
                intent.putExtra("QQ",qq_statue);
                intent.putExtra("WX",wx_statue);
                intent.putExtra("WB",wb_statue);
                setResult(0, intent);
                finish();
                break;
            case R.id.tv_qqbind:
                // Taps that ClickUtils.isFastClick reports are dropped, so a quick double tap does
                // not open two notices.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // All three labels lead to the same notice; none of them opens showBindDialog.
                TipsDialog();
                break;
            case R.id.tv_wxbind:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                TipsDialog();
                break;
            case R.id.tv_wbbind:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                TipsDialog();
                break;
        }
    }

    private void TipsDialog() {
        // Shows a CueDialog through XPopup with a title and a notice that account linking and
        // merging are unavailable while the member system is upgraded.
        new XPopup.Builder(this)
                .asCustom(new CueDialog(this,"提示","会员系统正在升级中，暂不支持账号关联与合并",true,null))
                .show();
    }

    // 操作确认dialog
    private void makeSureDialog(final int type) {//type 1:申请合并   2：放弃第三方   3：放弃原有账号
        // Builds a confirm dialog from bind_account_dialog1; type picks the warning text and maps
        // the confirm button to giveUpOldAccount: 1 merge to 1, 2 abandon the third party to 0, 3
        // abandon the original to 2. Example: type 3 posts to the forced abandon endpoint.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialog);
        View view = View.inflate(this, R.layout.bind_account_dialog1, null);
        builder.setView(view);
        builder.setCancelable(true);

        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_bt1);
        TextView tv_mix = (TextView) view.findViewById(R.id.tv_bt2);
        // msgResult is set first and then replaced for types 1 to 3, so it stays visible only for
        // other types.
        tv_des.setText(msgResult);
        if (type == 2) {
            tv_des.setText("放弃该第三方账号后，此账号下的翻译文档，积分，经验，积分记录，充值记录等个人数据信息不可查看，且不可恢复");
            tv_cancel.setText("取消");
            tv_mix.setText("确认放弃");

        } else if (type == 1) {
            tv_des.setText("申请成功后，会将两个账户中的翻译文档，积分，积分记录，充值记录等个人数据信息合并，两个账号都可以登录查看，该操作不可恢复");
            tv_cancel.setText("取消");
            tv_mix.setText("确认合并");
        } else if (type == 3) {
            tv_des.setText("放弃该第三方账号后，此账号将与原有手机号解除绑定");
            tv_cancel.setText("取消");
            tv_mix.setText("确认放弃");
        }
        view.findViewById(R.id.tv_bt1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sureDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_bt2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 2) {
                    giveUpOldAccount(0);
                } else if (type == 1) {
                    giveUpOldAccount(1);
                } else if (type == 3) {
                    giveUpOldAccount(2);
                }
                // The dialog closes right after the request is sent; the outcome arrives later
                // through GaoTuoAbandonAccountCallback.
                sureDialog.dismiss();
            }
        });

        // sureDialog is assigned only here, after the listeners exist; they read the field when
        // clicked, by which time it is set.
        sureDialog = builder.create();
        sureDialog.show();

    }

    /**
     * Runs the WeChat OAuth flow; on success the profile's name, icon and id become the nickname,
     * head_img and open_id of a bind request with login_type 2. A missing key throws inside the
     * try, the trace is printed and no bind is sent.
     */
    private void getWXInfo() {
        OauthUtil.oauth(Wechat.NAME, new OnOauthDoneListener() {
            @Override
            public void onOauthSuccess(JSONObject userinfo) {

                try {
                    String nickname = userinfo.getString("name");
                    String headImg = userinfo.getString("icon");
                    // thirdId keeps the platform user id on the activity as well as passing it to
                    // the request.
                    thirdId = userinfo.getString("id");
                    BindStatue(2, nickname, headImg, thirdId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onOauthFailure(JSONObject errorInfo) {
                // Failure only shows a long toast and changes no state.
                Toast.makeText(mContext, "获取第三方信息失败，请再次尝试", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Same flow as getWXInfo for Weibo, sending login_type 3.
     */
    private void getWBInfo() {
        OauthUtil.oauth(SinaWeibo.NAME, new OnOauthDoneListener() {
            @Override
            public void onOauthSuccess(JSONObject userinfo) {
                try {
                    String nickname = userinfo.getString("name");
                    String headImg = userinfo.getString("icon");
                    thirdId = userinfo.getString("id");
                    BindStatue(3, nickname, headImg, thirdId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onOauthFailure(JSONObject errorInfo) {
                Toast.makeText(mContext, "获取第三方信息失败，请再次尝试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same flow as getWXInfo for QQ, sending login_type 1.
     */
    private void getQQInfo() {
        OauthUtil.oauth(QQ.NAME, new OnOauthDoneListener() {
            @Override
            public void onOauthSuccess(JSONObject userinfo) {
                try {
                    String nickname = userinfo.getString("name");
                    String headImg = userinfo.getString("icon");
                    thirdId = userinfo.getString("id");
                    BindStatue(1, nickname, headImg, thirdId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onOauthFailure(JSONObject errorInfo) {
                Toast.makeText(mContext, "获取第三方信息失败，请再次尝试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /* 解绑
     * */
    private void UnBindStatue(int type) {
        // Setting -1 keeps case 0 from changing views for this request; the server receives only
        // the platform type, and success arrives as message 3.
        giveUPOrMix = -1;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type + "");
        MyOKHtm.post(params, new GaoTuounBindAccountCallback(), TransDogDefines.Http_unbindAccount_GaoTuo, mContext);

    }

    private void BindStatue(int type, String nickname, String headImg, String thirdId) {
        // Marks the pending request as a bind, so a later message 0 marks the platform linked.
        giveUPOrMix = 0;
        // The nickname is Base64-encoded through the project's util before sending, while head
        // image and open id go unchanged.
        String _nickname = Base64.getBase64(nickname);

        HashMap<String, String> params = new HashMap<>();
        params.put("login_type", type+"");
        params.put("nickname", _nickname);
        params.put("head_img", headImg);
        params.put("open_id", thirdId);
        MyOKHtm.post(params, new GaoTuobindAccountCallback(), TransDogDefines.Http_bindAccount_GaoTuo, mContext);

    }

    //0：放弃第三方 1：申请合并 2：放弃原有账号
    private void giveUpOldAccount(int type) {
        // Stored before posting so case 0 can tell abandon-third-party, merge and abandon-original
        // apart; all three endpoints get an empty parameter map and share
        // GaoTuoAbandonAccountCallback. A type outside 0 to 2 posts nothing but still overwrites
        // giveUPOrMix.
        giveUPOrMix = type;
        HashMap<String, String> params = new HashMap<>();
        switch (type) {
            case 0://放弃绑定第三方账号
                MyOKHtm.post(params, new GaoTuoAbandonAccountCallback(), TransDogDefines.Http_giveUpThird_GaoTuo, mContext);
                break;
            case 1://申请合并
                MyOKHtm.post(params, new GaoTuoAbandonAccountCallback(), TransDogDefines.Http_applyMergeThird_GaoTuo, mContext);
                break;
            case 2://放弃原有账号
                MyOKHtm.post(params, new GaoTuoAbandonAccountCallback(), TransDogDefines.Http_forceAbandonAccount_GaoTuo, mContext);
                break;
        }

    }

    /*高拓放弃/合并账号回调
     * */
    private class GaoTuoAbandonAccountCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            mHandler.sendEmptyMessage(1);

        }

        /**
         * Like the Gson-based unbind callback, but success toasts and sends 0, whose effect
         * depends on giveUPOrMix.
         */
        @Override
        public void onResponse(String response, int id) {
            if (!TextUtils.isEmpty(response)) {
                BaseBean baseBean = GsonFactory.getSingletonGson().fromJson(response, BaseBean.class);
                if (baseBean != null) {
                    if (baseBean.isHttpRequestSuccessful()) {// 接口访问正常
                        ToastUtil.show("操作成功！", mContext);
                        mHandler.sendEmptyMessage(0);
                    } else {
                        if (baseBean.isHttpLoginExpiration()) {// 登录过期
                            Message _msg = new Message();
                            _msg.what = 47;
                            _msg.obj = baseBean.getMsg();
                            mHandler.sendMessage(_msg);
                        } else {
                            Message _msg = new Message();
                            _msg.what = 6;
                            _msg.obj = baseBean.getMsg();
                            mHandler.sendMessage(_msg);
                        }
                    }
                }
            }
        }
    }

    // 绑定冲突时的提示dialog
    private void showResultDialog(final int statue) {//statue 1:可放弃第三方   2：可放弃原账号
        // Shows the server's conflict text with two buttons whose roles swap by mode: in mode 1
        // the first button (tv_bt1) opens makeSureDialog(2) and the second only closes; in mode 2
        // the second (tv_bt2) opens makeSureDialog(3) and the first only closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialog);
        View view = View.inflate(this, R.layout.bind_account_dialog1, null);
        builder.setView(view);
        builder.setCancelable(true);

        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_bt1);
        TextView tv_mix = (TextView) view.findViewById(R.id.tv_bt2);

        tv_des.setText(msgResult);

        if (statue == 2) {

            tv_cancel.setText("取消");
            tv_mix.setText("放弃原账号");

        } else if (statue == 1) {

            tv_cancel.setText("放弃原账号");
            tv_mix.setText("取消");

        }
        view.findViewById(R.id.tv_bt1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss runs before the fast-click check, so a rapid tap still closes the dialog
                // but opens no confirmation.
                dialog.dismiss();
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (statue == 1) {
                    makeSureDialog(2);
                }
            }
        });

        view.findViewById(R.id.tv_bt2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (statue == 2) {
                    makeSureDialog(3);
                }
            }
        });

        dialog = builder.create();
        dialog.show();

    }

    /**
     * Confirms a link change for one platform (1 QQ, 2 WeChat, 3 Weibo); the text depends on the
     * current status, where 0 offers to bind and any other value offers to unbind.
     */
    private void showBindDialog(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialog);
        View view = View.inflate(this, R.layout.bind_account_dialog1, null);
        builder.setView(view);
        builder.setCancelable(true);
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_bt1);
        TextView tv_mix = (TextView) view.findViewById(R.id.tv_bt2);

        if (type == 2) {
            if (wx_statue == 0) {
                tv_des.setText("确认将当前微信作为第三方登陆账号绑定至当前手机账号吗？");
                tv_mix.setText("确认绑定");
            } else {
                tv_des.setText("确认解除微信账号的绑定吗？");
                tv_mix.setText("确认解除");
            }
        } else if (type == 3) {
            if (wb_statue == 0) {
                tv_des.setText("确认将当前微博作为第三方登陆账号绑定至当前手机账号吗？");
                tv_mix.setText("确认绑定");
            } else {
                tv_des.setText("确认解除微博账号的绑定吗？");
                tv_mix.setText("确认解除");
            }
        } else if (type == 1) {
            if (qq_statue == 0) {
                tv_des.setText("确认将当前QQ作为第三方登陆账号绑定至当前手机账号吗？");
                tv_mix.setText("确认绑定");
            } else {
                tv_des.setText("确认解除QQ账号的绑定吗？");
                tv_mix.setText("确认解除");
            }
        }
        // The cancel label is set once for every type after the branches.
        tv_cancel.setText("取消");
        view.findViewById(R.id.tv_bt1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_bt2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is checked again at click time: 0 starts OAuth for that platform,
                // exactly 1 calls UnBindStatue, and any other value sends nothing.
                if (type == 2) {
                    if (wx_statue == 0) {
                        getWXInfo();
                    } else if (wx_statue == 1) {
                        UnBindStatue(type);
                    }
                } else if (type == 3) {
                    if (wb_statue == 0) {
                        getWBInfo();
                    } else if (wb_statue == 1) {
                        UnBindStatue(type);
                    }
                } else if (type == 1) {
                    if (qq_statue == 0) {
                        getQQInfo();
                    } else if (qq_statue == 1) {
                        UnBindStatue(type);
                    }
                }
                // Closing here does not wait for OAuth or the request; their results come back
                // through the callbacks.
                bindDialog.dismiss();
            }
        });
        bindDialog = builder.create();
        bindDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Returns the statuses like the back icon, under the QQ, WX and WB keys initData reads,
        // with result code 0; super is not called, and finish() closes the screen instead.
        Intent intent;
        intent = new Intent();
        intent.putExtra("QQ",qq_statue);
        intent.putExtra("WX",wx_statue);
        intent.putExtra("WB",wb_statue);
        setResult(0, intent);
        finish();
    }
}

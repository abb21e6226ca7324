/*
 * Lets the user set a new nickname. The submit button switches between the selected and unselected
 * blue backgrounds depending on whether the trimmed text is blank. ClickUtils.isFastClick
 * debounces each tap, and changeNickname then checks the length and posts the nickname. The
 * callback maps the outcome to codes 0, 1, 7 or 47 for mHandler, which runs on the UI thread. On
 * success the handler updates the cached User both in memory and as JSON in SharedPreferences,
 * then returns CHANGE_NICKNAME to the caller.
 */
package com.ralredex.translationdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.BaseBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.LoginUtils;
import com.ralredex.translationdog.util.SharedPrefsUtil;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangeNicknameActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTV_submit;
    private EditText etNickname;
    private String newName;
    private User mUser;
    /**
     * Result code 22 is set on both the back and success paths, so the caller gets the same code
     * whether or not the name changed.
     */
    private final int CHANGE_NICKNAME = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        ImmersionBar.with(this).statusBarView(findViewById(R.id.top_view)).navigationBarColor(R.color.color_ffffff).statusBarDarkFont(true).init();
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("设置昵称");
        init();
    }

    private void init() {
        // Cached user that handler case 0 updates in place after a successful change.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        mTV_submit = (TextView) findViewById(R.id.tv_submit);
        mTV_submit.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = etNickname.getText().toString();
                // A blank or spaces-only name shows the unselected background; any visible
                // character switches it to the selected one.
                mTV_submit.setBackground(getResources().getDrawable(TextUtils.isEmpty(name.trim()) ? R.drawable.bg_blue_unselected : R.drawable.bg_blue_selected));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The result is set before finish so the calling activity receives it.
                setResult(CHANGE_NICKNAME);
                finish();
                break;
            case R.id.tv_submit:
                // Taps that isFastClick reports as too quick are ignored, which keeps repeated
                // taps from sending duplicate requests.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                changeNickname();
                break;
            case R.id.iv_del:
                etNickname.setText("");

                break;
        }
    }

    private void changeNickname() {
        newName = etNickname.getText().toString();
        // Length is counted on the untrimmed text, so "a" and 11-character names fail while "ab"
        // passes. Leading or trailing spaces count toward the 2 to 10 limit.
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.show("昵称不能为空", mContext);
            return;
        }
        if (newName.length() > 10 || newName.length() < 2) {
            ToastUtil.show("请输入2-10个字的昵称", mContext);
            return;
        }
        // Shared loading dialog from CmnUi; failure codes 1 and 7 close it with CmnUi.dismiss,
        // while the success and expiry paths finish the activity.
        CmnUi.showLoadDiadlog(this);

        Map<String, String> params = new HashMap<>();
        // The nickname is sent exactly as typed, without trimming.
        params.put("nickname", newName);
        MyOKHtm.post(
                params, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport error becomes code 1 with no server message attached.
                        Message msg = new Message();
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            BaseBean bean = GsonFactory.getSingletonGson().fromJson(
                                    response, BaseBean.class);
                            if (bean != null) {
                                // Success posts code 0, a login-expiry reply posts 47, and any
                                // other failure posts 7; the last two carry the server message in
                                // obj.
                                if (bean.isHttpRequestSuccessful()) {
                                    Message msg = new Message();
                                    msg.what = 0;
                                    mHandler.sendMessage(msg);
                                } else {
                                    if (bean.isHttpLoginExpiration()) {
                                        Message msg = new Message();
                                        msg.what = 47;
                                        msg.obj = bean.getMsg();
                                        mHandler.sendMessage(msg);
                                    } else {
                                        Message msg = new Message();
                                        msg.what = 7;
                                        msg.obj = bean.getMsg();
                                        mHandler.sendMessage(msg);
                                    }
                                }
                            }
                        }
                    }
                },
                TransDogDefines.Http_updateUserInfo_GaoTuo, this);
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // newName holds the value captured at submit. The user is updated, serialized with
                // a fresh Gson under the "SharedPreferences_user" key, and replaced in the
                // in-memory store, so the stored and cached copies match before the screen closes.
                case 0:
                    ToastUtil.show("昵称修改成功", mContext);
                    mUser.setNickname(newName);
                    Gson newc = new Gson();
                    SharedPrefsUtil.putValue(mContext, "SharedPreferences_user",
                                             newc.toJson(mUser));
                    DataStoreOpt.getInstance().updateDataStore(CmnObjectDefines.USER_KEY,
                                                               mUser);
                    setResult(CHANGE_NICKNAME);
                    finish();
                    break;
                case 1:
                    ToastUtil.show("修改失败，请稍后再试", mContext);
                    CmnUi.dismiss();
                    break;
                case 7:
                    ToastUtil.show((String) msg.obj, mContext);
                    CmnUi.dismiss();
                    break;
                // Clears saved login data and restarts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP,
                // which removes the activities above it, before this screen closes.
                case 47://登录过期
                    ToastUtil.show((String) msg.obj, mContext);
                    LoginUtils.cleardata(mContext);
                    Intent toHomeActivity = new Intent();
                    toHomeActivity.setClass(ChangeNicknameActivity.this,
                                            HomeActivity.class);
                    toHomeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(toHomeActivity);
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

}

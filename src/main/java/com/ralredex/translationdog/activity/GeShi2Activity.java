/*
 * Shows the conversion upload screen for a file passed in by Intent extras. The user picks a
 * regular-file or scanned-file upload, and a scanned file also needs a source language; the choice
 * is then handed to GeShi3Activity. onCreate sends two POST requests whose callbacks parse the
 * JSON reply and pass results to mHandler by message code, and mHandler fills in the
 * remaining-count and membership rows. The language list fetched here is stored in list and read
 * only when the scan option is tapped in the bottom dialog built by initTypeDialog. The texts of
 * tvFileType and tvFileLanguage hold the screen's current selection: the dialog reads them to mark
 * the current choice, and the next screen receives them as a label.
 */
package com.ralredex.translationdog.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.GeShiLanguageAdapter2;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.bean.UserBean;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.FileSizeUtil;
import com.ralredex.translationdog.util.IconUtils;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeShi2Activity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.tv_taocan_time)
    TextView tvTaocanTime;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.ll_tc)
    LinearLayout llTc;
    @BindView(R.id.rl_tips)
    RelativeLayout rlTips;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.tv_ordinary)
    TextView tvOrdinary;
    @BindView(R.id.tv_copCount)
    TextView tvCopCount;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.tv_file_type)
    TextView tvFileType;
    @BindView(R.id.tv_file_language)
    TextView tvFileLanguage;
    @BindView(R.id.tv_dot)
    TextView tvDot;
    /**
     * Path taken from the launching Intent; initView may rewrite it before checking it and passing
     * it on.
     */
    private String currentFilePath;
    private String currentFileType;
    /**
     * Source language sent to the next screen; it stays "zh" unless a language is picked under the
     * scan option, and choosing the regular option afterwards does not reset it.
     */
    private String languageCode = "zh";
    /**
     * Raw strings copied from the count response; a key missing from a reply leaves the previous
     * value, which is null before any reply.
     */
    private String copCount, vipCount, ordinary, pdfTotalCountExchange, pdfTotalCountFree;
    /**
     * Flattened language list from the language response; null until a successful reply containing
     * fromList arrives.
     */
    private List<UserBean> list;
    /**
     * Static, so the value from the latest count response is shared by every instance and can be
     * read from other classes; "-1" is the value that shows the VIP row in handleMessage.
     */
    public static String pdfTotalCountVip = "0";
    /**
     * "1" shows the package row with its expiry in handleMessage; any other value hides that row.
     */
    public static String pdfConversionAuthority = "0";
    /**
     * Package expiry from the count response, parsed in handleMessage as epoch milliseconds.
     */
    private String conversionExpireTime;

    @SuppressLint({"MissingInflatedId", "ResourceAsColor"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geshi2);
        ButterKnife.bind(this);
        //设置状态栏颜色
        ImmersionBar.with(this).statusBarView(topView).statusBarDarkFont(true).navigationBarColor(R.color.color_f8f8f8).init();
        tvToolbarTitle.setText("上传转换文档");
        // Both requests are asynchronous, so initView runs before either reply arrives and may
        // finish the activity while they are still in flight.
        GetPdfOtherCount();
        getVisableLanguage();
        initView();
    }

    private void initView() {
        currentFilePath = getIntent().getStringExtra("currentFilePath");
        currentFileType = getIntent().getStringExtra("currentFileType");
        if (currentFilePath != null) {
            // A file opened from this app's preview cache is mapped to a path without the cache
            // prefix, e.g.
            // "X/Android/data/com.ralredex.translationdog/cache/preview/BaiduNetdisk/a.pdf"
            // becomes "X/BaiduNetdisk/a.pdf", so the existence check below looks at that path.
            if (currentFilePath.contains("Android/data/com.ralredex.translationdog/cache/preview/BaiduNetdisk/")) {
                currentFilePath = currentFilePath.replace("Android/data/com.ralredex.translationdog/cache/preview/BaiduNetdisk", "BaiduNetdisk");
            }
            File file = new File(currentFilePath);
            if (file.exists()) {
                String fileName = file.getName();
                tvFileName.setText(fileName);
            } else {
                Toast.makeText(mContext, "请先下载文档到手机再操作!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        // Still runs after finish() above, because finish() does not end this method.
        ivType.setImageResource(IconUtils.getGeShiFileTypeIcon(currentFileType));
    }

    @OnClick({R.id.iv_back, R.id.rl_choosefile, R.id.close_tips, R.id.iv_change, R.id.ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_choosefile:
                // Passes the current selection on; the label joins the type text and the language
                // text with " · ".
                Intent intent = new Intent(mContext, GeShi3Activity.class);
                intent.putExtra("currentFilePath", currentFilePath);
                intent.putExtra("currentFileType", currentFileType);
                intent.putExtra("languageCode", languageCode);
                intent.putExtra("typeLanguage", tvFileType.getText().toString() + " · " + tvFileLanguage.getText().toString());
                startActivity(intent);
                // Finishing here removes this screen from the back stack, so pressing back in
                // GeShi3Activity does not return to it.
                finish();
                break;
            case R.id.close_tips:
                rlTips.setVisibility(View.GONE);
                break;
            case R.id.iv_change:
                // Request code 10 is the one onActivityResult checks.
                startActivityForResult(new Intent(mContext, FileChangeActivity.class), 10);
                break;
            case R.id.ll:
                //上传类型选择弹框
                initTypeDialog();
                break;
        }
    }

    /**
     * Builds a new bottom dialog on every tap and reuses nothing, so the checkmarks are set again
     * from tvFileType each time it opens.
     */
    private void initTypeDialog() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_geshi_type, null);
        Dialog dialog = new Dialog(mContext, R.style.mDialog);
        dialog.setContentView(dialogView);
        ImageView ivTypeIcon = dialogView.findViewById(R.id.iv_type);
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);
        ImageView iv_c1 = dialogView.findViewById(R.id.iv_c1);
        ImageView iv_c2 = dialogView.findViewById(R.id.iv_c2);
        TextView ivFileName = dialogView.findViewById(R.id.tv_file_name);
        TextView ivFileSize = dialogView.findViewById(R.id.tv_file_size);
        RelativeLayout rl1 = dialogView.findViewById(R.id.rl1);
        RelativeLayout rl2 = dialogView.findViewById(R.id.rl2);
        LinearLayout ll_language = dialogView.findViewById(R.id.ll_language);
        RecyclerView rv = dialogView.findViewById(R.id.rv);
        GeShiLanguageAdapter2 geShiLanguageAdapter = new GeShiLanguageAdapter2(mContext);
        rv.setAdapter(geShiLanguageAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        // Not cancelable, so back and outside taps do nothing; only the close icon, the regular
        // option or a language item dismisses it.
        dialog.setCancelable(false);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Choosing the regular option hides the language text and the dot on the screen, then
        // closes the dialog at once.
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_c1.setVisibility(View.VISIBLE);
                iv_c2.setVisibility(View.INVISIBLE);
                ll_language.setVisibility(View.GONE);
                tvFileType.setText("常规文件");
                tvFileLanguage.setVisibility(View.GONE);
                tvDot.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        // The scan option keeps the dialog open and shows the language list; the dialog closes
        // only once a language is picked.
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_c2.setVisibility(View.VISIBLE);
                iv_c1.setVisibility(View.INVISIBLE);
                tvFileType.setText("扫描件");
                tvFileLanguage.setVisibility(View.VISIBLE);
                tvDot.setVisibility(View.VISIBLE);
                ll_language.setVisibility(View.VISIBLE);
                // The list field is read at tap time, so a language reply that arrived after the
                // dialog opened is still used here.
                geShiLanguageAdapter.setList(list, tvFileLanguage.getText().toString());
                geShiLanguageAdapter.setOnClick(new GeShiLanguageAdapter2.GeShiSetOnClick() {
                    @Override
                    public void onItemClickListener(UserBean userBean) {
                        tvFileLanguage.setText(userBean.getName());
                        languageCode = userBean.getLanguageCode();
                        dialog.dismiss();
                    }
                });
            }
        });
        // Marks the current option from the screen's own label; any other text leaves both marks
        // as the layout defines them.
        switch (tvFileType.getText().toString()) {
            case "扫描件":
                iv_c2.setVisibility(View.VISIBLE);
                iv_c1.setVisibility(View.INVISIBLE);
                break;
            case "常规文件":
                iv_c1.setVisibility(View.VISIBLE);
                iv_c2.setVisibility(View.INVISIBLE);
                break;
        }
        // The size text comes from FileSizeUtil; if the file is missing, the name and size views
        // keep their layout values.
        if (currentFilePath != null) {
            File file = new File(currentFilePath);
            if (file.exists()) {
                String fileName = file.getName();
                String length = FileSizeUtil.getAutoFileOrFilesSize(currentFilePath);
                ivFileName.setText(fileName);
                ivFileSize.setText(length);
            }
        }
        ivTypeIcon.setImageResource(IconUtils.getGeShiFileTypeIcon(currentFileType));
        dialog.show();
        // The window is set to full width and anchored to the bottom after show().
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from FileChangeActivity also closes this screen; any other result
        // leaves it open.
        if (requestCode == 10 && resultCode == 1) {
            finish();
        }
    }

    /**
     * Sends an empty parameter map; the reply fills the count fields and the static flags.
     */
    private void GetPdfOtherCount() {
        HashMap hashMap = new HashMap();
        MyOKHtm.post(hashMap, new GetPdfOtherCountCallback(), TransDogDefines.Http_getPdfOtherCount, mContext);
    }

    private void getVisableLanguage() {
        HashMap<String, String> params = new HashMap<>();
        // languageType "2" is the only parameter sent with the language request.
        params.put("languageType", "2");
        MyOKHtm.post(params, new LanguageCallback(), TransDogDefines.Http_languageList1, this);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // what 0 refreshes the counts, 1 shows a network-failure toast, and 6 shows the server
            // message carried in obj; every other code is ignored.
            switch (msg.what) {
                case 0:
                    // Each count shows the raw string followed by a suffix, e.g. "3" becomes "3次".
                    tvOrdinary.setText(ordinary + "次");
                    tvCopCount.setText(copCount + "次");
                    // "-1" for the VIP total shows the VIP row with the stored user's expiry,
                    // keeping only the text before the first space, so a "yyyy-MM-dd HH:mm:ss"
                    // value shows as "yyyy-MM-dd".
                    if (("-1").equals(pdfTotalCountVip)) {
                        try {
                            User user = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
                            tvVipTime.setText("（" + user.getExpireTime().split(" ")[0] + "到期）");
                            llVip.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            llVip.setVisibility(View.GONE);
                            line1.setVisibility(View.GONE);
                        }
                    } else {
                        tvVipTime.setText("（vip专属权益）");
                        llVip.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                    }
                    if (("1").equals(pdfConversionAuthority)) {
                        Date date = new Date();
                        // conversionExpireTime must be a decimal millisecond count; it is
                        // formatted in the device's default time zone.
                        date.setTime(Long.parseLong(conversionExpireTime));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String formattedDate = sdf.format(date);
                        tvTaocanTime.setText("（" + formattedDate + "到期）");
                        llTc.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.VISIBLE);
                    } else {
                        tvTaocanTime.setText("（转换套餐专享权益）");
                        llTc.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    ToastUtil.show("网络好像出了点问题，请稍后重试", mContext);
                    break;
                case 6:
                    ToastUtil.show((String) msg.obj, mContext);
                    break;
            }
        }
    };

    /**
     * Turns the language reply into list. data.fromList is an object whose keys each hold an array
     * of languages, and all arrays are joined into one list in the order JSONObject.keys returns
     * them, e.g. {"a":[x,y],"b":[z]} gives [x,y,z].
     */
    private class LanguageCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed request only shows a toast; list keeps its current value.
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                String code = object.getString("code");
                String msg = object.getString("msg");
                // Code "0" means success; any other code shows the server's msg text through
                // message 6.
                if ("0".equals(code)) {
                    JSONObject data = object.getJSONObject("data");
                    if (data.has("fromList")) {
                        // A new list replaces the old one, so a repeated reply does not add
                        // duplicates.
                        list = new ArrayList<>();
                        JSONObject languageList = data.getJSONObject("fromList");
                        Iterator<String> keys = languageList.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            JSONArray array = languageList.getJSONArray(key);
                            for (int i = 0; i < array.length(); i++) {
                                UserBean userBean = new UserBean();
                                JSONObject jsonObject = array.getJSONObject(i);
                                // A missing field leaves that bean value unset rather than failing
                                // the whole reply.
                                if (jsonObject.has("languageCode")) {
                                    userBean.setLanguageCode(jsonObject.getString("languageCode"));
                                }
                                if (jsonObject.has("languageName")) {
                                    userBean.setName(jsonObject.getString("languageName"));
                                }
                                list.add(userBean);
                            }
                        }
                    }
                    mHandler.sendEmptyMessage(8);
                } else {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged; the user sees nothing.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the remaining and total counts, the membership flag and the package expiry, then asks
     * mHandler to redraw the rows.
     */
    private class GetPdfOtherCountCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                if ("0".equals(code)) {
                    if (jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Each key is copied only if present; a missing key keeps whatever the
                        // field held before.
                        if (data.has("pdfMarginCountFree")) {
                            ordinary = data.getString("pdfMarginCountFree");
                        }
                        if (data.has("pdfMarginCountExchange")) {
                            copCount = data.getString("pdfMarginCountExchange");
                        }
                        if (data.has("pdfMarginCountVip")) {
                            vipCount = data.getString("pdfMarginCountVip");
                        }
                        if (data.has("pdfTotalCountExchange")) {
                            pdfTotalCountExchange = data.getString("pdfTotalCountExchange");
                        }
                        if (data.has("pdfTotalCountFree")) {
                            pdfTotalCountFree = data.getString("pdfTotalCountFree");
                        }
                        if (data.has("pdfTotalCountVip")) {
                            pdfTotalCountVip = data.getString("pdfTotalCountVip");
                        }
                        if (data.has("pdfConversionAuthority")) {
                            pdfConversionAuthority = data.getString("pdfConversionAuthority");
                        }
                        if (data.has("conversionExpireTime")) {
                            conversionExpireTime = data.getString("conversionExpireTime");
                        }
                        // The redraw is requested only when data exists; a success reply without
                        // data leaves the rows unchanged.
                        mHandler.sendEmptyMessage(0);
                    }
                } else {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }
            } catch (Exception e) {
                // Catches every exception, not only JSON errors, so a bad reply is logged and
                // nothing is shown.
                e.printStackTrace();
            }
        }
    }
}

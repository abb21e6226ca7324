/*
 * Shows the picked file and lets the user pick a target format, then runs a server chain for that
 * conversion. onCreate reads the file details from the intent, then starts two requests: one
 * fetches the user's page allowances and one lists which conversions this file type supports.
 * Tapping a supported format uploads the file, stores the returned task id in currentSwitchId, and
 * polls the pay-check endpoint with that id. Based on the reply, it either confirms the conversion
 * directly and opens the progress screen, or hands off to the payment screen. Network results come
 * back on callbacks and are turned into toasts through mHandler.
 */
package com.ralredex.translationdog.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.GeShiChangeBean;
import com.ralredex.translationdog.http.MyOKHtm;
import com.ralredex.translationdog.http.TransDogDefines;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.FileSizeUtil;
import com.ralredex.translationdog.util.IconUtils;
import com.ralredex.translationdog.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeShi3Activity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.top_view)
    View topView;


    /**
     * Both dialogs are built in onCreate and cannot be cancelled by the user. The first covers the
     * upload; the second stays up while the pay check is polled.
     */
    private Dialog mLoaddingDialog;
    private Dialog mLoaddingDialog1;

    /**
     * These four values come from the launching intent and are passed on unchanged to the next
     * screens. currentFilePath must be non-null before a format is tapped or the converter list is
     * requested.
     */
    private String currentFilePath;
    private String currentFileType;
    private String typeLanguage;
    private String languageCode;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;
    @BindView(R.id.tv_file_type)
    TextView tvFileType;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.rv2)
    RecyclerView rv2;

    private GeShi3Adapter geShi3Adapter;
    private GeShi3Adapter2 geShi3Adapter2;

    /**
     * initView must run before the two requests, because GetDocConverterList reads
     * currentFilePath, which initView fills in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geshi3);
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .statusBarView(topView)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_f8f8f8)
                .init();

        tvToolbarTitle.setText("选择格式转换方向");
        mLoaddingDialog = CmnUi.createUnCanelableProgressDialog(this);
        mLoaddingDialog1 = CmnUi.createUnCanelableProgressDialog1(this, false, "正在解析中...");


        initView();
        GetPdfOtherCount();
        GetDocConverterList();
    }

    /**
     * The name, size and type labels are set only when the path is non-null and the file exists.
     * The icon and both lists are set up in every case.
     */
    private void initView() {

        currentFilePath = getIntent().getStringExtra("currentFilePath");
        currentFileType = getIntent().getStringExtra("currentFileType");
        typeLanguage = getIntent().getStringExtra("typeLanguage");
        languageCode = getIntent().getStringExtra("languageCode");

        if(currentFilePath!=null){
            File file = new File(currentFilePath);
            if(file.exists()){
                String name = file.getName();
                tvFileName.setText(name);
                tvFileSize.setText(FileSizeUtil.getAutoFileOrFilesSize(currentFilePath));
                tvFileType.setText(typeLanguage);
            }
        }

        // The icon depends only on the currentFileType extra, not on whether the file was found.
        ivType.setImageResource(IconUtils.getGeShiFileTypeIcon(currentFileType));

        geShi3Adapter = new GeShi3Adapter();
        rv1.setAdapter(geShi3Adapter);
        rv1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        geShi3Adapter2 = new GeShi3Adapter2();
        rv2.setAdapter(geShi3Adapter2);
        rv2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                finish();

                break;

        }
    }

    /**
     * Request code 1 matches the startActivityForResult calls that open GeShi4Activity. A result
     * code of 2 from that screen closes this one as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==1&& resultCode==2){

            finish();
        }
    }

    /**
     * Holds the task id from the upload reply. GetConverterPay, Transformation and the forwarded
     * intents all read it, so it must be set before any of them run.
     */
    private String currentSwitchId;

    /**
     * Lists the conversions the server reports as supported for this file type. Each row can be
     * tapped to start a conversion.
     */
    private class GeShi3Adapter extends RecyclerView.Adapter<GeShi3Adapter.ViewHolder> {


        private List<GeShiChangeBean.DataBean.MatchListBean> list;

        /**
         * Replaces the list and redraws every row. A null list shows as empty because getItemCount
         * returns 0.
         */
        public void setList(List<GeShiChangeBean.DataBean.MatchListBean> list){
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public GeShi3Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.geshi_change_item, parent, false);
            GeShi3Adapter.ViewHolder holder = new GeShi3Adapter.ViewHolder(view);
            return holder;
        }

        /**
         * Each row's click handler maps the lower-cased converterTo value to a conversionFormat
         * code. For example, "Excel" becomes "excel", which sends "-3". An unknown target only
         * closes the loading dialog that the click opened.
         */
        @Override
        public void onBindViewHolder(GeShi3Adapter.ViewHolder holder, final int position) {
            holder.tvName.setText(list.get(position).getConverterName());
            Glide.with((Context) mContext).load(list.get(position).getIconIos()).into(holder.ivChange);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is shown before the switch so that every branch, including
                    // default, ends with the dialog either closed or handed to the upload
                    // callback.
                    mLoaddingDialog.show();
                    String converterTo = list.get(position).getConverterTo().toLowerCase();

                    switch (converterTo){
                        case "word":
                            uploadPdfFileForSwitch("-1");

                            break;

                        case "excel":
                            uploadPdfFileForSwitch("-3");
                            break;

                        case "ppt":
                            uploadPdfFileForSwitch("-6");

                            break;


                        case "pdf":
                            uploadPdfFileForSwitch("-8");
                            break;

                        case "ofd":
                            uploadPdfFileForSwitch("-9");

                            break;

                        default:
                            mLoaddingDialog.dismiss();
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {

            return list==null?0:list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvName;
            private ImageView ivChange;

            public ViewHolder(View itemView) {
                super(itemView);

                tvName = itemView.findViewById(R.id.tv_name);
                ivChange = itemView.findViewById(R.id.iv_change);
            }
        }
    }

    /**
     * Lists the conversions reported as missing. Its rows have no click handler, so they are for
     * display only.
     */
    private class GeShi3Adapter2 extends RecyclerView.Adapter<GeShi3Adapter2.ViewHolder> {


        private List<GeShiChangeBean.DataBean.MissingListBean> list;

        public void setList(List<GeShiChangeBean.DataBean.MissingListBean> list){
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public GeShi3Adapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.geshi_change_item, parent, false);
            GeShi3Adapter2.ViewHolder holder = new GeShi3Adapter2.ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(GeShi3Adapter2.ViewHolder holder, final int position) {
            holder.tvName.setText(list.get(position).getConverterName());
            Glide.with((Context) mContext).load(list.get(position).getIconIos()).into(holder.ivChange);

        }

        @Override
        public int getItemCount() {

            return list==null?0:list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvName;
            private ImageView ivChange;

            public ViewHolder(View itemView) {
                super(itemView);

                tvName = itemView.findViewById(R.id.tv_name);
                ivChange = itemView.findViewById(R.id.iv_change);
            }
        }
    }


    /**
     * Uploads the file with the source language, a multilingual flag and the chosen format code.
     * When typeLanguage contains the label checked below, multiLanguage is "0", otherwise "1".
     * typeLanguage must be non-null here.
     */
    private void uploadPdfFileForSwitch(String conversionFormat){

        File file = new File(currentFilePath);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("fromLanguage",languageCode);

        if(typeLanguage.contains("常规文件")){
            map.put("multiLanguage","0");
        }else {
            map.put("multiLanguage","1");
        }
        map.put("conversionFormat",conversionFormat);
        MyOKHtm.postFile(map, file, new uploadPdfFileCallback(), TransDogDefines.Http_uploadPdfFile, mContext);
    }

    /**
     * Handles the upload reply. On code "0" it takes the first entry of the data array as the task
     * id and starts the pay check. Any other code shows msg as a toast.
     */
    private class uploadPdfFileCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();

            if(mLoaddingDialog.isShowing()){
                mLoaddingDialog.dismiss();
            }
        }

        /**
         * A reply missing "code" or "msg", or with an empty data array, throws inside the try. The
         * exception is only logged, and the finally block still closes the dialog.
         */
        @Override
        public void onResponse(String response, int id) {
            try {

                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");

                if("0".equals(code)){
                    JSONArray dataArr = jsonObject.getJSONArray("data");
                    currentSwitchId = dataArr.getString(0);

                    // GetConverterPay runs asynchronously, so the finally block below closes the
                    // upload dialog before the pay check returns. From then on, mLoaddingDialog1
                    // takes over as the busy indicator.
                    GetConverterPay();
                }else {

                    Message message = new Message();
                    message.what = 6;
                    message.obj = String.valueOf(msg);
                    mHandler.sendMessage(message);
                }
            }catch (Exception e){
                e.printStackTrace();

            }finally {

                if(mLoaddingDialog.isShowing()){
                    mLoaddingDialog.dismiss();
                }
            }
        }
    }

    /**
     * Asks the server how this task may proceed. It is re-sent every 800 ms while the server
     * replies that the document is still being processed.
     */
    private void GetConverterPay(){

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("taskId",currentSwitchId);

        MyOKHtm.post(map, new GetConverterPayCallback(), TransDogDefines.Http_getConverterPay, mContext);
    }

    /**
     * Chooses the next step from the pay-check reply. The data fields are tested in a fixed order:
     * vipType, then conversionType, then keepType, then freeType. The first match wins.
     */
    private class GetConverterPayCallback extends StringCallback {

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

                // Code "0" ends the polling, so the parsing dialog is closed before the branches
                // below.
                if("0".equals(code)){
                    if(mLoaddingDialog1.isShowing()){
                        mLoaddingDialog1.dismiss();
                    }

                    if(jsonObject.has("data")){
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        String keepType = dataObj.getString("keepType");    //维持格式0:转换成普通文件
                        String freeType = dataObj.getString("freeType");    //免费类型 0:付费 非0:免费
                        String vipType = dataObj.getString("vipType");  //免费类型(VIP) 0:付费 其他:免费
                        String page = dataObj.getString("page");    //官方返回文件的页数
                        String conversionType = dataObj.getString("conversionType");    //到期时间/重新解析文件

                        // Priority example: with vipType "1", payType "2" is sent even if keepType
                        // or freeType would also match. With vipType "0", conversionType "0",
                        // keepType "0" and freeType "1", the page count decides.
                        if("1".equals(vipType)){     //vip免费
                            Transformation("2","0");
                        }else if("1".equals(conversionType)){
                            Transformation("3","0");
                        }else if(!"0".equals(keepType)){    //多语言文件
                            Transformation("4","0");
                        }else if("1".equals(freeType)){ //免费用户

                            // page is parsed as an int. A non-numeric value throws, which the
                            // catch below reports with message 2. At exactly 20 pages,
                            // Transformation("1","1") runs; at 21 pages, the payment screen opens
                            // with free "1".
                            if(Integer.parseInt(page)<=20){ //20页内免费用户可以直接转换

                                Transformation("1","1");

                            }else {
                                Intent intent = new Intent(mContext, GeShi4Activity.class);
                                intent.putExtra("currentFilePath",currentFilePath);
                                intent.putExtra("currentFileType",currentFileType);
                                intent.putExtra("languageCode",languageCode);
                                intent.putExtra("typeLanguage",typeLanguage);
                                intent.putExtra("currentSwitchId",currentSwitchId);
                                intent.putExtra("free","1");   //免费

                                startActivityForResult(intent,1);
                            }

                        }else if("0".equals(freeType)){  //付费

                            // Paid case: the same extras plus free "2". A freeType other than "0"
                            // or "1" matches no branch, and nothing further happens.
                            Intent intent = new Intent(mContext, GeShi4Activity.class);
                            intent.putExtra("currentFilePath",currentFilePath);
                            intent.putExtra("currentFileType",currentFileType);
                            intent.putExtra("languageCode",languageCode);
                            intent.putExtra("typeLanguage",typeLanguage);
                            intent.putExtra("currentSwitchId",currentSwitchId);
                            intent.putExtra("free","2");   //付费

                            startActivityForResult(intent,1);
                        }

                    }
                }else if("-6100016".equals(code)){
                    // For this code the user is toasted, sent to FileChangeActivity, and this
                    // screen is finished.
                    if(mLoaddingDialog1.isShowing()){
                        mLoaddingDialog1.dismiss();
                    }


                    ToastUtil.show("文档获取页数异常，请选择其他文档进行转换",mContext);
                    Intent intent = new Intent(mContext, FileChangeActivity.class);
                    startActivity(intent);
                    finish();
                }else if("-6100015".equals(code)){  //文档处理中

                    // Polling step: after 800 ms it makes sure the parsing dialog is visible and
                    // asks again. It keeps going for as long as the server returns this code.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!mLoaddingDialog1.isShowing()){
                                mLoaddingDialog1.show();
                            }

                            GetConverterPay();
                        }
                    },800);


                }else {
                    // Any other code closes the parsing dialog and shows the server's msg.
                    if(mLoaddingDialog1.isShowing()){
                        mLoaddingDialog1.dismiss();
                    }

                    Message message = new Message();
                    message.what = 6;
                    message.obj = String.valueOf(msg);
                    mHandler.sendMessage(message);
                }
            }catch (Exception e){
                e.printStackTrace();

                mHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Confirms the conversion for the task with the given payType and free flag. The callers pass
     * "1"/"1" for the 20-page free case, and "2", "3" or "4" with "0" for the other cases.
     */
    private void Transformation(String payType,String free){

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("taskId",currentSwitchId);
//        payType:支付类型 1:超过到期免费页数 2:vip免转
//        3:续费或重新解析 4:多语言文件
        map.put("payType",payType);
        map.put("free",free);   //是否免费字段
        MyOKHtm.post(map, new TransformationCallback(), TransDogDefines.Http_payConverter, mContext);
    }

    /**
     * On code "0" it opens the progress screen with the same extras and task id, then finishes
     * this screen. Otherwise it toasts msg.
     */
    private class TransformationCallback extends StringCallback {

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

                if("0".equals(code)){

                    Intent intent = new Intent(mContext, PdfConverterProgress.class);
                    intent.putExtra("currentFilePath",currentFilePath);
                    intent.putExtra("currentFileType",currentFileType);
                    intent.putExtra("languageCode",languageCode);
                    intent.putExtra("typeLanguage",typeLanguage);
                    intent.putExtra("currentSwitchId",currentSwitchId);
                    startActivity(intent);
                    finish();

                }else {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = String.valueOf(msg);
                    mHandler.sendMessage(message);
                }
            }catch (Exception e){
                e.printStackTrace();
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * These are filled by GetPdfOtherCountCallback. Each one keeps its previous value when the
     * reply lacks the matching key.
     */
    private String ordinary;
    private String copCount;
    private String vipCount;
    private String pdfTotalCountExchange;
    private String pdfTotalCountFree;
    /**
     * These two are public and static, so other classes can read them. They keep the last values
     * fetched even after this screen closes, and start at "0" until the first reply.
     */
    public static String pdfTotalCountVip = "0";
    public static String pdfConversionAuthority = "0";
    private String conversionExpireTime;

    /**
     * Fetches the user's page counts with an empty parameter map. The reply only fills the fields
     * above and sends message 0; it does not change the lists.
     */
    private void GetPdfOtherCount(){

        HashMap<String, String> map = new HashMap<String, String>();

        MyOKHtm.post(map, new GetPdfOtherCountCallback(), TransDogDefines.Http_getPdfOtherCount, mContext);
    }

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

                if("0".equals(code)){
                    if(jsonObject.has("data")){
                        JSONObject dataObj = jsonObject.getJSONObject("data");

                        // Every key is optional and checked with has(), so a partial data object
                        // updates only the fields it contains.
                        if(dataObj.has("pdfMarginCountFree")){

                            ordinary = dataObj.getString("pdfMarginCountFree");
                        }

                        if(dataObj.has("pdfMarginCountExchange")){

                            copCount = dataObj.getString("pdfMarginCountExchange");
                        }

                        if(dataObj.has("pdfMarginCountVip")){

                            vipCount = dataObj.getString("pdfMarginCountVip");
                        }

                        if(dataObj.has("pdfTotalCountExchange")){

                            pdfTotalCountExchange = dataObj.getString("pdfTotalCountExchange");
                        }

                        if(dataObj.has("pdfTotalCountFree")){

                            pdfTotalCountFree = dataObj.getString("pdfTotalCountFree");
                        }

                        if(dataObj.has("pdfTotalCountVip")){

                            pdfTotalCountVip = dataObj.getString("pdfTotalCountVip");
                        }

                        if(dataObj.has("pdfConversionAuthority")){

                            pdfConversionAuthority = dataObj.getString("pdfConversionAuthority");  //vip权限 1:有VIP权限 其他没有
                        }

                        if(dataObj.has("conversionExpireTime")){

                            conversionExpireTime = dataObj.getString("conversionExpireTime");
                        }

                        // Message 0 is sent only when the reply has code "0" and a data object.
                        mHandler.sendEmptyMessage(0);
                    }
                }else {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = String.valueOf(msg);
                    mHandler.sendMessage(message);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the text after the last dot of the path as docType. For example, "/x/a.b.docx" gives
     * "docx". A path with no dot gives lastIndexOf -1 and sends the whole path.
     */
    private void GetDocConverterList(){

        HashMap<String, String> map = new HashMap<String, String>();

        int index = currentFilePath.lastIndexOf(".");
        String fileType = currentFilePath.substring(index+1, currentFilePath.length());
        map.put("docType",fileType);
        MyOKHtm.post(map, new GetDocConverterListCallback(), TransDogDefines.Http_getDocConverterList, mContext);
    }

    /**
     * On code "0" it maps the whole reply into GeShiChangeBean with Gson and fills both lists from
     * its data. A parse failure is only logged, which leaves the lists empty.
     */
    private class GetDocConverterListCallback extends StringCallback {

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

                if("0".equals(code)){

                    Gson gson = new Gson();

                    GeShiChangeBean geShiChangeBean = gson.fromJson(response, GeShiChangeBean.class);

                    GeShiChangeBean.DataBean data = geShiChangeBean.getData();

                    //匹配到的支持格式转换
                    geShi3Adapter.setList(data.getMatchList());

                    //缺失的格式
                    geShi3Adapter2.setList(data.getMissingList());

                }else {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = String.valueOf(msg);
                    mHandler.sendMessage(message);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Turns callback results into toasts on the main thread. Message 1 shows a fixed network-error
     * text; message 6 shows the String carried in obj.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    ToastUtil.show("网络好像出了点问题，请稍后重试",mContext);
                    break;

                case 6:
                    ToastUtil.show((String) msg.obj,mContext);
                    break;
            }
        }
    };
}

/*
 * Shows document files found on external storage so the user can pick one to translate, filter
 * them by name and pass the choice on. On start, once the storage permission is granted,
 * WeiXinQQListAnsyTask walks fixed chat and WPS folders into mData. It then chains
 * ScannerAnsyTask, which queries MediaStore and appends paths not already present. The scan button
 * instead runs ScanBtAllListAnsyTask, a full recursive walk that replaces both lists;
 * changeContent rebuilds mShowData from mData by keyword. Tapping a row checks login and file
 * size, then posts a TranslateDocumentsDialogBean on EventBus and finishes.
 */
package com.ralredex.translationdog.activity.trans;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.activity.LoginNewActivity;
import com.ralredex.translationdog.adapter.FileTransAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.TranslateDocumentsDialogBean;
import com.ralredex.translationdog.bean.User;
import com.ralredex.translationdog.bean.WordInfo;
import com.ralredex.translationdog.dialog.CueDialog;
import com.ralredex.translationdog.dialog.FileScanDialog;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.interfaces.CueDialogListener;
import com.ralredex.translationdog.permission.PermissionInterceptor;
import com.ralredex.translationdog.ui.CenterEdittext;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.DataStoreOpt;
import com.ralredex.translationdog.util.FileSizeUtil;
import com.ralredex.translationdog.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FileTransNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every document found by the scans; the unfiltered source that changeContent and the scan
     * tasks copy into mShowData.
     */
    private ArrayList<WordInfo> mData;
    /**
     * The same list instance handed to FileTransAdapter, so every update clears and refills it in
     * place and then notifies the adapter.
     */
    private ArrayList<WordInfo> mShowData;
    /**
     * Scratch list reused by changeContent to collect matches before they are copied into
     * mShowData.
     */
    private ArrayList<WordInfo> tempData;
    private FileTransAdapter mAdapter;
    private ConstraintLayout clNoData;
    /**
     * Name, absolute path and type code of the last tapped row; loadFile's permission callback
     * reads them later when it posts the event.
     */
    private String currentFileName,currentFilePath,currentFileType;
    private CenterEdittext mXetSearch;
    /**
     * Scan progress popup, kept so ScanBtAllListAnsyTask can dismiss it when the walk ends.
     */
    private BasePopupView mScanDialog;
    /**
     * Filled by recursionFile on the background thread, cleared at the start of each full scan and
     * returned as the task result itself, so the result and this field are one list.
     */
    private List<WordInfo> ScanTempResult = new ArrayList<>();
    /**
     * Logged-in user, or null when nobody is logged in; null sends row taps to the login screen
     * and makes loadFile do nothing.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_trans_new);
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);

        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        // initView must run first: initClick registers a listener on mAdapter and the scan started
        // by initData fills the lists, and both are created in initView.
        initView();
        initClick();
        initData();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText("文档翻译");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_scan).setOnClickListener(this);
        clNoData = findViewById(R.id.cl_nodata);

        RecyclerView rvContent = findViewById(R.id.rv_file_trans_content);
        mData = new ArrayList<>();
        mShowData = new ArrayList<>();
        tempData = new ArrayList<>();

        mAdapter = new FileTransAdapter(mShowData);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(mAdapter);
    }

    private void initData() {
        // The chat and WPS scan starts only when every requested permission is granted, so a
        // denial leaves the list unfilled.
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor("为了保证能正常上传文档、图片进行文档翻译、图片翻译和格式转换，请允许翻译狗访问设备上的文件"))
                .request(new OnPermissionCallback() {
                     @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                         if (!allGranted) {
                             return;
                         }
                         getWeiXinQQList();
                     }
                 });

    }

    private void initClick() {
        mXetSearch = findViewById(R.id.xet_search);
        // The search key only hides the keyboard and consumes the action by returning true;
        // filtering already happens on every text change.
        mXetSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                return true;
            }

            return false;
        });
        mXetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs the filter on each edit, including the setText("") done after a full scan.
                changeContent(s.toString());
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick()){
                return;
            }
            // Ignores a position that is no longer inside mShowData, for example after a filter
            // shrank the list.
            if (mShowData == null || mShowData.size() <= position){
                return;
            }
            if (mUser == null){
                startActivity(new Intent(mContext, LoginNewActivity.class));
                return;
            }

            WordInfo info = mShowData.get(position);
            currentFileName = info.getName();
            currentFilePath = info.getPath();
            currentFileType = info.getType();
            // FileSizeUtil.getAutoFileOrFilesSize1 may be called twice on the same path; by the
            // toast texts, "-1" means larger than 150MB and "-2" means a damaged file, and any
            // other result proceeds.
            if (TextUtils.isEmpty(currentFilePath)){
                ToastUtil.show("请先选择要翻译的文档",mContext);
            }else if("-1".equals(FileSizeUtil.getAutoFileOrFilesSize1(currentFilePath))   ){
                ToastUtil.show("文件不能大于150MB",mContext);
            }else if( "-2".equals(FileSizeUtil.getAutoFileOrFilesSize1(currentFilePath)) ){
                ToastUtil.show("文件已损坏",mContext);
            }else {
                // Type "6" first asks for confirmation that OFD translation takes long; loadFile
                // runs only on confirm, and cancel does nothing.
                if("6".equals(currentFileType)){
                    new XPopup.Builder(this)
                            .asCustom(new CueDialog(this, "提示", "OFD文档需要较长时间才可以完成翻译\n确定进行翻译吗？", new CueDialogListener() {
                                @Override
                                public void onConfirm() {
                                    loadFile();
                                }

                                @Override
                                public void onCancel() {
                                }
                            }))
                            .show();
                }else {
                    loadFile();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_scan:
                // The fast-click guard keeps rapid taps from starting several scans that would all
                // clear and fill the shared ScanTempResult.
                if (ClickUtils.isFastClick()){
                    return;
                }
                showScanDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that logging in on LoginNewActivity takes effect when the
        // user comes back.
        mUser = (User) DataStoreOpt.getInstance().getDataStore(CmnObjectDefines.USER_KEY);
    }

    /**
     * 按关键字筛选显示的文件
     *
     * @param msg 搜索关键字
     */
    private void changeContent(String msg) {
        // Both the keyword and each name are lowercased, so "Rep" matches "report.PDF"; an empty
        // keyword restores the full mData.
        msg = msg.toLowerCase();
        if (tempData == null || mShowData == null || mData == null || mAdapter == null) {
            return;
        }
        // 清空之前的数据
        tempData.clear();
        if (msg.length() > 0) {
            // 筛选UI需要显示的数据
            for (int i = 0; i < mData.size(); i++) {
                WordInfo info = mData.get(i);
                if (info.getName().toLowerCase().contains(msg)) {
                    tempData.add(info);
                }
            }
            mShowData.clear();
            mShowData.addAll(tempData);
        } else {
            mShowData.clear();
            mShowData.addAll(mData);
        }
        // The empty-state view is refreshed after each filter, so a keyword with no matches shows
        // clNoData.
        mAdapter.notifyDataSetChanged();
        setDataView();
    }

    /**
     * Depth-first walk under file that appends each file whose extension passes
     * AppUtils.docIsUsableFile to ScanTempResult; listFiles returns null for an unreadable
     * directory, which ends that branch.
     */
    public void recursionFile(File file){
        File[] fs = file.listFiles();
        if (fs == null){
            return;
        }
        for(File f:fs){
            if(f.isDirectory()){	//若是目录，则递归扫描该目录下的文件
                recursionFile(f);
            }
            else {		//否则按后缀判断是否为可用文档

                String fileName = f.getName();
                // The extension runs from the last dot and includes it, so "a.b.docx" gives
                // ".docx"; names without a dot are skipped.
                int index = fileName.lastIndexOf(".");
                if (index == -1) {
                    continue;
                }
                String suffixName = fileName.substring(index);
                if (AppUtils.docIsUsableFile(suffixName)) {
                    WordInfo info = new WordInfo();
                    info.setName(fileName);
                    info.setPath(f.getAbsolutePath());
                    String t = AppUtils.getFileTypeNumber(suffixName);
                    info.setType(t);

                    ScanTempResult.add(info);
                }

            }
        }
    }

    // 开启异步扫描聊天信息目录和WPS目录
    private void getWeiXinQQList(){

        WeiXinQQListAnsyTask weiXinQQListAnsyTask = new WeiXinQQListAnsyTask();
        weiXinQQListAnsyTask.execute();
    }

    // 扫描聊天信息目录和WPS目录
    private List<WordInfo> getDocFile(List<WordInfo> result, File file) {
        if (file == null)
            return result;

        file.listFiles(pathname -> {
            if (pathname.isDirectory()) {
                getDocFile(result, pathname);
            } else {
                String fileName = pathname.getName();
                int index = fileName.lastIndexOf(".");
                if (index == -1) {
                    return false;
                }
                String suffixName = fileName.substring(index);
                if (AppUtils.docIsUsableFile(suffixName)) {
                    WordInfo info = new WordInfo();
                    info.setName(fileName);
                    info.setPath(pathname.getAbsolutePath());
                    String t = AppUtils.getFileTypeNumber(suffixName);
                    info.setType(t);

                    result.add(info);
                    return true;
                }
            }
            return false;
        });
        return result;
    }

    /**
     * The file parameter is not used; the query covers MediaStore's external files whose path ends
     * in .doc, .docx, .xls, .ppt or .pdf, newest modified first.
     */
    private List<WordInfo> getDocFile2(List<WordInfo> result, File file) {
        Context context = mContext;
        String[] FILE_METHODS = {
                BaseColumns._ID,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA
        };
        //通过sql语句，去查找我们需要的文件
        String selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.doc'" +
                " or " + MediaStore.Files.FileColumns.DATA + " LIKE '%.docx'" +
                " or " + MediaStore.Files.FileColumns.DATA + " LIKE '%.xls'" +
                " or " + MediaStore.Files.FileColumns.DATA + " LIKE '%.ppt'" +
                " or " + MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf')";
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), FILE_METHODS, selection,
                null, "date_modified DESC");
        if (cursor != null) {
            // These lookups only confirm the columns exist and throw otherwise; only the DATA
            // index is kept and read.
            cursor.getColumnIndexOrThrow(BaseColumns._ID);
            cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
            int dataindex =cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
            cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);
            while (cursor.moveToNext()) {
                WordInfo info = new WordInfo();
                String path = cursor.getString(dataindex);
                File file2 = new File(path);
                // Rows whose file is no longer on disk are skipped, because the MediaStore index
                // can list deleted files.
                if (file2.exists()) {
                    info.setPath(path);
                    int index = path.lastIndexOf(".");
                    if (index == -1) {
                        continue;
                    }
                    String suff = path.substring(index);
                    String t = AppUtils.getFileTypeNumber(suff);
                    info.setType(t);
                    // The display name is everything after the last separator, so
                    // "/sdcard/Download/a.pdf" gives "a.pdf"; a path without a separator drops the
                    // row.
                    index = path.lastIndexOf(File.separator);
                    if (index == -1) {
                        continue;
                    }
                    String name = path.substring(index + 1);

                    info.setName(name);
                    result.add(info);
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Does nothing without a logged-in user. It asks for the permission again because it may have
     * been revoked since the scan, then hands the chosen file over through EventBus and closes
     * this screen.
     */
    private void loadFile() {


        if(mUser!=null){
            XXPermissions.with(this)
                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                    .interceptor(new PermissionInterceptor("为了保证能正常上传文档、图片进行文档翻译、图片翻译和格式转换，请允许翻译狗访问设备上的文件"))
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            if (!allGranted) {
                                return;
                            }

                            EventBus.getDefault().post(new TranslateDocumentsDialogBean(currentFileName,currentFileType,currentFilePath));
                            finish();
                        }
                    });

        }
    }

    // 本地翻译文件list
    private class WeiXinQQListAnsyTask extends AsyncTask<Void, Integer, List<WordInfo>> {

        /**
         * Scans each of the five fixed folders only if it exists and concatenates the results in
         * that order; a file is not checked against the other folders.
         */
        @Override
        protected List<WordInfo> doInBackground(Void... voids) {
            ArrayList<WordInfo> wordInfos = new ArrayList<>();

            // 旧格式
            File file = new File(AppUtils.OLD_PATH_QQ);
            if (file.exists()) {
                wordInfos.addAll(getDocFile(new ArrayList<>(), new File(AppUtils.OLD_PATH_QQ)));
            }
            file = new File(AppUtils.OLD_PATH_WEI_XIN);
            if (file.exists()) {
                wordInfos.addAll(getDocFile(new ArrayList<>(), new File(AppUtils.OLD_PATH_WEI_XIN)));
            }

            // 新格式
            file = new File(AppUtils.PATH_QQ);
            if (file.exists()) {
                wordInfos.addAll(getDocFile(new ArrayList<>(), new File(AppUtils.PATH_QQ)));
            }
            file = new File(AppUtils.PATH_WEI_XIN);
            if (file.exists()) {
                wordInfos.addAll(getDocFile(new ArrayList<>(), new File(AppUtils.PATH_WEI_XIN)));
            }

            file = new File(AppUtils.PATH_WPS);
            if (file.exists()) {
                wordInfos.addAll(getDocFile(new ArrayList<>(), new File(AppUtils.PATH_WPS)));
            }

            return wordInfos;
        }

        @Override
        protected void onPostExecute(List<WordInfo> wordInfos) {
            // Only mData is replaced here; mShowData and the adapter are updated after
            // ScannerAnsyTask finishes.
            if (mData != null) {
                mData.clear();
                mData.addAll(wordInfos);
            }
            // 做完聊天文件扫描,后面继续做全盘扫描
            new ScannerAnsyTask().execute();
        }
    }


    // 手机存储空间全盘扫描
    private class ScannerAnsyTask extends AsyncTask<Void, Integer, List<WordInfo>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs the MediaStore query off the main thread; the result is merged into mData in
         * onPostExecute.
         */
        @Override
        protected List<WordInfo> doInBackground(Void... params) {
            List<WordInfo> temp = new ArrayList<>();
            temp = getDocFile2(temp,Environment.getExternalStorageDirectory());
            return temp;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Merges MediaStore results into mData, skipping any path already listed, then shows the
         * whole of mData.
         */
        @Override
        protected void onPostExecute(List<WordInfo> wordInfos) {
            if (mData == null || mShowData == null) {
                return;
            }
            boolean update;
            // Duplicate check by exact path against every mData entry, n times m comparisons; a
            // chat-folder file also indexed by MediaStore under the same absolute path is added
            // only once.
            for (int i = 0; i < wordInfos.size(); i++) {
                WordInfo info = wordInfos.get(i);
                String path = info.getPath();
                update = true;
                for (int j = 0; j < mData.size(); j++) {
                    if (path.equals(mData.get(j).getPath())) {
                        update = false;
                        break;
                    }
                }
                // 添加尚未存在的 path
                if (update) {
                    mData.add(info);
                }
            }

            // 更新显示
            if (mAdapter != null) {
                // mShowData is refilled only when mData has entries; notify and setDataView run
                // either way.
                if (!CollectionUtils.isEmpty(mData)) {
                    mShowData.clear();
                    mShowData.addAll(mData);
                }
                mAdapter.notifyDataSetChanged();
            }
            setDataView();
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    private void showScanDialog() {
        mScanDialog = new XPopup.Builder(this).asCustom(new FileScanDialog(this)).show();

        // 开启异步任务扫描
        ScanBtAllListAnsyTask listTask = new ScanBtAllListAnsyTask();
        listTask.execute();
    }

    /**
     * Full-storage rescan started from the scan button; unlike the start-up tasks, its result
     * replaces the lists rather than merging into them.
     */
    private class ScanBtAllListAnsyTask extends AsyncTask<Void, Integer, List<WordInfo>> {

        @Override
        protected List<WordInfo> doInBackground(Void... voids) {
            // The shared list is cleared here, on the background thread, before recursionFile
            // refills it.
            ScanTempResult.clear();
            recursionFile(Environment.getExternalStorageDirectory());
            return ScanTempResult;
        }

        @Override

        protected void onPostExecute(List<WordInfo> list) {
            // Clearing the box fires the TextWatcher, which reloads mShowData from the old mData;
            // the lines below then replace both lists with the new result.
            if (mXetSearch != null){
                mXetSearch.setText("");
            }
            // mData is cleared even when the scan found nothing, so an empty result empties the
            // list and shows clNoData.
            if (mData != null) {
                mData.clear();
                if (!CollectionUtils.isEmpty(list)) {
                    mData.addAll(list);
                }
            }


            if (mShowData != null) {
                mShowData.clear();
                if (!CollectionUtils.isEmpty(list)) {
                    mShowData.addAll(list);
                }
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            setDataView();

            // Any exception from checking or dismissing the popup is swallowed so it does not
            // escape onPostExecute.
            try {
                // 关闭扫描弹窗
                if (mScanDialog != null && mScanDialog.isShow()) {
                    mScanDialog.dismiss();
                }
            } catch (Exception e) {
                // Ignore exception
            }

        }
    }

    /**
     * Shows the empty-state layout when mShowData is null or empty and hides it otherwise; it is
     * called after every list change.
     */
    private void setDataView(){
        if (clNoData != null){
            if (CollectionUtils.isEmpty(mShowData)){
                clNoData.setVisibility(View.VISIBLE);
            }else {
                clNoData.setVisibility(View.GONE);
            }
        }
    }

}

/*
 * Lists office and PDF documents found on device storage so the user can pick one, filter by name,
 * and pass it on to GeShi2Activity. On creation a loading dialog is shown and a background task
 * walks five fixed folders from AppUtils into filelist. When it finishes it starts a second task
 * that queries MediaStore and appends any path not already present, and updataView then fills
 * templist and the adapter from filelist. filelist holds the full result and templist mirrors what
 * the adapter shows, so item clicks and searches rewrite templist and reload the adapter. A
 * separate scan button runs a recursive walk of external storage whose result replaces both lists.
 */
package com.ralredex.translationdog.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.LoadTransAdapter;
import com.ralredex.translationdog.base.BaseActivity;
import com.ralredex.translationdog.bean.WordInfo;
import com.ralredex.translationdog.ui.XEditText;
import com.ralredex.translationdog.util.AppUtils;
import com.ralredex.translationdog.util.ClickUtils;
import com.ralredex.translationdog.util.CmnUi;
import com.ralredex.translationdog.util.FileSizeUtil;
import com.ralredex.translationdog.util.ScreenUtil;
import com.ralredex.translationdog.util.ToastUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class FileChangeActivity extends BaseActivity {

    @BindView(R.id.xet_search)
    XEditText xetSearch;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.lv_file)
    ListView lvFile;
    @BindView(R.id.bt_submit)
    TextView btSubmit;
    @BindView(R.id.file_trans_rl)
    RelativeLayout FileTransRl;
    private LoadTransAdapter mAdapter;
    /**
     * Full set of found documents and the list that search filters read from; rebuilt by the
     * startup tasks or replaced by a full scan.
     */
    private List<WordInfo> filelist = new ArrayList<>();
    /**
     * Entries currently shown in the adapter; click positions index into this list, so it must
     * hold the same items in the same order as the adapter.
     */
    private List<WordInfo> templist = new ArrayList<>();
    /**
     * Filled by recursionFile on a background thread during a full scan and cleared at the start
     * of each scan.
     */
    private List<WordInfo> ScanTmpResult = new ArrayList<>();
    private Dialog mLoadingDialog;
    /**
     * Extension of the selected file without the dot, e.g. "docx" for a path ending in ".docx".
     */
    private String doc;
    /**
     * Path and type of the selected entry, sent as extras on submit; while the path is empty,
     * submit only shows a toast.
     */
    private String currentFilePath;
    private String currentFileType;
    //全盘扫描
    private TextView mTv_scanValue;
    /**
     * Built once in initScanDialog and reused for every full scan.
     */
    private AlertDialog scanDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarView(topView)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_ffffff)
                .init();
        // init creates the adapter and scan dialog that initData's tasks and the scan button use
        // later.
        init();
        initData();
    }

    private void init() {
        mAdapter = new LoadTransAdapter(mContext);
        lvFile.setAdapter(mAdapter);
        // The block is shown only on API 30 (Android 11) and above and hidden below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            FileTransRl.setVisibility(View.VISIBLE);
        } else {
            FileTransRl.setVisibility(View.GONE);
        }
        mAdapter.setOnClickListener(new LoadTransAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(String name, String path, String type, int position) {
                // Marks only the clicked row as chosen and records its path and type; e.g. tapping
                // position 2 of 5 rows sets row 2 true and rows 0, 1, 3 and 4 false.
                for (int i = 0; i < templist.size(); i++) {
                    WordInfo wordInfo = templist.get(i);
                    if (i == position) {
                        currentFilePath = wordInfo.getPath();
                        currentFileType = wordInfo.getType();
                        wordInfo.setBeChoosen(true);
                        templist.set(i, wordInfo);
                        doc = getFormatName(currentFilePath);
                    } else {
                        wordInfo.setBeChoosen(false);
                        templist.set(i, wordInfo);
                    }
                }
                // Reloading the adapter redraws every row's chosen state, and the submit button
                // switches to its selected background.
                mAdapter.clear();
                mAdapter.addItems(templist);
                btSubmit.setBackgroundResource(R.drawable.bg_blue_selected3);
            }
        });
        // Only the search action is handled here, and it just hides the keyboard; filtering
        // happens through the text watcher. Returning false for other actions leaves them to
        // default handling.
        xetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //软键盘回车事件,actionId == EditorInfo.IME_NULL为换行事件,需要进行过滤
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        xetSearch.setOnTextChangeListener(new XEditText.OnTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters the list through changeContent, which also resets the
                // submit button background.
                String s1 = s.toString();
                changeContent(s1);
            }
        });
        initScanDialog();
    }

    /**
     * mTv_scanValue is kept so showScanDialog and the scan task can change its text. Closing the
     * dialog with the icon or back key does not cancel a running scan, and its result still
     * replaces the list.
     */
    private void initScanDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialog);
        View scanDialog1 = View.inflate(FileChangeActivity.this, R.layout.scan_dialog, null);
        ImageView iv_scan_dh = (ImageView) scanDialog1.findViewById(R.id.iv_scan_dh);
        Glide.with(mContext).load(R.mipmap.scan_all_file).into(iv_scan_dh);
        builder.setView(scanDialog1);
        builder.setCancelable(true);
        mTv_scanValue = (TextView) scanDialog1.findViewById(R.id.tv_scan_value);

        scanDialog1.findViewById(R.id.iv_cancle_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanDialog.dismiss();
            }
        });
        scanDialog = builder.create();
    }

    private void initData() {
        // The user cannot cancel this dialog; updataView dismisses it after both startup tasks
        // have finished.
        mLoadingDialog = CmnUi.createUnCanelableProgressDialog(mContext);
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        templist = new ArrayList<>();
        getWeiXinQQList();
    }

    //第一步
    private void getWeiXinQQList() {
        // Step one: the folder walk; its onPostExecute starts step two.
        WeiXinQQListAnsyTask weiXinQQListAnsyTask = new WeiXinQQListAnsyTask();
        weiXinQQListAnsyTask.execute();
    }

    private class WeiXinQQListAnsyTask extends AsyncTask<Void, Integer, List<WordInfo>> {
        @Override
        protected List<WordInfo> doInBackground(Void... voids) {
            // filelist is reused, so it is cleared to keep a rerun from adding duplicates.
            if (filelist == null) {
                filelist = new ArrayList<>();
            } else {
                filelist.clear();
            }
            // Each folder is walked only if it exists, and results are appended in this fixed
            // folder order.
            if (new File(AppUtils.OLD_PATH_QQ).exists()) {
                List<WordInfo> linkedList1 = new ArrayList<>();
                List<WordInfo> docFiles = getDocFile(linkedList1, new File(AppUtils.OLD_PATH_QQ));
                filelist.addAll(docFiles);
            }
            if (new File(AppUtils.OLD_PATH_WEI_XIN).exists()) {
                List<WordInfo> linkedList2 = new ArrayList<>();
                List<WordInfo> docFiles = getDocFile(linkedList2, new File(AppUtils.OLD_PATH_WEI_XIN));
                filelist.addAll(docFiles);
            }
            if (new File(AppUtils.PATH_QQ).exists()) {
                List<WordInfo> linkedList3 = new ArrayList<>();
                List<WordInfo> docFiles = getDocFile(linkedList3, new File(AppUtils.PATH_QQ));
                filelist.addAll(docFiles);
            }
            if (new File(AppUtils.PATH_WEI_XIN).exists()) {
                List<WordInfo> linkedList4 = new ArrayList<>();
                List<WordInfo> docFiles = getDocFile(linkedList4, new File(AppUtils.PATH_WEI_XIN));
                filelist.addAll(docFiles);
            }
            if (new File(AppUtils.PATH_WPS).exists()) {
                List<WordInfo> linkedList5 = new ArrayList<>();
                List<WordInfo> docFiles = getDocFile(linkedList5, new File(AppUtils.PATH_WPS));
                filelist.addAll(docFiles);
            }
            // Returns the shared field; onPostExecute reads filelist directly rather than this
            // value.
            return filelist;
        }

        @Override
        protected void onPostExecute(List<WordInfo> docLists) {
            // Starting the MediaStore task only after the walk ends means filelist is complete
            // when step two checks for duplicate paths.
            ScannerAnsyTask scannerAnsyTask = new ScannerAnsyTask();
            scannerAnsyTask.execute();
        }
    }

    //第二步
    private class ScannerAnsyTask extends AsyncTask<Void, Integer, List<WordInfo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<WordInfo> doInBackground(Void... voids) {
            List<WordInfo> docList = new ArrayList<>();
            // Queries MediaStore instead of walking directories.
            return getDocFile2(docList, Environment.getExternalStorageDirectory());
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(List<WordInfo> list) {
            // Appends only MediaStore entries whose path is not already in filelist. E.g. if
            // filelist holds /a/x.pdf and the query returns /a/x.pdf and /b/y.doc, only y.doc is
            // added. Folder results stay first, followed by the new MediaStore entries, newest
            // first.
            for (int i = 0; i < list.size(); i++) {
                WordInfo wordInfo1 = list.get(i);
                String path1 = wordInfo1.getPath();
                int flag = 1;
                for (int j = 0; j < filelist.size(); j++) {
                    WordInfo wordInfo2 = filelist.get(j);
                    String path2 = wordInfo2.getPath();
                    if (path1.equals(path2)) {//文件相同路径
                        flag = 0;
                        break;
                    }
                }
                if (flag != 0) {
                    filelist.add(wordInfo1);
                }
            }
            updataView(filelist);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Dismisses the loading dialog and copies filelist into both templist and the adapter, so
     * click positions line up with the rows.
     */
    private void updataView(List<WordInfo> allList) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        templist.clear();
        mAdapter.clear();
        templist.addAll(filelist);
        mAdapter.addItems(filelist);
    }

    /**
     * Queries external MediaStore files whose DATA path ends in one of six extensions, newest
     * first. A row is kept only if the file exists and its path contains both a dot and a
     * separator. E.g. /storage/emulated/0/Download/report.pdf gives extension ".pdf" for the type
     * lookup and name "report.pdf".
     */
    private List<WordInfo> getDocFile2(List<WordInfo> retList, File file) {
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DATA};

        String selection = "("
                + MediaStore.Files.FileColumns.DATA + " LIKE '%.doc'" + " or "
                + MediaStore.Files.FileColumns.DATA + " LIKE '%.docx'" + " or "
                + MediaStore.Files.FileColumns.DATA + " LIKE '%.xls'" + " or "
                + MediaStore.Files.FileColumns.DATA + " LIKE '%.ppt'" + " or "
                + MediaStore.Files.FileColumns.DATA + " LIKE '%.ofd'" + " or "
                + MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'" + ")";
        String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";

        ContentResolver contentResolver = mContext.getContentResolver();
        Uri contentUri = MediaStore.Files.getContentUri("external");
        Cursor cursor = contentResolver.query(contentUri, projection, selection, null, sortOrder);
        // Column indexes are looked up once and reused for every row.
        int columnFile = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
        int columnType = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
        int columnPath = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
        int columnSize = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
        int columnDate = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                WordInfo wordInfo = new WordInfo();
                String path = cursor.getString(columnPath);
                File file1 = new File(path);
                if (file1.exists()) {
                    wordInfo.setPath(path);
                    // The substring keeps the dot, e.g. ".docx", which is the form
                    // AppUtils.getFileTypeNumber receives.
                    int i = path.lastIndexOf(".");
                    // A path without a dot or separator skips the row without adding it.
                    if (i == -1) continue;
                    String substring = path.substring(i);
                    String fileTypeNumber = AppUtils.getFileTypeNumber(substring);
                    wordInfo.setType(fileTypeNumber);
                    int i2 = path.lastIndexOf(File.separator); //文件名，包括后缀名的完整文件名
                    if (i2 == -1) continue;
                    String substring1 = path.substring(i2 + 1);
                    wordInfo.setName(substring1);
                    retList.add(wordInfo);
                }
            }
            cursor.close();
        }
        return retList;
    }

    /**
     * Recursive walk that uses listFiles with a FileFilter only for its side effects. Directories
     * recurse into the same retList, and files whose extension AppUtils.changeIsUsableFile accepts
     * are added. The array listFiles returns is discarded, so the filter's true or false does not
     * shape the result. Runs on the task's background thread.
     */
    private List<WordInfo> getDocFile(List<WordInfo> retList, File file) {
        file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                boolean flag;
                if (file.isDirectory()) {
                    getDocFile(retList, file);
                } else {
                    // Uses the file's name, not its full path, so a dot in a parent folder name is
                    // not taken for an extension; e.g. "my.dir/readme" gives "readme", which has
                    // no dot and is skipped.
                    String absolutePath = file.getName();
                    int i = absolutePath.lastIndexOf(".");
                    if (i != -1) {
                        String substring = absolutePath.substring(i);
                        if (AppUtils.changeIsUsableFile(substring)) {
                            WordInfo wordInfo = new WordInfo();
                            wordInfo.setName(file.getName());
                            wordInfo.setPath(file.getAbsolutePath());
                            String fileTypeNumber = AppUtils.getFileTypeNumber(substring);
                            wordInfo.setType(fileTypeNumber);
                            retList.add(wordInfo);
                            flag = true;
                            return flag;
                        }
                    }
                }
                flag = false;
                return flag;
            }
        });
        return retList;
    }

    /**
     * Same walk written as an explicit loop; listFiles returns null for an unreadable entry or a
     * non-directory, and that branch is skipped. Results go into the ScanTmpResult field, so the
     * caller clears it before starting.
     */
    public void recursionFile(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File file1 : files) {
            if (file1.isDirectory()) {
                recursionFile(file1);
            } else {
                String absolutePath = file1.getName();
                int i = absolutePath.lastIndexOf(".");
                if (i != -1) {
                    String substring = absolutePath.substring(i);
                    if (AppUtils.changeIsUsableFile(substring)) {
                        WordInfo wordInfo = new WordInfo();
                        wordInfo.setName(file1.getName());
                        wordInfo.setPath(file1.getAbsolutePath());
                        String fileTypeNumber = AppUtils.getFileTypeNumber(substring);
                        wordInfo.setType(fileTypeNumber);
                        ScanTmpResult.add(wordInfo);
                    }
                }
            }
        }
    }

    /**
     * Case-insensitive substring filter on file names, e.g. "RE" becomes "re" and matches
     * "Report.pdf" and "score.docx". Matches have their chosen flag cleared. An empty query
     * restores the full list with every flag cleared.
     */
    private void changeContent(String s1) {
        s1 = s1.toLowerCase();
        templist.clear();
        btSubmit.setBackgroundResource(R.drawable.bg_blue_unselected);
        if (filelist == null || filelist.isEmpty()) {
        } else if (s1.length() > 0) {
            for (int i = 0; i < filelist.size(); i++) {
                WordInfo wordInfo = filelist.get(i);
                if (wordInfo.getName().toLowerCase().contains(s1)) {
                    wordInfo.setBeChoosen(false);
                    templist.add(wordInfo);
                }
            }
            mAdapter.clear();
            mAdapter.addItems(templist);
        } else {
            mAdapter.clear();
            templist.clear();
            templist.addAll(filelist);
            for (int i = 0; i < templist.size(); i++) {
                WordInfo wordInfo = templist.get(i);
                wordInfo.setBeChoosen(false);
            }
            mAdapter.addItems(templist);
        }
    }

    /**
     * Splits on dots and returns the last segment when there are at least two; e.g.
     * "/sd/report.docx" gives "docx" and "/sd/readme" gives "". Java's split drops trailing empty
     * strings, so "file." yields one segment and returns "".
     */
    public static String getFormatName(String fileName) {
        String[] nameStr = fileName.trim().split("\\.");
        if (nameStr.length >= 2) {
            return nameStr[nameStr.length - 1];
        }
        return "";
    }

    /**
     * One handler for the submit, back and scan views, which the generated binding wires to this
     * method.
     */
    @OnClick({R.id.bt_submit, R.id.iv_back, R.id.iv_scanbt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scanbt:
                showScanDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit:
                // When ClickUtils.isFastClick returns true, the tap is ignored.
                if (ClickUtils.isFastClick()) {
                    break;
                } else if (TextUtils.isEmpty(currentFilePath)) {
                    ToastUtil.show("请先选择要格式转换的文档", mContext);
                    break;
                } else {
                    // Decides from the size text FileSizeUtil returns. A "GB" suffix is rejected.
                    // With an "MB" suffix, the number before "MB" is parsed and values above 30
                    // are rejected. Any other suffix passes. E.g. "12.5MB" proceeds and "31MB"
                    // rejects. A rejection shows a toast and closes the screen, and
                    // Double.parseDouble throws NumberFormatException on text it cannot parse.
                    String autoFileOrFilesSize1 = FileSizeUtil.getAutoFileOrFilesSize1(currentFilePath);
                    if (autoFileOrFilesSize1.endsWith("GB")) {
                        ToastUtil.show("文件不能大于30MB", mContext);
                        finish();
                    } else if (autoFileOrFilesSize1.endsWith("MB")) {
                        String sizeMb = autoFileOrFilesSize1.split("MB")[0];
                        double singleSize = Double.parseDouble(sizeMb);
                        if (singleSize > 30) {
                            ToastUtil.show("文件大小超过上线30MB", mContext);
                            finish();
                        } else {
                            // The extra keys must match what GeShi2Activity reads; setResult(1)
                            // before finish gives the caller result code 1.
                            Intent intent = new Intent(mContext, GeShi2Activity.class);
                            intent.putExtra("currentFilePath", currentFilePath);
                            intent.putExtra("currentFileType", currentFileType);
                            startActivity(intent);
                            setResult(1);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(mContext, GeShi2Activity.class);
                        intent.putExtra("currentFilePath", currentFilePath);
                        intent.putExtra("currentFileType", currentFileType);
                        startActivity(intent);
                        setResult(1);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Resets the status text, shows the dialog, then sets a width of 270dp with wrapped height.
     * Each tap starts a new scan task.
     */
    private void showScanDialog() {
        mTv_scanValue.setText("全盘扫描中，请耐心等待！");
        scanDialog.show();
        scanDialog.getWindow().setLayout(ScreenUtil.dip2px(mContext, 270), ViewGroup.LayoutParams.WRAP_CONTENT);
        ScanBtAllListAnsyTask scanBtAllListAnsyTask = new ScanBtAllListAnsyTask();
        scanBtAllListAnsyTask.execute();
    }


    private class ScanBtAllListAnsyTask extends AsyncTask<Void, Integer, List<WordInfo>> {

        @Override
        protected List<WordInfo> doInBackground(Void... voids) {
            // Cleared on the background thread before the walk; the field itself is returned, so
            // onPostExecute copies its entries into filelist.
            ScanTmpResult.clear();
            recursionFile(Environment.getExternalStorageDirectory());
            return ScanTmpResult;
        }

        @Override
        protected void onPostExecute(List<WordInfo> result) {
            // Replaces the startup results instead of merging them, so the list holds only walk
            // results, in directory walk order.
            filelist.clear();
            filelist.addAll(result);
            templist.clear();
            mAdapter.clear();
            templist.addAll(result);
            mAdapter.addItems(result);
            // The done text is set and the dialog is dismissed right away; any exception from
            // dismiss is ignored.
            mTv_scanValue.setText("扫描完成！");
            try {
                if (scanDialog != null && scanDialog.isShowing()) {
                    scanDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }
    }
}

package com.ralredex.translationdog.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.google.android.gms.common.util.CollectionUtils;
import com.ralredex.translationdog.R;
import com.ralredex.translationdog.adapter.DownloadedAdapter;
import com.ralredex.translationdog.base.AbstractLazyFragment;
import com.ralredex.translationdog.bean.DownloadedBean;
import com.ralredex.translationdog.bean.TranslationRecordRedactBean;
import com.ralredex.translationdog.enums.TranslationRecordEnum;
import com.ralredex.translationdog.http.CmnObjectDefines;
import com.ralredex.translationdog.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * 已下载
 * 列出下载到本地目录（CmnObjectDefines.Const_Cache_Dir 下各文档目录）中的文件
 */
public class DownloadedFragment extends AbstractLazyFragment {

    @BindView(R.id.cl_nodata)
    ConstraintLayout clNoData;//暂无数据

    @BindView(R.id.rv_detail)
    RecyclerView mRecyclerView;

    @BindView(R.id.rl_detail_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    private ArrayList<DownloadedBean> mData;

    private DownloadedAdapter mAdapter;
    //是否处于编辑状态
    private boolean isRedact;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_downloaded;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);

        mData = new ArrayList<>();
        mAdapter = new DownloadedAdapter(mData);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        try {
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setSupportsChangeAnimations(false);
            }
            mRecyclerView.setItemAnimator(null);
        } catch (Exception e) {

        }

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());

        refreshData();
    }

    @Override
    public void initListener() {
        //item点击 选中/取消选中
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mData == null || mData.size() <= position || mAdapter == null) {
                return;
            }
            DownloadedBean bean = mData.get(position);
            bean.setChecked(!bean.isChecked());
            mAdapter.notifyItemChanged(position);
            setRedact();
        });
    }

    /**
     * 重新读取本地已下载的文件
     */
    public void refreshData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();

        File rootDir = new File(CmnObjectDefines.Const_Cache_Dir);
        File[] dirs = rootDir.listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            addFile(file);
                        }
                    }
                } else {
                    addFile(dir);
                }
            }
        }
        //最近下载的在前
        Collections.sort(mData, (o1, o2) -> Long.compare(o2.getLastModified(), o1.getLastModified()));

        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        setDataView();
    }

    private void addFile(File file) {
        if (!file.isFile()) {
            return;
        }
        String name = file.getName();
        //下载中的临时文件
        if (name.startsWith("temp_") || name.endsWith(".tmp")) {
            return;
        }
        DownloadedBean bean = new DownloadedBean();
        bean.setTitle(name);
        int index = name.lastIndexOf(".");
        bean.setDocType(index >= 0 ? name.substring(index + 1) : "");
        bean.setFilePath(file.getAbsolutePath());
        bean.setLastModified(file.lastModified());
        mData.add(bean);
    }

    /**
     * 取消编辑模式
     */
    public void setCloseRedact() {
        if (mData == null || mAdapter == null || mSmartRefreshLayout == null) {
            return;
        }
        isRedact = false;
        for (int i = 0; i < mData.size(); i++) {
            DownloadedBean bean = mData.get(i);
            if (bean.isChecked()) {
                bean.setChecked(false);
            }
        }
        mAdapter.notifyDataSetChanged();

        mSmartRefreshLayout.setEnableRefresh(true);
    }

    /**
     * 设置编辑状态
     */
    private void setRedact() {
        int checkSize = 0;
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isChecked()) {
                    checkSize++;
                }
            }

            EventBus.getDefault().post(new TranslationRecordRedactBean(checkSize, TranslationRecordEnum.Downloaded, true, false, false, true));
        }

        isRedact = checkSize > 0;

        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableRefresh(!isRedact);
        }
    }

    /**
     * 分享选中的文档（只选中一个时可分享）
     */
    public void goToShare() {
        if (CollectionUtils.isEmpty(mData)) {
            return;
        }
        DownloadedBean shareBean = null;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked()) {
                shareBean = mData.get(i);
                break;
            }
        }
        if (shareBean == null || TextUtils.isEmpty(shareBean.getFilePath())) {
            return;
        }
        File file = new File(shareBean.getFilePath());
        if (!file.exists()) {
            ToastUtil.show("文件不存在", getContext());
            refreshData();
            return;
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(shareBean.getDocType().toLowerCase());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file));
        intent.setType(TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(intent, "分享到"));
        } catch (Exception e) {
            ToastUtil.show("未找到可分享的应用", getContext());
        }
    }

    /**
     * 批量删除已下载的文档
     */
    public void bulkDeletion() {
        if (CollectionUtils.isEmpty(mData)) {
            return;
        }
        boolean isDelete = false;
        for (int i = mData.size() - 1; i >= 0; i--) {
            DownloadedBean bean = mData.get(i);
            if (bean.isChecked()) {
                File file = new File(bean.getFilePath());
                if (file.exists()) {
                    file.delete();
                }
                mData.remove(i);
                isDelete = true;
            }
        }
        if (!isDelete) {
            return;
        }
        ToastUtil.show("删除成功", getContext());
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        setDataView();
        //关闭编辑
        setCloseRedact();
        //设置编辑选中个数以及按钮状态
        setRedact();

        refreshData();
    }

    private void setDataView() {
        if (clNoData != null) {
            if (CollectionUtils.isEmpty(mData)) {
                clNoData.setVisibility(View.VISIBLE);
            } else {
                clNoData.setVisibility(View.GONE);
            }
        }
    }
}

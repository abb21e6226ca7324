/*
 * Bundles the state of a translated document: its id, page positions, page and score counts, the
 * VIP flag, the loaded result list and a top-up flag. Two constructors set the fields and differ
 * only in whether isStartTopUp is given; the shorter one leaves it false. All accessors read or
 * overwrite a field directly, with no check that page numbers stay within resultPages or that
 * scores are non-negative. Being Serializable, it can be written out whole only while every
 * PicReadInfo in the list is serializable too.
 */
package com.ralredex.translationdog.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文件传输到阅读横屏页面的bean
 */
public class FileTransReadLandscapeBean implements Serializable {
    //文件的docID
    private String currentDocId;
    //文件当前选中的编号（结果页）
    private int currentFilePage;
    //结果页面可到预览的页面数量
    private int resultCanReadPage;
    //结果页文件的总页数
    private int resultPages;
    //一页多少积分
    private int payPageCount;
    //全文共需要支付多少积分
    private int payScoreCount;
    //用户是否是VIP用户
    private boolean isVipUser;
    //用户已经有的页码
    private int userExistingPage;
    //用户已经有的积分
    private int userExistingScore;
    //翻译结果页面是哪一页
    private int resultPageNum;
    //结果页是否滑到了底部
    private boolean isResultLoadMore;
    //结果页面的数据
    private ArrayList<PicReadInfo> resultUrlList;
    //是否需要显示用户充值的弹窗
    private boolean isStartTopUp;

    /**
     * Leaves isStartTopUp at its default false; use the thirteen-argument constructor when the
     * top-up flag must be true from the start.
     */
    public FileTransReadLandscapeBean(String currentDocId, int currentFilePage, int resultCanReadPage, int resultPages, int payPageCount, int payScoreCount, boolean isVipUser, int userExistingPage, int userExistingScore, int resultPageNum, boolean isResultLoadMore, ArrayList<PicReadInfo> resultUrlList) {
        this.currentDocId = currentDocId;
        this.currentFilePage = currentFilePage;
        this.resultCanReadPage = resultCanReadPage;
        this.resultPages = resultPages;
        this.payPageCount = payPageCount;
        this.payScoreCount = payScoreCount;
        this.isVipUser = isVipUser;
        this.userExistingPage = userExistingPage;
        this.userExistingScore = userExistingScore;
        this.resultPageNum = resultPageNum;
        this.isResultLoadMore = isResultLoadMore;
        // Keeps the caller's list reference rather than a copy, so later edits to that list change
        // what getResultUrlList returns.
        this.resultUrlList = resultUrlList;
    }

    /**
     * Takes the same twelve leading arguments in the same order as the shorter constructor; the
     * int and boolean parameters are positional, so swapping two of them, say resultPages and
     * resultCanReadPage, compiles but stores wrong values.
     */
    public FileTransReadLandscapeBean(String currentDocId, int currentFilePage, int resultCanReadPage, int resultPages, int payPageCount, int payScoreCount, boolean isVipUser, int userExistingPage, int userExistingScore, int resultPageNum, boolean isResultLoadMore, ArrayList<PicReadInfo> resultUrlList, boolean isStartTopUp) {
        this.currentDocId = currentDocId;
        this.currentFilePage = currentFilePage;
        this.resultCanReadPage = resultCanReadPage;
        this.resultPages = resultPages;
        this.payPageCount = payPageCount;
        this.payScoreCount = payScoreCount;
        this.isVipUser = isVipUser;
        this.userExistingPage = userExistingPage;
        this.userExistingScore = userExistingScore;
        this.resultPageNum = resultPageNum;
        this.isResultLoadMore = isResultLoadMore;
        this.resultUrlList = resultUrlList;
        this.isStartTopUp = isStartTopUp;
    }

    public String getCurrentDocId() {
        return currentDocId;
    }

    public void setCurrentDocId(String currentDocId) {
        this.currentDocId = currentDocId;
    }

    public int getCurrentFilePage() {
        return currentFilePage;
    }

    public void setCurrentFilePage(int currentFilePage) {
        this.currentFilePage = currentFilePage;
    }

    public int getResultCanReadPage() {
        return resultCanReadPage;
    }

    public void setResultCanReadPage(int resultCanReadPage) {
        this.resultCanReadPage = resultCanReadPage;
    }

    public int getResultPages() {
        return resultPages;
    }

    public void setResultPages(int resultPages) {
        this.resultPages = resultPages;
    }

    public int getPayPageCount() {
        return payPageCount;
    }

    public void setPayPageCount(int payPageCount) {
        this.payPageCount = payPageCount;
    }

    public int getPayScoreCount() {
        return payScoreCount;
    }

    public void setPayScoreCount(int payScoreCount) {
        this.payScoreCount = payScoreCount;
    }

    /**
     * The field is named isVipUser, so the getter keeps the is form and the setter drops it, as
     * setVipUser.
     */
    public boolean isVipUser() {
        return isVipUser;
    }

    public void setVipUser(boolean vipUser) {
        isVipUser = vipUser;
    }

    public int getUserExistingPage() {
        return userExistingPage;
    }

    public void setUserExistingPage(int userExistingPage) {
        this.userExistingPage = userExistingPage;
    }

    public int getUserExistingScore() {
        return userExistingScore;
    }

    public void setUserExistingScore(int userExistingScore) {
        this.userExistingScore = userExistingScore;
    }

    public int getResultPageNum() {
        return resultPageNum;
    }

    public void setResultPageNum(int resultPageNum) {
        this.resultPageNum = resultPageNum;
    }

    public boolean isResultLoadMore() {
        return isResultLoadMore;
    }

    public void setResultLoadMore(boolean resultLoadMore) {
        isResultLoadMore = resultLoadMore;
    }

    /**
     * Returns the stored list itself, so callers that add or remove entries modify this bean's
     * data in place.
     */
    public ArrayList<PicReadInfo> getResultUrlList() {
        return resultUrlList;
    }

    /**
     * Replaces the reference; a null argument is stored as is, so readers of getResultUrlList must
     * handle null.
     */
    public void setResultUrlList(ArrayList<PicReadInfo> resultUrlList) {
        this.resultUrlList = resultUrlList;
    }

    /**
     * False unless the long constructor or setStartTopUp set it.
     */
    public boolean isStartTopUp() {
        return isStartTopUp;
    }

    public void setStartTopUp(boolean startTopUp) {
        isStartTopUp = startTopUp;
    }
}

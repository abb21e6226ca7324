package com.ralredex.translationdog.bean;

/**
 * 反馈详情 每一条留言
 */
public class FeedBackDetailInfo {
    private int id;
    //0：第一条（提出的问题），其他：后续的留言/回复；本地新发的留言默认为1
    private int type = 1;
    //问题类型
    private String questionType;
    //留言内容
    private String questionDesc;
    private String createDate;
    private String updateDate;
    //留言的图片
    private String imageUrl;
    //客服回复的内容
    private String questionResult;
    //客服回复的图片
    private String imageResule;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getQuestionResult() {
        return questionResult;
    }

    public void setQuestionResult(String questionResult) {
        this.questionResult = questionResult;
    }

    public String getImageResule() {
        return imageResule;
    }

    public void setImageResule(String imageResule) {
        this.imageResule = imageResule;
    }
}

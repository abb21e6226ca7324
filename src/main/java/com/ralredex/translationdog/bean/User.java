package com.ralredex.translationdog.bean;

public class User {
    private String username;
    private String phone;
    private String nickname;
    private String head_img;
    private String inviteCode;
    private long score;
    private long page;
    private long vipPage;
    private long memberCoin;
    private String memberType;
    // 会员到期时间，没有时为 ""
    private String expireTime = "";
    private int isMonth;
    private int isShowPoints;
    private String commonWeal;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public long getVipPage() {
        return vipPage;
    }

    public void setVipPage(long vipPage) {
        this.vipPage = vipPage;
    }

    public long getMemberCoin() {
        return memberCoin;
    }

    public void setMemberCoin(long memberCoin) {
        this.memberCoin = memberCoin;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getIsMonth() {
        return isMonth;
    }

    public void setIsMonth(int isMonth) {
        this.isMonth = isMonth;
    }

    public int getIsShowPoints() {
        return isShowPoints;
    }

    public void setIsShowPoints(int isShowPoints) {
        this.isShowPoints = isShowPoints;
    }

    public String getCommonWeal() {
        return commonWeal;
    }

    public void setCommonWeal(String commonWeal) {
        this.commonWeal = commonWeal;
    }
}

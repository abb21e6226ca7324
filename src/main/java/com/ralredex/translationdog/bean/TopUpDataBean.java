package com.ralredex.translationdog.bean;

import com.ralredex.translationdog.enums.TopUpTabEnum;

import java.io.Serializable;

/**
 * 充值商品（作为 goodsBean 传给确认订单页）
 */
public class TopUpDataBean implements Serializable {
    /**商品id*/
    private int id;
    /**商品名称*/
    private String name;
    /**组合商品原名称（如 vip+页数）*/
    private String originalName;
    /**活动标题*/
    private String title;
    /**商品类别：6赠送购物卡 7赠送视频会员*/
    private int type;
    /**1连续包月 2普通*/
    private int continuityType;
    /**会员月数*/
    private int month;
    /**积分数*/
    private int score;
    /**页数*/
    private int page;
    /**售价*/
    private String money;
    /**原价*/
    private String originalMoney;
    /**vip到手价*/
    private String vipMoney;
    /**新用户价*/
    private String newUserMoney;
    /**活动折扣后价格*/
    private String discountMoney;
    /**单件活动优惠金额*/
    private String discount;
    /**剩余可享受活动的数量*/
    private int discountSize;
    /**1限时活动*/
    private int deduction;
    /**活动类型：0无 1折扣 2买一赠一 3额外赠送*/
    private int activityType;
    /**额外赠送的数量*/
    private String measureVo;
    /**1新用户优惠*/
    private int isNewUser;
    /**1会员享受vip价*/
    private int isVip;
    /**顶部标签文案*/
    private String messageTop;
    /**活动价格文案*/
    private String messageIn;
    /**底部赠品文案（html）*/
    private String messageBottom;
    /**赠送活动已领取次数*/
    private int count;
    /**活动结束时间*/
    private long endTime;
    /**服务器当前时间*/
    private long nowTime;
    /**商品所属tab（见 TopUpTabEnum），列表适配器设置，活动商品由服务器下发*/
    private int goodsType;
    /**本地：是否选中*/
    private boolean select;
    /**本地：首月优惠券剩余时间*/
    private long couponCountDown;
    /**本地：优惠券抵扣金额*/
    private double couponDiscount;
    /**本地：优惠券满减门槛*/
    private double couponTotalMoney;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContinuityType() {
        return continuityType;
    }

    public void setContinuityType(int continuityType) {
        this.continuityType = continuityType;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOriginalMoney() {
        return originalMoney;
    }

    public void setOriginalMoney(String originalMoney) {
        this.originalMoney = originalMoney;
    }

    public String getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(String vipMoney) {
        this.vipMoney = vipMoney;
    }

    public String getNewUserMoney() {
        return newUserMoney;
    }

    public void setNewUserMoney(String newUserMoney) {
        this.newUserMoney = newUserMoney;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getDiscountSize() {
        return discountSize;
    }

    public void setDiscountSize(int discountSize) {
        this.discountSize = discountSize;
    }

    public int getDeduction() {
        return deduction;
    }

    public void setDeduction(int deduction) {
        this.deduction = deduction;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getMeasureVo() {
        return measureVo;
    }

    public void setMeasureVo(String measureVo) {
        this.measureVo = measureVo;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getMessageTop() {
        return messageTop;
    }

    public void setMessageTop(String messageTop) {
        this.messageTop = messageTop;
    }

    public String getMessageIn() {
        return messageIn;
    }

    public void setMessageIn(String messageIn) {
        this.messageIn = messageIn;
    }

    public String getMessageBottom() {
        return messageBottom;
    }

    public void setMessageBottom(String messageBottom) {
        this.messageBottom = messageBottom;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public long getCouponCountDown() {
        return couponCountDown;
    }

    public void setCouponCountDown(long couponCountDown) {
        this.couponCountDown = couponCountDown;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public double getCouponTotalMoney() {
        return couponTotalMoney;
    }

    public void setCouponTotalMoney(double couponTotalMoney) {
        this.couponTotalMoney = couponTotalMoney;
    }

    /**是否参与活动（有活动且还有剩余活动数量）*/
    public boolean isActivityGoods() {
        return activityType != 0 && discountSize > 0;
    }

    /**折扣（砍价）活动*/
    public boolean isCutActivityGoods() {
        return isActivityGoods() && activityType == 1;
    }

    /**买一赠一活动*/
    public boolean isGiftsActivityGoods() {
        return isActivityGoods() && activityType == 2;
    }

    /**额外赠送活动*/
    public boolean isMeasureActivityGoods() {
        return isActivityGoods() && activityType == 3;
    }

    /**vip会员商品*/
    public boolean isVipGoodsBean() {
        return goodsType == TopUpTabEnum.Vip.getType();
    }

    /**积分商品*/
    public boolean isScoreGoodsBean() {
        return goodsType == TopUpTabEnum.Integral.getType();
    }

    /**特惠页数商品*/
    public boolean isSpecialGoodsBean() {
        return goodsType == TopUpTabEnum.Preference.getType();
    }

    /**学生商品*/
    public boolean isStudentGoodsBean() {
        return goodsType == TopUpTabEnum.Student.getType();
    }

    /**组合商品*/
    public boolean isCombinationGoodsBean() {
        return goodsType == TopUpTabEnum.Combination.getType();
    }
}

/*
 * Holds a response made of a message string, an integer code and a list of DataBean entries, each
 * carrying prices, scores, activity fields and a selection flag. Both classes are plain getter and
 * setter holders with no logic, so every check on the code, a null list or number formats falls to
 * callers. Both implement Serializable, so an instance can be written out whole only when the list
 * object and every Object-typed field hold serializable values.
 */
package com.ralredex.translationdog.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the default one leaves msg and data null and code zero until
 * setters run.
 */
public class ChongzhiVipBean implements Serializable {

    private String msg;
    private int code;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, so callers that add or remove entries change this bean's
     * data in place.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an entry is built without an outer ChongzhiVipBean; it has to be
     * Serializable itself because the outer list is written out along with the outer object.
     */
    public static class DataBean implements Serializable{

        private int id;
        private int score;
        /**
         * Money amounts, fees and discounts are kept as strings, so any arithmetic needs the
         * caller to parse them and to handle null or malformed text.
         */
        private String money;
        private String originalMoney;
        private String vipTypeName;
        private String extraInfo;
        private int extraScore;
        private String serviceFee;
        /**
         * monthDay, iosId, concessionalRate and messageIn are typed Object, so they accept any
         * value; readers must cast, and a non-serializable value makes Java serialization of the
         * whole response fail.
         */
        private Object monthDay;
        private int setType;
        private int showPy;
        private Object iosId;
        private int continuityType;
        private int type;
        private Object concessionalRate;
        private int month;
        private String vippreferential;

        /**
         * Reads actiityDiscount, which is declared further down; Java allows an accessor to appear
         * before its field.
         */
        public String getActiityDiscount() {
            return actiityDiscount;
        }

        public void setActiityDiscount(String actiityDiscount) {
            this.actiityDiscount = actiityDiscount;
        }

        private String actiityDiscount;
        /**
         * Integer counts such as remianDiscountSize and collageSize default to zero when never
         * set, so zero cannot tell an unset value from a real zero.
         */
        private int remianDiscountSize;
        private String message;
        private int activityStatus;
        private int activityType;
        private String discount;
        private String discountMoney;
        private int collageSize;
        private String messageTop;
        private Object messageIn;
        /**
         * Defaults to false since nothing but setSelect assigns it; the setter drops the is prefix
         * of the field name.
         */
        private boolean isSelect;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        /**
         * Returns the string as stored, with no formatting or currency handling.
         */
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

        public String getVipTypeName() {
            return vipTypeName;
        }

        public void setVipTypeName(String vipTypeName) {
            this.vipTypeName = vipTypeName;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        public int getExtraScore() {
            return extraScore;
        }

        public void setExtraScore(int extraScore) {
            this.extraScore = extraScore;
        }

        public String getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(String serviceFee) {
            this.serviceFee = serviceFee;
        }

        public Object getMonthDay() {
            return monthDay;
        }

        public void setMonthDay(Object monthDay) {
            this.monthDay = monthDay;
        }

        public int getSetType() {
            return setType;
        }

        public void setSetType(int setType) {
            this.setType = setType;
        }

        public int getShowPy() {
            return showPy;
        }

        public void setShowPy(int showPy) {
            this.showPy = showPy;
        }

        public Object getIosId() {
            return iosId;
        }

        public void setIosId(Object iosId) {
            this.iosId = iosId;
        }

        public int getContinuityType() {
            return continuityType;
        }

        public void setContinuityType(int continuityType) {
            this.continuityType = continuityType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getConcessionalRate() {
            return concessionalRate;
        }

        public void setConcessionalRate(Object concessionalRate) {
            this.concessionalRate = concessionalRate;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public String getVippreferential() {
            return vippreferential;
        }

        public void setVippreferential(String vippreferential) {
            this.vippreferential = vippreferential;
        }

        public int getRemianDiscountSize() {
            return remianDiscountSize;
        }

        public void setRemianDiscountSize(int remianDiscountSize) {
            this.remianDiscountSize = remianDiscountSize;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }



        public int getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            this.discountMoney = discountMoney;
        }

        public int getCollageSize() {
            return collageSize;
        }

        public void setCollageSize(int collageSize) {
            this.collageSize = collageSize;
        }

        public String getMessageTop() {
            return messageTop;
        }

        public void setMessageTop(String messageTop) {
            this.messageTop = messageTop;
        }

        public Object getMessageIn() {
            return messageIn;
        }

        public void setMessageIn(Object messageIn) {
            this.messageIn = messageIn;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }


    }
}

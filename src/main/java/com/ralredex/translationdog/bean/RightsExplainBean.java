package com.ralredex.translationdog.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员权益说明（"-1" 表示该项不显示）
 */
public class RightsExplainBean implements Parcelable {
    /**权益名称*/
    private String name;
    private String title1;
    private String title2;
    /**title2 后的括号说明*/
    private String title2brackets;
    private String title3;
    /**会员权益*/
    private String vip;
    /**普通用户权益*/
    private String ordinary;
    /**适用端*/
    private String apply;

    public RightsExplainBean() {
    }

    protected RightsExplainBean(Parcel in) {
        name = in.readString();
        title1 = in.readString();
        title2 = in.readString();
        title2brackets = in.readString();
        title3 = in.readString();
        vip = in.readString();
        ordinary = in.readString();
        apply = in.readString();
    }

    public static final Creator<RightsExplainBean> CREATOR = new Creator<RightsExplainBean>() {
        @Override
        public RightsExplainBean createFromParcel(Parcel in) {
            return new RightsExplainBean(in);
        }

        @Override
        public RightsExplainBean[] newArray(int size) {
            return new RightsExplainBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title1);
        dest.writeString(title2);
        dest.writeString(title2brackets);
        dest.writeString(title3);
        dest.writeString(vip);
        dest.writeString(ordinary);
        dest.writeString(apply);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getTitle2brackets() {
        return title2brackets;
    }

    public void setTitle2brackets(String title2brackets) {
        this.title2brackets = title2brackets;
    }

    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getOrdinary() {
        return ordinary;
    }

    public void setOrdinary(String ordinary) {
        this.ordinary = ordinary;
    }

    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }
}

package com.ralredex.translationdog.bean;

/**
 * 轻寻豆明细
 */
public class MembershipInfo {
    private String remark;
    private long createTime;
    //轻寻豆变化数量
    private String memberCoin;
    //0：消费，其他：获得
    private int type;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMemberCoin() {
        return memberCoin;
    }

    public void setMemberCoin(String memberCoin) {
        this.memberCoin = memberCoin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

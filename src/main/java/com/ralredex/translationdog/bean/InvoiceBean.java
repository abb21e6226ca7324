/*
 * Holds one invoice or order record as strings, including score, money, trade numbers, VIP type
 * and a received score, plus two status strings and a selection flag. All accessors read or
 * overwrite single fields, and no amount is parsed or checked here.
 */
package com.ralredex.translationdog.bean;

public class InvoiceBean {
    private String id;
    /**
     * score, money and receiveScore are strings, so sums or comparisons need the caller to parse
     * them and to handle null.
     */
    private String score;
    private String money;
    /**
     * Names with underscores such as out_trade_no keep that form in their accessors, as
     * getOut_trade_no.
     */
    private String out_trade_no;
    private String time;
    private String trade_no;
    private String vip_type;
    private String vip_type_name;
    private String tradeType;
    /**
     * addressStauts and giveStauts start as the string "0" instead of null, so their getters
     * return "0" until a setter runs, and return null if a setter stores null.
     */
    private String addressStauts = "0";
    private String giveStauts = "0";
    //积分赠送获得积分
    private String receiveScore;
    /**
     * Defaults to false and is set by no constructor; only setSelect changes it.
     */
    private boolean isSelect;

    public String getAddressStauts() {
        return addressStauts;
    }

    public void setAddressStauts(String addressStauts) {
        this.addressStauts = addressStauts;
    }

    public String getVip_type_name() {
        return vip_type_name;
    }

    public void setVip_type_name(String vip_type_name) {
        this.vip_type_name = vip_type_name;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getReceiveScore() {
        return receiveScore;
    }

    public void setReceiveScore(String receiveScore) {
        this.receiveScore = receiveScore;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGiveStauts() {
        return giveStauts;
    }

    public void setGiveStauts(String giveStauts) {
        this.giveStauts = giveStauts;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}

package com.ralredex.translationdog.bean;

public class BaseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isHttpRequestSuccessful() {
        return code == 0;
    }

    // 登录失效：与设置页、绑定页判断的 -4000000 / -4000007 / -4000009 一致
    public boolean isHttpLoginExpiration() {
        return code == -4000000 || code == -4000007 || code == -4000009;
    }
}

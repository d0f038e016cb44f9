package com.garderio.repairclient.bean;

/**
 * Whether the user is bound to the mini program (app/seckill/isBind).
 */
public class GYBindShareBean {
    private boolean isBind;
    private String gotoUrl;
    private String messege;

    public boolean isIsBind() {
        return isBind;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public String getMessege() {
        return messege;
    }
}

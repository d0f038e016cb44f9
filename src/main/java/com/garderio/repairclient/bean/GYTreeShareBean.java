package com.garderio.repairclient.bean;

/**
 * Whether the user has a tree record in the mini program (app/seckill/isHaveTree).
 */
public class GYTreeShareBean {
    private boolean isHaveTree;
    private String gotoUrl;
    private String messege;

    public boolean isIsHaveTree() {
        return isHaveTree;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public String getMessege() {
        return messege;
    }
}

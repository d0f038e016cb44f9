package com.garderio.repairclient.bean;

/**
 * A points record of the customer (app/score/seeScore): the points (+ earned, - spent), why, when.
 */
public class PointList {
    private long score;
    private String remark;
    private String add_time;

    public long getScore() {
        return score;
    }

    public String getRemark() {
        return remark;
    }

    public String getAdd_time() {
        return add_time;
    }
}

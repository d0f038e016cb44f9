package com.garderio.repairclient.bean;

/**
 * Invite counts (app/customer/recCount): customers referred and the reward earned.
 */
public class RecommendInfo {
    private int recCount;
    private double recTotal;

    public int getRecCount() {
        return recCount;
    }

    public double getRecTotal() {
        return recTotal;
    }
}

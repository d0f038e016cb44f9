/*
 * Carries the balance as a read-only double that is 0.0 when unset.
 */
package com.garderio.repairclient.bean;

/**
 * The customer's balance (app/cusVipBalance/getCusBalance).
 */
public class UserBalanceBean {
    private double cusBalance;

    public double getCusBalance() {
        return cusBalance;
    }
}

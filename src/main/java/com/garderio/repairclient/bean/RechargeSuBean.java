package com.garderio.repairclient.bean;

/**
 * Reply of app/cusVipRecharge/getRechargeByCusId: one recharge and the balance after it.
 */
public class RechargeSuBean {
    private double in_money;
    private double give_money;
    private double money;
    private double cusBalance;

    public double getIn_money() {
        return in_money;
    }

    public double getGive_money() {
        return give_money;
    }

    public double getMoney() {
        return money;
    }

    public double getCusBalance() {
        return cusBalance;
    }
}

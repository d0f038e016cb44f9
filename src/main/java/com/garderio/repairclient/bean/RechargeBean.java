/*
 * Holds the recharge screen data: a phone text and a list of top-up options. Each option has an
 * id, an in_money amount as text and a selected mark.
 */
package com.garderio.repairclient.bean;

import java.util.List;

/**
 * The recharge options (app/cusVipBalance/goToRecharge); selected is the screen's own mark.
 */
public class RechargeBean {
    private String phone;
    private List<BalanceBean> balance;

    public String getPhone() {
        return phone;
    }

    public List<BalanceBean> getBalance() {
        return balance;
    }

    public static class BalanceBean {
        private int id;
        private String in_money;
        /**
         * Starts false and changes only through setSelected. Keeping just one option marked is
         * left to the caller.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getIn_money() {
            return in_money;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

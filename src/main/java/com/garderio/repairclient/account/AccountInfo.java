package com.garderio.repairclient.account;

/**
 * The customer's profile, balance and points (app/customer/cusInfo).
 */
public class AccountInfo {
    private CustomerInfo customerInfo;
    private double cusBalance;
    private CusScore cusScore;

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public double getCusBalance() {
        return cusBalance;
    }

    public CusScore getCusScore() {
        return cusScore;
    }

    public static class CustomerInfo {
        private String nick_name;
        private String phone;
        private String head;

        public String getNick_name() {
            return nick_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getHead() {
            return head;
        }
    }

    public static class CusScore {
        private long score;

        public long getScore() {
            return score;
        }
    }
}

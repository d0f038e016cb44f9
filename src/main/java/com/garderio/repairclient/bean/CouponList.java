/*
 * Holds one customer coupon: its name, the is_percent text, the percent and worth numbers, and the
 * end time as text. There are only getters, so callers can read a coupon but never change it.
 */
package com.garderio.repairclient.bean;

/**
 * A coupon of the customer (FApp/shop/findDisTicByCus, FApp/customer/findNotSeeTics).
 */
public class CouponList {
    private String tic_name;
    private String is_percent;
    private double percent;
    private double worth;
    private String end_time;

    public String getTic_name() {
        return tic_name;
    }

    public String getIs_percent() {
        return is_percent;
    }

    public double getPercent() {
        return percent;
    }

    public double getWorth() {
        return worth;
    }

    public String getEnd_time() {
        return end_time;
    }
}

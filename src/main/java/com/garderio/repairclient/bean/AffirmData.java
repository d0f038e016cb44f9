/*
 * Carries an order's number and its price parts. All prices are doubles, so each one is 0 when the
 * field is absent from the reply or is never set on a locally built instance.
 */
package com.garderio.repairclient.bean;

import java.io.Serializable;

/**
 * A confirmed order as PayActivity pays it (app/newOrder/confirmOrder*), or built locally from an
 * order.
 */
public class AffirmData implements Serializable {
    private String order_no;
    private double order_price;
    private double real_price;
    private double material_price;
    private double time_price;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * order_price has a setter but no getter here; it is still carried when the object is
     * serialized.
     */
    public void setOrder_price(double order_price) {
        this.order_price = order_price;
    }

    public double getReal_price() {
        return real_price;
    }

    public void setReal_price(double real_price) {
        this.real_price = real_price;
    }

    public double getMaterial_price() {
        return material_price;
    }

    public void setMaterial_price(double material_price) {
        this.material_price = material_price;
    }

    public double getTime_price() {
        return time_price;
    }

    public void setTime_price(double time_price) {
        this.time_price = time_price;
    }
}

package com.garderio.repairclient.bean;

/**
 * A recharge order and its Alipay order string (hnRecharge/alipay/Alipay).
 */
public class AliPayRecharge {
    private String orderId;
    private String result;

    public String getOrderId() {
        return orderId;
    }

    public String getResult() {
        return result;
    }
}

/*
 * One worker's position as double lat and lng, plus name and head text. The values are read-only,
 * and the coordinates stay 0.0 when unset.
 */
package com.garderio.repairclient.bean;

/**
 * A worker and where he is (FApp/main/intiNearbyBusiness, FApp/order/refreshBusinessLocation).
 */
public class MerchantInfos {
    private double lat;
    private double lng;
    private String real_name;
    private String head;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getHead() {
        return head;
    }
}

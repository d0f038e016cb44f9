/*
 * Holds one customer address as parsed from the server's reply. It has getters only and is
 * Serializable, so it can be put whole into an Intent or Bundle.
 */
package com.garderio.repairclient.bean;

import java.io.Serializable;

/**
 * One address of the customer (app/addr/cusAddrList, app/addr/cusAddrDetail).
 */
public class AddressInfo implements Serializable {
    private int id;
    private String del_flag;
    private String real_name;
    private String phone;
    private String street;
    private String doorplate;
    private String city_code;
    /**
     * lat and lng are kept as strings, as the server sends them, and are not parsed here.
     */
    private String lat;
    private String lng;

    public int getId() {
        return id;
    }

    public String getDel_flag() {
        return del_flag;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getStreet() {
        return street;
    }

    public String getDoorplate() {
        return doorplate;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}

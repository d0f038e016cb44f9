/*
 * Holds a city's name, codes, pinyin and flag, and hands the name to the indexable list through
 * getFieldIndexBy.
 */
package com.garderio.repairclient.bean;

import com.garderio.repairclient.indexablerv.IndexableEntity;

/**
 * A city (app/test/getSome) and its flag (app/main/getCityFlag); the city list indexes it by name.
 */
public class CityBean implements IndexableEntity {
    private String city_name;
    private String city_code;
    private String province_code;
    private String pinyin;
    private int flag;

    public String getCity_name() {
        return city_name;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public String getFieldIndexBy() {
        return city_name;
    }
}

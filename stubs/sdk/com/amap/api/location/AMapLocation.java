/*
 * Stand-in for AMap's AMapLocation (com.amap.api.location; the AMap location SDK needs a
 * location device and AMap's servers): an android.location.Location with the error code (0 when
 * located) and the address fields the stand-in client fills from android.location.Geocoder (see
 * com.amap.api.services.core.GeocoderBackend for the mapping). Every missing text is "".
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String city = "";
    private String cityCode = "";
    private String adCode = "";
    private String street = "";
    private String streetNum = "";
    private String aoiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAoiName() {
        return aoiName;
    }

    void setError(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setAddress(String city, String cityCode, String adCode, String street, String streetNum, String aoiName) {
        this.city = city;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.street = street;
        this.streetNum = streetNum;
        this.aoiName = aoiName;
    }

    @Override
    public String toString() {
        return "AMapLocation{lat=" + getLatitude() + ", lng=" + getLongitude() + ", provider=" + getProvider()
                + ", errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", city=" + city + ", cityCode="
                + cityCode + ", adCode=" + adCode + ", street=" + street + ", streetNum=" + streetNum + ", aoiName=" + aoiName + "}";
    }
}

/*
 * Stand-in for AMap's MyLocationStyle (com.amap.api.maps.model; the AMap map SDK can't run on
 * the JVM): how the stand-in AMap shows the device's location. Type 0 only shows the location
 * dot; any other type also moves the camera to the fix. The constants are the keys of the
 * extras Bundle of the Location that AMap.OnMyLocationChangeListener receives.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_INFO = "errorInfo";
    public static final String LOCATION_TYPE = "locationType";

    private int myLocationType = 1;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}

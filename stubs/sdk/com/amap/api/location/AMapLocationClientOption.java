/*
 * Stand-in for AMap's AMapLocationClientOption (com.amap.api.location; the AMap location SDK
 * needs a location device and AMap's servers). The stand-in client honours needAddress
 * (default true: the address fields are filled from android.location.Geocoder). The mode, the
 * once flag and the cache flag are kept only: the stand-in always answers one fix from the last
 * known location, GPS first, then network, then passive.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving,
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private boolean needAddress = true;
    private boolean locationCacheEnable = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
        return this;
    }

    boolean needAddress() {
        return needAddress;
    }

    @Override
    public String toString() {
        return "AMapLocationClientOption{mode=" + locationMode + ", once=" + onceLocation + ", needAddress="
                + needAddress + ", cache=" + locationCacheEnable + "}";
    }
}

/*
 * Stand-in for AMap's AMapLocationListener (com.amap.api.location; the AMap location SDK needs
 * a location device and AMap's servers): receives the stand-in client's fix on the main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}

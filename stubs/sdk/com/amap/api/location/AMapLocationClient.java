/*
 * Stand-in for AMap's AMapLocationClient (com.amap.api.location; the AMap location SDK needs a
 * location device and AMap's servers). startLocation answers one fix: Android's
 * LocationManager.getLastKnownLocation of the GPS, then the network, then the passive provider
 * (Robolectric tests set it through ShadowLocationManager). When the option asks for the
 * address (the default), the address fields come from android.location.Geocoder.getFromLocation
 * (the first Address; tests set it through ShadowGeocoder on GeocoderBackend.geocoder(context));
 * a failing Geocoder leaves them "". The listener gets the fix on the main looper, unless
 * stopLocation or onDestroy came first. Without location permission the answer has error code
 * 12, without any last known location error code 13; both at latitude and longitude 0.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.GeocoderBackend;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    private static final String TAG = "AMapLocationClient";
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void startLocation() {
        final AMapLocation fix = locate();
        Log.i(TAG, "startLocation: " + fix);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(fix);
                }
            }
        });
    }

    /** Drops a fix that has not been delivered yet. */
    public void stopLocation() {
        main.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return failure(ERROR_NO_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (int i = 0; manager != null && last == null && i < PROVIDERS.length; i++) {
            try {
                last = manager.getLastKnownLocation(PROVIDERS[i]);
            } catch (SecurityException e) {
                return failure(ERROR_NO_PERMISSION, "缺少定位权限");
            } catch (IllegalArgumentException e) {
                // This device has no such provider: try the next one.
            }
        }
        if (last == null) {
            return failure(ERROR_NO_FIX, "定位失败，没有可用的位置");
        }
        AMapLocation fix = new AMapLocation(last.getProvider());
        fix.set(last);
        if (option.needAddress()) {
            try {
                List<Address> addresses = GeocoderBackend.fromLocation(context, last.getLatitude(), last.getLongitude(), 1);
                if (!addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    fix.setAddress(GeocoderBackend.city(address), GeocoderBackend.cityCode(address),
                            GeocoderBackend.adCode(address), GeocoderBackend.street(address),
                            GeocoderBackend.streetNumber(address),
                            GeocoderBackend.aoiName(address));
                }
            } catch (IOException | IllegalArgumentException e) {
                Log.w(TAG, "no address for the fix", e);
            }
        }
        return fix;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setError(code, info);
        return location;
    }
}

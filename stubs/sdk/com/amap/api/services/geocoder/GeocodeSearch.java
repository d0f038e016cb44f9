/*
 * Stand-in for AMap's GeocodeSearch (com.amap.api.services.geocoder; the AMap search SDK needs
 * AMap's servers). Reverse geocoding answers from android.location.Geocoder.getFromLocation
 * (through GeocoderBackend, up to 10 addresses) on a background thread, and calls
 * onRegeocodeSearched on the main thread with code 1000 (AMapException.CODE_AMAP_SUCCESS).
 * When the Geocoder fails the code is 1804 and the result holds an empty address (every text
 * "", no AOIs, no POIs), never null.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.GeocoderBackend;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    private static final String TAG = "GeocodeSearch";
    private static final int MAX_RESULTS = 10;
    private static final int CODE_GEOCODER_FAILED = 1804;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LatLonPoint point = query.point();
                List<Address> addresses;
                int code;
                try {
                    addresses = GeocoderBackend.fromLocation(context, point.getLatitude(), point.getLongitude(), MAX_RESULTS);
                    code = AMapException.CODE_AMAP_SUCCESS;
                } catch (IOException | IllegalArgumentException e) {
                    Log.w(TAG, "reverse geocoding failed for " + query, e);
                    addresses = new ArrayList<>();
                    code = CODE_GEOCODER_FAILED;
                }
                final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(addresses, point));
                final int rCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(result, rCode);
                        }
                    }
                });
            }
        }, "GeocodeSearch");
        thread.setDaemon(true);
        thread.start();
    }
}

/*
 * Stand-in for AMap's PoiSearch (com.amap.api.services.poisearch; the AMap search SDK needs
 * AMap's servers). A keyword search answers from android.location.Geocoder.getFromLocationName
 * (through GeocoderBackend) on a background thread: it asks for (pageNum + 1) * pageSize
 * addresses and keeps page pageNum (0 is the first page; page size 20 unless set). The keyword
 * goes to the Geocoder as typed; the category and city of the Query are kept but don't narrow
 * the answer. onPoiSearched runs on the main thread with code 1000
 * (AMapException.CODE_AMAP_SUCCESS) and the result; with an empty keyword the code is 1901, when
 * the Geocoder fails 1804, and the result is then null.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.GeocoderBackend;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static final String TAG = "PoiSearch";
    private static final int CODE_GEOCODER_FAILED = 1804;
    private static final int CODE_INVALID_PARAMETER = 1901;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.category = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }

        @Override
        public String toString() {
            return "Query{\"" + query + "\", category \"" + category + "\", city \"" + city + "\", page " + pageNum
                    + " of " + pageSize + "}";
        }
    }

    private final Context context;
    private final Query query;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code;
                if (TextUtils.isEmpty(query.query)) {
                    code = CODE_INVALID_PARAMETER;
                } else {
                    try {
                        int from = query.pageNum * query.pageSize;
                        List<Address> addresses = GeocoderBackend.fromName(context, query.query, from + query.pageSize);
                        ArrayList<PoiItem> items = new ArrayList<>();
                        for (int i = from; i < addresses.size(); i++) {
                            Address address = addresses.get(i);
                            LatLonPoint none = new LatLonPoint(0, 0);
                            items.add(GeocoderBackend.toPoiItem(address, i, none));
                        }
                        result = new PoiResult(query, items);
                        code = AMapException.CODE_AMAP_SUCCESS;
                    } catch (IOException | IllegalArgumentException e) {
                        Log.w(TAG, "search failed for " + query, e);
                        code = CODE_GEOCODER_FAILED;
                    }
                }
                final PoiResult answer = result;
                final int rCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(answer, rCode);
                        }
                    }
                });
            }
        }, "PoiSearch");
        thread.setDaemon(true);
        thread.start();
    }
}

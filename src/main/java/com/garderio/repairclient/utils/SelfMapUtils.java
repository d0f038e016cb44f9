package com.garderio.repairclient.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One-shot location: startLocation posts one Message to the Handler whose obj is the
 * AMapLocation, or null when no fix came (an error code other than 0).
 */
public class SelfMapUtils {
    private static SelfMapUtils mInstance;

    private final Context mAppContext;

    private SelfMapUtils(Context appContext) {
        mAppContext = appContext;
    }

    public static synchronized SelfMapUtils getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (mInstance == null || mInstance.mAppContext != appContext) {
            mInstance = new SelfMapUtils(appContext);
        }
        return mInstance;
    }

    /**
     * Each call uses its own client, which is stopped and destroyed after its one answer.
     */
    public void startLocation(final Handler handler) {
        final AMapLocationClient client = new AMapLocationClient(mAppContext);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            private boolean answered;

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (answered) {
                    return;
                }
                answered = true;
                Message msg = handler.obtainMessage();
                msg.obj = (aMapLocation != null && aMapLocation.getErrorCode() == 0) ? aMapLocation : null;
                handler.sendMessage(msg);
                client.stopLocation();
                client.onDestroy();
            }
        });
        client.startLocation();
    }
}

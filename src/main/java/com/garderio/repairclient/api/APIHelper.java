/*
 * Keeps one shared helper that holds a context and the APIService taken from APIClient's single
 * instance.
 */
package com.garderio.repairclient.api;

import android.content.Context;

import com.garderio.repairclient.R;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.utils.ToastUtils;

public class APIHelper {
    private final APIService apiService;
    private Context context;
    private static APIHelper mInstance = null;

    private APIHelper(Context context) {
        this.context = context;
        apiService = APIClient.getInstance().getAPIService();
    }

    /**
     * Only the first caller's context is stored. Later calls return the existing helper and ignore
     * their argument. The second null check, made under the class lock, stops two threads from
     * both constructing a helper.
     */
    public static APIHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (APIHelper.class) {
                if (mInstance == null) {
                    mInstance = new APIHelper(context);
                }
            }
        }
        return mInstance;
    }


    public void userRegister(String phoneNumber, String captchaNumber, String userpwd, String recommendNumber){

    }


    private void showErrorMessage() {
        ToastUtils.showTextToast(context, StringUtils.showResValue(context, R.string.net_error));
    }
}

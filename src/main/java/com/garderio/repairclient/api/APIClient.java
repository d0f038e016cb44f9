package com.garderio.repairclient.api;

import com.garderio.repairclient.R;
import com.garderio.repairclient.RepairApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app, on the base URL of the string resource base_url.
 */
public class APIClient {
    /**
     * The AES key of the captcha parameter; the server decrypts with the same key.
     */
    public static final String PASS = "Jsw9XrK2pQ7mLc4T";

    private static APIClient mInstance;
    private final APIService apiService;

    private APIClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RepairApplication.getInstance().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(APIService.class);
    }

    public static synchronized APIClient getInstance() {
        if (mInstance == null) {
            mInstance = new APIClient();
        }
        return mInstance;
    }

    /**
     * The host of the server's pages and images, from the string resource host_url.
     */
    public static String host() {
        return RepairApplication.getInstance().getString(R.string.host_url);
    }

    public APIService getAPIService() {
        return apiService;
    }
}

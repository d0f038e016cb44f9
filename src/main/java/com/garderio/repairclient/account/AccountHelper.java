/*
 * Persists the signed-in user's account data and a few app settings as single key-value entries,
 * each written or read through SPUtils.getInstance(context) with a fixed key constant. Every
 * save/get pair shares one key, so a value written by saveX is read back only by the matching
 * getX. Each getter passes the caller's default on to SPUtils as the fallback. AddAddressActivity
 * reads the token and user id before sending a request, and treats an empty token or id 0 as a
 * lost login.
 */
package com.garderio.repairclient.account;

import android.content.Context;

import com.garderio.repairclient.utils.SPUtils;

/**
 * All members are static; values live only in the SPUtils store, never in fields of this class.
 */
public class AccountHelper {
    /**
     * Key names in the store. Renaming one leaves values saved under the old key unreachable, so
     * existing users would then read the caller's default instead.
     */
    private static final String USER_PHONE_BRAND = "phone_brand";
    private static final String USER_PHONE_BRAND_CUSTOM_STR = "brand_custom_str";
    private static final String USER_ACCOUNT = "user_account";
    private static final String USER_PWD = "user_pwd";
    /**
     * The token and user id are read together by AddAddressActivity; an empty token or an id of 0
     * sends the user back to LoginActivity.
     */
    private static final String USER_TOKEN = "user_token";
    private static final String USER_ID = "user_id";
    private static final String YSXY_STATUS = "ysxy_status";
    private static final String USER_NICK = "user_nick";
    private static final String USER_HEAD = "user_head";
    private static final String FXIAO_ICON = "fenxiang_icon";
    private static final String TIME = "time";
    private static final String ADDRESS_ID = "address_id";
    private static final String USER_SCORE = "user_score";
    private static final String TMP = "tmp";


    public static void savePhoneBrand(Context context, String brand) {
        SPUtils.getInstance(context)
                .putStringData(USER_PHONE_BRAND, brand);
    }

    public static String getPhoneBrand(Context context, String defValue) {
        return SPUtils.getInstance(context)
                .getStringData(USER_PHONE_BRAND, defValue);
    }


    /**
     * Stored under USER_PHONE_BRAND_CUSTOM_STR, a key separate from the one savePhoneBrand uses,
     * so the two values change independently.
     */
    public static void savePushMark(Context context, String brand_custom_str) {
        SPUtils.getInstance(context)
                .putStringData(USER_PHONE_BRAND_CUSTOM_STR, brand_custom_str);
    }

    public static String getPushMark(Context context, String defValue) {
        return SPUtils.getInstance(context)
                .getStringData(USER_PHONE_BRAND_CUSTOM_STR, defValue);
    }


    public static void saveAccount(Context context, String account) {
        SPUtils.getInstance(context)
                .putStringData(USER_ACCOUNT, account);
    }

    public static String getAccount(Context context, String defValue) {
        return SPUtils.getInstance(context)
                .getStringData(USER_ACCOUNT, defValue);
    }


    public static void savePwd(Context context, String pwd) {
        SPUtils.getInstance(context)
                .putStringData(USER_PWD, pwd);
    }

    public static String getPwd(Context context, String defValue) {
        return SPUtils.getInstance(context)
                .getStringData(USER_PWD, defValue);
    }


    public static void saveToken(Context context, String token) {
        SPUtils.getInstance(context)
                .putStringData(USER_TOKEN, token);
    }

    public static String getToken(Context context, String defValue) {
        return SPUtils.getInstance(context)
                .getStringData(USER_TOKEN, defValue);
    }


    /**
     * Stored with putIntData; since callers read it with default 0, a saved id of 0 cannot be told
     * apart from no saved id.
     */
    public static void saveUserId(Context context, int userId) {
        SPUtils.getInstance(context)
                .putIntData(USER_ID, userId);
    }

    public static int getUserId(Context context, int defValue) {
        return SPUtils.getInstance(context)
                .getIntData(USER_ID, defValue);
    }


    public static void saveYSXYStatus(Context context, int ysxy) {
        SPUtils.getInstance(context)
                .putIntData(YSXY_STATUS, ysxy);
    }

    public static int getYSXYStatus(Context context, int defValue) {
        return SPUtils.getInstance(context)
                .getIntData(YSXY_STATUS, defValue);
    }


    public static void saveUserNick(Context context, String userNick) {
        SPUtils.getInstance(context)
                .putStringData(USER_NICK, userNick);
    }

    public static String getUserNick(Context context, String defValue) {
        return SPUtils.getInstance(context)
                .getStringData(USER_NICK, defValue);
    }


    public static void saveUserHead(Context context, String userHead) {
        SPUtils.getInstance(context)
                .putStringData(USER_HEAD, userHead);
    }

    public static String getUserHead(Context context, String defValue) {
        return SPUtils.getInstance(context)
                .getStringData(USER_HEAD, defValue);
    }


    public static void saveFXIcon(Context context, String fxIcon) {
        SPUtils.getInstance(context)
                .putStringData(FXIAO_ICON, fxIcon);
    }

    public static String getFXIcon(Context context, String defValue) {
        return SPUtils.getInstance(context)
                .getStringData(FXIAO_ICON, defValue);
    }


    /**
     * Kept as a String, so callers format and parse the value themselves; nothing here checks its
     * form.
     */
    public static void saveTime(Context context, String time) {
        SPUtils.getInstance(context)
                .putStringData(TIME, time);
    }

    public static String getTime(Context context, String defValue) {
        return SPUtils.getInstance(context)
                .getStringData(TIME, defValue);
    }

    public static void saveAddressId(Context context, String id) {
        SPUtils.getInstance(context)
                .putStringData(ADDRESS_ID, id);
    }

    public static String getAddressId(Context context, String defValue) {
        return SPUtils.getInstance(context)
                .getStringData(ADDRESS_ID, defValue);
    }

    /**
     * A shared string slot under TMP: whichever caller writes it last replaces what any other
     * caller stored.
     */
    public static void saveTmp(Context context, String tmp) {
        SPUtils.getInstance(context)
                .putStringData(TMP, tmp);
    }

    public static String getTmp(Context context, String defValue) {
        return SPUtils.getInstance(context)
                .getStringData(TMP, defValue);
    }

    /**
     * Stored with putLongData, and getScore reads it back with getLongData under the same key.
     */
    public static void saveScore(Context context, long userScore) {
        SPUtils.getInstance(context)
                .putLongData(USER_SCORE, userScore);
    }

    /**
     * defValue is declared int and widened to long for the call, so a default outside the int
     * range cannot be passed even though the score itself is a long.
     */
    public static long getScore(Context context, int defValue) {
        return SPUtils.getInstance(context)
                .getLongData(USER_SCORE, defValue);
    }


}

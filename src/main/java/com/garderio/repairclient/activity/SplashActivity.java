/*
 * Runs the app's launch screen: it first asks for privacy-policy consent if none is stored, then
 * waits three seconds and fetches the splash ads from the server. When an ad arrives, the first
 * one is shown with a skip button and a five-second countdown; otherwise the user goes straight to
 * the login screen. When the countdown ends or skip is tapped, the user is routed to the guide,
 * the login screen, or an automatic login that refreshes the token, saves the account data and
 * opens the main screen. The fields yinsiType, uri and the shared countdown timer carry state
 * between these stages, and onDestroy stops the pending request and timer.
 */
package com.garderio.repairclient.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.account.UserInfo;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.AppAD;
import com.garderio.repairclient.dialog.SplashDialog;
import com.garderio.repairclient.utils.AppUtils;
import com.garderio.repairclient.utils.SPUtils;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.utils.SystemUtil;
import com.garderio.repairclient.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds the delayed ad request so that onDestroy can remove it before it runs.
     */
    Handler handler = new Handler();

    @BindView(R.id.img_appAD)
    ImageView img_appAD;

    @BindView(R.id.bt_guide)
    Button btEnter;

    /**
     * Account and token are read once in initView; auto-login needs both to be non-empty.
     */
    private String userAccount;
    private String userToken;
    /**
     * Target link of the first ad; while it is blank or null, tapping the ad image does nothing.
     */
    private String uri;
    private long time;
    private SplashDialog splashDialog;
    /**
     * 1 once the privacy policy is accepted (stored earlier or accepted now), 0 after a refusal;
     * only 1 allows auto-login.
     */
    private int yinsiType = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        super.initView();
        // An empty default means nothing is saved, which later routes to the login screen.
        userAccount = AccountHelper.getAccount(this, "");
        userToken = AccountHelper.getToken(this, "");
        // Built here because initData configures and shows this dialog.
        splashDialog = new SplashDialog(this, "xieyi");
        splashDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Restores full window opacity after the dialog closes, undoing the 0.5 set in
                // onShow.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        splashDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Dims the activity window to half opacity while the consent dialog is on screen.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // A stored status of 0, also the default when nothing is saved, means consent is still
        // missing, so the dialog is shown.
        if (AccountHelper.getYSXYStatus(mContext, 0) == 0){
            splashDialog.setTitle("隐私政策");
            splashDialog.setLeftBtnTxt("拒绝");
            splashDialog.setRightBtnTxt("同意");
            splashDialog.setTip("尊敬的用户，欢迎您使用“极速维修”，在注册或登录前请您仔细阅读对应页面");
            splashDialog.show();
            splashDialog.setCallback(new SplashDialog.OrderCallback() {
                @Override
                public void onSure() {
                    AccountHelper.saveYSXYStatus(mContext,1);
                    //  正常使用App的逻辑
                    initLogic();
                    // Setting this after initLogic is enough, because the ad request runs only
                    // three seconds later and the countdown reads the flag after that.
                    yinsiType = 1;
                }

                @Override
                public void onCancel() {
                    // Refusing still starts the splash flow, but status 0 is saved, so the dialog
                    // appears again on the next launch and routing goes to login instead of
                    // auto-login.
                    AccountHelper.saveYSXYStatus(mContext,0);
                    //  正常使用App的逻辑
                    initLogic();
                    yinsiType = 0;
                }
            });
        }else {
            //  正常使用App的逻辑
            initLogic();
            yinsiType = 1;
        }
    }

    private void initLogic() {
        // Waits 3000 ms before requesting the ads; posting through handler lets onDestroy cancel
        // it.
        handler.postDelayed(new Runnable()  {
            @Override
            public void run() {
                getAppAD();
            }
        }, 3000);
    }

    /**
     *   开屏页面广告
     */
    private void getAppAD() {
        APIClient.getInstance().getAPIService().getAppAD()
                .enqueue(new Callback<BaseBean<List<AppAD>>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<List<AppAD>>> call, @NonNull Response<BaseBean<List<AppAD>>> response) {
                        // A reply that comes after the user left with back changes nothing.
                        if (isDestroyed()) {
                            return;
                        }
                        // Retrofit gives a null body for an unsuccessful HTTP status or an empty
                        // reply; both fall back to the login screen.
                        BaseBean<List<AppAD>> baseBean = response.body();
                        if (baseBean == null){
                            hideWaitDialog();
                            ToastUtils.showErrorMessage(SplashActivity.this);
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            return;
                        }
                        // A reply without any ad is handled like a failed one.
                        if (baseBean.isSuccess() && baseBean.getData() != null && !baseBean.getData().isEmpty()) {
                            List<AppAD> appADList = baseBean.getData();
                            // Glide.with(Activity) must be called on the main thread, so the image
                            // is loaded only when this callback runs there.
                            if (Util.isOnMainThread()) {
                                Glide.with(SplashActivity.this)
                                        .load(APIClient.host() + appADList.get(0).getPic_path())
                                        .error(R.mipmap.app_splash)
                                        .centerCrop()
                                        .into(img_appAD);
                            }
                            // The skip button is shown only once an ad has been received.
                            btEnter.setVisibility(View.VISIBLE);
                            // Only the first ad is used.
                            uri = appADList.get(0).getUrl();
                            // play_time is turned into a string and parsed; a non-numeric value
                            // makes parseLong throw a NumberFormatException.
                            time = Long.parseLong("" + appADList.get(0).getPlay_time());
                            if (StringUtils.isBlank(String.valueOf(time))) {
                                // 如果时间戳没有成功获取到，默认4秒
                                time = 4;
                            }
                            // The countdown starts only on this path, so failures skip the timer
                            // and go straight to login.
                            countDownTimer.start();
                        }else {
                            ToastUtils.showErrorMessage(SplashActivity.this);
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                    @Override
                    public void onFailure(@NonNull Call<BaseBean<List<AppAD>>> call, @NonNull Throwable t) {
                        if (isDestroyed()) {
                            return;
                        }
                        ToastUtils.showErrorMessage(SplashActivity.this);
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Runs for 5000 ms with a tick each second; the label shows whole seconds left, e.g. 4987 ms
     * left gives 4987 / 1000 = 4, shown as "跳过 4s".
     */
    CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btEnter.setText("跳过 " + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // An empty "guide_enter" value means the guide has never been completed, so it is
            // shown first.
            if (TextUtils.isEmpty(SPUtils.getInstance(SplashActivity.this).getStringData("guide_enter", ""))) {
                Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                startActivity(intent);
                finish();
            } else {
                // A saved account and token allow auto-login, but only if the policy was accepted;
                // otherwise the user has to log in again.
                if (!TextUtils.isEmpty(userAccount) && !TextUtils.isEmpty(userToken)) {
                    if (yinsiType == 1){
                        userLogin(userAccount);
                    }else {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    };

    /**
     *  登录刷新token
     */
    @SuppressLint("HardwareIds")
    private void userLogin(String account){
        // Fetched up front so the device id can be read when the phone state permission is
        // granted.
        TelephonyManager mTelephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // Without the phone state permission the Android id stands in for the device id.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // With the permission granted, the telephony device id replaces the Android id sent to
            // the server.
            deviceId = mTelephonyManager.getDeviceId();
        }
        APIClient.getInstance().getAPIService()
                .userLogin(account,"0", deviceId, AppUtils.getVersionName(mContext), AccountHelper.getPhoneBrand(this,""),
                        AccountHelper.getPushMark(this,""), SystemUtil.getSystemModel(), "1","2")
                .enqueue(new Callback<BaseBean<UserInfo>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<UserInfo>> call, @NonNull Response<BaseBean<UserInfo>> response) {
                BaseBean<UserInfo> baseBean = response.body();
                // A missing body sends the user to the login screen after an error toast, as in
                // the ad request.
                if (baseBean == null){
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(SplashActivity.this);
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                String msg = baseBean.getMessage();
                // On success, the account, the new token and the profile fields from getLoginCus()
                // are saved before the main screen opens, so the next screen reads the refreshed
                // values.
                if (baseBean.isSuccess()){
                    UserInfo userInfo = baseBean.getData();
                    String token = userInfo.getToken();
                    if (!TextUtils.isEmpty(token)){
                        AccountHelper.saveAccount(SplashActivity.this, account);
                        AccountHelper.saveToken(SplashActivity.this, token);
                        AccountHelper.saveUserId(SplashActivity.this, userInfo.getLoginCus().getId());
                        AccountHelper.saveUserNick(SplashActivity.this, userInfo.getLoginCus().getNick_name());
                        AccountHelper.saveUserHead(SplashActivity.this, userInfo.getLoginCus().getHead());
                        AccountHelper.saveAddressId(SplashActivity.this, userInfo.getLoginCus().getDef_addr_id());
                        AccountHelper.saveTmp(SplashActivity.this, userInfo.getLoginCus().getTmp());

                        // Records a "login" event in the analytics library before leaving.
                        MobclickAgent.onEvent(SplashActivity.this, "login");//友盟统计
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else {
                    // A reply that reports failure shows an error toast and falls back to manual
                    // login.
                    ToastUtils.showErrorMessage(SplashActivity.this);
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
            @Override
            public void onFailure(@NonNull Call<BaseBean<UserInfo>> call, @NonNull Throwable t) {
                // Network or parsing failures also fall back to the login screen.
                ToastUtils.showErrorMessage(SplashActivity.this);
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @OnClick({R.id.img_appAD, R.id.bt_guide})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_guide:
                // Stopping the timer first keeps onFinish from starting a second navigation after
                // this click has already routed.
                countDownTimer.cancel();
                if (TextUtils.isEmpty(SPUtils.getInstance(SplashActivity.this).getStringData("guide_enter", ""))) {
                    Intent intent = new Intent(this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // As on the timer path, auto-login runs only when the policy is accepted.
                    if (!TextUtils.isEmpty(userAccount) && !TextUtils.isEmpty(userToken) && yinsiType == 1) {
                        userLogin(userAccount);
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case R.id.img_appAD:
                // With no ad link, the tap is ignored and the countdown keeps running.
                if (StringUtils.isBlank(uri)) {
                    return;
                }
                // The timer is cancelled before leaving so that its onFinish cannot open another
                // screen.
                countDownTimer.cancel();
                Intent intent = new Intent();
                intent.setClass(this, ActiveActivity.class);
                // The target screen receives the marker "is_splash" = "yes" and the ad link as
                // "active_url".
                intent.putExtra("is_splash", "yes");
                intent.putExtra("active_url", uri);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the user leaves with back, the delayed ad request and the countdown open no screen.
        handler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
        // Pauses pending image loads on the application-level Glide instance.
        Glide.with(getApplicationContext()).pauseRequests();
    }
}

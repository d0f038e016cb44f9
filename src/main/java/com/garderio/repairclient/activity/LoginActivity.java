/*
 * Runs the phone-number and SMS-code login screen. initData restores the saved account and
 * attaches two TextWatchers that enable the get-code button while the phone field is non-empty and
 * the login button while the code field is not blank. The get-code button sends an AES-encrypted
 * request and, on success, starts a 60-second countdown that locks the button. Login requires the
 * agreement flag, then asks for the phone-state permission, then waits for a location result, and
 * only that result's handler calls userFirstLogin, which posts device, version and city data and
 * stores the returned session. An optional invitation code from a dialog is checked separately and
 * kept in yaoqingCode for the login request.
 */
package com.garderio.repairclient.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.account.UserInfo;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.dialog.LoginYaoQDialog;
import com.garderio.repairclient.utils.AesUtil;
import com.garderio.repairclient.utils.AppUtils;
import com.garderio.repairclient.utils.SelfMapUtils;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.utils.SystemUtil;
import com.garderio.repairclient.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The two EasyPermissions callbacks are empty; the permission outcome is handled in
 * onRequestPermissionsResult, which the class overrides directly.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks,ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.user_number)
    EditText mUserNumber;
    @BindView(R.id.user_code)
    EditText mUserCode;
    @BindView(R.id.user_login)
    Button btn_Login;
    @BindView(R.id.btn_getcode)
    Button btn_getcode;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_yaoqing)
    TextView tv_yaoqing;
    /**
     * Current phone text, updated untrimmed by editPhoneClick on every edit and re-read trimmed
     * when the invitation dialog opens; getLoginCode and userFirstLogin both read it from here.
     */
    private String phone;
    private String code;
    /**
     * Starts false and is flipped only by taps on the checkbox, each tap also persisting 1 or 0,
     * so login is refused until the box has been tapped an odd number of times in this activity.
     */
    private boolean isChecked=false;
    private LoginYaoQDialog loginYaoQDialog;
    /**
     * Written by the location handler just before userFirstLogin reads it; an empty string when no
     * usable fix arrived.
     */
    private String cityCode;
    /**
     * Assigned in the dialog's onSure just before valRecPhone runs, and passed as the last
     * argument of userFirstLogin; stays null if the dialog was never confirmed.
     */
    private String yaoqingCode;

    /**
     * Request code matched in onRequestPermissionsResult to recognise the phone-state permission
     * result.
     */
    public static final int REQUEST_READ_PHONE_STATE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        super.initView();
        // Resource id 0 clears the back image, so this screen shows no back arrow.
        ivBack.setImageResource(0);
        loginYaoQDialog = new LoginYaoQDialog(this);
        // Together with the show listener below, this dims the window to half opacity while the
        // invitation dialog is up and restores 1.0 when it closes; without this half the screen
        // would stay dimmed.
        loginYaoQDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams params= getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });

        loginYaoQDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 0.5f;

                getWindow().setAttributes(wl);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Prefills the number saved after the last successful login, with an empty default when
        // none exists.
        String userAcct = AccountHelper.getAccount(this,"");
        mUserNumber.setText(userAcct);
        //为tv_yao加下划线
        tv_yaoqing.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        // Button states are computed once here from the prefilled text because the watchers are
        // added only afterwards and so do not fire for this setText; for example, a saved number
        // enables get-code at once.
        phone = mUserNumber.getText().toString();
        code = mUserCode.getText().toString();

        if (phone.length()>0){
            btn_getcode.setEnabled(true);
            btn_getcode.setBackgroundResource(R.drawable.sharp_theme_login_bg);
        }else {
            btn_getcode.setEnabled(false);
            btn_getcode.setBackgroundResource(R.drawable.sharp_gray_login_bg);
        }
        if (!StringUtils.isBlank(code)){
            btn_Login.setEnabled(true);
            btn_Login.setBackgroundResource(R.drawable.sharp_theme_login_bg);
        }else {
            btn_Login.setEnabled(false);
            btn_Login.setBackgroundResource(R.drawable.sharp_gray_login_bg);
        }
        mUserNumber.addTextChangedListener(editPhoneClick);
        mUserCode.addTextChangedListener(editCodeClick);
    }

    @Override
    @OnClick({R.id.user_login, R.id.tv_yaoqing,
            R.id.checkbox,R.id.btn_getcode,R.id.tvYHXY,R.id.tvYSSM})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvYHXY:
                //用户协议
                jumpAct(0);
                break;
            case R.id.tvYSSM:
                //隐私声明
                jumpAct(1);
            break;

            // Each tap flips the flag and saves the new status as 1 or 0.
            case R.id.checkbox:
                if (!isChecked) {
                    isChecked = true;
                    AccountHelper.saveYSXYStatus(mContext, 1);
                } else {
                    isChecked = false;
                    AccountHelper.saveYSXYStatus(mContext, 0);
                }

                break;
            case R.id.tv_yaoqing:
                // Re-reads the number trimmed so the dialog's callback checks the value present
                // when the dialog opened.
                phone = mUserNumber.getText().toString().trim();
                loginYaoQDialog.show();
                // A fresh callback is set on every open, replacing the previous one.
                loginYaoQDialog.setCallback(new LoginYaoQDialog.OrderCallback() {
                    @Override
                    public void onSure(String data) {
                        // With no phone number the entered code is neither stored nor validated.
                        if (StringUtils.isBlank(phone)) {
                            ToastUtils.showTextToast(LoginActivity.this, "\u8bf7\u5728\u6ce8\u518c\u9875\u9762\u586b\u5199\u624b\u673a\u53f7\u4fe1\u606f");
                            return;
                        }
                        yaoqingCode = data;
                        valRecPhone(yaoqingCode,phone);
                    }
                });
                break;
            case R.id.btn_getcode:
                // Failures from building or encrypting the request are only logged; no toast is
                // shown.
                try {
                    getLoginCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.user_login:
                if(!isChecked){
                    ToastUtils.showCustomToast(this,"\u8bf7\u5148\u540c\u610f\u6781\u901f\u7ef4\u4fee\u7528\u6237\u534f\u8bae\u4ee5\u53ca\u9690\u79c1\u58f0\u660e");
                    return;
                }
                // Starts the chain permission request, then location, then userFirstLogin; the
                // actual login request is sent from the location handler.
                requestAllPower();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转
     * type：0 跳用户协议
     * type：1 跳隐私协议
     */
    private void jumpAct(int type) {
        // A type other than 0 or 1 builds the intent but starts nothing.
        Intent intent = new Intent();
        switch (type) {
            case 0:
                intent.setClass(LoginActivity.this, MySettingWebViewActivity.class);
                intent.putExtra("webType", "xieyi");
                startActivity(intent);

                break;
            case 1:
                intent.setClass(LoginActivity.this, MySettingWebViewActivity.class);
                intent.putExtra("webType", "yinsi");
                startActivity(intent);
                break;

        }
    }

    private void initLocation() {

        // The Handler is created on the calling thread's looper; initLocation is called from click
        // and permission callbacks, so handleMessage and userFirstLogin run on the UI thread.
        SelfMapUtils.getInstance(mContext).startLocation(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                AMapLocation abean = (AMapLocation) msg.obj;
                // A fix with latitude or longitude exactly 0, or a null result, is treated as no
                // fix: cityCode becomes "" and login still proceeds.
                if (abean != null && 0 != abean.getLatitude() && 0 != abean.getLongitude()) {
                    cityCode = abean.getCityCode();
                    userFirstLogin(phone);

                } else {
                    cityCode = "";
                    userFirstLogin(phone);
                }
            }
        });
    }

    private void getLoginCode() throws Exception {
        // The payload is brace-wrapped text holding the phone value untrimmed plus login_type 0
        // and mark 1, encrypted with APIClient.PASS before sending.
        String mobilestr ="{phone:" + phone+",login_type:0,mark:1}";
        String content = AesUtil.encrypt(mobilestr,APIClient.PASS);
        APIClient.getInstance().getAPIService().getLoginCode(content)
                .enqueue(new Callback<BaseBean<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<String>> call,
                                           @NonNull Response<BaseBean<String>> response) {
                        BaseBean<String> resp = response.body();
                        if (resp == null) {
                            hideWaitDialog();
                            ToastUtils.showErrorMessage(LoginActivity.this);
                            return;
                        }
                        final String msg = resp.getMessage();
                        // On failure, or on success with an empty message, the server message is
                        // shown as is, and the button stays enabled for another try.
                        if (!resp.isSuccess() || TextUtils.isEmpty(msg)) {
                            ToastUtils.showCustomToast(mContext,msg);
                        } else {
                            ToastUtils.showCustomToast(mContext,"\u83b7\u53d6\u6210\u529f\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536");
                            // The countdown and the disabled state are applied only after the
                            // server accepts the request.
                            countDownTimer.start();
                            btn_getcode.setEnabled(false);
                            btn_getcode.setBackgroundResource(R.drawable.sharp_gray_login_bg);
                        }
                        hideWaitDialog();
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                        Log.d(TAG, t.toString());
                        ToastUtils.showErrorMessage(LoginActivity.this);
                        hideWaitDialog();
                    }
                });
    }
    /**
     * Runs for 60000 ms with a tick every 1000 ms; onTick shows whole remaining seconds, so 59999
     * ms left displays 59.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btn_getcode.setText(millisUntilFinished / 1000 + "s\u540e\u91cd\u65b0\u83b7\u53d6 ");
        }
        @Override
        public void onFinish() {
            // Re-enables the button when the countdown ends, whatever the phone field holds at
            // that moment.
            btn_getcode.setEnabled(true);
            btn_getcode.setText("\u91cd\u65b0\u83b7\u53d6");
            btn_getcode.setTextColor(Color.parseColor("#FFFFFF"));
            btn_getcode.setBackgroundResource(R.drawable.sharp_theme_login_bg);
        }
    };
    TextWatcher editPhoneClick=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the shared phone field in step with the input, including surrounding spaces.
            phone = s.toString();
            if (s.length()>0){
                btn_getcode.setEnabled(true);
                btn_getcode.setBackgroundResource(R.drawable.sharp_theme_login_bg);
            }else {
                btn_getcode.setEnabled(false);
                btn_getcode.setBackgroundResource(R.drawable.sharp_gray_login_bg);
            }
        }
    };
    TextWatcher editCodeClick=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Blank text such as three spaces keeps login disabled, matching the isBlank check in
            // initData.
            if (!StringUtils.isBlank(s.toString())){
                btn_Login.setEnabled(true);
                btn_Login.setBackgroundResource(R.drawable.sharp_theme_login_bg);
            }else {
                btn_Login.setEnabled(false);
                btn_Login.setBackgroundResource(R.drawable.sharp_gray_login_bg);
            }
        }

    };


    private void userFirstLogin(String phone) {
        // Checks run in order: phone, then verification code; any failure shows a toast and sends
        // nothing.
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showCustomToast(this,"\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        } else if (phone.length() < 1) {
            ToastUtils.showCustomToast(this,"\u8bf7\u586b\u5199\u5b8c\u6574\u7684\u624b\u673a\u53f7\u7801");
            return;
        }
        String verification = mUserCode.getText().toString().trim();
        if (StringUtils.isBlank(verification)) {
            ToastUtils.showCustomToast(this,"\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        // Without the phone state permission the Android id stands in for the device id.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // With READ_PHONE_STATE granted the telephony device id replaces the ANDROID_ID value read
        // above.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            deviceId = tm.getDeviceId();
        }
        //推送标识
        String pushMark = AccountHelper.getPushMark(this, "");
        //app版本号
        String versionName = AppUtils.getVersionName(mContext);

        //手机品牌
        String phoneBrand = AccountHelper.getPhoneBrand(this, "");
        String systemModel = SystemUtil.getSystemModel();
        // The wait dialog opens only after all local checks pass; each response path below closes
        // it.
        showWaitDialog("\u767b\u5f55\u4e2d...");
        // cityCode may be empty and yaoqingCode null at this point; the fixed string arguments are
        // passed unchanged on every login.
        APIClient.getInstance().getAPIService().userFirstLogin(phone,"0",deviceId,versionName,phoneBrand,pushMark,
                systemModel,"1","2", cityCode,verification,yaoqingCode)
                .enqueue(new Callback<BaseBean<UserInfo>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<UserInfo>> call,
                                           @NonNull Response<BaseBean<UserInfo>> response) {
                        BaseBean<UserInfo> resp = response.body();
                        if (resp == null) {
                            hideWaitDialog();
                            ToastUtils.showErrorMessage(LoginActivity.this);
                            return;
                        }
                        final String msg = resp.getMessage();
                        // A success with an empty token saves nothing and leaves the user on this
                        // screen without a toast.
                        if (resp.isSuccess()) {
                            UserInfo userInfo = resp.getData();
                            if (!TextUtils.isEmpty(userInfo.getToken())) {
                                // All account values are stored before MainActivity starts and
                                // this activity finishes; the saved number is what initData
                                // prefills next time.
                                AccountHelper.saveAccount(LoginActivity.this,phone);
                                AccountHelper.saveToken(LoginActivity.this,userInfo.getToken());
                                AccountHelper.saveUserId(LoginActivity.this, userInfo.getLoginCus().getId());
                                AccountHelper.saveUserNick(LoginActivity.this, userInfo.getLoginCus().getNick_name());
                                AccountHelper.saveUserHead(LoginActivity.this, userInfo.getLoginCus().getHead());
                                AccountHelper.saveAddressId(LoginActivity.this, userInfo.getLoginCus().getDef_addr_id());
                                AccountHelper.saveScore(LoginActivity.this, userInfo.getCusScore().getScore());
                                AccountHelper.saveTmp(LoginActivity.this, userInfo.getLoginCus().getTmp());
                                hideWaitDialog();
                                MobclickAgent.onEvent(LoginActivity.this,"login");
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            }
                        } else {
                            ToastUtils.showCustomToast(LoginActivity.this,msg);
                        }
                        hideWaitDialog();
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<UserInfo>> call, @NonNull Throwable t) {
                        Log.d(TAG, t.toString());
                        ToastUtils.showErrorMessage(LoginActivity.this);
                        hideWaitDialog();
                    }
                });
    }
    /**
     * Validates an invitation code against the phone number; the dialog closes only on success,
     * and the server message is shown either way.
     */
    private void valRecPhone(String recCode, String recPhone) {
        APIClient.getInstance().getAPIService().valRecPhone(recCode,recPhone).
                enqueue(new Callback<BaseBean<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<String>> call,
                                           @NonNull Response<BaseBean<String>> response) {
                        BaseBean<String> resp = response.body();
                        if (resp == null) {
                            hideWaitDialog();
                            ToastUtils.showErrorMessage(LoginActivity.this);
                            return;
                        }
                        final String msg = resp.getMessage();
                        if (resp.isSuccess()) {
                            ToastUtils.showCustomToast(LoginActivity.this,
                                    msg);
                            loginYaoQDialog.dismiss();
                        } else {
                            ToastUtils.showCustomToast(LoginActivity.this,
                                    msg);
                        }
                        hideWaitDialog();
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                        Log.d(TAG, t.toString());
                        ToastUtils.showErrorMessage(LoginActivity.this);
                        hideWaitDialog();
                    }
                });
    }

    public void requestAllPower() {
        // When the permission is already held, location starts at once; otherwise the chain
        // resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //未获取权限--进行权限申请
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        } else {
            initLocation();
        }
    }

    //申请权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is also forwarded to EasyPermissions, whose callbacks in this class do
        // nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // Grant and denial both continue to initLocation; denial only means userFirstLogin
                // sends ANDROID_ID as the device id.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocation();
                } else {
                    initLocation();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the action.exit broadcast is sent for any receiver
        // registered for that action.
        super.onBackPressed();
        sendBroadcast(new Intent("action.exit"));
    }
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}

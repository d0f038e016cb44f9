/*
 * Final registration step: it takes the phone and verification code from the previous screen,
 * collects a password and an optional referral value, adds the device's city code and submits the
 * account to the server. Submitting always goes through a location lookup first. A missing or
 * zero-coordinate fix leaves the city code empty instead of blocking registration. On a confirmed
 * success it stores the credentials through AccountHelper, posts a "registerSuc" event so the
 * earlier step closes, and finishes.
 */
package com.garderio.repairclient.activity;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.CommonEnity;
import com.garderio.repairclient.utils.SelfMapUtils;
import com.garderio.repairclient.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Register3Activity extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    @BindView(R.id.edPwd)
    EditText edPwd;
    @BindView(R.id.edRecommend)
    EditText edRecommend;
    private APIService apiService;
    /**
     * phone and code come from the Intent extras. cityCode is set by the location callback just
     * before each userRegister call.
     */
    private String cityCode,phone,code;
    public static final int LOCAL_REQUEST = 0x0000;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register3;
    }
    @Override
    protected void setStateBeforeView() {
        super.setStateBeforeView();
        if (getIntent().getExtras()!=null){
            phone=getIntent().getExtras().getString("phone");
            code=getIntent().getExtras().getString("code");
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }
    @Override
    protected void initData() {
        super.initData();
        apiService = APIClient.getInstance().getAPIService();
    }
    @OnClick({R.id.ll_back, R.id.btRegister3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btRegister3:
                                                                                //判断空
                if (checkEmpty(edPwd)) {
                    ToastUtils.showCustomToast(this, "请填写密码");
                    return;
                }
                // Registration is not sent from here; initLocation starts it from its callback
                // once a location result arrives.
                initLocation();
                break;
        }
    }
    /**
     * Besides direct calls, EasyPermissions calls this method again after LOCAL_REQUEST is
     * granted. It then finds the permission held and starts location.
     */
    @AfterPermissionGranted(Register3Activity.LOCAL_REQUEST)
    private void requestLocPer() {
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            initLocation();
        } else {
            EasyPermissions.requestPermissions(this, "请打开定位权限", LOCAL_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }
    private void initLocation( ) {
        // This Handler is created on the UI thread inside onClick, so the location result is
        // delivered there and userRegister can safely touch views.
        SelfMapUtils.getInstance(mContext).startLocation(new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                AMapLocation aMapLocation = (AMapLocation) msg.obj;
                if (aMapLocation != null) {
                    // A fix with latitude or longitude equal to 0 counts as no fix. Every branch
                    // sets cityCode, possibly to an empty string, before calling userRegister, so
                    // registration goes ahead with or without a location.
                    if (aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0) {
                        cityCode = aMapLocation.getCityCode();
                        userRegister();
                    }else {
                        cityCode="";
                        userRegister();
                    }
                } else {
                    cityCode = "";
                    userRegister();
                }
            }
        });
    }
    private void userRegister() {
        showWaitDialog("注册中...");
        // The password is sent exactly as typed, while the referral value is trimmed.
        apiService.userRegister(phone,code, edPwd.getText().toString(),"0",edRecommend.getText().toString().trim(), cityCode).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call,
                                   @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> baseBean = response.body();
                if (baseBean == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                String msg = baseBean.getMessage();
                // The server message is shown for every non-null body, whether or not it reports
                // success.
                ToastUtils.showCustomToast(mContext, msg);
                // Success needs the flag and the exact text 注册成功. Any other message leaves the
                // user on this screen with the inputs kept.
                if (baseBean.isSuccess()&& TextUtils.equals(msg,"注册成功")) {
                    AccountHelper.saveAccount(mContext, phone);
                    AccountHelper.savePwd(mContext, edPwd.getText().toString());
                    // Posted before finish so that Register2Activity, which is still subscribed,
                    // closes as well.
                    EventBus.getDefault().post(new CommonEnity<String>("registerSuc"));
                    finish();
                }
                // Runs on both branches, including after finish, so the wait dialog is always
                // dismissed once a body arrives.
                hideWaitDialog();
            }
            @Override
            public void onFailure(Call<BaseBean<String>> call, Throwable t) {
                Log.d("TAG",t.toString());
                ToastUtils.showErrorMessage(mContext);
                hideWaitDialog();
            }
        });
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result to EasyPermissions dispatches it to the empty callbacks below and
        // to any @AfterPermissionGranted method for that request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}

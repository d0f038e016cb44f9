/*
 * Second registration step: it requests an SMS verification code for the phone number passed in
 * the launching Intent, then forwards the phone and the entered code to Register3Activity. A code
 * is requested automatically when data is initialised, and again on each tap of get_captcha. A
 * successful request starts a 60-second countdown that keeps that button disabled. The activity
 * stays subscribed on the default EventBus from onCreate to onDestroy, so a "registerSuc" event
 * posted by Register3Activity on success closes this step too.
 */
package com.garderio.repairclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.R;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.CommonEnity;
import com.garderio.repairclient.utils.AesUtil;
import com.garderio.repairclient.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册页面2
 */



public class Register2Activity extends BaseActivity{
    @BindView(R.id.get_captcha)
    TextView get_captcha;
    @BindView(R.id.edCode)
    EditText edCode;
    private APIService apiService;
    /**
     * Set from the Intent extras in setStateBeforeView. When there are no extras it stays null,
     * and string concatenation then puts the text "null" into the captcha payload.
     */
    private String phone;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register2;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. Without this registration, the registerSuc event
        // from the next step would not close this screen.
        EventBus.getDefault().register(this);
    }
    /**
     * Counts 60 seconds in 1-second ticks; with 42000 ms left, for example, the label reads
     * "42s后重新获取". Only a successful captcha response starts it, and that response also disables
     * get_captcha until onFinish re-enables it.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            get_captcha.setText(millisUntilFinished/1000 + "s后重新获取 ");
        }

        @Override
        public void onFinish() {
            get_captcha.setEnabled(true);
            get_captcha.setText("重新获取");
            get_captcha.setTextColor(Color.parseColor("#fd7c14"));
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void setStateBeforeView() {
        super.setStateBeforeView();
        if (getIntent().getExtras()!=null){
            phone=getIntent().getExtras().getString("phone");
        }
    }
    @Subscribe
    public void onEventMainThread(CommonEnity commonEnity){
        // Only the "registerSuc" type closes this screen; all other CommonEnity events are
        // ignored.
        if (commonEnity.getType().equals("registerSuc")){
            finish();
        }
    }
    @Override
    protected void initView() {
        super.initView();
    }
    @Override
    protected void initData() {
        super.initData();
        // apiService must be assigned before getCaptchaFromService runs, so this line has to come
        // before the automatic first request.
        apiService = APIClient.getInstance().getAPIService();
       try {
           getCaptchaFromService();
       }catch (Exception e) {
           e.printStackTrace();
       }
    }
    @OnClick({R.id.ll_back, R.id.btRegister2,R.id.get_captcha})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.get_captcha:          //获取验证码
                try {
                    getCaptchaFromService();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btRegister2:
                // Proceeds only when checkEmpty reports the field as filled. The code is not
                // verified here; it travels with the phone to the next step and is checked there
                // by the registration request.
                if (!checkEmpty(edCode)){
                    startActivity(new Intent(mContext,Register3Activity.class)
                            .putExtra("phone",phone)
                            .putExtra("code",edCode.getText().toString()));
                }else {
                    ToastUtils.showCustomToast(this,"请填写验证码");
                }
                break;
        }
    }
    private void getCaptchaFromService( ) throws Exception {
        // Builds a brace-delimited key:value string with the phone and fixed login_type and mark
        // fields, then encrypts it with APIClient.PASS. The encrypted text is the only argument of
        // the request.
        String encode = AesUtil.encrypt("{phone:" + phone + ",login_type:0,mark:1}", APIClient.PASS);
        apiService.getCaptcha(encode).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> baseBean = response.body();
                // A missing body, for example on a non-success HTTP status, shows the generic
                // error toast and does not start the countdown.
                if (baseBean == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                String msg=baseBean.getMessage();
                // Success needs both the success flag and a non-empty message. In any other case
                // the server message is shown and the button stays enabled, so the user can try
                // again.
                if (baseBean.isSuccess()&&!TextUtils.isEmpty(msg)) {
                    ToastUtils.showCustomToast(mContext,"获取成功，请注意查收");
                    countDownTimer.start();
                    get_captcha.setEnabled(false);
                }else {
                    ToastUtils.showCustomToast(mContext,msg);
                }
            }
            @Override
            public void onFailure(Call<BaseBean<String>> call, Throwable t) {
            }
        });
    }
}

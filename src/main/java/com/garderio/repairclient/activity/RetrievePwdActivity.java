/*
 * Password reset screen: the user confirms a phone number, requests an SMS code, and submits the
 * code together with a new password. The phone field is prefilled from the "phone" Intent extra
 * but stays editable, and both requests read its current text rather than the extra. Requesting a
 * code uses the same encrypted payload and 60-second countdown as registration. The reset
 * validates the three fields in order, calls userRetrieve on the server, and on success stores the
 * new password through AccountHelper and closes. The countdown is cancelled in onDestroy so it
 * stops touching the label.
 */
package com.garderio.repairclient.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.utils.AesUtil;
import com.garderio.repairclient.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrievePwdActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RetrievePwdActivity";

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.retrieve_account)
    EditText mRetrieveNumber;

    @BindView(R.id.captcha_number)
    EditText mCaptchaNumber;

    @BindView(R.id.retrieve_pwd)
    EditText mRetrievePwd;

    @BindView(R.id.get_captcha)
    TextView mCaptchaTime;

    /**
     * Used only to prefill the field; the later requests read the field text instead.
     */
    private String phone;

    private APIService apiService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("找回密码");

        // Null when the extra is missing, in which case setText leaves the field empty.
        phone = getIntent().getStringExtra("phone");

        mRetrieveNumber.setText(phone);

        mRetrieveNumber.setEnabled(true);
    }

    @Override
    protected void initData() {
        super.initData();
        apiService = APIClient.getInstance().getAPIService();
    }

    @OnClick({R.id.ll_back, R.id.get_captcha, R.id.user_retrieve})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_captcha:
                String phoneNumber = mRetrieveNumber.getText().toString().trim();
                // Only the length is checked, so exactly 11 characters are needed after trimming.
                // A 10-character entry, for example, shows the length toast and sends no request.
                if (phoneNumber.length() == 11) {
                    try {
                        getCaptchaFromService(phoneNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showCustomToast(this, "手机号码输入长度不为11位");
                }
                break;
            case R.id.user_retrieve:
                userRetrieve();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Checks phone, then code, then password, and stops at the first empty one with a matching
     * toast. The phone length is not checked here, unlike in the captcha request.
     */
    private void userRetrieve() {
        String phoneNumber = mRetrieveNumber.getText().toString().trim();
        String captcha = mCaptchaNumber.getText().toString().trim();
        // The new password is trimmed, so leading and trailing spaces are removed before it is
        // sent and saved.
        String pwd = mRetrievePwd.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showCustomToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showCustomToast(this, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showCustomToast(this, "请输入密码");
            return;
        }

        userRetrieve(phoneNumber, captcha, pwd);
    }


    /**
     * Counts 60 seconds in 1-second ticks and shows the whole seconds left; 15000 ms, for example,
     * gives "15s后重新获取". onFinish makes the button usable again.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mCaptchaTime.setText(millisUntilFinished/1000 + "s后重新获取 ");
        }

        @Override
        public void onFinish() {
            mCaptchaTime.setEnabled(true);
            mCaptchaTime.setText("重新获取");
            mCaptchaTime.setTextColor(Color.parseColor("#fd7c14"));
        }
    };

    private void getCaptchaFromService(String phoneNumber) throws Exception {

        // The payload carries the phone and login_type but, unlike the registration request, no
        // mark field. It is encrypted with APIClient.PASS before sending.
        String encode = AesUtil.encrypt("{phone:" + phoneNumber + ",login_type:0}", APIClient.PASS);

        apiService.getCaptcha(encode).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(Call<BaseBean<String>> call, Response<BaseBean<String>> response) {
                BaseBean<String> baseBean = response.body();
                if (baseBean == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(RetrievePwdActivity.this);
                    return;
                }

                String msg = baseBean.getMessage();
                // On success no toast is shown; the running countdown and the disabled button are
                // the only signal. Otherwise the server message is shown and the button stays
                // usable.
                if (baseBean.isSuccess() && !TextUtils.isEmpty(msg)) {

                    countDownTimer.start();
                    mCaptchaTime.setEnabled(false);

                } else {
                    ToastUtils.showCustomToast(RetrievePwdActivity.this, msg);
                }
            }

            @Override
            public void onFailure(Call<BaseBean<String>> call, Throwable t) {
                Log.d(TAG, t.toString());
                ToastUtils.showErrorMessage(RetrievePwdActivity.this);
            }
        });
    }

    /**
     * The phone parameter hides the field of the same name and holds the validated input text, not
     * the Intent extra.
     */
    private void userRetrieve(String phone, String captcha, final String pwd) {
        showWaitDialog("修改密码中...");
        apiService.userRetrieve(phone, captcha, pwd, "0").enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(
                    @NonNull Call<BaseBean<String>> call,
                    @NonNull Response<BaseBean<String>> response) {

                BaseBean<String> baseBean = response.body();
                if (baseBean == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(RetrievePwdActivity.this);
                    return;
                }

                String msg = baseBean.getMessage();
                ToastUtils.showCustomToast(RetrievePwdActivity.this, msg);
                // Unlike registration, only the success flag is checked; the message text is not
                // compared.
                if (baseBean.isSuccess()) {
                    // The password saved on the device is the same trimmed value that was sent to
                    // the server.
                    AccountHelper.savePwd(RetrievePwdActivity.this, pwd);
                    finish();
                }
                hideWaitDialog();
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                Log.d(TAG, t.toString());
                ToastUtils.showErrorMessage(RetrievePwdActivity.this);
                hideWaitDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so onTick and onFinish do not update the label after the
        // activity is destroyed.
        countDownTimer.cancel();
    }

}

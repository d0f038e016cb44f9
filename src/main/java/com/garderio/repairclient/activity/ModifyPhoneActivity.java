/*
 * Changes the account's phone number in two steps guarded by an SMS code. The current number is
 * prefilled from the stored account. Tapping the code button checks that the number has 11
 * characters and sends an encrypted request for a code; on success it disables the button and
 * starts a 60 second countdown that enables it again. The confirm button checks the current
 * number, the code and the new number for emptiness, then submits the new number with the code and
 * shows the server's message. The countdown is cancelled in onDestroy.
 */
package com.garderio.repairclient.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.user_phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.user_phone_cancel)
    ImageView mPhoneCancel;
    @BindView(R.id.user_captcha_number)
    EditText mCaptchaNumber;
    @BindView(R.id.get_captcha)
    TextView mCaptchaTime;
    @BindView(R.id.user_new_phone)
    EditText mNewPhone;
    /**
     * Set in initData and used by both network methods.
     */
    private APIService apiService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("手机号");
    }

    @Override
    protected void initData() {
        super.initData();
        apiService = APIClient.getInstance().getAPIService();
        // Prefills the current number from the stored account, or leaves it empty if none is
        // stored.
        String account = AccountHelper.getAccount(this, "");
        mPhoneNumber.setText(account);
    }

    @OnClick({R.id.iv_back, R.id.ensure_modify, R.id.get_captcha, R.id.user_phone_cancel})
    @Override
    public void onClick(View v) {
        // Read before the switch because both the code request and the confirm step use it.
        String mobile = mPhoneNumber.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.user_phone_cancel:
                // Clears the field only when it holds something other than whitespace.
                if (!TextUtils.isEmpty(mPhoneNumber.getText().toString().trim())) {
                    mPhoneNumber.setText(null);
                }
                break;
            case R.id.get_captcha:
                // Only the length is checked: the trimmed number must be exactly 11 characters.
                if (mobile.length() != 11) {
                    ToastUtils.showCustomToast(ModifyPhoneActivity.this, "手机号码输入长度不为11位");
                    return;
                }
                try {
                    getCaptchaFromService(mobile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ensure_modify:
                String phone = mNewPhone.getText().toString().trim();
                String token = AccountHelper.getToken(this, "");
                // Falls back to -1 when no user id is stored.
                int userId = AccountHelper.getUserId(this, -1);
                String captcha = mCaptchaNumber.getText().toString().trim();
                // The checks run in this order and stop at the first empty field, so one tap shows
                // only one hint.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showCustomToast(this, "请填写手机号");
                    return;
                }
                if (TextUtils.isEmpty(captcha)) {
                    ToastUtils.showCustomToast(this, "请填写验证码");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showCustomToast(this, "请填写新手机号");
                    return;
                }
                // The new number goes with the code that was sent to the current number.
                modifyPhone(token, userId, phone, captcha);
                break;
        }
    }

    private void modifyPhone(String token, int userId, String phone, String captcha) {
        // Third argument carries the phone number, the last the SMS code; every other field is null.
        Call<BaseBean<String>> baseBeanCall = apiService.modifyUserInfo(token, userId, phone, null, null, null, null, captcha);
        baseBeanCall.enqueue(new Callback<BaseBean<String>>() {


            @Override
            public void onResponse(Call<BaseBean<String>> call, Response<BaseBean<String>> response) {
                // When a body is present, the server message is toasted whether or not the change
                // succeeded; nothing else on screen changes.
                BaseBean<String> body = response.body();
                if (body == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(ModifyPhoneActivity.this);
                    return;
                }
                ToastUtils.showCustomToast(ModifyPhoneActivity.this, body.getMessage());
                return;
            }

            @Override
            public void onFailure(Call<BaseBean<String>> call, Throwable t) {
                ToastUtils.showErrorMessage(ModifyPhoneActivity.this);
            }
        });
    }

    /**
     * 60s后重发短信
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks every second over 60000 ms and shows whole seconds left; with 59400 ms
            // remaining it shows "验证码 59s".
            mCaptchaTime.setText("验证码 " + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Enables the button again, undoing the setEnabled(false) made when a code was sent.
            mCaptchaTime.setEnabled(true);
            mCaptchaTime.setText("发送验证码");
        }
    };

    private void getCaptchaFromService(String mobile) throws Exception {
        // Plain text is {phone:<mobile>,login_type:0} with unquoted values; it is passed through
        // AesUtil.encrypt with APIClient.PASS and sent as the single request argument.
        String json = "{phone:" + mobile + ",login_type:" + 0 + "}";
        String encrypt = AesUtil.encrypt(json, APIClient.PASS);
        Call<BaseBean<String>> baseBeanCall = apiService.getCaptcha(encrypt);
        baseBeanCall.enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(Call<BaseBean<String>> call, Response<BaseBean<String>> response) {
                BaseBean<String> body = response.body();
                if (body == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(ModifyPhoneActivity.this);
                    return;
                }
                String message = body.getMessage();
                // A failed reply, or a successful one with an empty message, shows the message and
                // leaves the button enabled with no countdown.
                if (!body.isSuccess() || TextUtils.isEmpty(message)) {
                    ToastUtils.showCustomToast(ModifyPhoneActivity.this, message);
                    return;
                }
                // The countdown starts and the button is disabled only after the server accepts
                // the request, so a failed request can be retried at once.
                countDownTimer.start();
                mCaptchaTime.setEnabled(false);
            }

            @Override
            public void onFailure(Call<BaseBean<String>> call, Throwable t) {
                ToastUtils.showErrorMessage(ModifyPhoneActivity.this);
                return;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer update mCaptchaTime after the screen is destroyed.
        countDownTimer.cancel();
    }
}

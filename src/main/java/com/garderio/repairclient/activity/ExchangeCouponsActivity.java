/*
 * Lets a signed-in user redeem a coupon code. initData reads the stored token and user id once.
 * Tapping the exchange button checks them and the trimmed code, then sends the code to the server.
 * The reply closes the screen on success and shows the server's message either way, and a missing
 * login sends the user to the login screen instead.
 */
package com.garderio.repairclient.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 输入优惠券兑换码
 *
 */
public class ExchangeCouponsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.edit_code)
    EditText edit_code;

    /**
     * Read once in initData; exchange treats an empty token or a -1 user id as signed out.
     */
    private String userToken;
    private int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.exchange_coupons;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("输入优惠码");
        // Pans the window instead of resizing it when the keyboard opens, keeping the code field
        // in view.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void initData() {
        super.initData();
        userToken = AccountHelper.getToken(this, "");
        userId = AccountHelper.getUserId(mContext, -1);
    }


    private void exchangeCoupons(String token, int userId) {
        // The dialog opens before the request, and every callback path hides it.
        showWaitDialog("兑换中...");
        // The code is read again here and trimmed, so the server gets the same value that exchange
        // checked.
        APIClient.getInstance().getAPIService().exchangeCoupons(token, userId, edit_code.getText().toString().trim()).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(Call<BaseBean<String>> call, Response<BaseBean<String>> response) {
                BaseBean<String> body = response.body();
                if (body == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(ExchangeCouponsActivity.this);
                    return;
                }
                String message = body.getMessage();
                // On success the screen closes, but the server's message is shown in both cases. A
                // refusal therefore keeps the user on the page and shows the reason.
                if (body.isSuccess()) {
                    finish();
                }
                ToastUtils.showCustomToast(ExchangeCouponsActivity.this, message);
                hideWaitDialog();
            }

            @Override
            public void onFailure(Call<BaseBean<String>> call, Throwable t) {
                // A transport failure shows a generic error and leaves the page open, so the user
                // can try again.
                ToastUtils.showErrorMessage(ExchangeCouponsActivity.this);
                hideWaitDialog();
            }
        });
    }

    private void exchange() {
        // A missing token or no user id (-1) sends the user to login and closes this page before
        // any request is made.
        if (TextUtils.isEmpty(userToken) || userId == -1) {
            ToastUtils.showCustomToast(this, "登录信息失效");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // An empty or all-space code is refused locally, without a request.
        if (TextUtils.isEmpty(edit_code.getText().toString().trim())) {
            ToastUtils.showCustomToast(this, "请输入兑换码");
            return;
        }
        exchangeCoupons(userToken, userId);
    }

    @OnClick({R.id.ll_back, R.id.btn_exchange})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.btn_exchange:
                exchange();
                break;

            default:
                break;
        }
    }
}

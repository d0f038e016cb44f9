/*
 * Lets a logged-in user change the login password. initView sets the title and initData loads the
 * locally stored password; the confirm click then checks that the old password is present, both
 * new fields are present, the new fields match, and the old password equals the stored one, before
 * modifyUserPwd sends the new password with the saved token and user id. The stored password is
 * replaced only after the server reports success, so the next change is compared against it.
 */
package com.garderio.repairclient.activity;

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
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//修改用户登录密码
public class LoginPwdActivity extends BaseActivity implements View.OnClickListener{



    private static final String TAG = "LoginPwdActivity";
    @BindView(R.id.user_original_pwd)
    EditText mUserOriginalPwd;
    @BindView(R.id.user_new_pwd)
    EditText mUserNewPwd;
    @BindView(R.id.user_once_pwd)
    EditText mUserOncePwd;
    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    /**
     * Loaded once in initData with an empty default; when no password is saved, any non-empty old
     * password fails the comparison.
     */
    private String userpwd;

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("\u767b\u5f55\u5bc6\u7801");
    }

    @Override
    protected void initData() {
        super.initData();
        userpwd = AccountHelper.getPwd(this,"");

    }

    @OnClick({R.id.affirm_modify_pwd, R.id.iv_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.affirm_modify_pwd:
                String token = AccountHelper.getToken(this,"");
                // Defaults to 0 when no user id has been saved.
                int userId = AccountHelper.getUserId(this,0);
                String pwd = mUserOriginalPwd.getText().toString().trim();
                String passWord = mUserNewPwd.getText().toString().trim();
                String againPwd = mUserOncePwd.getText().toString().trim();
                // Checks run in order; for example "abc" and "abd" as new passwords show the
                // mismatch toast before the old password is compared.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showCustomToast(this,"\u8bf7\u8f93\u5165\u539f\u5bc6\u7801");
                    return;
                }
                if (TextUtils.isEmpty(passWord) || TextUtils.isEmpty(againPwd)) {
                    ToastUtils.showCustomToast(this,"\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                if (!TextUtils.equals(passWord, againPwd)) {
                    ToastUtils.showCustomToast(this,"\u4e24\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4");
                    return;
                }
                // The old password is compared with the local copy only; the server is contacted
                // only after this passes.
                if (!TextUtils.equals(userpwd, pwd)) {
                    ToastUtils.showCustomToast(this,"\u539f\u5bc6\u7801\u9519\u8bef");
                    return;
                }
                modifyUserPwd(token,userId,passWord);
                break;
            default:
                break;
        }
    }

    private void modifyUserPwd(String token,int userId,String passWord) {
        /*
        修改密码
         */
        showWaitDialog("\u4fee\u6539\u5bc6\u7801\u4e2d...");
        // Only the password argument is filled; every other profile slot is passed as null.
        APIClient.getInstance().getAPIService().modifyUserInfo(token,userId,
                null,passWord,null,null,null,null).
                enqueue(new Callback<BaseBean<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<String>> call,
                                           @NonNull Response<BaseBean<String>> response) {
                        BaseBean<String> resp = response.body();
                        if (resp == null) {
                            hideWaitDialog();
                            ToastUtils.showErrorMessage(LoginPwdActivity.this);
                            return;
                        }
                        final String msg = resp.getMessage();
                        // On success the new password is saved locally and the activity finishes;
                        // the server message is toasted in both outcomes.
                        if (resp.isSuccess()) {
                            AccountHelper.savePwd(LoginPwdActivity.this,passWord);
                            finish();
                        }
                        ToastUtils.showCustomToast(LoginPwdActivity.this, msg);
                        hideWaitDialog();
                    }

                    // Network or parsing failures show a generic error and leave the screen open
                    // for another attempt.
                    @Override
                    public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                        ToastUtils.showErrorMessage(LoginPwdActivity.this);
                        Log.d(TAG, t.toString());
                        hideWaitDialog();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pwd;
    }
}

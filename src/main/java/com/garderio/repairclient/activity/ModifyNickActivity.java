/*
 * Lets the user edit a nickname and save it to the server. The current nickname arrives as the
 * "mNickInfo" intent extra and fills the edit box, and a text watcher keeps a counter label up to
 * date as the user types. Saving trims the input, refuses it if empty, then sends it through
 * modifyUserNick. On server success that method stores the nickname locally, returns RESULT_OK and
 * closes the screen.
 */
package com.garderio.repairclient.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.garderio.repairclient.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyNickActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ModifyNickActivity";

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.same_right_title)
    TextView same_right_title;
    @BindView(R.id.user_new_nick)
    EditText mUserNick;
    @BindView(R.id.right_num)
    TextView right_num;

    private String mNickInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nick;
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra gives null, which leaves the edit box empty and the counter at "0/10".
        mNickInfo = getIntent().getStringExtra("mNickInfo");
        same_right_title.setVisibility(View.VISIBLE);
        sameTopTitle.setText("我的昵称");
        same_right_title.setText("保存");
        mUserNick.setText(mNickInfo);
        // The counter shows the typed length, then 10 minus that length; "abcd" reads "4/6". It is
        // set once here because the watcher is added afterwards and only fires on later edits.
        right_num.setText(mUserNick.getText().toString().length()+"/"+(10-mUserNick.getText().toString().length()));
        mUserNick.addTextChangedListener(new TextWatcher() {   //匿名内部类
            @Override  // 编辑框的内容改变前的回调方法
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override // 编辑框的内容改变的回调
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override // 编辑框的内容改变以后的回调
            public void afterTextChanged(Editable s) {
                // Same formula as the initial label, recomputed from the final text after every
                // edit.
                right_num.setText(s.length()+"/"+(10-s.length()));
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.same_right_title})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.same_right_title:          //修改昵称
                // Credentials come from AccountHelper, with "" and 0 as fallbacks when nothing is
                // stored.
                String token = AccountHelper.getToken(this, "");
                int userId = AccountHelper.getUserId(this, 0);
                // Trimmed, so a nickname of only spaces counts as empty and is refused below.
                String newNick = mUserNick.getText().toString().trim();
                if (!TextUtils.isEmpty(newNick)) {
                    modifyUserNick(token, userId, newNick);
                }else {
                    ToastUtils.showCustomToast(this,"昵称不能为空");
                }

                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void modifyUserNick(String token, int userId, final String newNick) {
        showWaitDialog("修改昵称中...");
        APIService apiService = APIClient.getInstance().getAPIService();
        // The nickname goes in the fifth argument; every other optional field is passed as null.
        Call<BaseBean<String>> baseBeanCall = apiService.modifyUserInfo(token, userId, null, null, newNick, null, null, null);
        baseBeanCall.enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> body = response.body();
                // A null body, as Retrofit gives for an HTTP error status, ends the request with a
                // generic error toast.
                if (body == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(ModifyNickActivity.this);
                    return;
                }
                String message = body.getMessage();
                // On success the nickname is saved locally and the result is set before finish(),
                // so the caller receives RESULT_OK. The server message is toasted whether or not
                // the change succeeded.
                if (body.isSuccess()) {
                    AccountHelper.saveUserNick(ModifyNickActivity.this, newNick);
                    ModifyNickActivity.this.setResult(RESULT_OK);
                    ModifyNickActivity.this.finish();
                }
                ToastUtils.showCustomToast(ModifyNickActivity.this, message);
                hideWaitDialog();
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                // Network or conversion failure: generic error toast, log the throwable, dismiss
                // the dialog.
                ToastUtils.showErrorMessage(ModifyNickActivity.this);
                Log.d(TAG, t.toString());
                hideWaitDialog();
            }
        });
    }

}

/*
 * Runs the settings screen: it shows the installed version, checks the server for a newer one,
 * opens the password and agreement pages, and logs out or requests account cancellation. initData
 * loads the API service and the stored token and account that checkVersion and loginout use later.
 * Cancellation goes through a confirmation dialog that dims the window while shown and restores it
 * on dismiss. Its confirm button runs the same logout request as the logout button, and only the
 * final toast differs.
 */
package com.garderio.repairclient.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.VersionInfo;
import com.garderio.repairclient.dialog.SplashDialog;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.utils.UpdateManager;
import com.garderio.repairclient.view.dialog.AlertHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述:设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;

    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * 接口服务
     */
    private APIService apiService;

    /**
     * Created only when the user accepts an update in showUpdateDialog.
     */
    private UpdateManager mUpdateManager;

    /**
     * Read once in initData from AccountHelper, defaulting to empty strings, and sent with the
     * logout request.
     */
    private String userToken, userAccount;

    /**
     * Built once in initView and reused for each cancellation request; its texts and callback are
     * set just before it is shown.
     */
    private SplashDialog splashDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();

        sameTopTitle.setText("设置");

        splashDialog = new SplashDialog(this, "zhuxiao");

        splashDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Restores full opacity once the dialog closes, undoing the dimming set in onShow.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        splashDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Half-dims the activity window behind the dialog while it is showing.
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        apiService = APIClient.getInstance().getAPIService();

        userToken = AccountHelper.getToken(this, "");
        userAccount = AccountHelper.getAccount(this, "");

        // A failed lookup gives an empty name, so the label then reads just 当前版本V.
        tv_version.setText("当前版本V" + getAppVersionName());

    }


    /**
     * Returns the installed versionName, or an empty string when the name is empty or the package
     * can't be found.
     */
    public String getAppVersionName() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取本地软件的版本号
     */
    private double getVersionCode() {
        // Starts at 1, which is returned if the package lookup fails; the int versionCode is
        // widened to double for the comparison in checkVersion.
        double versionCode = 1;
        PackageManager manager = mContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void checkVersion() {

        apiService.getVersionInfo(1).enqueue(new Callback<BaseBean<VersionInfo>>() {
            @Override
            public void onResponse(Call<BaseBean<VersionInfo>> call, final Response<BaseBean<VersionInfo>> response) {
                BaseBean<VersionInfo> versionInfo = response.body();
                // A response with no body ends here without a message, and onFailure is empty too,
                // so the user sees nothing in either case.
                if (versionInfo == null) return;
                if (versionInfo.isSuccess()) {
                    // The server's value is parsed as an integer and compared with the local code:
                    // a local 3 against "4" shows the update dialog, while against "3" or "2" it
                    // shows the latest-version toast.
                    if (getVersionCode() < Integer.parseInt(versionInfo.getData().getValue())) {
                        //版本号低
                        showUpdateDialog(versionInfo);
                    } else {
                        ToastUtils.showCustomToast(mContext, "当前已为最新版本");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseBean<VersionInfo>> call, Throwable t) {

            }
        });
    }

    private void showUpdateDialog(final BaseBean<VersionInfo> versionData) {
        AlertHelper.getMessageDialog(mContext, "发现新版本", "新版上线,敬请升级参与新功能体验", "现在更新",
                "取消", false, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mUpdateManager = new UpdateManager(SettingActivity.this);
                        // Passes the server's version value, the APK address and the mandatory
                        // flag, plus the local version code.
                        mUpdateManager.showDownloadDialog(versionData.getData().getValue(), versionData.getData().getApkUrl(), versionData.getData().getMandatoryUpdate(), getVersionCode());
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @OnClick({R.id.ll_back, R.id.btn_exit_logon, R.id.rl_goto_score, R.id.rl_change_password, R.id.tv_xieyi, R.id.tv_yinsi, R.id.rl_version_center, R.id.rl_zhuxiao})
    @Override
    public void onClick(View view) {
        // One Intent is shared by all branches; only the branches that open a page give it a
        // target.
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.ll_back:
                finish();
                break;

            //去评分
            case R.id.rl_goto_score:
                // Only shows a toast; no other screen is opened.
                Toast.makeText(this, "去评分", Toast.LENGTH_SHORT).show();
                break;

            //退出登录
            case R.id.btn_exit_logon:
                loginout("exit");
                break;

            //修改密码
            case R.id.rl_change_password:
                intent.setClass(SettingActivity.this, LoginPwdActivity.class);
                startActivity(intent);
                break;

            //协议
            case R.id.tv_xieyi:
                intent.setClass(SettingActivity.this, MySettingWebViewActivity.class);
                // The webType extra is xieyi here and yinsi below, which is the only difference
                // between the two branches.
                intent.putExtra("webType", "xieyi");
                startActivity(intent);
                break;

            //隐私
            case R.id.tv_yinsi:
                intent.setClass(SettingActivity.this, MySettingWebViewActivity.class);
                intent.putExtra("webType", "yinsi");
                startActivity(intent);
                break;

            //检测版本更新
            case R.id.rl_version_center:
                checkVersion();
                break;

            //申请注销
            case R.id.rl_zhuxiao:
                splashDialog.setTitle("注销帐号");
                splashDialog.setTip("如果您决定停止使用极速维修，平台客服会根据您的帐号注销需求进行审核评判以及实际需求在三个工作日内进行注销成功。 注销账号之后此账号内的数据无法恢复，包括但不限于账户内的资产信息如优惠券、电子钱包余额等，帐号信息内容也将全部清除。该注销操作不能撤销，请您务必谨慎申请。");
                splashDialog.setLeftBtnTxt("考虑一下");
                splashDialog.setRightBtnTxt("同意注销");
                // The callback is set after show, which works because it is only used once a
                // button is tapped.
                splashDialog.show();
                splashDialog.setCallback(new SplashDialog.OrderCallback() {

                    @Override
                    public void onSure() {
                        // Confirming cancellation sends the same logout request; only the closing
                        // toast differs.
                        loginout("zhuxiao");
                    }

                    @Override
                    public void onCancel() {
                        splashDialog.dismiss();
                    }
                });
                break;
        }
    }

    private void loginout(final String status) {
        // The same three arguments go out for both logout and cancellation; status only chooses
        // the toast afterwards.
        apiService.userLoginout(userToken, userAccount, "0").enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> baseBean = response.body();
                // With no body nothing is cleared: the wait dialog is hidden, an error toast is
                // shown and the stored login stays.
                if (baseBean == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(SettingActivity.this);
                    return;
                }

                //清除token
                AccountHelper.saveToken(SettingActivity.this, "");
                //对应alias关闭极光推送
                JPushInterface.setAlias(mContext, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
                JPushInterface.deleteAlias(mContext, 0);

                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing LoginActivity
                // in the task, and user_login_out marks this arrival as a logout.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("user_login_out", true);
                //发送退出登录广播
                sendBroadcast(new Intent("action.exit"));

                startActivity(intent);
                // 友盟-退出登录统计
                MobclickAgent.onEvent(SettingActivity.this, "loginout");
                // RESULT_OK tells the caller the session ended, before this screen finishes.
                setResult(Activity.RESULT_OK);
                finish();
                // exit shows the server's message; any other status, here only zhuxiao, shows the
                // fixed cancellation notice.
                if (status.equals("exit")) {
                    ToastUtils.showCustomToast(SettingActivity.this, baseBean.getMessage());
                } else {
                    ToastUtils.showCustomToast(SettingActivity.this, "注销申请成功，请耐心等待平台审核");
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                // On a network failure nothing is cleared and only an error toast appears.
                ToastUtils.showErrorMessage(SettingActivity.this);
            }
        });
    }

}

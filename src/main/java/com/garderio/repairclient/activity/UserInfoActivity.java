/*
 * Shows and edits the signed-in user's profile. Startup reads the stored token, id and account,
 * then asks the server for the profile to fill in the nickname, phone and avatar. Tapping the
 * avatar opens a photo dialog; a gallery or camera choice first passes a permission check, then
 * comes back through onActivityResult with a file path. That file is compressed, uploaded as
 * multipart, and the server path it returns is sent through modifyUserInfo and saved locally. The
 * request codes tie these steps together, and mCameraImg carries the camera file name from launch
 * to result.
 */
package com.garderio.repairclient.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.account.AccountInfo;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.dialog.AlertHelper;
import com.garderio.repairclient.view.dialog.SelectPhotoDialog;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, SelectPhotoDialog.onPhotoSelect, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.same_top_title)
    TextView sameTopTitle;

    @BindView(R.id.user_info_head)
    CircleImageView mHeadIcon;

    @BindView(R.id.user_nick_info)
    TextView mNickInfo;

    @BindView(R.id.user_phone_info)
    TextView mPhoneInfo;

    /**
     * Set in initData; the upload step depends on it being set before any photo result arrives.
     */
    private APIService apiService;
    private SelectPhotoDialog selectDialog;

    public static final int NICK_CODE = 1;
    public static final int PHONE_CODE = 2;
    /**
     * LOCAL_REQUEST and CAMERA_REQUEST serve both as startActivityForResult codes and as
     * EasyPermissions request codes, so the permission annotations and onActivityResult must agree
     * on them.
     */
    public static final int LOCAL_REQUEST = 5;
    public static final int CAMERA_REQUEST = 6;
    /**
     * Holds only the file name, which lives under DCIM/Camera; it stays null until the camera is
     * launched, and the camera result is ignored while it is null.
     */
    private String mCameraImg;
    private static final String TAG = "UserInfoActivity";

    private String userToken;
    private int userId;
    private String userAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        super.initView();

        sameTopTitle.setText("个人资料");
    }

    @Override
    protected void initData() {
        super.initData();
        apiService = APIClient.getInstance().getAPIService();
        // Missing stored values fall back to "" for strings and -1 for the id, and those fallbacks
        // are sent to the server unchanged.
        userToken = AccountHelper.getToken(this, "");
        userId = AccountHelper.getUserId(this, -1);
        userAccount = AccountHelper.getAccount(this, "");
        // The stored account is shown as the phone until the server reply replaces it.
        String phone = AccountHelper.getAccount(this, "");
        mPhoneInfo.setText(phone);

        selectDialog = new SelectPhotoDialog(this);
        selectDialog.setOnPhotoSelectListener(this);
        // The window is dimmed to half opacity while the photo dialog is showing and restored to
        // full opacity when it is dismissed.
        selectDialog.setOnShowListener((dialog) -> {
            WindowManager.LayoutParams window = getWindow().getAttributes();
            window.alpha = 0.5f;
            getWindow().setAttributes(window);
        });
        selectDialog.setOnDismissListener((dialog) -> {
            WindowManager.LayoutParams window = getWindow().getAttributes();
            window.alpha = 1.0f;
            getWindow().setAttributes(window);
        });
        // This must run after the token and id are read above, because the request is built from
        // them.
        getUserInfo();
    }

    private void getUserInfo() {
        APIClient.getInstance().getAPIService().getUserInfo(userToken, userId).enqueue(new Callback<BaseBean<AccountInfo>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<AccountInfo>> call, @NonNull Response<BaseBean<AccountInfo>> response) {
                BaseBean<AccountInfo> baseBean = response.body();
                // Retrofit gives a null body when the response is not successful or is empty, so
                // that case only hides the dialog and shows a generic error.
                if (baseBean == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(UserInfoActivity.this);
                    return;
                }
                if (baseBean.isSuccess()) {
                    AccountInfo info = baseBean.getData();
                    // Appending "" turns a null nickname into the text "null", which is why the
                    // next line checks for that string as well as for empty.
                    String name = info.getCustomerInfo().getNick_name() + "";
                    // A missing nickname shows a fixed default name; onClick maps that same text
                    // back to empty before opening the nickname editor.
                    mNickInfo.setText((TextUtils.isEmpty(name) || "null".equals(name)) ? "极修用户" : name);

                    userAccount = info.getCustomerInfo().getPhone();
                    mPhoneInfo.setText(userAccount);

                    // The server returns a relative head path, which is joined onto
                    // APIClient.host() before Glide loads it; a missing head shows the default
                    // image.
                    String headUrl = info.getCustomerInfo().getHead() + "";
                    if (!TextUtils.isEmpty(headUrl) && !"null".equals(headUrl)){
                        headUrl = APIClient.host() + info.getCustomerInfo().getHead();
                        Glide.with(UserInfoActivity.this).load(headUrl).error(R.mipmap.my_grzl_default_header).into(mHeadIcon);
                    }else {
                        mHeadIcon.setImageResource(R.mipmap.my_grzl_default_header);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<AccountInfo>> call, @NonNull Throwable t) {
                mHeadIcon.setImageResource(R.mipmap.my_grzl_default_header);
            }
        });
    }

    @Override
    @OnClick({R.id.ll_back, R.id.select_header_icon, R.id.modify_user_nickname, R.id.modify_user_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.select_header_icon:
                selectDialog.show();
                break;

            case R.id.modify_user_nickname:
                Intent nickIntent = new Intent(this, ModifyNickActivity.class);
                String nick = mNickInfo.getText().toString();
                // Sending "" instead of the placeholder text means the nickname editor opens blank
                // for users who have no nickname.
                if ("极修用户".equals(nick)) {
                    nickIntent.putExtra("mNickInfo", "");
                } else {
                    nickIntent.putExtra("mNickInfo", mNickInfo.getText().toString());
                }
                startActivityForResult(nickIntent, NICK_CODE);
                break;

            case R.id.modify_user_phone:
                startActivityForResult(new Intent(this, ModifyPhoneActivity.class), PHONE_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; PHONE_CODE has no case here, so returning from the
        // phone screen changes nothing on this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case NICK_CODE:
                    // The new nickname is read from AccountHelper rather than from the result
                    // intent, so the nickname screen has to save it there before it returns.
                    String nick = AccountHelper.getUserNick(this, "");
                    mNickInfo.setText(nick);
                    break;

                case LOCAL_REQUEST: // 本地图库返回
                    if (data != null) {
                        Uri imageUri = data.getData(); // 获取用户在图库中选择的photo的Uri
                        String picPath;
                        // A URI with an authority, such as a content URI, is resolved to a file
                        // path through the DATA column; one without an authority is treated as a
                        // direct path.
                        if (!TextUtils.isEmpty(imageUri.getAuthority())) {
                            //查询选择图片
                            Cursor cursor = getContentResolver().query(imageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                            //返回 没找到选择图片
                            if (null == cursor) {
                                ToastUtils.showTextToast(this, "图片没有找到");
                                return;
                            }
                            //光标移动至开头 获取图片路径
                            // An empty cursor, or one without the column, gives no path.
                            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            picPath = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
                            cursor.close();
                            if (null == picPath) {
                                ToastUtils.showTextToast(this, "图片没有找到");
                                return;
                            }
                        } else {
                            picPath = imageUri.getPath();
                        }
                        // 上传图片
                        uploadFileToService(picPath);
                    }
                    break;

                case CAMERA_REQUEST: // 照相机程序返回
                    if (mCameraImg == null) return;
                    // This rebuilds the same DCIM/Camera path that enterCamera handed to the
                    // camera, using the stored file name.
                    String f = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
                    Uri uri = Uri.fromFile(new File(f + mCameraImg));
                    // The media-scan broadcast makes the new photo visible to the gallery; the
                    // upload itself uses the file path.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    String cameraPath = uri.getPath();
                    uploadFileToService(cameraPath);
                    break;
            }
        }
    }

    private void uploadFileToService(String path) {
        File file = new File(path);
        // 图片压缩存放目录
        String compressPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/tiny/";
        // 文件名格式: IMG_yyyyMMdd_HHmmss.jpg
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is taken from the current time to the second, for example
        // IMG_yyyyMMdd_HHmmss.jpg.
        String fileName = "IMG_" + format + ".jpg";

        File s = new File(compressPath);
        // The output folder has to exist before Tiny writes the compressed file into it.
        if (!s.exists()) s.mkdirs();
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.outfile = (compressPath + fileName);
        Tiny.getInstance().source(file).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                // A failed compression ends silently: no wait dialog is shown and no message
                // appears.
                if (isSuccess) {
                    // The wait dialog opens only once compression has succeeded, and each upload
                    // outcome below hides it again.
                    showWaitDialog("上传头像中...");
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // 创建 RequestBody ，封装file对象
                    File f = new File(outfile);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                    // 添加到请求body中
                    builder.addFormDataPart("file", f.getName(), requestBody);
                    // 构建请求body<List> parts
                    List<MultipartBody.Part> parts = builder.build().parts();
                    apiService.upLoadPhoto(userToken, parts).enqueue(new Callback<BaseBean<List<String>>>() {
                        @Override
                        public void onResponse(@NonNull Call<BaseBean<List<String>>> call, @NonNull Response<BaseBean<List<String>>> response) {
                            BaseBean<List<String>> body = response.body();
                            if (body == null) {
                                hideWaitDialog();
                                ToastUtils.showErrorMessage(UserInfoActivity.this);
                                return;
                            }
                            // A usable reply needs success plus a non-empty data list, whose first
                            // entry is taken as the uploaded file's server path.
                            if (!body.isSuccess() || body.getData() == null || body.getData().isEmpty()) {
                                hideWaitDialog();
                                ToastUtils.showCustomToast(UserInfoActivity.this, body.getMessage());
                                return;
                            }
                            List<String> list = body.getData();
                            Log.d(TAG, list.get(0));
                            // modifyHead is asynchronous, so the wait dialog closes right after it
                            // is sent and before the profile update returns.
                            modifyHead(list.get(0));
                            hideWaitDialog();
                        }

                        @Override
                        public void onFailure(@NonNull Call<BaseBean<List<String>>> call, @NonNull Throwable t) {
                            Log.d(TAG, t.toString());
                            hideWaitDialog();
                        }
                    });
                }
            }
        });
    }

    private void modifyHead(String photo) {
        // Only the photo argument is non-null, so the request changes just the head image.
        APIClient.getInstance().getAPIService().modifyUserInfo(userToken, userId, null, null, null, null,
                photo, null).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> baseBean = response.body();
                if (baseBean == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(UserInfoActivity.this);
                    return;
                }
                String info = baseBean.getMessage();

                if (baseBean.isSuccess()) {
                    // The head path is saved locally and shown only when the server reports
                    // success, while the server message is shown in either case.
                    AccountHelper.saveUserHead(UserInfoActivity.this, photo);
                    if (!TextUtils.isEmpty(photo)) {
                        String head = APIClient.host() + photo;
                        Glide.with(UserInfoActivity.this).load(head).into(mHeadIcon);
                    }
                }
                ToastUtils.showCustomToast(UserInfoActivity.this, info);
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(UserInfoActivity.this);
                Log.d(TAG, t.toString());
            }
        });
    }

    @Override
    public void onLocal(ImageView view) {
        requestExternalStorage();
    }

    /**
     * EasyPermissions calls this method again once LOCAL_REQUEST is granted, which depends on the
     * forwarding in onRequestPermissionsResult.
     */
    @AfterPermissionGranted(LOCAL_REQUEST)
    private void requestExternalStorage() {
        String perm = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (EasyPermissions.hasPermissions(this, perm)) {
            Intent local = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(local, LOCAL_REQUEST);
        } else {
            EasyPermissions.requestPermissions(this, "请打开读写手机存储权限", LOCAL_REQUEST, perm);
        }
    }

    @Override
    public void onCamera(ImageView view) {
        requestCamera();
    }

    /**
     * Like the storage check, this is called again automatically once the CAMERA_REQUEST
     * permission is granted.
     */
    @AfterPermissionGranted(CAMERA_REQUEST)
    private void requestCamera() {
        String perm = Manifest.permission.CAMERA;
        if (EasyPermissions.hasPermissions(this, perm)) {
            enterCamera();
        } else {
            EasyPermissions.requestPermissions(this, "请打开相机权限", CAMERA_REQUEST, perm);
        }
    }

    private void enterCamera() {
        // The name is set before launching so the CAMERA_REQUEST result can rebuild the same path.
        mCameraImg = null;
        String f = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
        File s = new File(f);
        if (!s.exists()) s.mkdirs();
        // 文件名格式: IMG_yyyyMMdd_HHmmss.jpg
        mCameraImg = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File takeImg = new File(f, mCameraImg);
        // 开启相机读取图片
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // On API 24 and above, the camera gets a FileProvider content URI, because file URIs
        // shared with another app are rejected there; the authority has to match the provider
        // registered for the app.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.garderio.repairclient.provider", takeImg) : Uri.fromFile(takeImg));
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing results to EasyPermissions is what triggers the @AfterPermissionGranted calls
        // and the denied callback.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A storage denial finishes this activity whichever button is pressed, while a camera
        // denial leaves it open and only offers the settings screen.
        if (requestCode == LOCAL_REQUEST) {
            AlertHelper.getMessageDialog(this, "",
                    "没有权限, 你需要去设置中开启读取手机存储权限.", "去设置", "取消", false,
                    (dialog, which) -> {
                        Intent setting = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                        startActivity(setting);
                        finish();
                    }, (dialog, which) -> finish()).show();
        } else {
            AlertHelper.getMessageDialog(this, "",
                    "没有权限, 你需要去设置中开启相机权限.", "去设置", "取消", false,
                    (dialog, which) -> {
                        Intent setting = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                        startActivity(setting);
                    }, (dialog, which) -> {

                    }).show();
        }
    }
}

/*
 * Lets a user write a follow-up review for an order and attach up to three photos. Photos come
 * from a gallery picker or a camera capture, each behind a runtime permission handled by
 * EasyPermissions. Their local paths collect in mPathList, which drives both the thumbnail slots
 * and the delete icons. On submit, text alone goes straight to the review call. With photos, the
 * files are first compressed by Tiny into a separate folder and uploaded as one multipart request,
 * and the returned URLs are joined with commas and passed as the review's media argument. The
 * fields set in initData (token, API service, photo dialog, compression folder, order number) are
 * read by every later step, and a successful review closes the screen.
 */
package com.garderio.repairclient.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.LabelInfo;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.dialog.AlertHelper;
import com.garderio.repairclient.view.dialog.SelectPhotoDialog;
import com.lz.selectphoto.activity.PhotoSelectActivity;
import com.lz.selectphoto.bean.PhotoInfo;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

/**
 * Receives Butterknife clicks through onClick, permission results through
 * EasyPermissions.PermissionCallbacks, and the gallery-or-camera choice through
 * SelectPhotoDialog.onPhotoSelect.
 */
public class AddEvaluateActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks,
        SelectPhotoDialog.onPhotoSelect {

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.same_right_title)
    TextView same_right_title;
    @BindView(R.id.user_evaluate_msg)
    EditText userEvaluateMsg;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.order_photo_first)
    ImageView mFirstPhoto;
    @BindView(R.id.order_photo_second)
    ImageView mSecondPhoto;
    @BindView(R.id.order_photo_third)
    ImageView mThirdPhoto;
    @BindView(R.id.photo_delete_first)
    ImageView mFirstDelete;
    @BindView(R.id.photo_delete_second)
    ImageView mSecondDelete;
    @BindView(R.id.photo_delete_third)
    ImageView mThirdDelete;

    /**
     * Item title from the launching intent; it is shown in tv_title and built into the input hint.
     */
    private String title;
    public static final int LOCAL_REQUEST = 0x05;
    public static final int CAMERA_REQUEST = 0x06;
    private SelectPhotoDialog photoDialog;
    private List<PhotoInfo> selectPhotoList;
    /**
     * Local file paths of the chosen photos in slot order. It is kept at three or fewer by
     * selectPhoto, the check in requestExternalStorage and the remaining count passed to the
     * picker.
     */
    private List<String> mPathList = new ArrayList<>();
    /**
     * Bare file name of the pending capture, not a full path; onActivityResult rebuilds the path
     * under DCIM/Camera from it.
     */
    private String mCameraImg;
    private String userToken;
    /**
     * Captured when submit is tapped, so the asynchronous upload callback sends the text as it was
     * at that moment.
     */
    private String orderNumber, evaluateMsg;
    private APIService apiService;
    private String grand_type_id;
    private int numStars;
    private List<LabelInfo> labelInfoList;
    private String tags;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_evaluate;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘弹出时平移窗口内容
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("追评");
        same_right_title.setVisibility(View.VISIBLE);
        same_right_title.setText("发表追评");

    }

    /**
     * Folder that receives the compressed copies; initData creates it before any upload can run.
     */
    private String tinyParentPath;

    @Override
    protected void initData() {
        super.initData();
        // An empty default token makes userEvaluate skip submitting.
        userToken = AccountHelper.getToken(this, "");
        apiService = APIClient.getInstance().getAPIService();
        grand_type_id = getIntent().getStringExtra("grand_type_id");
        title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        photoDialog = new SelectPhotoDialog(this);
        photoDialog.setOnPhotoSelectListener(this);
        // Dims the activity to half opacity while the chooser is open; the dismiss listener below
        // restores full opacity, so the two must stay paired.
        photoDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            }
        });
        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        tinyParentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/tiny/";

        File imgTinyPath = new File(tinyParentPath);
        if (!imgTinyPath.exists()) {
            imgTinyPath.mkdirs();
        }

        // The launching intent is expected to carry extras; order_no names the order that the
        // review is attached to.
        Bundle bundle = getIntent().getExtras();
        orderNumber = bundle.getString("order_no");

        userEvaluateMsg.setHint(title + "已经有一段时间了，您有什么心得？分享给其他用户吧");
    }

    //用户评价
    private void userEvaluate() {
        // -1 means no stored user id; the submit then does nothing, as it does when the token or
        // order number is empty.
        int userId = AccountHelper.getUserId(this, -1);
        evaluateMsg = userEvaluateMsg.getText().toString().trim();
        if (!TextUtils.isEmpty(userToken) && !TextUtils.isEmpty(orderNumber) && userId != -1) {
            // Without photos the upload step is skipped and mediaId is sent as null.
            if (mPathList.size() == 0) {
                userAddEvaluate(userToken, orderNumber, evaluateMsg, null);
            } else {
                uploadFileToService(userToken, userId);
            }
        }
    }

    /**
     * Compresses every selected photo, uploads the results, then submits the review with the
     * returned URLs. All outputs share one second-resolution timestamp name, so the index prefix
     * keeps them distinct: two photos give tiny/0IMG_yyyyMMdd_HHmmss.jpg and
     * tiny/1IMG_yyyyMMdd_HHmmss.jpg.
     */
    private void uploadFileToService(final String userToken, int userId) {
        String photoName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        final String[] in = new String[mPathList.size()];
        final String[] out = new String[mPathList.size()];
        for (int i = 0; i < mPathList.size(); i++) {
            in[i] = mPathList.get(i);
            out[i] = tinyParentPath + i + photoName;
        }

        Tiny.BatchFileCompressOptions options = new Tiny.BatchFileCompressOptions();
        options.outfiles = out;
        // Tiny runs the compression asynchronously and passes the written paths to the callback;
        // the wait dialog appears only after compression reports success.
        Tiny.getInstance().source(in).batchAsFile().withOptions(options).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, final String[] outfile) {
                if (isSuccess) {
                    showWaitDialog("提交中...");
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    //循环遍历出所有图片地址，放入到参数中
                    for (String filePath : outfile) {
                        // Empty entries in the compressor's output are skipped, not sent.
                        if (!TextUtils.isEmpty(filePath)) {
                            File f = new File(filePath);
                            // Every image uses the same form field name "file", so the server gets
                            // them as repeated parts of one request.
                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                            builder.addFormDataPart("file", f.getName(), requestFile);
                        }
                    }
                    List<MultipartBody.Part> parts = builder.build().parts();
                    apiService.upLoadPhoto(userToken, parts).enqueue(new Callback<BaseBean<List<String>>>() {
                        @Override
                        public void onResponse(@NonNull Call<BaseBean<List<String>>> call, @NonNull Response<BaseBean<List<String>>> response) {
                            BaseBean<List<String>> bodyBean = response.body();
                            if (null == bodyBean) {
                                hideWaitDialog();
                                ToastUtils.showErrorMessage(AddEvaluateActivity.this);
                                return;
                            }
                            // A failed result or an empty URL list ends here with the server's
                            // message, and no review is submitted.
                            if (!bodyBean.isSuccess() || bodyBean.getData() == null || bodyBean.getData().isEmpty()) {
                                hideWaitDialog();
                                ToastUtils.showCustomToast(AddEvaluateActivity.this, bodyBean.getMessage());
                                return;
                            }
                            List<String> urlList = bodyBean.getData();
                            Log.d("TAG",urlList.get(0));
                            // Joins URLs with commas and no trailing comma: ["a","b","c"] becomes
                            // "a,b,c", and a single URL stays as is.
                            String photoUrls = "";
                            for (int i = 0; i < urlList.size(); i++) {
                                if (i != urlList.size() - 1) {
                                    photoUrls += urlList.get(i) + ",";
                                } else {
                                    photoUrls += urlList.get(i);
                                }
                            }
                            userAddEvaluate(userToken, orderNumber, evaluateMsg, photoUrls);
                        }

                        @Override
                        public void onFailure(@NonNull Call<BaseBean<List<String>>> call, @NonNull Throwable t) {
                            Log.d("TAG",t.toString());
                            hideWaitDialog();
                        }
                    });
                }
            }
        });
    }

    //添加用户评价
    private void userAddEvaluate(String userToken, String orderNumber, String evaluateMsg, String mediaId) {
        showWaitDialog("评价中...");
        apiService.userAddEvaluate(userToken, orderNumber, evaluateMsg, mediaId).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> bodyBean = response.body();
                if (null == bodyBean) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(AddEvaluateActivity.this);
                    return;
                }
                ToastUtils.showCustomToast(AddEvaluateActivity.this, bodyBean.getMessage());
                if (bodyBean.isSuccess()) {
                    finish();
                }
                hideWaitDialog();
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                hideWaitDialog();
                ToastUtils.showErrorMessage(AddEvaluateActivity.this);
            }
        });

    }

    /**
     * Filled slots show their photos, the next slot shows the add placeholder and later slots are
     * hidden. With one photo, slot one shows it, slot two is the placeholder and slot three is
     * gone; with three photos no placeholder remains.
     */
    private void refreshImageShow() {
        if (mPathList == null || mPathList.size() == 0) {
            mFirstPhoto.setImageResource(R.mipmap.pingjia_tupian);
            mSecondPhoto.setVisibility(View.GONE);
            mThirdPhoto.setVisibility(View.GONE);

        } else if (mPathList.size() == 1) {
            Glide.with(this).load(mPathList.get(0)).into(mFirstPhoto);
            mSecondPhoto.setVisibility(View.VISIBLE);
            mSecondPhoto.setImageResource(R.mipmap.pingjia_tupian);
            mThirdPhoto.setVisibility(View.GONE);
        } else if (mPathList.size() == 2) {
            Glide.with(this).load(mPathList.get(0)).into(mFirstPhoto);
            mSecondPhoto.setVisibility(View.VISIBLE);
            Glide.with(this).load(mPathList.get(1)).into(mSecondPhoto);
            mThirdPhoto.setVisibility(View.VISIBLE);
            mThirdPhoto.setImageResource(R.mipmap.pingjia_tupian);
        } else if (mPathList.size() == 3) {
            Glide.with(this).load(mPathList.get(0)).into(mFirstPhoto);
            mSecondPhoto.setVisibility(View.VISIBLE);
            Glide.with(this).load(mPathList.get(1)).into(mSecondPhoto);
            mThirdPhoto.setVisibility(View.VISIBLE);
            Glide.with(this).load(mPathList.get(2)).into(mThirdPhoto);
        }
    }

    /**
     * Gives each filled slot a delete icon; an empty list falls through to the last branch.
     */
    private void setDeleteIconVisible() {
        if (mPathList == null) {
            return;
        }
        if (mPathList.size() == 1) {
            mFirstDelete.setVisibility(View.VISIBLE);
            mSecondDelete.setVisibility(View.GONE);
            mThirdDelete.setVisibility(View.GONE);
        } else if (mPathList.size() == 2) {
            mFirstDelete.setVisibility(View.VISIBLE);
            mSecondDelete.setVisibility(View.VISIBLE);
            mThirdDelete.setVisibility(View.GONE);
        } else if (mPathList.size() == 3) {
            mFirstDelete.setVisibility(View.VISIBLE);
            mSecondDelete.setVisibility(View.VISIBLE);
            mThirdDelete.setVisibility(View.VISIBLE);
        } else {
            mFirstDelete.setVisibility(View.GONE);
            mSecondDelete.setVisibility(View.GONE);
            mThirdPhoto.setVisibility(View.GONE);
        }
    }

    @OnClick({
            R.id.ll_back, R.id.same_right_title, R.id.order_photo_first, R.id.order_photo_second, R.id.order_photo_third,
            R.id.photo_delete_first, R.id.photo_delete_second, R.id.photo_delete_third
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ll_back:
                finish();
                break;
            case R.id.same_right_title:
                // Blank or whitespace-only text is rejected before any compression or upload
                // starts.
                if (userEvaluateMsg.getText().toString().trim().equals("")) {
                    ToastUtils.showTextToast(this, "请填写追评内容");
                } else {
                    userEvaluate();
                }
                break;
            // All three slots open the same chooser; new photos are appended to the list, not
            // placed in the tapped slot.
            case R.id.order_photo_first:
                selectPhoto();
                break;
            case R.id.order_photo_second:
                selectPhoto();
                break;
            case R.id.order_photo_third:
                selectPhoto();
                break;
            // Removing by index shifts later photos down one slot, and the refresh redraws them in
            // their new places.
            case R.id.photo_delete_first:
                deletePhoto(0, mFirstPhoto);
                break;
            case R.id.photo_delete_second:
                deletePhoto(1, mSecondPhoto);
                break;
            case R.id.photo_delete_third:
                deletePhoto(2, mThirdPhoto);
                break;
        }
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and cancelled captures leave the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOCAL_REQUEST:
                    if (data.getExtras() == null) {
                        return;
                    }
                    // The picker returns its choices as a serializable list under
                    // "photo_select_result"; their paths are appended in the order returned.
                    selectPhotoList = (List<PhotoInfo>) data.getExtras().getSerializable("photo_select_result");
                    if (selectPhotoList != null) {
                        if (selectPhotoList.size() == 0)
                            return;
                        for (PhotoInfo photoInfo : selectPhotoList) {
                            mPathList.add(photoInfo.getPhotoPath());
                        }
                        refreshImageShow();
                        setDeleteIconVisible();
                    }
                    break;
                case CAMERA_REQUEST:
                    if (null == mCameraImg) {
                        return;
                    }
                    // Must be the same folder enterCamera used, so the rebuilt path points at the
                    // file the camera wrote.
                    String parentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
                    File file = new File(parentPath+mCameraImg);
                    Uri uri = Uri.fromFile(file);
                    // Asks the media scanner to index the new capture so it shows up in the
                    // gallery.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    // Stores a plain file path, the same form as picker paths, so Glide and Tiny
                    // treat both kinds alike.
                    mPathList.add(uri.getPath());
                    refreshImageShow();
                    setDeleteIconVisible();
                    break;
            }
        }
    }

    @Override
    public void onLocal(ImageView iv_local) {
        requestExternalStorage();

    }

    /**
     * After the user grants storage permission, EasyPermissions calls this method again, so the
     * picker opens without a second tap.
     */
    @AfterPermissionGranted(LOCAL_REQUEST)
    private void requestExternalStorage() {
        requestExternalStorage("photo");
    }

    /**
     * The type picks the target: "customer" opens the chat screen built by MQIntentBuilder, and
     * "photo" opens the photo picker; this activity only passes "photo".
     */
    private void requestExternalStorage(String type) {
        String perm = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (EasyPermissions.hasPermissions(this, perm)) {
            if ("customer".equals(type)) {
                Intent meiqiaIntent = new MQIntentBuilder(this).build();
                this.startActivity(meiqiaIntent);

            } else if ("photo".equals(type)) {
                Intent localIntent = new Intent(this, PhotoSelectActivity.class);
                if (mPathList.size() == 3) {
                    ToastUtils.showCustomToast(this, "最多选择三张图片");
                    return;
                }
                // The picker is told how many more photos fit: with one already chosen it receives
                // 2.
                localIntent.putExtra("select_size", 3 - mPathList.size());
                startActivityForResult(localIntent, LOCAL_REQUEST);
            }
        } else {
            // Uses LOCAL_REQUEST so a denial reaches the storage branch of onPermissionsDenied and
            // a grant re-runs the annotated method.
            EasyPermissions.requestPermissions(this, "请打开读写手机存储权限", LOCAL_REQUEST, perm);
        }
    }

    @Override
    public void onCamera(ImageView iv_camera) {
        requestCamera();
    }

    @AfterPermissionGranted(CAMERA_REQUEST)
    private void requestCamera() {
        // A grant re-enters this method through @AfterPermissionGranted(CAMERA_REQUEST), which
        // then opens the camera.
        String perm = Manifest.permission.CAMERA;
        if (EasyPermissions.hasPermissions(this, perm)) {
            enterCamera();
        } else {
            EasyPermissions.requestPermissions(this, "请打开相机权限", CAMERA_REQUEST, perm);
        }

    }

    /**
     * Names the capture by the current second and has the camera write the full image to that file
     * in DCIM/Camera, creating the folder if needed.
     */
    private void enterCamera() {

        // Cleared first so a stale name from an earlier capture is not reused if setup fails
        // before the new name is set.
        mCameraImg = null;
        String parentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
        File fileDir = new File(parentPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        mCameraImg = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";

        File tempFile = new File(parentPath, mCameraImg);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            uri = FileProvider.getUriForFile(this, "com.garderio.repairclient.provider", tempFile);
        else
            uri = Uri.fromFile(tempFile);
        // With EXTRA_OUTPUT the camera saves to the given file, which is why onActivityResult
        // reads the path from mCameraImg and not from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /**
     * Position must be below the list size; delete icons are shown only on filled slots, which
     * keeps taps within range.
     */
    private void deletePhoto(int position, ImageView photoView) {
        mPathList.remove(mPathList.get(position));
        refreshImageShow();
        setDeleteIconVisible();
    }

    /**
     * Stops at three photos before showing the gallery-or-camera chooser.
     */
    private void selectPhoto() {
        if (mPathList.size() == 3) {
            ToastUtils.showCustomToast(this, "最多只能选择三张图片");
            return;
        }
        photoDialog.show();
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and re-run the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == LOCAL_REQUEST) {
            AlertHelper.getMessageDialog(this, "", "没有权限, 你需要去设置中开启读取手机存储权限.", "去设置", "取消", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the system application settings, where the permission can be turned
                    // on.
                    startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        } else if (requestCode == CAMERA_REQUEST) {
            AlertHelper.getMessageDialog(this, "", "没有权限, 你需要去设置中开启相机权限.", "去设置", "取消", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }

}

/*
 * Collects a star rating, optional text, up to three photos and chosen tag labels for a repair
 * order and submits them as an evaluation; it also offers a WeChat Moments image share that claims
 * a cash reward. initData reads the token and order extras, then starts two independent requests
 * that load the tag labels and the reward amount. Submitting runs through userEvaluate(): with no
 * photos it posts the evaluation directly, otherwise uploadFileToService compresses the photos
 * with Tiny, uploads them and passes the returned URLs on to the evaluation request. The photo
 * list mPathList is shared by the picker, camera, delete and preview methods, and each change is
 * followed by refreshImageShow and setDeleteIconVisible. A ShareEvent received over EventBus
 * triggers the reward claim.
 */
package com.garderio.repairclient.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.garderio.repairclient.bean.RedEAmountBean;
import com.garderio.repairclient.dialog.RewardMDialog;
import com.garderio.repairclient.utils.ImageUtil;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.LabelsView;
import com.garderio.repairclient.view.dialog.AlertHelper;
import com.garderio.repairclient.view.dialog.SelectPhotoDialog;
import com.garderio.repairclient.view.eventbus.ShareEvent;
import com.garderio.repairclient.view.eventbus.UserOrderTCEvent;
import com.lz.selectphoto.activity.PhotoSelectActivity;
import com.lz.selectphoto.bean.PhotoInfo;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评价界面
 * */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, SelectPhotoDialog.onPhotoSelect{
    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.user_evaluate_star)
    RatingBar userEvaluateStar;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.user_evaluate_msg)
    EditText userEvaluateMsg;
    @BindView(R.id.order_photo_first)
    ImageView mFirstPhoto;
    @BindView(R.id.order_photo_second)
    ImageView mSecondPhoto;
    @BindView(R.id.order_photo_third)
    ImageView mThirdPhoto;
    @BindView(R.id.submit_evaluate)
    Button submit_evaluate;
    @BindView(R.id.photo_delete_first)
    ImageView mFirstDelete;
    @BindView(R.id.photo_delete_second)
    ImageView mSecondDelete;
    @BindView(R.id.photo_delete_third)
    ImageView mThirdDelete;
    @BindView(R.id.tv_ts)
    TextView tv_ts;
    @BindView(R.id.labelsView)
    LabelsView labelsView;


    /**
     * Reward amount text returned by shareRedpaper; it is shown in the hint line and again in the
     * reward dialog, and stays null until that request succeeds.
     */
    private String shareMoney;
    private String userToken;
    private String grand_type_id;//大类型id
    private String orderNumber;
    /**
     * Whole-star part of the rating bar, kept in step by the rating listener; a value of 0 blocks
     * submission in userEvaluate().
     */
    private int numStars;
    /**
     * Trimmed text captured when submit is pressed; it is read again after the photo upload
     * finishes, so edits made during the upload are not sent.
     */
    private String evaluateMsg;
    /**
     * Share sheet created by showShare; BusShare dismisses it, so it must exist before a
     * ShareEvent arrives.
     */
    Dialog bottomDialog;
    /**
     * App id passed both to WXAPIFactory.createWXAPI and to registerApp in init().
     */
    private String WXAPIKEY = "YOUR_WECHAT_APP_ID";
    /**
     * Side length in pixels of the square share thumbnail: any downloaded image is scaled to 150
     * by 150, ignoring its aspect ratio.
     */
    private final int THUMB_SIZE = 150;
    /**
     * Created in initData if absent; uploadFileToService writes every compressed copy into this
     * directory.
     */
    private String tinyParentPath; //压缩图片存储地址
    /**
     * Set by enterCamera before the camera starts and read back in onActivityResult to rebuild the
     * full file path; a null value there means no capture is pending.
     */
    private String mCameraImg;//拍照图片文件名
    /**
     * Local paths of the chosen photos, in display order: index 0, 1 and 2 map to the first,
     * second and third preview slot. selectPhoto and requestExternalStorage keep the size at most
     * three.
     */
    private List<String> mPathList = new ArrayList<>();
    private SelectPhotoDialog photoDialog;
    private RewardMDialog rewardMDialog;
    private APIService apiService;
    /**
     * Result of the last gallery pick; its paths are copied into mPathList, which is the list the
     * rest of the class uses.
     */
    private List<PhotoInfo> selectPhotoList;
    public static final int LOCAL_REQUEST = 5;
    /**
     * Like LOCAL_REQUEST, shared by the camera activity result and the camera permission request.
     */
    public static final int CAMERA_REQUEST = 6;
    /**
     * Labels loaded by getTags; positions reported by labelsView index straight into this list, so
     * it must be set before any label can be selected.
     */
    private List<LabelInfo> labelInfoList;
    /**
     * Ids of the selected labels kept as strings, so remove(Object) matches the same string form
     * that add() stored.
     */
    private List<String> selectedLabelIds = new ArrayList<>();
    /**
     * Comma-style joined form of selectedLabelIds built by StringUtils.listToString; it stays null
     * until a label selection changes and is sent to the server as it is.
     */
    private String tags;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Panning the window instead of resizing it keeps the photo row and the submit button in
        // their places when the keyboard opens over the comment box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Registers for ShareEvent so BusShare is called; the matching unregister happens in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("评价");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initData() {
        super.initData();
        // An empty default lets userEvaluate() reject a missing token through TextUtils.isEmpty.
        userToken = AccountHelper.getToken(this,"");
        apiService = APIClient.getInstance().getAPIService();
        grand_type_id =  getIntent().getStringExtra("grand_type_id");
        //激励系统
        rewardMDialog = new RewardMDialog(mContext);
        // Restores full window opacity after the reward dialog closes, undoing the dimming applied
        // in its show listener.
        rewardMDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.alpha = 1.0F;
                getWindow().setAttributes(localLayoutParams);
            }
        });
        rewardMDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.alpha = 0.5F;
                getWindow().setAttributes(localLayoutParams);
            }
        });
        // The photo dialog reports the user's choice back through onLocal and onCamera; its show
        // and dismiss listeners use the same window dimming as the reward dialog.
        photoDialog = new SelectPhotoDialog(EvaluateActivity.this);
        photoDialog.setOnPhotoSelectListener(this);
        photoDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.alpha = 0.5F;
                getWindow().setAttributes(localLayoutParams);
            }
        });
        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.alpha = 1.0F;
                getWindow().setAttributes(localLayoutParams);
            }
        });

        //获取内置SD卡路径
        tinyParentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/tiny/";
        //创建图片缓存文件地址
        File tinyParentFile = new File(tinyParentPath);
        if (!tinyParentFile.exists()) {
            tinyParentFile.mkdirs();
        }
        // The order number arrives under the extra key "order_no"; it is sent as the repairId of
        // the evaluation and of the share-reward claim.
        orderNumber = getIntent().getExtras().getString("order_no");
        // The cast drops any fraction, for example a rating of 3.5 becomes 3, so numStars holds
        // the last whole star.
        numStars = (int) userEvaluateStar.getRating();
        userEvaluateStar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The rating is read again from the bar and truncated; for 0 stars none of the
                // branches match, so the description text keeps its previous value.
                numStars = (int) userEvaluateStar.getRating();
                if (numStars == 1) {
                    tv_evaluate.setText("非常不满意，各方面都很差");
                } else if (numStars == 2) {
                    tv_evaluate.setText("不满意，比较差");
                } else if (numStars == 3) {
                    tv_evaluate.setText("一般，还需改善");
                } else if (numStars == 4) {
                    tv_evaluate.setText("比较满意，仍可改善");
                } else if (numStars == 5) {
                    tv_evaluate.setText("非常满意，无可挑剔");
                }
            }
        });

        // Clicks are handled only through the selection-change listener below; this listener does
        // nothing.
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
            }
        });
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label,  Object data, boolean isSelect, int position) {
                // A label's position indexes labelInfoList, and the displayed text must equal that
                // entry's name before its id is added or removed, so a position that does not
                // match its label is ignored.
                if (isSelect) {
                    if (label.getText().toString().equals(labelInfoList.get(position).getName())) {
                        selectedLabelIds.add(labelInfoList.get(position).getId() + "");
                    }
                } else {
                    if (label.getText().toString().equals(labelInfoList.get(position).getName())) {
                        selectedLabelIds.remove(labelInfoList.get(position).getId() + "");
                    }
                }
                // tags is rebuilt after every change, so deselecting a label removes its id from
                // the next submission straight away.
                tags = StringUtils.listToString(selectedLabelIds);
            }
        });
        // Both requests run asynchronously and independently; the page stays usable while they are
        // pending.
        getTags(grand_type_id);
        shareRedpaper();
    }

    private void userEvaluate() {
        // -1 is the default returned when no user id is stored, and it is treated as a reason to
        // refuse submission.
        int userId = AccountHelper.getUserId(this,-1);
        evaluateMsg = userEvaluateMsg.getText().toString().trim();
        // Every missing field, including a missing token, order number or user id, shows the same
        // prompt to choose a rating, because an unrated star bar is the common case.
        if (TextUtils.isEmpty(userToken) || TextUtils.isEmpty(orderNumber) || userId == -1 || numStars == 0) {
            ToastUtils.showCustomToast(this, "请选择评分等级");
        } else {
            // With no photos the evaluation is posted at once with null images; otherwise the
            // upload runs first and posts the evaluation from its callback.
            if (mPathList.size() == 0) {
                userEvaluate(userToken, orderNumber, userId, evaluateMsg, numStars, null,tags);
            } else {
                uploadFileToService(userToken, userId);
            }
        }
    }

    private void getTags(String tagsId) {
        // Fetches the labels for the main category id that came in the intent extra
        // "grand_type_id".
        apiService.getTags(userToken, tagsId).enqueue(new Callback<BaseBean<List<LabelInfo>>>() {
            @Override
                public void onResponse(@NonNull Call<BaseBean<List<LabelInfo>>> call, @NonNull Response<BaseBean<List<LabelInfo>>> response) {
                BaseBean<List<LabelInfo>> responseInfo = response.body();
                // A null body, for example from a non-2xx HTTP response, is reported with the
                // generic error toast.
                if (responseInfo == null) {
                    ToastUtils.showErrorMessage(EvaluateActivity.this);
                    return;
                }
                // An unsuccessful result leaves labelsView empty and labelInfoList null without
                // showing any message.
                if (responseInfo.isSuccess()) {
                    labelInfoList = responseInfo.getData();
                    // Multi-select lets the user pick several labels, and each pick fires the
                    // selection-change listener set in initData.
                    labelsView.setSelectType(LabelsView.SelectType.MULTI);
                    /*设置最多选择数*/
                    labelsView.setMaxSelect(0);
                    /*设置label，LabelTextProvider 返回每个label要展示的内容*/
                    labelsView.setLabels(labelInfoList, new LabelsView.LabelTextProvider<LabelInfo>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, LabelInfo data) {

                            return data.getName();
                        }
                    });
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<List<LabelInfo>>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(EvaluateActivity.this);
            }
        });
    }

    private void shareRedpaper() {
        // Loads the reward amount that is shown in the hint line and later in the reward dialog.
        apiService.shareRedpaper(userToken).enqueue(new Callback<BaseBean<RedEAmountBean>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<RedEAmountBean>> call, @NonNull Response<BaseBean<RedEAmountBean>> response) {
                BaseBean<RedEAmountBean> responseInfo = response.body();
                if (responseInfo == null) {
                    ToastUtils.showErrorMessage(EvaluateActivity.this);
                    return;
                }
                if (responseInfo.isSuccess()) {
                    shareMoney = responseInfo.getData().getOrdershare();
                    // The amount goes into HTML so only the figure and unit take the highlight
                    // colour; Html.fromHtml turns the font tag into styled text.
                    tv_ts.setText(Html.fromHtml("分享朋友圈得<font color='#ff5d3b'>" + shareMoney + "元</font>红包,当日24:00前分享有效"));
                }
            }
            @Override
            public void onFailure(@NonNull Call<BaseBean<RedEAmountBean>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(EvaluateActivity.this);
            }
        });
    }

    private void evaluateShare() {
        // Claims the reward for sharing this order; it runs only when BusShare receives the
        // "share" event.
        apiService.evaluateShare(userToken, orderNumber).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull  Call<BaseBean<String>> call, @NonNull  Response<BaseBean<String>> response) {
                final BaseBean<String> responseInfo = response.body();
                if (responseInfo == null) {
                    ToastUtils.showErrorMessage(EvaluateActivity.this);
                    return;
                }
                if (responseInfo.isSuccess()) {
                    rewardMDialog.setTitle("惊喜红包砸中你");
                    StringBuffer sb = new StringBuffer();
                    // The five nested big tags each enlarge the text in Html.fromHtml, so the
                    // amount shows much larger than the currency unit after it.
                    sb.append("<font><big><big><big><big><big>").append(shareMoney).append("</big></big></big></big></big></font>元");
                    rewardMDialog.setTip(Html.fromHtml(sb.toString()));
                    rewardMDialog.setVisibility(View.VISIBLE);
                    rewardMDialog.show();
                    // Confirming the dialog shows the server's message from the claim response,
                    // which the anonymous class captures through the final responseInfo.
                    rewardMDialog.setCallback(new RewardMDialog.OrderCallback() {
                        @Override
                        public void onSure() {
                            ToastUtils.showCustomToast(EvaluateActivity.this,responseInfo.getMessage());
                        }
                    });
                } else {
                    // A refused claim shows the server's own explanation instead of the dialog.
                    ToastUtils.showCustomToast(EvaluateActivity.this,responseInfo.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(EvaluateActivity.this);
            }
        });
    }

    /**
     * 压缩所选图片后上传
     */
    private void uploadFileToService(final String userToken, final int userId) {
        // One timestamp is shared by all outputs, so each output name is prefixed with its index
        // to stay distinct, for example tiny/0IMG_<time>.jpg, tiny/1IMG_<time>.jpg and
        // tiny/2IMG_<time>.jpg for three photos.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = "IMG_" + format.format(new Date()) + ".jpg";
        //将存放在mPathList中的路径对应的图片存入srcPaths中
        String[] srcPaths = new String[mPathList.size()];
        String[] outPaths = new String[mPathList.size()];
        for (int i = 0; i < mPathList.size(); i++) {
            srcPaths[i] = mPathList.get(i);
            outPaths[i] = tinyParentPath + i + fileName;
        }
        //Tiny批量压缩
        Tiny.BatchFileCompressOptions fileCompressOptions = new Tiny.BatchFileCompressOptions();
        // Tiny writes each compressed image to the output path at the same index as its source.
        fileCompressOptions.outfiles = outPaths;
        // Compression runs asynchronously; if it reports failure the callback does nothing, so no
        // wait dialog is shown and nothing is submitted.
        Tiny.getInstance().source(srcPaths).batchAsFile().withOptions(fileCompressOptions).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                if (isSuccess) {
                    showWaitDialog("提交中...");
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // Empty output entries are skipped, and every file goes in as a form part
                    // named "file" carrying its own file name.
                    for (String aFile : outfile) {
                        if (!TextUtils.isEmpty(aFile)) {
                            File file = new File(aFile);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            builder.addFormDataPart("file", file.getName(), requestBody);
                        }
                    }
                    // Only the parts are passed on, so the upload call builds its own multipart
                    // request from them.
                    List<MultipartBody.Part> parts = builder.build().parts();
                    apiService.upLoadPhoto(userToken, parts).enqueue(new Callback<BaseBean<List<String>>>() {
                        @Override
                        public void onResponse(@NonNull  Call<BaseBean<List<String>>> call, @NonNull   Response<BaseBean<List<String>>> response) {
                            BaseBean<List<String>> responseInfo = response.body();
                            if (responseInfo == null) {
                                hideWaitDialog();
                                ToastUtils.showErrorMessage(EvaluateActivity.this);
                                return;
                            }
                            // An empty URL list counts as a failure, because the evaluation would
                            // otherwise be sent without the photos the user chose.
                            if (!responseInfo.isSuccess() || responseInfo.getData() == null || responseInfo.getData().isEmpty()) {
                                hideWaitDialog();
                                ToastUtils.showCustomToast(EvaluateActivity.this, responseInfo.getMessage());
                                return;
                            }
                            List<String> pathList = responseInfo.getData();
                            Log.d("TAG",pathList.get(0));
                            String photoUrls = "";
                            // Joins the returned URLs with commas and no trailing comma, for
                            // example ["a","b","c"] becomes "a,b,c".
                            for (int i = 0; i < pathList.size(); i++) {
                                if (i != pathList.size() - 1)
                                    photoUrls = photoUrls + pathList.get(i) + ",";
                                else
                                    photoUrls = photoUrls + pathList.get(i);
                            }
                            // The upload's wait dialog is hidden before userEvaluate shows its
                            // own, so the two dialogs do not overlap.
                            hideWaitDialog();
                            userEvaluate(userToken, orderNumber, userId, evaluateMsg, numStars, photoUrls, tags);
                        }

                        @Override
                        public void onFailure(@NonNull  Call<BaseBean<List<String>>> call, @NonNull  Throwable t) {
                            // An upload failure only logs and closes the wait dialog; the user
                            // sees no message and can press submit again.
                            Log.d("TAG",t.toString());
                            hideWaitDialog();
                        }
                    });
                }
            }
        });

    }

    private void userEvaluate(String userToken, String repairId,int userId, String remark, int star, String images, String tags) {
        // Disabling the submit button stops repeated submissions until the response or failure
        // callback enables it again.
        submit_evaluate.setClickable(false);
        showWaitDialog("评价中...");
        // repairId carries the order number and images carries the comma-joined URLs or null; tags
        // may be null if no label selection ever changed.
        apiService.userEvaluate(userToken, repairId, userId, remark, star,images,tags).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull  Call<BaseBean<String>> call, @NonNull  Response<BaseBean<String>> response) {
                submit_evaluate.setClickable(true);
                BaseBean<String> responseInfo = response.body();
                if (responseInfo == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(EvaluateActivity.this);
                    return;
                }
                // The server message is shown for both outcomes, and only a successful result
                // closes the activity.
                ToastUtils.showCustomToast(EvaluateActivity.this,responseInfo.getMessage());
                if (responseInfo.isSuccess()) {
                    finish();
                }
                hideWaitDialog();
            }

            @Override
            public void onFailure(@NonNull  Call<BaseBean<String>> call, @NonNull  Throwable t) {
                submit_evaluate.setClickable(true);
                hideWaitDialog();
                ToastUtils.showErrorMessage(EvaluateActivity.this);
            }
        });
    }


    private void refreshImageShow() {
        // The slot just after the last photo shows the placeholder picture and acts as the add
        // button; with no photos only the first slot is visible.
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
     * 显示删除图片图标，没有这个方法删除时图标不隐藏
     */
    private void setDeleteIconVisible() {
        // Shows one delete icon per filled slot, so after a delete the icon of the slot that
        // emptied is hidden again.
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

    @Subscribe
    public void BusShare(ShareEvent event) {
        if (event.getValue().equals("share")) {
            bottomDialog.dismiss();
            evaluateShare();
        }
    }

    @OnClick({R.id.ll_back, R.id.btn_share,R.id.submit_evaluate, R.id.order_photo_first, R.id.order_photo_second, R.id.order_photo_third, R.id.photo_delete_first, R.id.photo_delete_second, R.id.photo_delete_third})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back: {
                // Posts the same UserOrderTCEvent as onBackPressed so a listener learns the user
                // left the evaluation page.
                EventBus.getDefault().post(new UserOrderTCEvent("backEva","yes" ,0.00,"","",0,0));
                finish();
                break;
            }
            case R.id.btn_share: {
                showShare();
                // Records an analytics event for the share button after the sheet is shown.
                MobclickAgent.onEvent(mContext,  "jswx_order_pj_share","Onclick");
                break;
            }
            case R.id.submit_evaluate:
                userEvaluate();
                break;
            // All three photo slots open the same chooser; a new photo is appended to the list
            // rather than placed in the tapped slot.
            case R.id.order_photo_first:
                selectPhoto();
                break;
            case R.id.order_photo_second:
                selectPhoto();
                break;
            case R.id.order_photo_third:
                selectPhoto();
                break;
            case R.id.photo_delete_first:
                // The index passed matches the slot, because slot order mirrors mPathList order.
                deletePhoto(0,mFirstPhoto);
                break;
            case R.id.photo_delete_second:
                deletePhoto(1,mSecondPhoto);
                break;
            case R.id.photo_delete_third:
                deletePhoto(2,mThirdPhoto);
                break;
        }
    }

    private void showShare() {
        // A new sheet is built on each press and kept in bottomDialog so BusShare can dismiss the
        // latest one.
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.share_layout, null);
        View view = contentView.findViewById(R.id.share_wchat_friend);
        // Of the four share targets only WeChat Moments stays visible; the friend and QQ entries
        // are hidden.
        view.setVisibility(View.GONE);
        view = contentView.findViewById(R.id.share_wchat_circle);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a fixed promotional image from the API host rather than any order data.
                shareImage(APIClient.host() + "/static/jswx_share_getmoney.png");
                MobclickAgent.onEvent(mContext, "jswx_order_pj_wchat", "Onclick");
            }
        });
        view = contentView.findViewById(R.id.share_qq_friend);
        view.setVisibility(View.GONE);
        view = contentView.findViewById(R.id.share_qq_circle);
        view.setVisibility(View.GONE);
        bottomDialog.setContentView(contentView);
        // The layout params exist only after setContentView attaches the view, and setting the
        // width to the screen width makes the sheet span the full bottom edge.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // Bottom gravity plus the BottomDialog animation make the sheet slide up from the bottom
        // of the screen.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    /**
     * 微信分享
     */
    public void shareImage(final String url) {
        ToastUtils.showTextToast(mContext, "启动微信中...");
        // init() returns null when WeChat is not installed or registration fails, which ends the
        // share with a toast.
        final IWXAPI wxApi = init();
        if (wxApi == null) {
            ToastUtils.showCustomToast(mContext, "唤起微信失败");
            return;
        }
        // The image is downloaded off the UI thread; the message is built and sent back on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bmp = returnBitMap(url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap means the download or decoding failed in returnBitMap.
                        if (bmp == null) {
                            ToastUtils.showCustomToast(mContext, "下载失败，请稍后再试");
                            return;
                        }
                        WXImageObject imgObj = new WXImageObject(bmp);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        // The thumbnail is built before the full bitmap is recycled, because
                        // scaling needs the pixels of the source bitmap.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                        bmp.recycle();
                        msg.thumbData = ImageUtil.bmpToByteArray(thumbBmp, true); // 设置缩略图

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction id is "img" followed by the current time in
                        // milliseconds, which tells requests apart.
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        // The timeline scene posts to WeChat Moments, which is the share target
                        // the reward is meant for.
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        wxApi.sendReq(req);
                    }
                });
            }
        }).start();
    }

    private IWXAPI init() {
        // Returns the API object only when WeChat is installed and registerApp reports true;
        // otherwise it returns null.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, WXAPIKEY, true);
        Log.d("recommend1", "" + wxApi.registerApp(WXAPIKEY));
        Log.d("recommend2", "" + wxApi.isWXAppInstalled());
        if (!wxApi.isWXAppInstalled()) {
            return null;
        }
        if (wxApi.registerApp(WXAPIKEY)) {
            return wxApi;
        } else {
            return null;
        }
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the type, for example "img" becomes "img"
        // followed by that number; a null type gives the bare time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 通过URL获取网络图片
     */
    public Bitmap returnBitMap(String url) {
        // Blocking network download, so callers must run it off the UI thread, as shareImage does
        // with its worker thread.
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null when the data is not a decodable image, and an IOException
            // also leaves the result null.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so mPathList changes only when a picker or the
        // camera returns RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOCAL_REQUEST:
                    //本地相册
                    if (data.getExtras() == null) {
                        return;
                    }
                    // The picker returns its selection as a serializable list under
                    // "photo_select_result"; the limit passed as select_size keeps the total at
                    // three or fewer.
                    selectPhotoList = (List<PhotoInfo>) data.getExtras().getSerializable("photo_select_result");
                    if (selectPhotoList == null || selectPhotoList.size() == 0)
                        return;
                    for (PhotoInfo photoInfo : selectPhotoList) {
                        String photoPath = photoInfo.getPhotoPath();
                        mPathList.add(photoPath);
                    }
                    refreshImageShow();
                    setDeleteIconVisible();
                    break;
                case CAMERA_REQUEST:
                    //拍照获取图片
                    if (mCameraImg == null) {
                        return;
                    }
                    // Rebuilds the same path enterCamera used, since the camera wrote its image to
                    // that file.
                    String parentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
                    File file = new File(parentPath + mCameraImg);
                    Uri uri = Uri.fromFile(file);
                    // The media-scan broadcast lets the gallery index the new photo.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    // For a file URI, getPath gives the absolute file path, which is the form the
                    // Glide previews and Tiny compression take.
                    mPathList.add(uri.getPath());
                    refreshImageShow();
                    setDeleteIconVisible();
                    break;
            }
        }
    }


    @Override
    public void onLocal(ImageView view) {
        // Gallery picks go through the storage permission check before the picker opens.
        requestExternalStorage();
    }

    /**
     * Run by EasyPermissions again once storage access is granted, so the picker opens without a
     * second tap.
     */
    @AfterPermissionGranted(LOCAL_REQUEST)
    private void requestExternalStorage() {
        requestExternalStorage("photo");
    }

    private void requestExternalStorage(String type) {
        // The "customer" type opens the chat screen built by MQIntentBuilder; this activity itself
        // calls only the "photo" type.
        String perms = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (EasyPermissions.hasPermissions(this, perms)) {
            if ("customer".equals(type)) {
                startActivity(new MQIntentBuilder(this).build());
            } else if ("photo".equals(type)) {
                Intent intent = new Intent(EvaluateActivity.this, PhotoSelectActivity.class);
                // 设置最大可选图片数量上限
                if (mPathList.size() == 3) {
                    ToastUtils.showCustomToast(this, "最多选择三张图片");
                    return;
                }
                intent.putExtra("select_size", ( 3 - mPathList.size()));
                startActivityForResult(intent, LOCAL_REQUEST);
            }
        } else {
            // Denial is reported to onPermissionsDenied with LOCAL_REQUEST as the request code.
            EasyPermissions.requestPermissions(this, "请打开读写手机存储权限", LOCAL_REQUEST, perms);
        }
    }

    @Override
    public void onCamera(ImageView view) {
        // Camera capture goes through the camera permission check before enterCamera.
        requestCamera();
    }

    /**
     * 开启相机，传入Request CODE 区分相机和相册
     */
    @AfterPermissionGranted(CAMERA_REQUEST)
    private void requestCamera() {
        String perms = Manifest.permission.CAMERA;
        if (EasyPermissions.hasPermissions(this, perms)) {
            enterCamera();
        } else {
            EasyPermissions.requestPermissions(this, "请打开相机权限", CAMERA_REQUEST, perms);
        }
    }

    /**
     * 跳到系统相机拍照
     */
    private void enterCamera() {
        // Clearing the name first means a failure before the intent starts leaves no stale name
        // for onActivityResult to use.
        mCameraImg = null;
        String parentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
        File file = new File(parentPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        mCameraImg = "IMG_" + format.format(new Date()) + ".jpg";
        File out = new File(parentPath, mCameraImg);
        Uri uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.garderio.repairclient.provider", out);
        } else {
            uri = Uri.fromFile(out);
        }
        // EXTRA_OUTPUT makes the camera write the full image to this file instead of returning a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /**
     * 删除某张图片
     */
    private void deletePhoto(int which, ImageView ivPhoto) {
        // Removes by value, so for a path added twice the first match goes; later photos shift
        // down one slot, for example deleting slot one of [a, b, c] leaves [b, c] in slots one and
        // two.
        mPathList.remove(mPathList.get(which));
        refreshImageShow();
        setDeleteIconVisible();
    }

    /**
     * 弹出Dialog选择或者拍摄图片
     */
    private void selectPhoto() {
        // 设置最大可选图片数量上限
        if (mPathList.size() == 3) {
            ToastUtils.showCustomToast(this, "最多只能选择三张图片");
            return;
        }
        photoDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions triggers the grant and denial callbacks and the
        // @AfterPermissionGranted methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A storage denial closes the activity from either button, while a camera denial leaves
        // the page open.
        if (requestCode == LOCAL_REQUEST) {
            Dialog dialog = AlertHelper.getMessageDialog(this, "", "没有权限, 你需要去设置中开启读取手机存储权限.", "去设置", "取消", false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            dialog.show();
        } else if (requestCode == CAMERA_REQUEST) {
            Dialog dialog = AlertHelper.getMessageDialog(this, "", "没有权限, 你需要去设置中开启相机权限.", "去设置", "取消", false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts the same UserOrderTCEvent as the back control in onClick so a listener learns the
        // user left this page.
        EventBus.getDefault().post(new UserOrderTCEvent("backEva","yes" ,0.00,"","",0,0));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so EventBus stops delivering ShareEvent to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}

/*
 * Shows a two-level category picker for the province and city codes passed in the intent: parent
 * types on the left, and a two-column grid on the right with the children of the selected parent.
 * initData starts two requests: getCityFlag for a city flag and getParentTypeData for the parent
 * types. It then wires both adapters, which the parent-type callback fills and selects from
 * mCurrentPosition. The left adapter reports selections through onPosition, which keeps
 * mCurrentPosition in step. Tapping a child either hands the parent and child ids back to the
 * caller or opens one of two order screens. The top icon starts the MQIntentBuilder screen once
 * READ_EXTERNAL_STORAGE is held.
 */
package com.garderio.repairclient.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.adapter.ClassifyLeftAdapter;
import com.garderio.repairclient.adapter.ClassifyRightAdapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.AllType;
import com.garderio.repairclient.bean.ChildrenType;
import com.garderio.repairclient.bean.CityBean;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.dialog.AlertHelper;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*分类级联*/
public class ClassifyActivity extends BaseActivity implements View.OnClickListener,
        BaseRecyclerAdapter.onItemClickListener, ClassifyLeftAdapter.onLeftPosition, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.same_top_icon)
    ImageView sameTopIcon;
    @BindView(R.id.classify_left_recycler)
    RecyclerView mClassifyLeftRecycler;
    @BindView(R.id.classify_right_recycler)
    RecyclerView mClassifyRightRecycler;
    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    private APIService apiService;
    /**
     * Parent types from the last successful getAllType response; null until then, which
     * setChildrenData checks before use.
     */
    private List<AllType> parentTypeList;
    private ClassifyLeftAdapter leftAdapter;
    private ClassifyRightAdapter rightAdapter;
    private String userToken;
    /**
     * Index into parentTypeList of the selected parent; onItemClick reads it to know which
     * parent's children a tapped grid position belongs to.
     */
    private int mCurrentPosition;
    private String proCode;
    private String cityCode;
    private static final String TAG = ClassifyActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("分类");
        sameTopIcon.setVisibility(View.VISIBLE);
        sameTopIcon.setImageResource(R.mipmap.home_tab_icon_service);
    }

    @Override
    protected void initData() {
        super.initData();
        // The starting parent index comes from the caller and defaults to 0; it is checked against
        // the real list size only once the types arrive.
        mCurrentPosition = getIntent().getIntExtra("classify_position", 0);
        proCode = getIntent().getStringExtra("proCode");
        cityCode = getIntent().getStringExtra("cityCode");
        userToken = AccountHelper.getToken(this, "");
        apiService = APIClient.getInstance().getAPIService();
        // Only the getParentTypeData callbacks hide this dialog; getCityFlag never touches it.
        showWaitDialog("加载中");
        // Both requests run independently and their callbacks may arrive in either order, so flag
        // keeps its previous value until the city response succeeds.
        getCityFlag();
        getParentTypeData();
        // The parent-type callback writes into leftAdapter and rightAdapter, so both adapters must
        // exist before a response is handled.
        mClassifyLeftRecycler.setLayoutManager(new LinearLayoutManager(this));
        mClassifyRightRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        rightAdapter = new ClassifyRightAdapter(this);
        mClassifyRightRecycler.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(this);
        // The left adapter is given the starting index to highlight and a reference to the right
        // adapter.
        leftAdapter = new ClassifyLeftAdapter(this, mCurrentPosition, rightAdapter);
        mClassifyLeftRecycler.setAdapter(leftAdapter);
        leftAdapter.setOnLeftPositionListener(this);
    }

    private String mInOut;
    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty in_or_out extra makes onItemClick return a result instead of opening an
        // order screen.
        mInOut = getIntent().getStringExtra("in_or_out");
    }

    /*获取所有一级门类*/
    private void getParentTypeData() {
        // Hides the wait dialog on every outcome. On success it fills the left list and shows the
        // selected parent's children and name; on a null body or a failure it hides the v1 and v2
        // views and shows an error toast.
        apiService.getAllType(userToken, proCode, cityCode).enqueue(new Callback<BaseBean<List<AllType>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<List<AllType>>> call, @NonNull Response<BaseBean<List<AllType>>> response) {
                BaseBean<List<AllType>> bean = response.body();
                hideWaitDialog();
                // Retrofit gives a null body for non-2xx or unparsed responses, so this branch
                // covers server errors as well as empty replies.
                if (bean == null) {
                    v1.setVisibility(View.GONE);
                    v2.setVisibility(View.GONE);
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                // When isSuccess is false, only the dialog is hidden; the lists and views stay as
                // they were.
                if (bean.isSuccess()) {
                    v1.setVisibility(View.VISIBLE);
                    v2.setVisibility(View.VISIBLE);
                    parentTypeList = bean.getData();
                    leftAdapter.addAll(parentTypeList);
                    // A city with no types keeps an empty list.
                    if (parentTypeList.isEmpty()) {
                        return;
                    }
                    // A stale index falls back to the first type; for example, classify_position 5
                    // with 3 types becomes 0, and the left adapter is told to highlight row 0.
                    if (mCurrentPosition < parentTypeList.size()) {
                        setChildrenData(mCurrentPosition);
                    } else {
                        mCurrentPosition = 0;
                        setChildrenData(mCurrentPosition);
                        leftAdapter.setCurrentPosition(mCurrentPosition);
                    }
                    tv_type.setText(parentTypeList.get(mCurrentPosition).getType_name());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<List<AllType>>> call, @NonNull Throwable e) {
                Log.d(TAG, e.toString());
                hideWaitDialog();
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                ToastUtils.showErrorMessage(mContext);
            }
        });
    }

    /*获取城市信息*/
    private int flag;

    private void getCityFlag() {
        apiService.getCityFlag(userToken, proCode, cityCode).enqueue(new Callback<BaseBean<CityBean>>() {
            @Override
            public void onResponse(Call<BaseBean<CityBean>> call, Response<BaseBean<CityBean>> response) {
                if (response.body() == null) {
                    ToastUtils.showErrorMessage(mContext);
                } else {
                    BaseBean<CityBean> bean = response.body();
                    // An error value of -1 shows the server message and leaves flag unchanged; any
                    // other value reads the flag from the data.
                    if (bean.getError() == -1) {
                        ToastUtils.showTextToast(mContext, bean.getMessage());
                    } else {
                        flag = bean.getData().getFlag();
                    }
                }
            }

            // A failed city request is silent and leaves flag at its previous value.
            @Override
            public void onFailure(Call<BaseBean<CityBean>> call, Throwable t) {

            }

        });
    }

    /*设置二级菜单*/
    private void setChildrenData(int parentTypePosition) {
        if (parentTypeList != null) {
            List<ChildrenType> childrenTypes = parentTypeList.get(parentTypePosition).getChildren();
            rightAdapter.reset(childrenTypes);
        }
    }

    @OnClick({R.id.ll_back, R.id.same_top_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.same_top_icon:
                requestExternalStorage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, long id) {
        // The grid position is taken as an index into the children of the parent at
        // mCurrentPosition.
        ChildrenType childrenType = parentTypeList.get(mCurrentPosition).getChildren().get(position);
        int catogory = childrenType.getCategory();
        Intent data = new Intent();
        data.putExtra("parent_id", parentTypeList.get(mCurrentPosition).getId());
        data.putExtra("child_id", childrenType.getId());
        data.putExtra("proCode", proCode);
        data.putExtra("cityCode", cityCode);
        data.putExtra("flag", flag);
        // With a caller waiting for a result, the ids are returned and this screen closes;
        // otherwise a new screen is started and this one stays open.
        if (!TextUtils.isEmpty(mInOut)) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            //订单分类(1:普通订单,2:特殊订单)
            if (catogory == 2) {
                data.setClass(ClassifyActivity.this, UserOrderTCActivity.class);//跳转到特殊预约界面
                startActivity(data);
            } else {
                data.setClass(ClassifyActivity.this, UserOrderActivity.class);//跳转到普通预约界面
                startActivity(data);
            }
        }
    }

    @Override
    public void onPosition(int currentPosition) {
        this.mCurrentPosition = currentPosition;
        tv_type.setText(parentTypeList.get(mCurrentPosition).getType_name());
    }

    /**
     * Request code shared by the annotation, requestPermissions and the check in
     * onPermissionsDenied.
     */
    public final int READ_REQUEST = 0;
    /**
     * EasyPermissions calls this annotated method again after the permission is granted, so the
     * second pass finds it held and starts the screen; that is why onPermissionsGranted does
     * nothing.
     */
    @AfterPermissionGranted(READ_REQUEST)
    private void requestExternalStorage() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            startActivity(new MQIntentBuilder(mContext).build());
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "请打开读写手机存储权限",
                    READ_REQUEST, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which dispatches to onPermissionsGranted,
        // onPermissionsDenied and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == READ_REQUEST) {
            // Both dialog buttons finish this activity; the settings button first opens the system
            // application settings.
            AlertHelper.getMessageDialog(mContext,
                    "",
                    "没有权限, 你需要去设置中开启读取手机存储权限.",
                    "去设置", "取消",
                    false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                            ((Activity) mContext).finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) mContext).finish();
                        }
                    }).show();
        }
    }
}

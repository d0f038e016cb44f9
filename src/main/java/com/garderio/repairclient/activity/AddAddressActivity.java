/*
 * Form screen for adding a new address or editing one passed in as the addressInfo extra. initView
 * picks the title from the from extra, and initData prefills the fields when editing. Choosing a
 * location opens SelectLocationActivity, whose result fills mPoiItem and cityCode. Saving checks
 * the login and the inputs, then takes coordinates, street and city code from either the new pick
 * or the stored address. It posts them with addAddress and closes only on a success reply.
 */
package com.garderio.repairclient.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.AddressInfo;
import com.garderio.repairclient.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//添加新地址
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.user_address_name)
    EditText mAddressName;
    @BindView(R.id.user_address_phone)
    EditText mAddressPhone;
    @BindView(R.id.user_address_location)
    TextView mAddressLocation;
    @BindView(R.id.user_address_info)
    EditText mAddressInfo;
    @BindView(R.id.same_right_title)
    TextView sameRightTitle;
    @BindView(R.id.same_top_title)
    TextView sameTopTitle;

    private static final String TAG = AddAddressActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult matches to recognise the location-picker result.
     */
    private static final int LOCATION_CODE = 3;

    private APIService apiService;
    private String from;
    private AddressInfo infoData;
    /**
     * Set only by a location pick; when non-null, it takes precedence over the stored address's
     * location on save.
     */
    private PoiItem mPoiItem;
    /**
     * Set from the pick result, possibly replaced by the picked point's own code, or from the
     * stored address when editing without a new pick. The network call reads this field directly
     * instead of taking it as a parameter.
     */
    private String cityCode;
    private String userToken;
    private String addressId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }


    @Override
    protected void initView() {
        super.initView();

        // Only the exact value "edit" gives the edit title; null or any other value shows the add
        // title.
        from = getIntent().getStringExtra("from");

        if ("edit".equals(from)) {
            sameTopTitle.setText("编辑地址");
        } else {
            sameTopTitle.setText("添加新地址");
        }

        sameRightTitle.setText("保存");
        sameRightTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        userToken = AccountHelper.getToken(this, "");
        apiService = APIClient.getInstance().getAPIService();

        // Present only when editing. Its id becomes addressId, the id sent on save. An empty id
        // means a new address.
        infoData = (AddressInfo) getIntent().getSerializableExtra("addressInfo");

        if (infoData != null) {
            mAddressName.setText(infoData.getReal_name());
            mAddressPhone.setText(infoData.getPhone());
            mAddressLocation.setText(infoData.getStreet());
            mAddressInfo.setText(infoData.getDoorplate());
            addressId = String.valueOf(infoData.getId());
        } else {
            addressId = "";
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so an earlier pick stays in place when the user backs out
        // of the picker.
        if (resultCode == RESULT_OK && requestCode == LOCATION_CODE) {
            // mPoiItem is kept even when cityCode is missing, but the label below is refreshed
            // only when both are present.
            mPoiItem = data.getParcelableExtra("location_info");
            cityCode = data.getStringExtra("cityCode");

            if (mPoiItem != null && cityCode != null) {
                // The label is snippet, two spaces, then title; save builds street the same way,
                // so after a fresh pick the shown text matches what is sent.
                StringBuilder change = new StringBuilder();
                change.append(mPoiItem.getSnippet());
                change.append("  ");
                change.append(mPoiItem.getTitle());
                mAddressLocation.setText(change.toString());
            }
        }
    }


    @OnClick({R.id.ll_back, R.id.same_right_title, R.id.select_location})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.same_right_title:
                //保存
                saveAddressInfo();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.select_location:
                startActivityForResult(new Intent(this, SelectLocationActivity.class), LOCATION_CODE);
                break;

        }
    }


    private void saveAddressInfo() {
        // 0 is the default and means no stored user; together with the empty-token check, it sends
        // the user to LoginActivity and closes this form.
        int userId = AccountHelper.getUserId(this, 0);

        if (TextUtils.isEmpty(userToken) || userId == 0) {
            ToastUtils.showCustomToast(this, "登录信息失效");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        String addressName = mAddressName.getText().toString().trim();
        String addressPhone = mAddressPhone.getText().toString().trim();
        String doorInfo = mAddressInfo.getText().toString().trim();
        String lng;
        String lat;
        String street;

        // Checks run in a fixed order and stop at the first failure, each with its own toast; door
        // info is checked only after the location is resolved.
        if (TextUtils.isEmpty(addressName)) {
            ToastUtils.showCustomToast(this, "请输入联系人姓名");
            return;
        }

        if (TextUtils.isEmpty(addressPhone)) {
            ToastUtils.showCustomToast(this, "请输入手机号");
            return;
        }

        // A new address (empty addressId) needs a pick, while an edit may keep its stored
        // location.
        if (mPoiItem == null && TextUtils.isEmpty(addressId)) {
            ToastUtils.showCustomToast(this, "请选择位置");
            return;
        }

        // Example: editing address "12" without picking reuses infoData's lng, lat, street and
        // city_code. A new pick, whether adding or editing, takes coordinates and street from
        // mPoiItem instead.
        if (!TextUtils.isEmpty(addressId) && mPoiItem == null) {
            lng = infoData.getLng();
            lat = infoData.getLat();
            street = infoData.getStreet();
            cityCode = infoData.getCity_code();
        } else {
            lng = String.valueOf(mPoiItem.getLatLonPoint().getLongitude());
            lat = String.valueOf(mPoiItem.getLatLonPoint().getLatitude());
            street = mPoiItem.getSnippet() + "  " + mPoiItem.getTitle();
            // The picked point's city code replaces the code from the picker result only when it
            // is non-empty; otherwise the result's cityCode stays.
            if (!TextUtils.isEmpty(mPoiItem.getCityCode()) &&
                    !mPoiItem.getCityCode().equals("")) {
                cityCode = mPoiItem.getCityCode();
            }

        }

        if (TextUtils.isEmpty(doorInfo)) {
            ToastUtils.showCustomToast(this, "请填写楼号门牌号");
            return;
        }

        saveAddressInfo(userToken, userId, addressName, addressPhone, lng
                , lat, street, doorInfo, addressId);
    }

    /**
     * 保存地址信息
     *
     * @param token     用户Token
     * @param userId    用户登录ID
     * @param userName  联系人姓名
     * @param phone     联系人电话
     * @param lng       经度
     * @param lat       纬度
     * @param street    正确的地址信息
     * @param doorInfo  楼号/门牌号
     * @param addressId 地址ID
     */
    private void saveAddressInfo(String token, int userId, String userName, String phone,
                                 String lng, String lat, String street, String doorInfo, String addressId) {
        showWaitDialog("保存新地址中...");
        // cityCode is read from the field, so it holds whatever the steps above last set.
        apiService.addAddress(token, userId, userName, phone,
                lng, lat, street, doorInfo, addressId, cityCode).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> body = response.body();

                // Retrofit gives a null body for non-2xx responses, so those are handled as errors
                // here.
                if (body == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(AddAddressActivity.this);
                    return;
                }

                String message = body.getMessage();
                // Success needs both the flag and this exact message text. A success flag with any
                // other message only shows that message and leaves the form open.
                if (body.isSuccess() && TextUtils.equals(message, "保存成功")) {
                    // RESULT_OK reaches the caller only if it started this screen for a result.
                    // The toast and hideWaitDialog below still run, because finish only schedules
                    // the close.
                    setResult(RESULT_OK);
                    finish();
                }
                ToastUtils.showCustomToast(AddAddressActivity.this, message);
                hideWaitDialog();
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                Log.d(TAG, t.toString());
                ToastUtils.showErrorMessage(AddAddressActivity.this);
                hideWaitDialog();
            }
        });
    }

}

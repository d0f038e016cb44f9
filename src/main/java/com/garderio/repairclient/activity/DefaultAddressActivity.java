/*
 * Lists the user's addresses and lets the caller pick one, returning it as the activity result.
 * Loading is a chain of asynchronous calls. initData checks the saved default address id with the
 * server, clearing it locally when the check says so, then fetches all addresses and keeps only
 * those whose del_flag is "1" in existAddressList. If no default id is stored, it makes the first
 * kept address the default on the server before filling the adapter. Adding an address restarts
 * the list load, and both back paths return the preselected address, or a flag, to the caller.
 */
package com.garderio.repairclient.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.adapter.AddressAdapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.AddressInfo;
import com.garderio.repairclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的地址---默认地址
 *
 */
public class DefaultAddressActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerAdapter.onItemClickListener {

    private static final String TAG = DefaultAddressActivity.class.getSimpleName();
    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.default_address_recycler)
    RecyclerView mDefaultRecycler;
    @BindView(R.id.img_empty)
    ImageView img_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.ll_empty_page)
    LinearLayout ll_empty_page;
    private AddressAdapter addressAdapter;
    /**
     * userId is read from AccountHelper with -1 meaning none. selAddressId comes from the
     * launching intent's "addressId" extra, is 0 when absent, and is read only by cancelFinish.
     */
    private int userId, selAddressId;
    /**
     * Request code for AddAddressActivity; onActivityResult reloads the list only for this code
     * together with RESULT_OK.
     */
    public static final int ADD_ADDRESS_CODE = 0x0004;
    /**
     * Saved default address id as a string, read in initData and again after an address is added.
     * An empty value makes getAddressList assign a default.
     */
    private String addressId;
    private String userToken;
    /**
     * Raw server list from the last successful load, including addresses dropped by the del_flag
     * filter.
     */
    private List<AddressInfo> addressInfoList;
    /**
     * Addresses kept by the del_flag filter, in server order. This is what the adapter receives
     * and what onItemClick indexes by position.
     */
    private List<AddressInfo> existAddressList = new ArrayList<>();
    private APIService apiService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_default_address;
    }


    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("默认地址");
    }

    /**
     * 默认地址列表
     */
    @Override
    protected void initData() {
        super.initData();
        // "isDelete" defaults to true when the caller does not pass it; it is only handed on to
        // the adapter.
        boolean isDelete = getIntent().getBooleanExtra("isDelete", true);
        selAddressId = getIntent().getIntExtra("addressId", 0);
        this.addressId = AccountHelper.getAddressId(this, "");
        apiService = APIClient.getInstance().getAPIService();
        userToken = AccountHelper.getToken(this, "");
        userId = AccountHelper.getUserId(DefaultAddressActivity.this, -1);
        // Without a login no request is made, the dialog never opens, and neither the list nor the
        // empty page is switched.
        if (!TextUtils.isEmpty(userToken) && userId != -1) {
            showWaitDialog("加载中...");
            //获取默认地址
            getDefaultAddress(addressId);
        }
        // Creating the adapter after the request is enqueued works because Retrofit delivers
        // callbacks on the main thread, which is still busy in initData.
        mDefaultRecycler.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new AddressAdapter(this, this, userToken, userId, isDelete, apiService);
        mDefaultRecycler.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(this);
    }

    /**
     * Shows the empty panel with the address picture; called when the list load returns nothing
     * usable.
     */
    private void emptyPagePrompts() {
        ll_empty_page.setVisibility(View.VISIBLE);
        mDefaultRecycler.setVisibility(View.GONE);
        img_empty.setImageResource(R.mipmap.empty_pic_address);
        tv_empty.setText("您还没有默认地址呢~");
    }


    private void getDefaultAddress(String defaultAddressId) {
        apiService.queryAddressInfo(userToken, defaultAddressId).enqueue(new Callback<BaseBean<AddressInfo>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<AddressInfo>> call, @NonNull Response<BaseBean<AddressInfo>> response) {
                BaseBean<AddressInfo> resultInfoBean = response.body();
                // A null body tells the user and returns before getAddressList, so the address
                // list is not requested.
                if (resultInfoBean == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(DefaultAddressActivity.this);
                    return;
                }
                // On success the data is read without a null check, so a successful reply must
                // carry an address. A failed check leaves the saved id in place and still loads
                // the list.
                if (resultInfoBean.isSuccess()) {
                    String del_flag = resultInfoBean.getData().getDel_flag();
                    if (TextUtils.equals(del_flag, "0")) {//已删除的默认地址id清空
                        AccountHelper.saveAddressId(DefaultAddressActivity.this, "");
                    }
                }
                // Chaining the list load here makes it wait for the default-id check; the wait
                // dialog stays open across both calls.
                getAddressList(userToken, userId);
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<AddressInfo>> call, @NonNull Throwable t) {
                hideWaitDialog();
                ToastUtils.showErrorMessage(DefaultAddressActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stored default id is reread before the reload, so getAddressList decides on the
        // current value.
        if (resultCode == RESULT_OK && requestCode == ADD_ADDRESS_CODE) {
            this.addressId = AccountHelper.getAddressId(this, "");
            // The adapter is cleared first because getAddressList only ever appends with addAll.
            addressAdapter.clear();
            existAddressList.clear();
            getAddressList(userToken, userId);
        }
    }


    /**
     * 显示所有地址列表
     *
     * @param token
     * @param userId
     */
    private void getAddressList(String token, int userId) {
        // A fresh list for each load, so addresses from an earlier load are not appended again.
        existAddressList = new ArrayList<>();
        apiService.queryAddress(token, userId).enqueue(new Callback<BaseBean<List<AddressInfo>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<List<AddressInfo>>> call, @NonNull Response<BaseBean<List<AddressInfo>>> response) {
                BaseBean<List<AddressInfo>> resultInfoBean = response.body();
                // The dialog is hidden here for every reply. saveDefaultAddress then runs without
                // it, and its own hide calls are harmless repeats.
                hideWaitDialog();
                // A null body, an empty list and a failed result all show the empty page; a null
                // body or a failed result also tells the user.
                if (resultInfoBean == null || resultInfoBean.getData() == null || (resultInfoBean.getData().size() == 0)) {
                    emptyPagePrompts();
                    if (resultInfoBean == null) {
                        ToastUtils.showErrorMessage(DefaultAddressActivity.this);
                    } else if (!resultInfoBean.isSuccess()) {
                        ToastUtils.showCustomToast(DefaultAddressActivity.this, resultInfoBean.getMessage());
                    }
                } else {
                    // A non-empty list with a failed result is treated like an empty one.
                    if (!resultInfoBean.isSuccess()) {
                        emptyPagePrompts();
                        ToastUtils.showCustomToast(DefaultAddressActivity.this, resultInfoBean.getMessage());
                        return;
                    }
                    ll_empty_page.setVisibility(View.GONE);
                    mDefaultRecycler.setVisibility(View.VISIBLE);
                    addressInfoList = resultInfoBean.getData();
                    // Example: ids 3, 5 and 8 with del_flag "1", "0" and "1" leave
                    // existAddressList holding 3 and 8. With no default id, address 3 becomes the
                    // default.
                    for (AddressInfo addressInfo : addressInfoList) {
                        if (TextUtils.equals(addressInfo.getDel_flag(), "1")) {
                            existAddressList.add(addressInfo);
                        }
                    }
                    // With no default id and at least one address, the first one is made the
                    // default on the server. The adapter is then filled when that call answers.
                    // If every address is filtered out, the list is shown empty rather than the
                    // empty page.
                    if (TextUtils.isEmpty(addressId) && existAddressList.size() != 0) {
                        saveDefaultAddress(existAddressList.get(0).getId());
                    } else {
                        if (existAddressList.size() != 0) {
                            addressAdapter.addAll(existAddressList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<List<AddressInfo>>> call, @NonNull Throwable t) {
                hideWaitDialog();
                ToastUtils.showErrorMessage(DefaultAddressActivity.this);
            }
        });
    }

    /**
     * 修改默认地址
     *
     * @param id
     */
    private void saveDefaultAddress(int id) {
        apiService.modifyUserInfo(userToken, userId, null, null, null, String.valueOf(id), null, null).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> resultInfoBean = response.body();
                if (resultInfoBean == null) {
                    hideWaitDialog();
                    ToastUtils.showErrorMessage(DefaultAddressActivity.this);
                    // The adapter is filled even with a null body, so the kept addresses still
                    // appear.
                    addressAdapter.addAll(existAddressList);
                    return;
                }
                // The local id is saved only on success. Any outcome fills the adapter, with no
                // default marked when the server refused it.
                if (resultInfoBean.isSuccess()) {
                    Log.d(TAG, id + "");

                    // The id is stored locally only after the server accepted it, which keeps the
                    // stored default in step with the server.
                    AccountHelper.saveAddressId(DefaultAddressActivity.this, String.valueOf(id));

                	addressAdapter.notifyAddress();
                    addressAdapter.addAll(existAddressList);

                    hideWaitDialog();
                } else {
                    hideWaitDialog();
                    ToastUtils.showCustomToast(DefaultAddressActivity.this, resultInfoBean.getMessage());
                    addressAdapter.addAll(existAddressList);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                hideWaitDialog();
                ToastUtils.showErrorMessage(DefaultAddressActivity.this);
                // A network failure still shows the kept addresses, with no default stored.
                addressAdapter.addAll(existAddressList);
            }
        });
    }

    /**
     * 返回,添加地址点击事件
     *
     * @param view
     */
    @OnClick({R.id.ll_back, R.id.btn_add_address})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                cancelFinish();
                break;
            case R.id.btn_add_address:
                // The result comes back through onActivityResult under ADD_ADDRESS_CODE.
                Intent intent = new Intent(mContext, AddAddressActivity.class);
                startActivityForResult(intent, ADD_ADDRESS_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * item点击事件
     *
     * @param position
     * @param itemId
     */
    @Override
    public void onItemClick(int position, long itemId) {
        // The tapped position indexes existAddressList, the list the adapter was filled from. The
        // chosen address is returned under "address_select_result".
        if (existAddressList != null) {
            Intent mIntent = new Intent();
            mIntent.putExtra("address_select_result", existAddressList.get(position));
            setResult(RESULT_OK, mIntent);
            finish();
        }
    }

    /**
     * 返回键: tells the caller what became of its address
     */
    @Override
    public void onBackPressed() {
        // Sends the system back key through the same result logic as the back row.
        cancelFinish();
    }

    private void cancelFinish() {
        // With no preselected address there is nothing to tell the caller.
        if (selAddressId == 0) {
            finish();
            return;
        }
        // -1 marks "not found" for the search below.
        int position = -1;
        int size = addressAdapter.getItemCount();
        // Example: selAddressId 7 with adapter ids 3 and 7 finds position 1 and returns that
        // address. With ids 3 and 5, or an empty adapter, the result carries only "flag" set to 1
        // instead of an address.
        if (addressAdapter.getItemCount() > 0) {
            for (int i = 0; i < size; i++) {
                int id = addressAdapter.getItem(i).getId();
                if (id == selAddressId) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                Intent mIntent = new Intent();
                mIntent.putExtra("address_select_result", addressAdapter.getItem(position));

                setResult(RESULT_OK, mIntent);
            } else {
                Intent mIntent = new Intent();
                mIntent.putExtra("flag", 1);
                setResult(RESULT_OK, mIntent);
            }

            finish();
        } else {
            Intent mIntent = new Intent();
            mIntent.putExtra("flag", 1);
            setResult(RESULT_OK, mIntent);

            finish();
        }
    }
}

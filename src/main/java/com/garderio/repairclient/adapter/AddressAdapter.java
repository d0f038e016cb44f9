/*
 * Shows the user's addresses, and runs the three per-row actions against the server. The default
 * is recognised by comparing each row's id, as a string, with mAddressId, which is cached from
 * AccountHelper. Setting a default stores the new id through AccountHelper, then rereads it and
 * rebinds every row. Deleting removes the row from both mItems and mSourceList, and clears the
 * stored default when the deleted row held it. Editing hands the row's AddressInfo to
 * AddAddressActivity, and the hosting activity handles the result.
 */
package com.garderio.repairclient.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.activity.AddAddressActivity;
import com.garderio.repairclient.activity.DefaultAddressActivity;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.AddressInfo;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的地址: one address per row, marked when it is the stored default. A row can be made the
 * default (app/customer/updCusInfo def_addr_id), edited (AddAddressActivity with from "edit", for
 * the screen's result) and, when isDelete, deleted (app/addr/del).
 */
public class AddressAdapter extends BaseRecyclerAdapter<AddressInfo> {

    /**
     * Used to show the delete dialog and to start the edit screen for a result, which need an
     * Activity rather than a plain Context.
     */
    private Activity mActivity;
    private String mToken;
    private int mUserId;
    private boolean mIsDelete;
    private APIService mApiService;
    /**
     * Id of the default address, as stored by AccountHelper.
     */
    private String mAddressId;
    /**
     * The list the rows were last added from. The screen picks a row by its position in that
     * list, so a deleted row leaves it too.
     */
    private List<AddressInfo> mSourceList;

    public AddressAdapter(Context context, Activity activity, String token, int userId, boolean isDelete, APIService apiService) {
        super(context, 0);
        mActivity = activity;
        mToken = token;
        mUserId = userId;
        mIsDelete = isDelete;
        mApiService = apiService;
        // Read once here. notifyAddress reads it again after the default changes.
        mAddressId = AccountHelper.getAddressId(context, "");
    }

    /**
     * Reads the stored default address id again, after the screen has changed it.
     */
    public void notifyAddress() {
        mAddressId = AccountHelper.getAddressId(mContext, "");
        // A full rebind is needed because both the old and the new default rows change how they
        // look.
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<AddressInfo> items) {
        // Stores the caller's list itself, not a copy. Removing a row from it later also changes
        // the list the screen holds.
        mSourceList = items;
        super.addAll(items);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new AddressHolder(mInflater.inflate(R.layout.item_address, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final AddressInfo item, int position) {
        AddressHolder addressHolder = (AddressHolder) holder;
        // Blank names and phones are shown as empty text.
        addressHolder.tvName.setText(StringUtils.isBlank(item.getReal_name()) ? "" : item.getReal_name());
        addressHolder.tvPhone.setText(StringUtils.isBlank(item.getPhone()) ? "" : item.getPhone());
        String street = StringUtils.isBlank(item.getStreet()) ? "" : item.getStreet();
        String doorplate = StringUtils.isBlank(item.getDoorplate()) ? "" : item.getDoorplate();
        // Street and doorplate are joined by one space: "Main St" and "3-201" give "Main St
        // 3-201". When both are blank only the space remains.
        addressHolder.tvAddress.setText(street + " " + doorplate);

        // The stored id is a string, so the row id is turned into text to compare. An empty stored
        // id matches no row.
        boolean isDefault = String.valueOf(item.getId()).equals(mAddressId);
        addressHolder.imgDefault.setImageResource(isDefault
                ? android.R.drawable.radiobutton_on_background : android.R.drawable.radiobutton_off_background);
        addressHolder.tvDefault.setText(isDefault ? "默认地址" : "设为默认");
        addressHolder.tvDefault.setTextColor(Color.parseColor(isDefault ? "#ea2518" : "#666666"));
        addressHolder.llDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already the default sends no request.
                if (!String.valueOf(item.getId()).equals(mAddressId)) {
                    setDefault(item.getId());
                }
            }
        });

        addressHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AddAddressActivity.class);
                intent.putExtra("from", "edit");
                intent.putExtra("addressInfo", item);
                // The screen reloads its list when this result comes back RESULT_OK.
                mActivity.startActivityForResult(intent, DefaultAddressActivity.ADD_ADDRESS_CODE);
            }
        });

        // The delete link shows only when mIsDelete is set. Its listener is attached either way.
        addressHolder.tvDelete.setVisibility(mIsDelete ? View.VISIBLE : View.GONE);
        addressHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs only after the user confirms. Cancel simply closes the dialog.
                new AlertDialog.Builder(mActivity)
                        .setMessage("确认删除该地址？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAddress(item);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    private void setDefault(final int id) {
        // Only the address id argument is filled. Every other field argument is passed as null.
        mApiService.modifyUserInfo(mToken, mUserId, null, null, null, String.valueOf(id), null, null).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> body = response.body();
                if (body == null) {
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                if (body.isSuccess()) {
                    // The id is stored first, because notifyAddress rereads it from AccountHelper
                    // rather than taking it as a parameter.
                    AccountHelper.saveAddressId(mContext, String.valueOf(id));
                    notifyAddress();
                } else {
                    ToastUtils.showCustomToast(mContext, body.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(mContext);
            }
        });
    }

    private void deleteAddress(final AddressInfo item) {
        mApiService.deleteAddress(mToken, item.getId()).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> body = response.body();
                if (body == null) {
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                if (body.isSuccess()) {
                    // A deleted default leaves no default; the screen makes the first address the
                    // default on its next load.
                    if (String.valueOf(item.getId()).equals(mAddressId)) {
                        AccountHelper.saveAddressId(mContext, "");
                        mAddressId = "";
                    }
                    // List.remove(Object) removes the first element equal to item, so the bound
                    // row object is what gets removed.
                    mItems.remove(item);
                    if (mSourceList != null) {
                        mSourceList.remove(item);
                    }
                    notifyDataSetChanged();
                }
                // The server's message is shown after both successful and failed deletes.
                ToastUtils.showCustomToast(mContext, body.getMessage());
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(mContext);
            }
        });
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding only sets their content.
     */
    private class AddressHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        LinearLayout llDefault;
        ImageView imgDefault;
        TextView tvDefault;
        TextView tvEdit;
        TextView tvDelete;

        private AddressHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            llDefault = (LinearLayout) view.findViewById(R.id.ll_default);
            imgDefault = (ImageView) view.findViewById(R.id.img_default);
            tvDefault = (TextView) view.findViewById(R.id.tv_default);
            tvEdit = (TextView) view.findViewById(R.id.tv_edit);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }
}

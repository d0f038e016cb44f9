/*
 * Shows the signed-in user's coupons in a list. initData builds the recycler and its adapter. Only
 * when a token and user id are stored does it open a wait dialog and request the coupons
 * asynchronously. The callback hides the dialog and either fills the adapter or replaces the list
 * area with an empty-page panel. The back row closes the screen.
 */
package com.garderio.repairclient.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.adapter.CouponListAdapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.CouponList;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.RecyclerRefreshLayout;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 优惠卷列表
 *
 */
public class CouponListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.refresh_layout)
    RecyclerRefreshLayout refresh_layout;
    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.img_empty)
    ImageView img_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.ll_empty_page)
    LinearLayout ll_empty_page;
    @BindView(R.id.user_total_recycler)
    RecyclerView mTotalRecycler;

    /**
     * Retrofit service taken from the shared client in initData; getUserTotalList relies on it
     * being set first.
     */
    private APIService apiService;
    /**
     * Filled only through addAll in the success branch of the coupon request; nothing in this
     * screen clears it.
     */
    private CouponListAdapter totalAdapter;

    @Override
    protected void setStateBarColor() {
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.normal_black));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initData() {
        super.initData();
        sameTopTitle.setText("我的优惠券");
        apiService = APIClient.getInstance().getAPIService();

        // The adapter is attached before the request starts, so the callback always has an adapter
        // to add coupons to.
        mTotalRecycler.setLayoutManager(new LinearLayoutManager(this));
        totalAdapter = new CouponListAdapter(this);
        mTotalRecycler.setAdapter(totalAdapter);
        String mToken = AccountHelper.getToken(this, "");
        int mUserId = AccountHelper.getUserId(this, -1);
        // Without a token, or with the -1 default user id, no request is made and no dialog opens.
        // Neither the list nor the empty page is switched, so the list simply stays empty.
        if (!TextUtils.isEmpty(mToken) && mUserId != -1) {
            showWaitDialog("加载中...");
            getUserTotalList(mToken, mUserId);
        }
    }


    /**
     * Hides the refresh layout and shows the empty panel with the coupon picture and text; used
     * for a missing body or a missing or empty list.
     */
    private void emptyPagePrompts() {
        refresh_layout.setVisibility(View.GONE);
        ll_empty_page.setVisibility(View.VISIBLE);
        img_empty.setImageResource(R.mipmap.coupon_empty);
        tv_empty.setText("您还没有优惠券呢~");
    }

    private void getUserTotalList(String token, int userId) {
        apiService.getUserTotal(token, userId, "0").enqueue(new Callback<BaseBean<List<CouponList>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<List<CouponList>>> call, @NonNull Response<BaseBean<List<CouponList>>> response) {
                BaseBean<List<CouponList>> mResponse = response.body();
                // The dialog is hidden before any branch runs, so it closes whether or not data
                // arrived.
                hideWaitDialog();
                // A missing body or a missing or empty list shows the empty page. A non-empty list
                // with isSuccess false leaves every view unchanged.
                if (mResponse == null || mResponse.getData() == null || (mResponse.getData().size() == 0)) {
                    emptyPagePrompts();
                } else {
                    if (mResponse.isSuccess()) {
                        refresh_layout.setVisibility(View.VISIBLE);
                        ll_empty_page.setVisibility(View.GONE);
                        List<CouponList> data = mResponse.getData();
                        totalAdapter.addAll(data);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<List<CouponList>>> call, @NonNull Throwable e) {
                // A network or conversion failure only closes the dialog and shows a generic error
                // toast. The empty page is not shown, so the screen keeps its initial layout.
                hideWaitDialog();
                ToastUtils.showErrorMessage(CouponListActivity.this);
            }
        });
    }

    /**
     * ButterKnife routes taps on the back row here; any other view reaching onClick does nothing.
     */
    @OnClick({R.id.ll_back})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }
}

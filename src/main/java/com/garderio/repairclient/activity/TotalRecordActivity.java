/*
 * Lists the user's points records a page at a time. initData sets up the list and the refresh
 * layout, reads the token and user id once, and loads page 0 behind a wait dialog. onRefreshing
 * and onLoadMore change numpage and isRefresh, then call getTotalRecord. Its callback uses
 * isRefresh to either replace or extend the adapter's items. The callback also turns load-more on
 * or off from the page's size.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.adapter.TotalRecordAdapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.PointList;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.RecyclerRefreshLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 积分明细: the customer's points records, 10 a page, with pull-to-refresh and load-more.
 */
public class TotalRecordActivity extends BaseActivity implements View.OnClickListener, RecyclerRefreshLayout.SuperRefreshLayoutListener {

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.refresh_layout)
    RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.refresh_recycler)
    RecyclerView mTotalRecordRecycler;

    private TotalRecordAdapter totalRecordAdapter;
    private String userToken;
    private int userId;
    /**
     * True means the next page replaces the list.
     */
    private boolean isRefresh = true;
    /**
     * Zero-based index of the last page requested.
     */
    private int numpage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_total_record;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("积分明细");
    }

    @Override
    protected void initData() {
        super.initData();
        mRefreshLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2, R.color.swipe_color3, R.color.swipe_color4);
        mRefreshLayout.setSuperRefreshLayoutListener(this);

        mTotalRecordRecycler.setLayoutManager(new LinearLayoutManager(this));
        totalRecordAdapter = new TotalRecordAdapter(this);
        mTotalRecordRecycler.setAdapter(totalRecordAdapter);

        userToken = AccountHelper.getToken(this, "");
        // -1 when no user id is stored.
        userId = AccountHelper.getUserId(this, -1);

        // The wait dialog is shown only for this first load. Later loads rely on the refresh
        // layout's own indicator.
        showWaitDialog("加载中...");
        getTotalRecord(numpage);
    }

    private void getTotalRecord(final int pageNum) {
        APIClient.getInstance().getAPIService().getAllTotal(userToken, userId, "0", pageNum)
                .enqueue(new Callback<BaseBean<List<PointList>>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<List<PointList>>> call, @NonNull Response<BaseBean<List<PointList>>> response) {
                        BaseBean<List<PointList>> resultBean = response.body();
                        // The dialog and the refresh indicator are stopped before the body is
                        // checked, so every reply path ends both.
                        hideWaitDialog();
                        mRefreshLayout.onComplete();
                        if (resultBean == null) {
                            ToastUtils.showErrorMessage(TotalRecordActivity.this);
                            return;
                        }
                        if (!resultBean.isSuccess()) {
                            ToastUtils.showCustomToast(TotalRecordActivity.this, resultBean.getMessage());
                            return;
                        }
                        List<PointList> pointLists = resultBean.getData();
                        // On a refresh, old rows are cleared only once the new page has arrived.
                        if (isRefresh) {
                            totalRecordAdapter.clear();
                        }
                        totalRecordAdapter.addAll(pointLists);
                        // A full page of 10 means more may follow; anything shorter ends paging.
                        if (pointLists.size() >= 10) {
                            mRefreshLayout.setCanLoadMore(true);
                        } else {
                            // A short first page sets state 3. A short later page sets state 1.
                            totalRecordAdapter.setState(isRefresh ? 3 : 1, true);
                            mRefreshLayout.setCanLoadMore(false);
                        }
                        // Cleared after every reply, so pages loaded after this one are appended.
                        isRefresh = false;
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<List<PointList>>> call, @NonNull Throwable t) {
                        hideWaitDialog();
                        ToastUtils.showErrorMessage(TotalRecordActivity.this);
                        mRefreshLayout.onComplete();
                        isRefresh = false;
                    }
                });
    }

    @Override
    public void onRefreshing() {
        // A refresh starts again from page 0 and marks the next reply as a replacement.
        isRefresh = true;
        numpage = 0;
        totalRecordAdapter.setState(3, true);
        getTotalRecord(numpage);
    }

    @Override
    public void onLoadMore() {
        // The counter moves before the request. After page 0, the first load-more asks for page 1.
        numpage++;
        totalRecordAdapter.setState(0, true);
        getTotalRecord(numpage);
    }

    @OnClick({R.id.ll_back})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }
}

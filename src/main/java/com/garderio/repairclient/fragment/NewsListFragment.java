/*
 * Shows one list of life-circle entries, picked by type, city and province, and loads it from the
 * server ten entries at a time. initData reads the user's token and id and asks for page 0.
 * Pull-to-refresh goes back to page 0 and replaces the list, while load-more asks for the next
 * page and appends it; the isRefresh flag tells the shared reply handler which of the two to do.
 * Tapping an entry sends two separate requests: one records the click and updates the count shown,
 * the other fetches the entry's page address and opens it in a web view.
 */
package com.garderio.repairclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.activity.MySettingWebViewActivity;
import com.garderio.repairclient.adapter.HomeLifeAdapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.base.BaseOrderFragment;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.HomeLifes;
import com.garderio.repairclient.bean.LifeCommonInfoBean;
import com.garderio.repairclient.utils.SystemUtil;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.RecyclerRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 生活圈列表: one tab of the life circle, paged with pull-to-refresh and load-more. A tapped item
 * counts its click and opens its page.
 */
public class NewsListFragment extends BaseOrderFragment implements RecyclerRefreshLayout.SuperRefreshLayoutListener {

    /**
     * Sent as the page size on every list request, and compared with the length of each reply to
     * decide whether load-more stays on.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.news_refresh)
    RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.news_recycler)
    RecyclerView mRecyclerView;

    /**
     * typeId, cityCode and proCode pick what the server returns; from is used only to build the
     * analytics event name.
     */
    private String typeId, cityCode, proCode, from;
    private HomeLifeAdapter mAdapter;
    private String userToken;
    private int userId;
    /**
     * True while the next list reply should replace the list instead of adding to it; it starts
     * true so that the first load replaces.
     */
    private boolean isRefresh = true;
    /**
     * Zero-based index of the page last asked for: 0 on the first load and after a refresh, 1
     * after the first load-more.
     */
    private int numpage = 0;

    /**
     * The four values go into the arguments Bundle rather than fields, so they are still there
     * when the system recreates the fragment; initBundle reads them back under the same keys.
     */
    public static NewsListFragment newInstance(String typeId, String cityCode, String proCode, String from) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        bundle.putString("cityCode", cityCode);
        bundle.putString("proCode", proCode);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        typeId = bundle.getString("typeId");
        cityCode = bundle.getString("cityCode");
        proCode = bundle.getString("proCode");
        from = bundle.getString("from");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRefreshLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2, R.color.swipe_color3, R.color.swipe_color4);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        // The adapter is created here, and getLifeList and the tap handler use it later.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HomeLifeAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                // Both requests below start at once and do not wait for each other, so the count
                // update and the page opening can finish in either order.
                HomeLifes item = mAdapter.getItem(position);
                lifeDoClick(item);
                getLifeInfo(item.getId() + "");
                // The event name counts from 1: a tap on the first row with from set to "home"
                // sends "jswx_home_item1".
                MobclickAgent.onEvent(mContext, "jswx_" + from + "_item" + (position + 1), "Onclick");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Read once per load, and reused by every later request in this fragment.
        userToken = AccountHelper.getToken(mContext, "");
        userId = AccountHelper.getUserId(mContext, -1);
        getLifeList(numpage);
    }

    /**
     * Fetches one page and lets isRefresh decide whether the reply replaces the list or is
     * appended to it.
     */
    private void getLifeList(final int pageNum) {
        APIClient.getInstance().getAPIService().getHomeLifeList(userToken, typeId, cityCode, proCode, pageNum, PAGE_SIZE)
                .enqueue(new Callback<BaseBean<List<HomeLifes>>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<List<HomeLifes>>> call, @NonNull Response<BaseBean<List<HomeLifes>>> response) {
                        // A reply that comes after this page's view is gone (the city changed and
                        // the pages were replaced) changes nothing.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        BaseBean<List<HomeLifes>> bean = response.body();
                        // Stops the refresh or load-more spinner before the checks below, so it
                        // also stops when the reply is an error.
                        mRefreshLayout.onComplete();
                        if (bean == null || !bean.isSuccess() || bean.getData() == null) {
                            ToastUtils.showErrorMessage(mContext);
                            return;
                        }
                        List<HomeLifes> list = bean.getData();
                        if (isRefresh) {
                            // The adapter's reset swaps in the new list; addAll puts the page
                            // after the rows already shown.
                            mAdapter.reset(list);
                        } else {
                            mAdapter.addAll(list);
                        }
                        // A full page means more may follow.
                        if (list.size() >= PAGE_SIZE) {
                            mRefreshLayout.setCanLoadMore(true);
                            // Traced: a reply of 10 entries sets state 3 with load-more on; a
                            // reply of 4 sets state 3 after a refresh and state 1 after a
                            // load-more, with load-more off in both cases.
                            mAdapter.setState(3, true);
                        } else {
                            mRefreshLayout.setCanLoadMore(false);
                            mAdapter.setState(isRefresh ? 3 : 1, true);
                        }
                        // Cleared after every handled reply, so the next list reply is appended
                        // unless onRefreshing sets the flag again.
                        isRefresh = false;
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<List<HomeLifes>>> call, @NonNull Throwable t) {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        mRefreshLayout.onComplete();
                        // Cleared on failure as well, which matches the success path.
                        isRefresh = false;
                        ToastUtils.showErrorMessage(mContext);
                    }
                });
    }

    // 记录点击，列表显示新的点击数
    private void lifeDoClick(final HomeLifes item) {
        APIClient.getInstance().getAPIService().lifeDoClick(userToken, userId, item.getId() + "", SystemUtil.getSystemModel())
                .enqueue(new Callback<BaseBean<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                        BaseBean<String> bean = response.body();
                        // The count changes only on a successful reply whose data is all digits;
                        // the whole list is redrawn because the item's row position is not tracked
                        // here.
                        if (bean != null && bean.isSuccess() && TextUtils.isDigitsOnly(bean.getData())) {
                            item.setClick_num(Integer.parseInt(bean.getData()));
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                    }
                });
    }

    // 生活号详情：打开它的页面
    private void getLifeInfo(String id) {
        APIClient.getInstance().getAPIService().getLifeCommonInfo(userToken, id)
                .enqueue(new Callback<BaseBean<LifeCommonInfoBean>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<LifeCommonInfoBean>> call, @NonNull Response<BaseBean<LifeCommonInfoBean>> response) {
                        BaseBean<LifeCommonInfoBean> bean = response.body();
                        if (bean == null) {
                            ToastUtils.showErrorMessage(mContext);
                            return;
                        }
                        // A reply that came through but has no data or an empty URL shows the
                        // server's own message instead of the generic error.
                        if (!bean.isSuccess() || bean.getData() == null || TextUtils.isEmpty(bean.getData().getUrl())) {
                            ToastUtils.showCustomToast(mContext, bean.getMessage());
                            return;
                        }
                        // The web view is told the page type with the "webType" extra and gets the
                        // address in "Url".
                        startActivity(new Intent(mContext, MySettingWebViewActivity.class)
                                .putExtra("webType", "img")
                                .putExtra("Url", bean.getData().getUrl()));
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<LifeCommonInfoBean>> call, @NonNull Throwable t) {
                        ToastUtils.showErrorMessage(mContext);
                    }
                });
    }

    @Override
    public void onRefreshing() {
        // Resets the flag and the page index before asking again, so the reply replaces the list
        // starting from page 0.
        isRefresh = true;
        numpage = 0;
        mAdapter.setState(3, true);
        getLifeList(numpage);
    }

    @Override
    public void onLoadMore() {
        // The index moves forward before the request: the first load-more asks for page 1.
        numpage++;
        mAdapter.setState(0, true);
        getLifeList(numpage);
    }
}

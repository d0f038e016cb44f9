/*
 * Shows the life-circle categories as swipeable tabs. initView sets a fixed title, then initData
 * asks the server for the parent type and its child types. A successful reply renames the screen
 * and builds the pager, with one NewsListFragment page per child type. On a failed or unsuccessful
 * reply the pager stays without an adapter and a toast reports the error.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.garderio.repairclient.R;
import com.garderio.repairclient.RepairApplication;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.adapter.FragmentAdapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.HomeLifesTitle;
import com.garderio.repairclient.fragment.NewsListFragment;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 生活圈（更多）: the life-circle tabs of the home page on a screen of their own.
 */
public class LifeCommonActivity extends BaseActivity {

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.vp_view)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_common;
    }

    @Override
    protected void initView() {
        super.initView();
        // This fixed title stays on screen until the server reply supplies the parent type's name,
        // which replaces it in onResponse.
        sameTopTitle.setText("生活圈");
    }

    @Override
    protected void initData() {
        super.initData();
        // Retrofit runs the request off the main thread and, on Android, delivers both callbacks
        // on the main thread, so they can touch the views directly.
        APIClient.getInstance().getAPIService().getHomeLifeTitle(AccountHelper.getToken(this, ""))
                .enqueue(new Callback<BaseBean<HomeLifesTitle>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<HomeLifesTitle>> call, @NonNull Response<BaseBean<HomeLifesTitle>> response) {
                        BaseBean<HomeLifesTitle> bean = response.body();
                        // body() is null when the HTTP status is not successful, so that case and
                        // a reply the server marks unsuccessful both end here with a toast and no
                        // tabs.
                        if (bean == null || !bean.isSuccess()) {
                            ToastUtils.showErrorMessage(mContext);
                            return;
                        }
                        if (bean.getData().getPtype() != null && !StringUtils.isBlank(bean.getData().getPtype().getName())) {
                            sameTopTitle.setText(bean.getData().getPtype().getName());
                        }
                        initViewPager(bean.getData().getCtypes());
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<HomeLifesTitle>> call, @NonNull Throwable t) {
                        ToastUtils.showErrorMessage(mContext);
                    }
                });
    }

    private void initViewPager(List<HomeLifesTitle.CtypesBean> ctypes) {
        String cityCode = RepairApplication.getInstance().getCityCode();
        String proCode = RepairApplication.getInstance().getProCode();
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // titles and fragments are filled in step, so tab i is labelled with the name of ctypes[i]
        // and shows that type's list. An empty list gives a pager with no pages. For ids 3 and 7
        // the fragments receive the strings "3" and "7".
        for (HomeLifesTitle.CtypesBean type : ctypes) {
            titles.add(type.getName());
            fragments.add(NewsListFragment.newInstance("" + type.getId(), cityCode, proCode, "lifemore"));
        }
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // Builds one tab per adapter page, labelled with the adapter's page titles, and keeps tab
        // selection and page selection in step.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.ll_back)
    public void onClick(View view) {
        finish();
    }
}

package com.garderio.repairclient.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.R;
import com.garderio.repairclient.RepairApplication;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.CityBean;
import com.garderio.repairclient.indexablerv.IndexableAdapter;
import com.garderio.repairclient.indexablerv.IndexableLayout;
import com.garderio.repairclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择城市: the current city ("city" extra) and the cities by letter; the search box filters them.
 * A city the server has opened becomes the app's city and the screen closes.
 */
public class CityListActivity extends BaseActivity {

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.searchview)
    SearchView mSearchView;
    @BindView(R.id.tv_nowcity)
    TextView tv_nowcity;
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;

    private List<CityBean> cityList = new ArrayList<>();
    private CityAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("选择城市");
        tv_nowcity.setText(getIntent().getStringExtra("city"));
        mAdapter = new CityAdapter();
        indexableLayout.setAdapter(mAdapter);
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityBean>() {
            @Override
            public void onItemClick(View v, CityBean entity) {
                checkCity(entity);
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showWaitDialog("加载中...");
        APIClient.getInstance().getAPIService().getCityList().enqueue(new Callback<BaseBean<List<CityBean>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<List<CityBean>>> call, @NonNull Response<BaseBean<List<CityBean>>> response) {
                hideWaitDialog();
                BaseBean<List<CityBean>> bean = response.body();
                if (bean == null || !bean.isSuccess() || bean.getData() == null) {
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                cityList = bean.getData();
                filter(mSearchView.getQuery().toString());
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<List<CityBean>>> call, @NonNull Throwable t) {
                hideWaitDialog();
                ToastUtils.showErrorMessage(mContext);
            }
        });
    }

    // 按城市名或拼音筛选
    private void filter(String text) {
        String key = text.trim().toLowerCase();
        List<CityBean> list = new ArrayList<>();
        for (CityBean city : cityList) {
            if (key.isEmpty() || city.getCity_name().contains(key)
                    || (city.getPinyin() != null && city.getPinyin().startsWith(key))) {
                list.add(city);
            }
        }
        mAdapter.setDatas(list);
    }

    // 城市已开通才切换
    private void checkCity(final CityBean city) {
        APIClient.getInstance().getAPIService().getCityFlag(AccountHelper.getToken(this, ""), city.getProvince_code(), city.getCity_code())
                .enqueue(new Callback<BaseBean<CityBean>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<CityBean>> call, @NonNull Response<BaseBean<CityBean>> response) {
                        BaseBean<CityBean> bean = response.body();
                        if (bean == null) {
                            ToastUtils.showErrorMessage(mContext);
                            return;
                        }
                        if (!bean.isSuccess()) {
                            ToastUtils.showCustomToast(mContext, bean.getMessage());
                            return;
                        }
                        RepairApplication.getInstance().setCity(city.getProvince_code(), city.getCity_code(), city.getCity_name());
                        finish();
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<CityBean>> call, @NonNull Throwable t) {
                        ToastUtils.showErrorMessage(mContext);
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.tv_nowcity})
    public void onClick(View view) {
        finish();
    }

    private class CityAdapter extends IndexableAdapter<CityBean> {

        @Override
        public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
            return new TextHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city_title, parent, false));
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new TextHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false));
        }

        @Override
        public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
            ((TextHolder) holder).tvName.setText(indexTitle);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityBean entity) {
            ((TextHolder) holder).tvName.setText(entity.getCity_name());
        }
    }

    private static class TextHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        TextHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}

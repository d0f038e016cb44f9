/*
 * Searches the service types of the current province and city locally. initData loads the full
 * type tree once through getAllType and caches it in allTypes. Every edit of the search box reruns
 * search over that cache, with no network call. search fills the adapter with matching child
 * types, and fills parentIds with each match's parent id at the same index. A tapped grid cell
 * uses both lists to open the order screen for that child.
 */
package com.garderio.repairclient.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.R;
import com.garderio.repairclient.RepairApplication;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.adapter.ClassifyRightAdapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.AllType;
import com.garderio.repairclient.bean.ChildrenType;
import com.garderio.repairclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索: the service types of the current city whose names hold every word typed; a picked one opens
 * its order screen.
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;

    /**
     * Read from RepairApplication in initView. They are used both for the getAllType request and
     * as extras for the order screen.
     */
    private String proCode, cityCode;
    private List<AllType> allTypes = new ArrayList<>();
    /**
     * Holds one entry per adapter item: entry i is the parent id of result i. search rebuilds this
     * list and the adapter together, so a position looks up the right parent.
     */
    private List<Integer> parentIds = new ArrayList<>();
    private ClassifyRightAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();
        proCode = RepairApplication.getInstance().getProCode();
        cityCode = RepairApplication.getInstance().getCityCode();
        rv_search.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ClassifyRightAdapter(this);
        rv_search.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                ChildrenType type = mAdapter.getItem(position);
                // Category 2 opens UserOrderTCActivity. Any other category opens
                // UserOrderActivity.
                Intent intent = new Intent(mContext, type.getCategory() == 2 ? UserOrderTCActivity.class : UserOrderActivity.class);
                intent.putExtra("parent_id", parentIds.get(position));
                intent.putExtra("child_id", type.getId());
                intent.putExtra("proCode", proCode);
                intent.putExtra("cityCode", cityCode);
                startActivity(intent);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including deletions. An empty box clears the grid.
                search();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        APIClient.getInstance().getAPIService().getAllType(AccountHelper.getToken(this, ""), proCode, cityCode)
                .enqueue(new Callback<BaseBean<List<AllType>>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<List<AllType>>> call, @NonNull Response<BaseBean<List<AllType>>> response) {
                        BaseBean<List<AllType>> bean = response.body();
                        if (bean == null) {
                            ToastUtils.showErrorMessage(mContext);
                            return;
                        }
                        if (!bean.isSuccess()) {
                            ToastUtils.showCustomToast(mContext, bean.getMessage());
                            return;
                        }
                        // Replaces the cache and reruns search, so text typed before the load
                        // finished gets its results at once.
                        allTypes = bean.getData();
                        search();
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<List<AllType>>> call, @NonNull Throwable t) {
                        ToastUtils.showErrorMessage(mContext);
                    }
                });
    }

    private void search() {
        // Trimmed text that is empty skips matching. The grid is emptied and the empty hint stays
        // hidden.
        String text = et_search.getText().toString().trim();
        List<ChildrenType> result = new ArrayList<>();
        parentIds.clear();
        if (!text.isEmpty()) {
            // Splits on runs of whitespace, so "空调  清洗" gives ["空调", "清洗"].
            String[] words = text.split("\\s+");
            for (AllType parent : allTypes) {
                for (ChildrenType child : parent.getChildren()) {
                    // The searchable text for a child is the parent name, the child name and every
                    // grandchild name, joined by spaces. For example, parent 家电, child 空调 and item
                    // 清洗 give "家电 空调 清洗".
                    StringBuilder names = new StringBuilder(parent.getType_name()).append(' ').append(child.getType_name());
                    if (child.getChildren() != null) {
                        for (ChildrenType item : child.getChildren()) {
                            names.append(' ').append(item.getType_name());
                        }
                    }
                    boolean match = true;
                    for (String word : words) {
                        // Every word must appear as a substring somewhere in the names. With "家电
                        // 清洗" the child matches, but "冰箱 清洗" does not.
                        match &= names.indexOf(word) >= 0;
                    }
                    if (match) {
                        // Only the child type is listed, even when the match came from a
                        // grandchild's name.
                        result.add(child);
                        parentIds.add(parent.getId());
                    }
                }
            }
        }
        mAdapter.reset(result);
        // The "no results" hint shows only when text was typed and nothing matched.
        tv_empty.setVisibility(!text.isEmpty() && result.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.ll_back)
    public void onClick(View view) {
        finish();
    }
}

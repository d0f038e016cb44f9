/*
 * Shows a paged list of comments for the child type given by the child_id extra, with filter
 * labels built from tag counts. initData requests page 0 and the tag counts. Label clicks set
 * tag_id or is_good and reload from page 0, pull-to-refresh reloads page 0, and load-more advances
 * pageNum. The listeners and both callbacks share isRefresh, pageNum and the filter fields. A
 * response replaces the list when isRefresh is set and appends to it otherwise, and a failed
 * load-more rolls pageNum back.
 */
package com.garderio.repairclient.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.adapter.CommentAdapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.bean.CommentListBean;
import com.garderio.repairclient.bean.LabelInfoComment;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.LabelsView;
import com.garderio.repairclient.view.RecyclerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentListActivity extends BaseActivity implements View.OnClickListener, RecyclerRefreshLayout.SuperRefreshLayoutListener {

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;
    @BindView(R.id.refresh_layout)
    RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleComment)
    RecyclerView recycleComment;
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.labelsView)
    LabelsView labelsView;
    /**
     * Zero-based index of the last page requested.
     */
    private int pageNum = 0;
    private CommentAdapter commentAdapter;
    private List<CommentListBean> listBean;
    private APIService apiService;
    private boolean isRefresh = true;   //是否是刷新，默认为true，刷新状态
    private String userToken;
    private int child_id;
    /**
     * Tag filter sent with each request; it can arrive from the intent, and a label click sets it
     * to a tag id or to empty.
     */
    private String tag_id;
    /**
     * Rating filter set by label clicks: "1" for the label containing 好评, "0" for 差评, empty
     * otherwise; null until the first click.
     */
    private String is_good;
    private ArrayList<String> label ;
    /**
     * Tags from getCountByTags; label i + 1 corresponds to element i, because label 0 is the
     * total.
     */
    private List<LabelInfoComment.TagsBean> labelInfoList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("评论");
        rvComment.setVisibility(View.GONE);
        tv_more.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        userToken = AccountHelper.getToken(this, "");
        // A missing child_id defaults to 0 and is sent as is.
        child_id = getIntent().getIntExtra("child_id", 0);
        tag_id = getIntent().getStringExtra("tag_id");
        apiService = APIClient.getInstance().getAPIService();
        mRefreshLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2, R.color.swipe_color3, R.color.swipe_color4);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        recycleComment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this);
        recycleComment.setAdapter(commentAdapter);
        // Hidden by either getCommentList callback.
        showWaitDialog("加载中...");
        /*获取评论列表*/
        getCommentList(userToken, child_id, pageNum, tag_id, is_good);
        /*获取标签*/
        getCountByTags(child_id + "");
        //标签的点击
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The label is classified by substring of its text, checked in this order; any
                // other label maps to a tag by position, e.g. position 3 reads labelInfoList
                // element 2.
                String myLabel = label.getText().toString();
                if (myLabel.indexOf("全部") != -1) {
                    tag_id = "";
                    is_good = "";
                } else if (myLabel.indexOf("好评") != -1){
                    tag_id = "";
                    is_good = "1";
                } else if (myLabel.indexOf("差评") != -1){
                    tag_id = "";
                    is_good = "0";
                } else {
                    tag_id = "" + labelInfoList.get(position - 1).getTag_id();
                    is_good = "";
                }
                showWaitDialog("加载中...");
                isRefresh = true;
                commentAdapter.setState(3, true);
                // The request is sent for page 0 before the field is reset; the callback compares
                // its own page argument with the field when rolling back.
                getCommentList(userToken, child_id, 0, tag_id, is_good);
                pageNum = 0;
            }
        });
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
            }
        });
    }

    /*获取评论列表*/
    private void getCommentList(String token, int childId, int pageNum, String tagId, String isGood) {
        // Page size is fixed at 10, so a page with fewer than 10 items is taken as the last one.
        apiService.getCommentList(token, childId, pageNum, 10, tagId, isGood).enqueue(new Callback<BaseBean<List<CommentListBean>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<List<CommentListBean>>> call, @NonNull Response<BaseBean<List<CommentListBean>>> response) {
                BaseBean<List<CommentListBean>> bean = response.body();
                hideWaitDialog();
                if (bean == null || bean.getData() == null) {
                    ToastUtils.showErrorMessage(CommentListActivity.this);
                    // A failed load-more leaves its page to be asked for again by the next one.
                    if (pageNum > 0 && pageNum == CommentListActivity.this.pageNum) {
                        CommentListActivity.this.pageNum--;
                    }
                } else if (bean.getData().size() == 0 && CommentListActivity.this.pageNum == 0) {
                    // An empty first page (a filter with no comments) empties the list.
                    commentAdapter.clear();
                    mRefreshLayout.setCanLoadMore(false);
                } else {
                    listBean = bean.getData();
                    // A refresh replaces the list. A full page of 10 turns load-more back on,
                    // while a short page turns it off.
                    if (isRefresh) {//刷新
                        commentAdapter.clear();
                        commentAdapter.addAll(listBean);
                        if (listBean == null || listBean.size() < 10) {
                            commentAdapter.setState(3, true);
                            mRefreshLayout.setCanLoadMore(false);
                        } else {
                            mRefreshLayout.setCanLoadMore(true);
                        }
                    } else {//加载更多
                        // Load-more appends. For example, a page of 4 items is added and load-more
                        // stops; a full page leaves it on.
                        commentAdapter.addAll(listBean);
                        if (listBean == null || listBean.size() < 10) {
                            commentAdapter.setState(1, true);
                            mRefreshLayout.setCanLoadMore(false);
                        }
                    }
                }
                // Stops the refresh and load-more indicators whatever the outcome.
                mRefreshLayout.onComplete();//完成加载
                // After any response, later loads append to the list instead of replacing it.
                isRefresh = false;
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<List<CommentListBean>>> call, @NonNull Throwable t) {
                Log.d("TAG", t.toString());
                hideWaitDialog();
                ToastUtils.showErrorMessage(CommentListActivity.this);
                // The same rollback as for an empty body: a failed request for page 2 leaves
                // pageNum at 1, so the next load-more asks for page 2 again.
                if (pageNum > 0 && pageNum == CommentListActivity.this.pageNum) {
                    CommentListActivity.this.pageNum--;
                }
                mRefreshLayout.onComplete();//完成加载
                isRefresh = false;
            }
        });
    }

    /*获取标签*/
    private void getCountByTags(String childId) {
        // On success, builds the labels as a total entry followed by one "name   count" entry per
        // tag, in single-select mode. It then preselects the label whose tag id equals tag_id.
        // Failure or a null body only shows an error toast.
        apiService.getCountByTags(userToken, childId).enqueue(new Callback<BaseBean<LabelInfoComment>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<LabelInfoComment>> call, @NonNull Response<BaseBean<LabelInfoComment>> response) {
                BaseBean<LabelInfoComment> labelInfo = response.body();
                    if (labelInfo == null) {
                        ToastUtils.showErrorMessage(CommentListActivity.this);
                    } else {
                        if (labelInfo.isSuccess()) {
                            labelInfoList = labelInfo.getData().getTags();
                            labelsView.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);//标签唯一选中
                            labelsView.setMaxSelect(0);//无选中数量限制
                            label = new ArrayList<>();
                            label.add(0, "全部   " + labelInfo.getData().getTotal());
                            for (int i = 0; i < labelInfoList.size(); i++) {
                                label.add(labelInfoList.get(i).getName() + "   " + labelInfoList.get(i).getCount());
                            }
                            labelsView.setLabels(label);//显示标签
                            // If several tags matched, the last match would win; if none match, no
                            // label is preselected here.
                            if (tag_id != null) {
                                for (int i = 0; i < labelInfoList.size(); i++) {
                                    if (tag_id.equals("" + labelInfoList.get(i).getTag_id())) {
                                        labelsView.setSelects(new int[]{i + 1});
                                    }
                                }
                            }
                        }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<LabelInfoComment>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(CommentListActivity.this);
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    /*刷新监听*/
    @Override
    public void onRefreshing() {
        // The refresh asks for page 0 before resetting pageNum, so a late load-more response is
        // not counted against the new page.
        isRefresh = true;
        commentAdapter.setState(3, true);
        getCommentList(userToken, child_id, 0, tag_id, is_good);
        pageNum = 0;
    }

    /*加载更多监听*/
    @Override
    public void onLoadMore() {
        // Pages are zero-based and incremented before the request. E.g. the second load-more asks
        // for page 2, items 20 to 29. A failed load-more rolls the page back.
        pageNum++;
        commentAdapter.setState(isRefresh ? 3 : 0, true);
        getCommentList(userToken, child_id, pageNum, tag_id, is_good);
    }
}

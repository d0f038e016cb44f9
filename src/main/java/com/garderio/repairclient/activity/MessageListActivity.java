/*
 * Lists the user's messages a page at a time, with pull-to-refresh, load-more and an edit mode for
 * deleting a selection. getMessageFromService fetches a page and either replaces the adapter
 * content while isRefresh is set or appends to it; numpage tracks the page of the latest load-more
 * and is rolled back when that page fails. In edit mode, item taps, select-all and clearAll keep
 * each item's select flag, selectedCount, identList and the select-all icon in step.
 * deleteSelected sends identList's ids, and a confirmed delete leaves edit mode and reloads from
 * page 0.
 */
package com.garderio.repairclient.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.garderio.repairclient.adapter.MessageAdapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.MessageInfo;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.RecyclerRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageListActivity extends BaseActivity implements View.OnClickListener,RecyclerRefreshLayout.SuperRefreshLayoutListener{

    @BindView(R.id.refresh_recycler)
    RecyclerView mMessageRecycler;

    @BindView(R.id.message_refresh)
    RecyclerRefreshLayout mRefreshLayout;

    @BindView(R.id.ll_empty_page)
    LinearLayout ll_empty_page;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(R.id.img_empty)
    ImageView img_empty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @BindView(R.id.same_top_title)
    TextView sameTopTitle;

    private MessageAdapter messageAdapter;
    private List<MessageInfo> messageList;
    private String userToken;
    private int userId;
    /**
     * While true, the next response replaces the list instead of appending; every response and
     * failure sets it back to false. It starts true so the first load replaces.
     */
    private boolean isRefresh = true;
    /**
     * Index of the page last asked for by load-more or refresh, with 0 as the first page.
     */
    private int numpage = 0;

    /**
     * Mode values handed to the adapter; mEditMode toggles between them in updataEditMode.
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    @BindView(R.id.same_right_title)
    TextView sameRightTitle;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    private int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * Mirrors whether the select-all icon is shown as selected.
     */
    private boolean isSelectAll = false;
    /**
     * True only while in edit mode, and it gates selection by item taps.
     */
    private boolean editorStatus = false;
    /**
     * Number of selected items. identList holds their ids as strings. deleteSelected refuses to send
     * anything while this is 0.
     */
    private int selectedCount = 0;
    /**
     * Joined ids of the last delete request; clearAll resets it to "".
     */
    private String ids;
    @BindView(R.id.select_all)
    TextView select_all;

    @Override
    protected void initView() {
        super.initView();
        sameTopTitle.setText("我的消息");
    }

    /**
     * Selected ids stored as strings, so add and remove match by string value.
     */
    private List<String> identList = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();

        mRefreshLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2, R.color.swipe_color3,R.color.swipe_color4);
        mRefreshLayout.setSuperRefreshLayoutListener(this);

        mMessageRecycler.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(this);
        mMessageRecycler.setAdapter(messageAdapter);

        userToken = AccountHelper.getToken(this,"");
        // -1 is passed as the fallback argument.
        userId = AccountHelper.getUserId(this,-1);

        // Both callbacks of getMessageFromService hide this dialog.
        showWaitDialog("加载中...");

        // isRefresh starts true, so this first page replaces the adapter content.
        getMessageFromService(userToken,userId,"0",numpage);


        messageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                // Taps only change selection in edit mode. Selecting every loaded message
                // switches the select-all icon on. Any deselect switches it off.
                if(editorStatus){
                    if(!(messageAdapter.getItem(position)).isSelect()) {
                        selectedCount++;
                        (messageAdapter.getItem(position)).setSelect(true);
                        // Counted against loaded items only. For example, with 5 messages loaded
                        // and 4 selected, a fifth tap makes selectedCount 5, which equals the size
                        // and turns the icon on.
                        if(selectedCount == messageAdapter.getItems().size()) {
                            isSelectAll = true;
                            allSelect();
                        }
                        identList.add(messageAdapter.getItem(position).getId()+"");

                    }else {
                        (messageAdapter.getItem(position)).setSelect(false);
                        selectedCount--;
                        isSelectAll = false;
                        allSelectCancel();
                        // Removes one entry equal to this id's string.
                        identList.remove(messageAdapter.getItem(position).getId()+"");
                    }

                    // Redraws every row so the selection marks match the flags.
                    messageAdapter.notifyDataSetChanged();
                }
            }
        });



    }

    private void emptyPagePrompts() {
        // Hiding the edit button keeps edit mode out of reach on an empty list.
        sameRightTitle.setVisibility(View.GONE);
        ll_empty_page.setVisibility(View.VISIBLE);
        mMessageRecycler.setVisibility(View.GONE);
        img_empty.setImageResource(R.mipmap.empty_pic_message);
        tv_empty.setText("您还没有消息呢~");
    }

    private void getMessageFromService(String userToken, final int userId, String type, final int pageNum) {

        // The 1 and the type are passed through unchanged. pageNum is final so the callbacks can
        // compare it with numpage when the answer arrives.
        APIClient.getInstance().getAPIService().getMessageList(userToken, userId,1, type,pageNum)
                .enqueue(new Callback<BaseBean<List<MessageInfo>>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<List<MessageInfo>>> call, @NonNull Response<BaseBean<List<MessageInfo>>> response) {
                        BaseBean<List<MessageInfo>> resultBean = response.body();
                        hideWaitDialog();
                        // A missing body or data, or an empty first page, shows the empty-page
                        // prompt; on a load-more it keeps the list and the page is asked for again
                        // by the next one. An empty later page falls through and stops load-more.
                        if (resultBean == null || resultBean.getData() == null ||(resultBean.getData().size()== 0 && pageNum == 0)){
                            if (pageNum == 0) {
                                emptyPagePrompts();
                            } else {
                                ToastUtils.showErrorMessage(MessageListActivity.this);
                                if (pageNum == numpage) {
                                    numpage--;
                                }
                            }
                            mRefreshLayout.onComplete();
                            isRefresh = false;
                            return;
                        }

                        // Shows the edit button again, which emptyPagePrompts hides.
                        sameRightTitle.setVisibility(View.VISIBLE);
                        sameRightTitle.setText("编辑");

                        ll_empty_page.setVisibility(View.GONE);
                        mMessageRecycler.setVisibility(View.VISIBLE);

                        messageList = resultBean.getData();

                        if (isRefresh) {
                            messageAdapter.clear();
                            messageAdapter.addAll(messageList);

                            // Ten is the full-page size: a first page of 10 or more enables
                            // load-more. For example, 7 items set footer state 3 and turn
                            // load-more off.
                            if(messageList != null && messageList.size() >=10){
                                mRefreshLayout.setCanLoadMore(true);
                            }else {
                                messageAdapter.setState(3, true);
                                mRefreshLayout.setCanLoadMore(false);
                            }

                        } else {
                            // An appended page under 10 items sets footer state 1 and ends
                            // load-more; a full page of 10 leaves it on.
                            messageAdapter.addAll(messageList);

                            if(messageList == null || messageList.size() < 10){
                                messageAdapter.setState(1,true);
                                mRefreshLayout.setCanLoadMore(false);
                            }
                        }
                        mRefreshLayout.onComplete();
                        isRefresh = false;
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<List<MessageInfo>>> call, @NonNull Throwable t) {
                        hideWaitDialog();
                        ToastUtils.showErrorMessage(MessageListActivity.this);
                        // The pageNum > 0 check keeps numpage from dropping below 0 when the first
                        // page fails.
                        if (pageNum > 0 && pageNum == numpage) {
                            numpage--;
                        }
                        mRefreshLayout.onComplete();
                        isRefresh = false;
                    }
                });
    }

    private void deleteMessage(final String userToken, final String ids) {

        APIClient.getInstance().getAPIService().deleteMessage(userToken, ids)
                .enqueue(new Callback<BaseBean<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                        BaseBean<String> resultBean = response.body();
                        if (resultBean == null){
                            hideWaitDialog();
                            ToastUtils.showErrorMessage(MessageListActivity.this);
                            return;
                        }
                        String message = resultBean.getMessage();

                        // Success needs both the flag and this exact message text; otherwise the
                        // list and mode stay as they are. The server message is toasted in both
                        // cases.
                        if(resultBean.isSuccess() && TextUtils.equals(message,"删除消息成功")){
                            // updataEditMode toggles the mode; leaving edit mode runs clearAll,
                            // which drops the selection of the deleted items.
                            updataEditMode();
                            isRefresh = true;
                            messageAdapter.setState(3, true);
                            // Reloads from page 0 with isRefresh set, so the list is replaced.
                            numpage = 0;
                            getMessageFromService(userToken,userId,"0",numpage);
                        }
                        ToastUtils.showCustomToast(MessageListActivity.this,message);
                        hideWaitDialog();
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
                        ToastUtils.showErrorMessage(MessageListActivity.this);
                    }
                });
    }

    @OnClick({R.id.ll_back,R.id.same_right_title, R.id.select_all, R.id.btn_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.same_right_title:
                updataEditMode();
                break;
            case R.id.select_all:
                selectAllMain();
                break;
            case R.id.btn_delete:
                deleteSelected();
                break;
        }
    }

    /**
     * Toggles the mode. Leaving edit mode clears every selection, and the adapter is told the new
     * mode in both cases.
     */
    private void updataEditMode() {
        mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        if (mEditMode == MYLIVE_MODE_EDIT) {
            sameRightTitle.setText("取消");
            ll_bottom.setVisibility(View.VISIBLE);
            editorStatus = true;
        } else {
            sameRightTitle.setText("编辑");
            ll_bottom.setVisibility(View.GONE);
            editorStatus = false;
            clearAll();
        }
        messageAdapter.setEditMode(mEditMode);

    }

    private void selectAllMain(){
        // The first press selects every loaded item; a press while isSelectAll is true clears the
        // selection instead.
        if (messageAdapter == null) {return;}

        if (!isSelectAll) {
            int count = messageAdapter.getItems().size();
            for (int i = 0; i < count; i++) {
                messageAdapter.getItems().get(i).setSelect(true);
                identList.add(messageAdapter.getItems().get(i).getId()+"");
            }
            // Set to the full count so that deleteSelected's zero check passes.
            selectedCount = messageAdapter.getItems().size();
            allSelect();// 设置全选

            isSelectAll = true;
        } else {
            clearAll();
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 全选标记取消
     */
    private void allSelectCancel() {
        // setCompoundDrawables draws using the drawable's existing bounds, so they are set to its
        // minimum size first.
        Drawable drawable = getResources().getDrawable(
                R.mipmap.message_dele_icon_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        select_all.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 全选标记
     */
    private void allSelect() {
        // Same as allSelectCancel, but with the selected icon.
        Drawable drawable = getResources().getDrawable(
                R.mipmap.message_dele_icon_selected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        select_all.setCompoundDrawables(drawable, null, null, null);

    }


    //清空全选
    private void clearAll() {

        int count = messageAdapter.getItems().size();
        // Unmarks every loaded item and drops its id.
        for (int i = 0; i < count; i++) {
            messageAdapter.getItems().get(i).setSelect(false);
            identList.remove(messageAdapter.getItems().get(i).getId()+"");
            messageAdapter.getItems().get(i).isSelect();
        }

        ids = "";
        selectedCount = 0;

        allSelectCancel();
        isSelectAll = false;

        // Empties the list even if the per-item removals missed any entries.
        identList.clear();
    }

    private void deleteSelected() {

        // Only selectedCount is checked, so it must stay in step with identList.
        if(selectedCount == 0){
            ToastUtils.showCustomToast(this,"请您至少选择一条消息");
            return;
        }

        // The joined format comes from StringUtils.listToString.
        ids = StringUtils.listToString(identList);

        deleteMessage(userToken,ids);
    }


    @Override
    public void onRefreshing() {
        // isRefresh makes the page-0 answer replace the whole list.
        isRefresh = true;
        messageAdapter.setState(3,true);
        getMessageFromService(userToken,userId,"0",0);
        // Reset after the request is sent, since the request already carries page 0.
        numpage = 0;
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so numpage names the page being fetched; a failed
        // load-more rolls it back.
        numpage++;

        // Uses footer state 3 if a refresh is still pending, else state 0.
        messageAdapter.setState(isRefresh ? 3 : 0, true);

        getMessageFromService(userToken,userId,"0",numpage);
    }
}

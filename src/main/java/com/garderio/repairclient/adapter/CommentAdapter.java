/*
 * Renders each order-detail comment as a card: author name, time, address, category path, avatar,
 * star rating, platform reply, tag labels, a photo grid, and an optional follow-up with its own
 * reply and photos. onBindDefaultViewHolder fills every part from one CommentListBean and sets a
 * view to GONE when its data is blank, so each card shows only what exists. Each photo grid gets a
 * fresh CommentPicAdapter or CommentPicAdapterZ on every bind. Its click listener opens
 * ImagePreviewActivity with the whole picture list and the tapped index.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.R;
import com.garderio.repairclient.activity.ImagePreviewActivity;
import com.garderio.repairclient.base.BaseLoadRecyclerAdapter;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.CommentListBean;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.view.LabelsView;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 订单详情评论
 */
public class CommentAdapter extends BaseLoadRecyclerAdapter<CommentListBean> {
    private List<String> list;
    private List<String> listz;
    public CommentAdapter(Context context) {
        super(context);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(mInflater.inflate(R.layout.activity_user_order_comment, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final CommentListBean commentList, int position) {
        CommentHolder commentHolder= (CommentHolder) holder;
        //评论人名字
        String name="";
        //手机号
        String phone=commentList.getPhone()==null?"":commentList.getPhone();
        // A non-empty nick name is shown as it is; otherwise the card uses a generic user label
        // with the phone in brackets, so a null phone gives 极修用户().
        if(commentList.getNick_name()!=null&&!"".equals(commentList.getNick_name())){
            name=name+commentList.getNick_name();
        }else{
             name="极修用户"+"("+phone+")";
        }
        commentHolder.comment_tv_name.setText(name);
        //评论时间
        String time=TextUtils.isEmpty(commentList.getAdd_time())?"":commentList.getAdd_time();
        commentHolder.comment_tv_time.setText(time);
        //地址
        String address=StringUtils.isBlank(commentList.getAddr())?"":commentList.getAddr();
        commentHolder.tv_address.setText(address);

        //评论内容
        String comment=StringUtils.isBlank(commentList.getComment_desc())?"":commentList.getComment_desc();
        commentHolder.comment_tv_content.setText(comment);
        //分类名称
        String GoodsClass=TextUtils.isEmpty(commentList.getGname())?"":commentList.getGname();
        //父品类名称
        String GoodsClass_Parent=TextUtils.isEmpty(commentList.getPname())?"":commentList.getPname();
        //品类名称
        String GoodsClass_Child=TextUtils.isEmpty(commentList.getType_name())?"":commentList.getType_name();
        // The three category names are joined with hyphens even when some are empty, so names "A",
        // "B" and a missing child name give "A-B-".
        String type=GoodsClass+"-"+GoodsClass_Parent+"-"+GoodsClass_Child;

        commentHolder.comment_tv_type.setText(type);
        //头像
        String head_url = APIClient.host() + commentList.getHead();
        // The avatar path is relative and gets the API host in front; if the load fails, the
        // default avatar image is shown.
        Glide.with(mContext).load(head_url).error(R.mipmap.pingluntx_moren).into(commentHolder.comment_user_info_head);
        //评分

        double cScore = commentList.getComment_score();
        // Only the exact scores 1, 2, 3, 4 and 5 pick a star image; any other value, such as 0 or
        // 3.5, leaves the image view unchanged.
        if(cScore==1){
            commentHolder.comment_img_xingji.setImageResource(R.mipmap.xingjione);
        }else if(cScore==2){
            commentHolder.comment_img_xingji.setImageResource(R.mipmap.xingjitwo);
        }else   if(cScore==3){
            commentHolder.comment_img_xingji.setImageResource(R.mipmap.xingjithree);
        }
        else   if(cScore==4){
            commentHolder.comment_img_xingji.setImageResource(R.mipmap.xingjifour);
        }
        else   if(cScore==5){
            commentHolder.comment_img_xingji.setImageResource(R.mipmap.xingjifive);
        }
        //回复
        String reply=StringUtils.isBlank(commentList.getReply())?"":commentList.getReply();
        // The blank check above already maps null and whitespace-only replies to "", so this test
        // hides the reply row for all of them; otherwise the reply gets a red platform-reply label
        // and is rendered through Html.fromHtml.
        if (reply==null||reply.equals("")){
            commentHolder.comment_tv_answer.setVisibility(View.GONE);
        }else {
            String str = "<font color='#ea2518'>平台回复：</font>"+reply;
            commentHolder.comment_tv_answer.setVisibility(View.VISIBLE);
            commentHolder.comment_tv_answer.setText(Html.fromHtml(str));
        }
        // Tag labels appear only when the tag list is non-empty; each tag's name becomes one
        // non-selectable label, in list order.
        if (commentList.getTags_comment()!=null&&commentList.getTags_comment().size()>0){
            commentHolder.labelsView.setVisibility(View.VISIBLE);
            commentHolder.labelsView.setSelectType(LabelsView.SelectType.NONE);
            List<String> labels = new ArrayList<String>();
            for( int i = 0; i <commentList.getTags_comment().size(); i ++){
                labels.add(commentList.getTags_comment().get(i).getName());
            }
            commentHolder.labelsView.setLabels(labels);
        }else{
            commentHolder.labelsView.setVisibility(View.GONE);
        }


        // A holder marked non-recyclable is not returned to RecyclerView's pool for another
        // position, so the nested adapters and visibility changes made below stay with this
        // comment's card.
        commentHolder.setIsRecyclable(false);
        // A new picture adapter is created on every bind; when there are no pictures the grid is
        // hidden and never receives this adapter, although the listener is still attached to it.
        final CommentPicAdapter adapter=new CommentPicAdapter(mContext);
        if (commentList.getCpics()!=null && commentList.getCpics().size()>0 ){
            // Photos are laid out three per row; the adapter is filled before it is attached, and
            // notifyDataSetChanged makes the grid draw the added items.
            commentHolder.rvCommentPic.setLayoutManager(new GridLayoutManager(mContext, 3));//表格布局
            commentHolder.rvCommentPic.setVisibility(View.VISIBLE);
            adapter.addAll(commentList.getCpics());
            commentHolder.rvCommentPic.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else {
            commentHolder.rvCommentPic.setVisibility(View.GONE);
        }
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, long id) {
                // The preview screen receives the full picture list as a Serializable extra and
                // the tapped index, with type "comment", which sets it apart from the follow-up
                // grid's "commentz".
                if (commentList.getCpics()!=null && commentList.getCpics().size()>0){
                    Intent intent = new Intent(mContext, ImagePreviewActivity.class);//跳转到预览界面
                    intent.putExtra("type", "comment");
                    intent.putExtra("img_position", position);
                    intent.putExtra("img_preview", (Serializable) commentList.getCpics());
                    mContext.startActivity(intent);
                }

            }
        });
        //追评
        String zhuiTime="";
        String time_start="";
        // Blank follow-up and original times are both turned into "", so the day difference below
        // is computed only when a follow-up time exists.
        if (StringUtils.isBlank(commentList.getAdditional_time())){
            zhuiTime="";
        }else {
            zhuiTime=commentList.getAdditional_time();
        }

        if (StringUtils.isBlank(commentList.getAdd_time())){
            time_start="";
        }else {
            time_start=commentList.getAdd_time();
        }

        if (StringUtils.isBlank(zhuiTime)){
            commentHolder.tv_time_zhui.setVisibility(View.GONE);
        }else {
            commentHolder.tv_time_zhui.setVisibility(View.VISIBLE);
            // daySub comes from StringUtils.stringDaysBetween on the original and follow-up times.
            // If parsing throws, it stays 0 and the row reads as a same-day follow-up. A result of
            // 3 gives 用户3天后追评, and a negative result sets no text.
            int daySub= 0;
            try {
                daySub = StringUtils.stringDaysBetween(time_start,zhuiTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (daySub == 0){
                commentHolder.tv_time_zhui.setText("用户当天追评");
            }else if (daySub>0){
                commentHolder.tv_time_zhui.setText("用户"+daySub+"天后追评");
            }

        }
        // The follow-up text, its platform reply and its photos are each shown or hidden on their
        // own, so a follow-up reply can appear without any follow-up text.
        if (StringUtils.isBlank(commentList.getAdditional())){
            commentHolder.tv_content_zhui.setVisibility(View.GONE);
        }else {
            commentHolder.tv_content_zhui.setVisibility(View.VISIBLE);
            commentHolder.tv_content_zhui.setText(commentList.getAdditional());
        }

        //回复
        if (StringUtils.isBlank(commentList.getReply_additional())){
            commentHolder.tv_answer_zhui.setVisibility(View.GONE);
        }else {
            String str_zhui = "<font color='#ea2518'>平台回复：</font>"+commentList.getReply_additional();
            commentHolder.tv_answer_zhui.setVisibility(View.VISIBLE);
            commentHolder.tv_answer_zhui.setText(Html.fromHtml(str_zhui));
        }
        //图片
        final CommentPicAdapterZ adapterZ=new CommentPicAdapterZ(mContext);
        // Follow-up photos use CommentPicAdapterZ, which binds CpicsAdditional items the same way,
        // in a separate three-column grid.
        if (commentList.getCpicsAdditional()!=null && commentList.getCpicsAdditional().size()>0 ){
            commentHolder.rvCommentPic_zhui.setLayoutManager(new GridLayoutManager(mContext, 3));//表格布局
            commentHolder.rvCommentPic_zhui.setVisibility(View.VISIBLE);
            adapterZ.addAll(commentList.getCpicsAdditional());
            commentHolder.rvCommentPic_zhui.setAdapter(adapterZ);
            adapterZ.notifyDataSetChanged();
        }else {
            commentHolder.rvCommentPic_zhui.setVisibility(View.GONE);
        }

        adapterZ.setOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, long id) {
                // The tapped index here refers to the follow-up picture list sent with type
                // "commentz", not to the first-round pictures.
                if (commentList.getCpicsAdditional()!=null && commentList.getCpicsAdditional().size()>0){
                    Intent intent = new Intent(mContext, ImagePreviewActivity.class);//跳转到预览界面
                    intent.putExtra("type", "commentz");
                    intent.putExtra("img_position", position);
                    intent.putExtra("img_preview", (Serializable) commentList.getCpicsAdditional());
                    mContext.startActivity(intent);
                }
            }
        });


        }

    /**
     * Holds the views of one comment card, looked up once when the card layout is inflated; the
     * last four fields hold the follow-up section.
     */
    private class CommentHolder extends RecyclerView.ViewHolder {
        //头像
       ImageView comment_user_info_head;
       TextView comment_tv_name,comment_tv_time,tv_address,comment_tv_content,comment_tv_type,comment_tv_answer;
       ImageView comment_img_xingji;
       RecyclerView rvCommentPic;
       LabelsView labelsView;

        TextView tv_time_zhui,tv_content_zhui,tv_answer_zhui;
        RecyclerView rvCommentPic_zhui;
        private CommentHolder(View view) {
            super(view);
            comment_user_info_head= view.findViewById(R.id.comment_user_info_head);//头像
            comment_img_xingji=view.findViewById(R.id.comment_img_xingji);
            comment_tv_name=view.findViewById(R.id.comment_tv_name);               //评论人名
            comment_tv_time=view.findViewById(R.id.comment_tv_time);               //时间
            tv_address=view.findViewById(R.id.tv_address);               //地址
            comment_tv_content=view.findViewById(R.id.comment_tv_content); //评论内容
            comment_tv_type=view.findViewById(R.id.comment_tv_type);       //品类
            comment_tv_answer=view.findViewById(R.id.comment_tv_answer);  //回复
            //追评
            tv_time_zhui=view.findViewById(R.id.tv_time_zhui);
            tv_content_zhui=view.findViewById(R.id.tv_content_zhui);
            tv_answer_zhui=view.findViewById(R.id.tv_answer_zhui);
            rvCommentPic=view.findViewById(R.id.rvCommentPic);//图片评论
            rvCommentPic_zhui=view.findViewById(R.id.rvCommentPic_zhui);//图片评论
            labelsView= view.findViewById(R.id.labelsView);
        }
    }
    //for表格布局
    /**
     * 像素空隙
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels added to the left and right of every item.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        /**
         * Every item gets the space on both sides and no vertical gap; the first item takes the
         * same zero top and bottom as the rest.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {

            outRect.left = space;
            outRect.right = space;

            if (parent.getChildPosition(view) == 0) {
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }

    }
}

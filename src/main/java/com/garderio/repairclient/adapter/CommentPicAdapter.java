/*
 * Shows the first-round pictures of a comment as image cells in the grid that CommentAdapter
 * builds. Each CpicsBean's reduce_path is joined to the API host, and Glide loads the result
 * center-cropped to fill the cell.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseLoadRecyclerAdapter;
import com.garderio.repairclient.bean.CommentListBean;
import com.garderio.repairclient.utils.StringUtils;

public class CommentPicAdapter extends BaseLoadRecyclerAdapter<CommentListBean.CpicsBean> {

    public CommentPicAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(mInflater.inflate(R.layout.activity_user_order_comment_item_pic, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CommentListBean.CpicsBean cpicsBean, int position) {
        CommentHolder commentHolder=(CommentHolder)holder;
        // The blank test runs on the joined address, not on reduce_path alone. So the fallback
        // image is set directly only when the whole address is blank; a bad path still reaches
        // Glide, which then falls back to its error image.
        String img_url=APIClient.host()+cpicsBean.getReduce_path();
        if (!StringUtils.isBlank(img_url)){
            Glide.with(mContext).load(img_url).error(R.mipmap.pinglun_wutuping).centerCrop().into(commentHolder.img_comment);

        }else {
            commentHolder.img_comment.setImageResource(R.mipmap.pinglun_wutuping);
        }
    }

    /**
     * Holds the single image view of one picture cell, found once at inflation.
     */
    private  class CommentHolder extends RecyclerView.ViewHolder {
        ImageView img_comment;
        /**
         * 评论图片
         * @param view
         */
        private CommentHolder(View view) {
            super(view);
            img_comment= view.findViewById(R.id.img_comment);
        }
    }

}

/*
 * Binds HomeTypesArea3 entries into product cards that use the same layout_home_area_item as
 * HomeArea1Adapter. Each card has a title, the current price per visit, the original price struck
 * through, a description and an image. onBindDefaultViewHolder builds each text from the bean. It
 * loads the image with Glide from the API host plus maintype_img.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.R;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.HomeData;

/**
 * 第三区域首页
 */

public class HomeArea2Adapter extends BaseRecyclerAdapter<HomeData.HomeTypesArea3> {

    public HomeArea2Adapter(Context context) {
        super(context, 0);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new HomeHolder(mInflater.inflate(R.layout.layout_home_area_item,parent,false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final HomeData.HomeTypesArea3 bean, int position) {
        HomeHolder homeHolder= (HomeHolder) holder;
        //文字
        String title=TextUtils.isEmpty(bean.getType_name())?"":bean.getType_name();
        homeHolder.tvTitle.setText(title);
        //现在价格
        String now_price="￥"+(TextUtils.isEmpty(bean.getPrice()+"")?"":(bean.getPrice()+""))+"<font><small><small>/次</small></small></font>";
        homeHolder.tvNowPrice.setText(Html.fromHtml(now_price));
        //原价格
        String ol_price=TextUtils.isEmpty(bean.getOriginal_price()+"")?"":bean.getOriginal_price()+"元";
        homeHolder.tvBeforePrice.setText(ol_price);
        //中间划线
        homeHolder.tvBeforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //文字描述
        String des=!TextUtils.isEmpty(bean.getIntroduce()+"")?(bean.getIntroduce()+""):"";
        homeHolder.tvDescribed.setText(des);
        //图片
        String url = APIClient.host() + bean.getMaintype_img();
        // The image path is relative and gets the API host in front; a failed load falls back to
        // the product-type placeholder.
        Glide.with(mContext).load(url).error(R.mipmap.seatpic_producttype).into(homeHolder.ivIcon);
    }

    /**
     * Caches the card's five views, found once when the card is inflated.
     */
    private class HomeHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle,tvNowPrice,tvBeforePrice,tvDescribed;
        private HomeHolder(View view) {
            super(view);
            ivIcon = (ImageView)view.findViewById(R.id.home_item_icon);
            tvTitle = (TextView) view.findViewById(R.id.home_item_title);
            tvNowPrice = (TextView) view.findViewById(R.id.home_item_now_price);
            tvBeforePrice = (TextView) view.findViewById(R.id.home_item_before_price);
            tvDescribed = (TextView) view.findViewById(R.id.home_item_described);
        }
    }
}

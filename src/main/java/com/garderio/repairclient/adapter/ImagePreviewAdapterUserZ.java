/*
 * Pages through a list of comment picture records in a ViewPager, creating one ImageView per page
 * that loads its picture from the API host and centre-crops it. Tapping any page calls finshPage
 * on the callback given at construction, if that callback is not null. Each page object is the
 * view itself, so destroyItem removes that view and isViewFromObject is an identity check.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.bean.CommentListBean;

import java.util.List;

public class ImagePreviewAdapterUserZ extends PagerAdapter {

    private Context mContext;
    private List<CommentListBean.CpicsAdditional> mPicList;
    private onClick onClick;

    public ImagePreviewAdapterUserZ(Context mContext, List<CommentListBean.CpicsAdditional> picList, ImagePreviewAdapterUserZ.onClick clickListener) {
        this.mContext = mContext;
        mPicList = picList;
        onClick = clickListener;
    }

    @Override
    public int getCount() {
        // The list must not be null; its size is the page count.
        return mPicList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView ivImageItem = new ImageView(mContext);
        String photoUrl = APIClient.host() + mPicList.get(position).getPic_path();
        Glide.with(mContext).load(photoUrl).centerCrop().into(ivImageItem);
        container.addView(ivImageItem);

        ivImageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.finshPage();
                }
            }
        });
        return ivImageItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface onClick {
        /**
         * Called when any picture is tapped; the adapter passes no position.
         */
        void finshPage();
    }
}

package com.garderio.repairclient.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.R;
import com.garderio.repairclient.adapter.ImagePreviewAdapterUserZ;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.base.BaseActivity;
import com.garderio.repairclient.bean.CommentListBean;
import com.garderio.repairclient.bean.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a list of pictures, opened at "img_position". "type" says what "img_preview"
 * holds: "commentz" a comment's follow-up pictures, "comment" its main pictures, "userOrder" an
 * order's pictures. Tapping a picture closes the screen.
 */
public class ImagePreviewActivity extends BaseActivity implements ImagePreviewAdapterUserZ.onClick {

    @BindView(R.id.preview_pager)
    ViewPager mPreviewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        super.initView();
        String type = getIntent().getStringExtra("type");
        int position = getIntent().getIntExtra("img_position", 0);
        List<?> list = (List<?>) getIntent().getSerializableExtra("img_preview");
        if (list == null) {
            list = new ArrayList<>();
        }

        if ("commentz".equals(type)) {
            mPreviewPager.setAdapter(new ImagePreviewAdapterUserZ(this, (List<CommentListBean.CpicsAdditional>) list, this));
        } else {
            List<String> paths = new ArrayList<>();
            for (Object item : list) {
                if (item instanceof CommentListBean.CpicsBean) {
                    paths.add(((CommentListBean.CpicsBean) item).getPic_path());
                } else if (item instanceof OrderInfo.Pic) {
                    paths.add(((OrderInfo.Pic) item).getPic_path());
                }
            }
            mPreviewPager.setAdapter(new PathPagerAdapter(paths));
        }
        mPreviewPager.setCurrentItem(position);
    }

    @Override
    public void finshPage() {
        finish();
    }

    /**
     * One page per path (appended to the host), like ImagePreviewAdapterUserZ.
     */
    private class PathPagerAdapter extends PagerAdapter {

        private final List<String> mPaths;

        PathPagerAdapter(List<String> paths) {
            mPaths = paths;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewActivity.this);
            Glide.with(ImagePreviewActivity.this).load(APIClient.host() + mPaths.get(position)).fitCenter().into(imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finshPage();
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

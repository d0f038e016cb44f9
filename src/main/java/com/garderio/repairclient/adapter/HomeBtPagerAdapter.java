/*
 * Pages the home screen's categories. The caller passes them already split into pages, and each
 * page is built as a 4-column grid with its own HomeAdapter. A tap on a cell opens
 * ClassifyActivity with the cell's index in the whole category list, worked out from the page
 * number and PAGE_SIZE, together with the province and city codes held by the application. Pages
 * are plain views added to and removed from the pager's container, and the view itself serves as
 * the page key.
 */
package com.garderio.repairclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.garderio.repairclient.RepairApplication;
import com.garderio.repairclient.activity.ClassifyActivity;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.HomeData;

import java.util.List;

/**
 * 首页分类分页: each page is a 4-column grid of up to 8 categories (HomeAdapter cells). A cell
 * opens ClassifyActivity at that category's place in the whole list, with the current city.
 */
public class HomeBtPagerAdapter extends PagerAdapter {

    /**
     * Must equal the number of categories the caller put in each full page, because the opened
     * index is page * PAGE_SIZE + position. For example, the third cell (position 2) on page 1
     * gives 1 * 8 + 2 = 10.
     */
    private static final int PAGE_SIZE = 8;

    private Context mContext;
    private List<List<HomeData.HomeType>> mPages;

    public HomeBtPagerAdapter(Context context, List<List<HomeData.HomeType>> pages) {
        mContext = context;
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int page) {
        // A fresh RecyclerView and adapter are built each time the pager instantiates a page.
        // destroyItem only removes the view, so nothing is reused between pages.
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        HomeAdapter homeAdapter = new HomeAdapter(mContext);
        homeAdapter.addAll(mPages.get(page));
        recyclerView.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                // The province and city codes are read from the application at tap time, so a city
                // changed after the page was built is still the one passed on.
                mContext.startActivity(new Intent(mContext, ClassifyActivity.class)
                        .putExtra("classify_position", page * PAGE_SIZE + position)
                        .putExtra("proCode", RepairApplication.getInstance().getProCode())
                        .putExtra("cityCode", RepairApplication.getInstance().getCityCode()));
            }
        });
        // The pager needs the page in the container before the key is returned. The key is the
        // view itself, which isViewFromObject compares by identity.
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

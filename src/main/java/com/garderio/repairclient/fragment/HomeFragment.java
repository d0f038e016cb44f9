/*
 * Builds the home page. It picks an area from the application's stored values, a location fix or a
 * built-in default city, then loads home data for that area and fills a paged category grid, a
 * banner carousel and four item lists, plus a tabbed news pager from a separate title request. The
 * last good home-data reply is cached as JSON in the app cache directory, and initData shows that
 * cache when the stored flag is not "0". proCode, cityCode and cityName are shared state: every
 * order-screen click reads them at click time, and every area path ends by calling getHomeData and
 * getInfoList. Scrolling fades the title bar over a distance equal to the banner height, which is
 * measured once after the first layout.
 */
package com.garderio.repairclient.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.garderio.repairclient.R;
import com.garderio.repairclient.RepairApplication;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.activity.ActiveActivity;
import com.garderio.repairclient.activity.CityListActivity;
import com.garderio.repairclient.activity.LifeCommonActivity;
import com.garderio.repairclient.activity.MessageListActivity;
import com.garderio.repairclient.activity.PointMallActivity;
import com.garderio.repairclient.activity.RecommendActivity;
import com.garderio.repairclient.activity.SearchActivity;
import com.garderio.repairclient.activity.UserOrderActivity;
import com.garderio.repairclient.activity.UserOrderTCActivity;
import com.garderio.repairclient.adapter.FragmentAdapter;
import com.garderio.repairclient.adapter.HomeAdapter;
import com.garderio.repairclient.adapter.HomeArea1Adapter;
import com.garderio.repairclient.adapter.HomeArea2Adapter;
import com.garderio.repairclient.adapter.HomeBtPagerAdapter;
import com.garderio.repairclient.adapter.HomeGuessLikeAdapter;
import com.garderio.repairclient.adapter.HomeHot1Adapter;
import com.garderio.repairclient.adapter.HomeHot2Adapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.base.BaseOrderFragment;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.GuessLikeBean;
import com.garderio.repairclient.bean.HomeData;
import com.garderio.repairclient.bean.HomeLifes;
import com.garderio.repairclient.bean.HomeLifesTitle;
import com.garderio.repairclient.utils.DensityUtils;
import com.garderio.repairclient.utils.EncryptUtils;
import com.garderio.repairclient.utils.GlideImageLoader;
import com.garderio.repairclient.utils.ScreenUtils;
import com.garderio.repairclient.utils.SelfMapUtils;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.ObservableScrollView;
import com.garderio.repairclient.view.SearchView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页
 */
public class HomeFragment extends BaseOrderFragment implements EasyPermissions.PermissionCallbacks, ObservableScrollView.ScrollViewListener {
    public static final int LOCAL_REQUEST = 0;

    /**
     * Pager whose pages each show up to eight category items, backed by the lists field and paired
     * with the indicator buttons in radioGroup_tabs.
     */
    @BindView(R.id.vpHomeHead)
    ViewPager vpHomeHead;
    @BindView(R.id.ll_homeHead)
    LinearLayout ll_homeHead;
    @BindView(R.id.rvHomeHot1)
    RecyclerView rvHomeHot1;
    @BindView(R.id.rvHomeHot2)
    RecyclerView rvHomeHot2;
    @BindView(R.id.rvHomeDiscount)
    RecyclerView rvHomeDiscount;
    @BindView(R.id.rvHomePackage)
    RecyclerView rvHomePackage;
    @BindView(R.id.rvHomeLike)
    RecyclerView rvHomeLike;
    @BindView(R.id.edit_search)
    SearchView edit_search;
    @BindView(R.id.llHomeHeadPoint)
    LinearLayout llHomeHeadPoint;

    @BindView(R.id.scrollview)
    ObservableScrollView scrollView;
    @BindView(R.id.mBanner)
    Banner mBanner;//滚动的图片
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.vp_view)
    ViewPager mViewPager;
    @BindView(R.id.viewTop)
    View viewTop;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.fl_sing_in) FrameLayout fl_sing_in;
    /**
     * Holds one indicator button per category page; initViewPagerHead rebuilds it and
     * setImageBackground keeps it in step with the pager.
     */
    @BindView(R.id.radioGroup_tabs)
    RadioGroup radioGroup_tabs;
    /**
     * Also serves as the "view still alive" check in the async callbacks, because unbinding sets
     * it to null.
     */
    @BindView(R.id.tvHomeCity)//城市
            TextView tvHomeCity;
    @BindView(R.id.tv_news_name) TextView tv_news_name;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after that the
     * bound view fields are null.
     */
    Unbinder unbinder;

    /**
     * Carousel banners (pic_type "0") in display order; the banner click handler looks entries up
     * here by carousel index.
     */
    private List<HomeData.HomeBanner> homeBanners;//banner更新
    /**
     * Banners with pic_type "1", kept apart from the carousel.
     */
    private List<HomeData.HomeBanner> mActiveList;
    /**
     * Handed to the carousel's setImages in initBanner; the images that are shown come from the
     * update call in initUI.
     */
    private List<String> bannerUrls;//滚动轮播
    /**
     * Category pages for vpHomeHead: each inner list holds at most eight items, and the outer size
     * sets the number of pages and indicator buttons.
     */
    private List<List<HomeData.HomeType>> lists;
    private List<HomeLifes> homeLifes;//首页生活圈
    private List<HomeLifesTitle.CtypesBean> lifesTitleNames;
    private List<String> listTitles;//首页生活圈标题

    /**
     * Area in use; request parameters and every order-screen intent read these, so each path that
     * changes them also calls savePro before reloading.
     */
    private String proCode, cityCode, cityName;//地区
    private List<Fragment> fragments;
    /**
     * Zero until the banner's first layout; the scroll listener is attached only after this is
     * set.
     */
    private int imageHeight;// 广告图片的高度
    private List<HomeData.HomeTypesHot1> homeTypeHot1;
    private List<HomeData.HomeTypesHot2> homeTypeHot2;
    private List<HomeData.HomeTypesArea2> homeTypesArea2;
    private List<HomeData.HomeTypesArea3> homeTypesArea3;
    /**
     * One indicator per category page, indexed by page number.
     */
    private RadioButton[] ivPoints;

    private HomeHot1Adapter mHomeHot1Adapter;
    private HomeHot2Adapter mHomeHot2Adapter;
    private HomeArea1Adapter mHomeArea1Adapter;
    private HomeArea2Adapter mHomeArea2Adapter;
    private HomeGuessLikeAdapter mHomeGuessLikeAdapter;
    private HomeAdapter mHomeAdapter;//生活圈

    /**
     * Read once in initData, with defaults "" for the token and -1 for the user id when no account
     * value is stored.
     */
    private String userToken;
    private int userId;

    private Context mContext;

    private APIService apiService;

    /**
     * Binds the view fields to the view the base class returns and keeps the context used by all
     * later requests, intents and file access.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        mContext = getContext();
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    /**
     * Sets up the adapters and lists, then shows either cached data or data for the resolved area,
     * and starts the guess-like request.
     */
    @Override
    protected void initData() {
        super.initData();
        apiService = APIClient.getInstance().getAPIService();
        // The token and id are captured here only; later requests and intents use these copies.
        userToken = AccountHelper.getToken(mContext,"");
        userId = AccountHelper.getUserId(mContext,-1);

        bannerUrls = new ArrayList<>();
        homeBanners = new ArrayList<>();
        mActiveList = new ArrayList<>();
        lists = new ArrayList<>();
        homeTypeHot1 = new ArrayList<>();
        homeTypeHot2 = new ArrayList<>();
        homeTypesArea2 = new ArrayList<>();
        homeTypesArea3 = new ArrayList<>();
        homeLifes = new ArrayList<>();
        // Starts with an empty page list; initUI later attaches a new adapter once category data
        // exists.
        HomeBtPagerAdapter homePagerAdapter = new HomeBtPagerAdapter(mContext,lists);
        vpHomeHead.setAdapter(homePagerAdapter);

        // Only page selection matters here: it moves the checked indicator to the new page.
        vpHomeHead.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setImageBackground(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //初始化首页列表
        setHorizontalLayout(rvHomeHot1);
        // Replaces the horizontal manager set just above, so this list ends up as a two-column
        // grid.
        rvHomeHot1.addItemDecoration(new SpacesItemDecoration(9));//列表间距
        rvHomeHot1.setLayoutManager(new GridLayoutManager(mContext, 2));//网格布局
        mHomeHot1Adapter = new HomeHot1Adapter(mContext);

        setHorizontalLayout(rvHomeHot2);
        rvHomeHot2.addItemDecoration(new SpacesItemDecoration(5));//列表间距
        // Replaces the horizontal manager set just above with a four-column grid.
        rvHomeHot2.setLayoutManager(new GridLayoutManager(mContext, 4));//网格布局
        mHomeHot2Adapter = new HomeHot2Adapter(mContext);

        // The discount and package lists keep the horizontal layout; their adapters are attached
        // in initUI once data arrives.
        setHorizontalLayout(rvHomeDiscount);
        rvHomeDiscount.addItemDecoration(new SpacesItemDecoration(7));//列表间距
        mHomeArea1Adapter = new HomeArea1Adapter(mContext);

        setHorizontalLayout(rvHomePackage);
        rvHomePackage.addItemDecoration(new SpacesItemDecoration(7));//列表间距
        mHomeArea2Adapter = new HomeArea2Adapter(mContext);

        setHorizontalLayout(rvHomeLike);
        rvHomeLike.addItemDecoration(new SpacesItemDecoration(9));//列表间距
        rvHomeLike.setLayoutManager(new GridLayoutManager(mContext, 2));
        mHomeGuessLikeAdapter = new HomeGuessLikeAdapter(mContext);
        // Attached now because guess-like data arrives through its own request, independent of the
        // home data.
        rvHomeLike.setAdapter(mHomeGuessLikeAdapter);

        //读取上次请求成功的缓存数据
        boolean isSuccess = AccountHelper.getTmp(mContext,"").equals("0");
        // When the stored value is not "0", the cached reply is shown and no area is resolved
        // here; otherwise the area is resolved and fresh data requested. In both cases onResume
        // later calls resetDataBylocation.
        if (!isSuccess){
            // Same key that getHomeData writes under, so this reads the last successful home
            // reply.
            String json = getDataFromLocal("indexAdmin");
            // Null when the cache file is missing or unreadable, and then nothing is drawn from
            // cache.
            if (json != null) {
                HomeData data = new Gson().fromJson(json, HomeData.class);
                initUI(data);
            }
        }else {
            resetDataBylocation();
        }

        mBanner.setFocusable(true);
        mBanner.setFocusableInTouchMode(true);
        mBanner.requestFocus();
        // Defers attaching the scroll listener until the banner has a measured height.
        initListeners();
        // Fetched once per initData and not tied to the area.
        getGuessLove();

        // 猜你喜欢点击事件
        mHomeGuessLikeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                // Category is compared as the string "2" here; those items open the package order
                // screen and the rest open the regular one, both with the area codes current at
                // click time.
                if (mHomeGuessLikeAdapter.getItem(position).getCategory().equals("2")) {
                    mContext.startActivity(new Intent(mContext, UserOrderTCActivity.class)
                            .putExtra("proCode", proCode)
                            .putExtra("cityCode", cityCode)
                            .putExtra("parent_id", mHomeGuessLikeAdapter.getItem(position).getTouch_top_id())
                            .putExtra("child_id", mHomeGuessLikeAdapter.getItem(position).getTouch_parent_id()));
                } else {
                    mContext.startActivity(new Intent(mContext, UserOrderActivity.class)
                            .putExtra("proCode", proCode)
                            .putExtra("cityCode", cityCode)
                            .putExtra("parent_id", mHomeGuessLikeAdapter.getItem(position).getTouch_top_id())
                            .putExtra("child_id", mHomeGuessLikeAdapter.getItem(position).getTouch_parent_id()));
                }
                // Event names count from 1, so position 0 sends "jswx_home_guess_like1".
                MobclickAgent.onEvent(mContext, "jswx_home_guess_like" + (position + 1), "Onclick");
            }
        });
    }

    /**
     * Makes a new manager for each list, since one LayoutManager cannot serve two RecyclerViews.
     */
    private void setHorizontalLayout(RecyclerView recyclerView){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        //设置为水平布局
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    // 布局完成后记录banner高度，再开始监听滑动
    private void initListeners() {
        mBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the height is taken only on the first layout
                // pass; later passes leave imageHeight as it is.
                mBanner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = mBanner.getHeight();
                // Attached only after imageHeight is known, so onScrollChanged works from the
                // measured height rather than the initial zero.
                scrollView.setScrollViewListener(HomeFragment.this);
            }
        });
    }

    public final int READ_REQUEST = 1;

    /**
     * One handler for every listed id; the shared intent is filled only by the branches that need
     * extras or a target class set on it.
     */
    @OnClick({R.id.img_sing_in,R.id.edit_search, R.id.ivHomeCustomerSer,R.id.ivHomeNews, R.id.llHomeCity, R.id.imgHomeLifeMore, R.id.iv_home_serice_hot1,
            R.id.iv_home_serice_hot2,R.id.fl_sing_in})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.edit_search:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.ivHomeCustomerSer:
                // Opens the customer-service chat screen built by the SDK's intent builder.
                startActivity(new MQIntentBuilder(mContext).build());
                break;
            case R.id.ivHomeNews://消息
                startActivity(new Intent(mContext, MessageListActivity.class));
                break;
            case R.id.llHomeCity://选择所在城市
                intent.setClass(mContext, CityListActivity.class);
                // Passes the city name currently displayed, so the list screen receives whatever
                // the last area path set.
                intent.putExtra("city", tvHomeCity.getText().toString());
                startActivity(intent);
                break;
            case R.id.imgHomeLifeMore://生活圈更多
                startActivity(new Intent(mContext, LifeCommonActivity.class));
                MobclickAgent.onEvent(mContext, "jswx_home_lifemore", "Onclick");
                break;
            case R.id.fl_sing_in:
                intent.setClass(mContext,PointMallActivity.class);
                // The points page URL carries the stored user id, which is -1 when no user id was
                // stored.
                intent.putExtra("url",APIClient.host() + "/ServerOnline/app/duiba/index?cus_id="+userId+ "&redirect=https%3A%2F%2Factivity.m.duiba.com.cn%2Fsignactivity%2Findex%3Fid%3D90%26dpm%3D44120.41.1.0%26dcm%3D216.90.51.0%26appKey%3DYOUR_APP_KEY%26open4share%3Dtongdun\n");
                intent.putExtra("type","sign_in");
                startActivity(intent);
                break;
            case R.id.img_sing_in:
                // Only hides the sign-in entry in this view; nothing is stored.
                fl_sing_in.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * If storage read permission is held, opens the chat screen; otherwise it requests it, and
     * after a grant the annotation calls this method again through the forwarding in
     * onRequestPermissionsResult.
     */
    @AfterPermissionGranted(READ_REQUEST) private void requestExternalStorage() {
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startActivity(new MQIntentBuilder(mContext).build());
        } else {
            //没有权限则进行申请
            EasyPermissions.requestPermissions(this, "请打开读写手机存储权限", READ_REQUEST, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the callbacks check before touching the UI.
        unbinder.unbind();
    }

    /**
     * Uses the area stored in the application whenever its province code is non-blank, so a page
     * that already resolved an area reloads without locating again. Otherwise it falls to the
     * location path. Called from initData and from every onResume.
     */
    public void resetDataBylocation() {
        if (!StringUtils.isBlank(RepairApplication.getInstance().getProCode())){
            proCode = RepairApplication.getInstance().getProCode();
            cityCode = RepairApplication.getInstance().getCityCode();
            cityName = RepairApplication.getInstance().getCityName();
            tvHomeCity.setText(cityName);
            getHomeData();
            getInfoList(cityCode, proCode);
        } else {
            requestLocPer();
        }
    }

    /**
     * With location permission it starts a fix. Without it, it asks and loads the built-in default
     * city straight away, so the page fills while the dialog is open. A later grant reruns this
     * method, and the fix then replaces the default.
     */
    @AfterPermissionGranted(LOCAL_REQUEST) private void requestLocPer() {
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            initLocation();
        } else {
            //没有权限则进行申请
            EasyPermissions.requestPermissions(this, "请打开定位权限", LOCAL_REQUEST, Manifest.permission.ACCESS_FINE_LOCATION);
            tvHomeCity.setText("合肥市");
            cityName = "合肥市";
            proCode = "340000";
            cityCode = "0551";
            // Storing the default means the next resetDataBylocation reuses it instead of asking
            // for permission again.
            savePro();
            getHomeData();
            getInfoList(cityCode, proCode);
        }
    }

    //定位
    private void initLocation() {
        SelfMapUtils.getInstance(mContext).startLocation(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A fix that comes after this page's view is gone changes nothing.
                if (tvHomeCity == null) {
                    return;
                }
                AMapLocation l = (AMapLocation) msg.obj;
                // No fix, or a fix without its address (no area code to take the province from):
                // the default city.
                if (l == null || l.getLatitude() == 0 || l.getLongitude() == 0 || TextUtils.isEmpty(l.getAdCode())) {
                    tvHomeCity.setText("合肥市");
                    cityName = "合肥市";
                    proCode = "340000";
                    cityCode = "0551";
                    savePro();
                    getHomeData();
                    getInfoList(cityCode, proCode);
                    return;
                }
                tvHomeCity.setText(l.getCity());
                cityName = l.getCity();
                // The province code is the first two digits of the area code padded with "0000";
                // for example, "123456" gives "12" and then "120000".
                proCode = l.getAdCode().substring(0, 2);
                proCode += "0000";
                cityCode = l.getCityCode();
                savePro();
                // The derived province code is provisional: getProvinceCode swaps in the server's
                // value when the request succeeds, and loads the page either way.
                getProvinceCode();
            }
        });
    }

    /**
     * Copies the current area into the application, where resetDataBylocation reads it on the next
     * resume.
     */
    private void savePro() {
        RepairApplication.getInstance().setCity(proCode, cityCode, cityName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume repeats area resolution and reloads the home data and news tabs.
        resetDataBylocation();
    }

    /**
     * Asks the server for the province code of the current city. A successful reply replaces
     * proCode and re-saves the area; an empty body, an unsuccessful reply or a failure keeps the
     * code derived from the location. All three paths then load the page.
     */
    private void getProvinceCode() {
        apiService.getProvinceCode(cityCode).enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(Call<BaseBean<String>> call, Response<BaseBean<String>> response) {
                BaseBean<String> bean = response.body();
                if (bean != null && bean.isSuccess()) {
                    proCode = bean.getMessage();
                    RepairApplication.getInstance().setCity(proCode, cityCode, cityName);
                }
                getHomeData();
                getInfoList(cityCode, proCode);
            }

            @Override
            public void onFailure(Call<BaseBean<String>> call, Throwable t) {
                getHomeData();
                getInfoList(cityCode, proCode);
            }
        });
    }

    /**
     * Loads home data for the current area. On success it draws the page and caches the reply; a
     * reply for an unserved city switches to the default city and requests again.
     */
    private void getHomeData() {

        apiService.getHomeData(userToken,userId,"0",proCode,cityCode).enqueue(new Callback<BaseBean<HomeData>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<HomeData>> call, @NonNull Response<BaseBean<HomeData>> response) {
                // A reply that comes after this page's view is gone changes nothing.
                if (tvHomeCity == null) {
                    return;
                }
                BaseBean<HomeData> baseBean = response.body();
                if (baseBean == null) {
                    ToastUtils.showErrorMessage(mContext);
                    return;
                }
                // This exact server message means the city has no service: the area is reset to
                // the default, stored, and both requests run again for it.
                if (baseBean.getMessage() != null && baseBean.getMessage().equals("该城市还没有开通极速维修")){
                    proCode = "340000";
                    cityCode = "0551";
                    tvHomeCity.setText("合肥市");
                    cityName = "合肥市";
                    savePro();
                    getHomeData();
                    getInfoList(cityCode, proCode);
                    return;
                }
                // An error code of -1 only shows the server's message; the page keeps whatever it
                // already shows.
                if (baseBean.getError() == -1) {
                    ToastUtils.showCustomToast(mContext, baseBean.getMessage());
                    return;
                }

                initUI(baseBean.getData());
                // Caching runs only after initUI succeeds, under the key initData reads, so the
                // cache always holds the last reply that was drawn.
                String jsonstr = new Gson().toJson(baseBean.getData());
                writeDataToLocal(jsonstr, "indexAdmin");
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<HomeData>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(mContext);
            }
        });

    }

    /**
     * Loads the guess-like items; a successful reply's list is appended to the adapter, and an
     * empty body is ignored silently.
     */
    private void getGuessLove() {
        apiService.getGuessLove(userToken,userId).enqueue(new Callback<BaseBean<List<GuessLikeBean>>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<List<GuessLikeBean>>> call, @NonNull Response<BaseBean<List<GuessLikeBean>>> response) {
                BaseBean<List<GuessLikeBean>> baseBean = response.body();
                if (baseBean == null)
                    return;

                if (baseBean.isSuccess()) {
                    List<GuessLikeBean> list = baseBean.getData();
                    mHomeGuessLikeAdapter.addAll(list);
                }

            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<List<GuessLikeBean>>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(mContext);
            }
        });
    }

    /**
     * The area codes are captured as final parameters, so the tab pages are built with the codes
     * current when the request started, even if the fields change before the reply.
     */
    private void getInfoList(final String city_code, final String pro_code) {
        apiService.getHomeLifeTitle(userToken).enqueue(new Callback<BaseBean<HomeLifesTitle>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<HomeLifesTitle>> call, @NonNull Response<BaseBean<HomeLifesTitle>> response) {
                BaseBean<HomeLifesTitle> baseBean = response.body();
                // A null tv_news_name means the view has been unbound, so the reply is dropped.
                if (baseBean == null || tv_news_name == null)
                    return;

                if (baseBean.isSuccess()) {
                    lifesTitleNames = baseBean.getData().getCtypes();
                    HomeLifesTitle.PtypeBean bean = baseBean.getData().getPtype();
                    if (bean != null){
                        String name = bean.getName();
                        // The section header changes only for a non-blank name; otherwise the text
                        // from the layout stays.
                        if (!StringUtils.isBlank(name)){
                            tv_news_name.setText(name);
                        }
                    }
                    // Only a successful reply builds the tab pager, since it reads lifesTitleNames
                    // set just above.
                    initViewPagerLife(city_code,pro_code);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<HomeLifesTitle>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(mContext);
            }
        });
    }

    //生活圈初始化viewPager
    private void initViewPagerLife(String cityCode,String proCode) {
        listTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        for(int i = 0;i <lifesTitleNames.size();i++){
            listTitles.add(lifesTitleNames.get(i).getName());
        }

        for (int i = 0; i < listTitles.size(); i++){
            NewsListFragment newsListFragment = NewsListFragment.newInstance(""+lifesTitleNames.get(i).getId(),cityCode,proCode,"homelife");
            fragments.add(newsListFragment);
        }

        //设置tablayout
        for (int i = 0; i < listTitles.size(); i++){
            mTabLayout.addTab(mTabLayout.newTab().setText(listTitles.get(i)));
        }
        // Uses the activity's fragment manager to hold the news pages.
        FragmentAdapter viewPagerAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), fragments, listTitles);
        mViewPager.setAdapter(viewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Fades the title bar in with scroll depth. It is fully transparent at or above the top, shows
     * a tint whose alpha grows linearly up to the banner height, and switches to the image
     * background past it. For example, with imageHeight 400 and y 100, the scale is 0.25 and the
     * alpha is (int) 63.75 = 63.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {   //设置标题的背景颜色
            // Alpha 0 makes the colour channels irrelevant; the bar is fully transparent.
            rl_title.setBackgroundColor(Color.argb(0, 227, 29, 26));
            viewTop.setBackgroundColor(Color.argb(0, 227, 29, 26));
        } else if (y > 0 && y <= imageHeight) { //滑动过程中渐变
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            rl_title.setBackgroundColor(Color.argb((int) alpha, 255, 127, 90));
            viewTop.setBackgroundColor(Color.argb((int) alpha, 255, 127, 90));
        } else {    //过顶部范围后设置固定背景
            rl_title.setBackgroundResource(R.mipmap.tab_bg);
            viewTop.setBackgroundResource(R.mipmap.tab_bg);
        }
    }

    /**
     * Draws the page from a HomeData object, whether it came from the cache or from a fresh reply.
     * Each section clears its backing list and adapter before refilling, so a second call replaces
     * the content instead of adding to it.
     */
    private void initUI(HomeData data) {
        if (data.getBanners() != null && data.getBanners().size() != 0){
            // The first banner's play time is multiplied by 1000 before it is passed to
            // setDelayTime; for example, 3 gives 3000.
            initBanner(data.getBanners().get(0).getPlay_time() * 1000);
        }
        List<HomeData.HomeType> homeTypes = new ArrayList<>();
        // With no categories, the pager gets an empty page list and the whole header section is
        // hidden.
        if (data.getTypes() == null || data.getTypes().size() == 0) {
            lists.clear();
            HomeBtPagerAdapter homePagerAdapter = new HomeBtPagerAdapter(mContext,lists);
            vpHomeHead.setAdapter(homePagerAdapter);
            homePagerAdapter.notifyDataSetChanged();
            ll_homeHead.setVisibility(View.GONE);
        } else {
            ll_homeHead.setVisibility(View.VISIBLE);
            homeTypes.addAll(data.getTypes());
        }

        // 每页8个分类
        if (homeTypes.size() > 0){
            // Pages are rounded up; for example, 19 types give 19 / 8 = 2 with remainder 3, so 3
            // pages holding 8, 8 and 3 items.
            int page = homeTypes.size()/8;
            int yushu = homeTypes.size() % 8;
            if (yushu > 0){
                page ++;
            }
            lists.clear();
            for (int i = 0;i <page;i ++){
                List<HomeData.HomeType> list = new ArrayList<>();
                for (int j = 0; j < 8;j ++){
                    int k = i * 8 + j;
                    // Stops the last page short when it has fewer than eight items left.
                    if (k < homeTypes.size()){
                        list.add(homeTypes.get(k));
                    }

                }
                lists.add(list);
            }

            ll_homeHead.setVisibility(View.VISIBLE);
            // A new adapter is attached instead of notifying the old one, and the indicators are
            // then rebuilt to match the new page count.
            HomeBtPagerAdapter homePagerAdapter = new HomeBtPagerAdapter(mContext,lists);
            vpHomeHead.setAdapter(homePagerAdapter);
            homePagerAdapter.notifyDataSetChanged();
            initViewPagerHead();
        }

        // banner
        mActiveList.clear();
        homeBanners.clear();
        if (data.getBanners() != null && data.getBanners().size() != 0){
            for (HomeData.HomeBanner banner : data.getBanners()){
                if (TextUtils.equals(banner.getPic_type(),"1")){
                    mActiveList.add(banner);
                }else if (TextUtils.equals(banner.getPic_type(),"0")){
                    homeBanners.add(banner);
                }
            }
            List<String> listbanner = new ArrayList<>();
            for (int i = 0; i < homeBanners.size(); i++) {
                // Each image URL is the API host followed by the banner's path.
                listbanner.add(APIClient.host()+homeBanners.get(i).getPath());
            }
            mBanner.update(listbanner);
        }

        // The reply's list is copied into homeTypeHot1, which the click handler below indexes, so
        // a click position maps to the item the adapter shows there.
        List<HomeData.HomeTypesHot1> homeTypesHot1s = data.getTypesHot1();
        homeTypeHot1.clear();
        mHomeHot1Adapter.clear();
        for (HomeData.HomeTypesHot1 bean: homeTypesHot1s){
            homeTypeHot1.add(bean);
        }
        mHomeHot1Adapter.addAll(homeTypeHot1);
        rvHomeHot1.setAdapter(mHomeHot1Adapter);

        // Setting the listener on each initUI call replaces the previous one; the handler reads
        // the current area codes when clicked.
        mHomeHot1Adapter.setOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
                                                    @Override
                                                    public void onItemClick(int position, long itemId) {
                                                        mContext.startActivity(new Intent(mContext, UserOrderActivity.class)
                                                                .putExtra("proCode", proCode)
                                                                .putExtra("cityCode", cityCode)
                                                                .putExtra("parent_id", homeTypeHot1.get(position).getParent_id())
                                                                .putExtra("child_id", homeTypeHot1.get(position).getId()));
                                                        // Event names count from 1; for example, position 2
                                                        // sends "jswx_home_hot1_3".
                                                        MobclickAgent.onEvent(mContext, "jswx_home_hot1_" + (position + 1), "Onclick");

                                                    }
                                                }
        );


        List<HomeData.HomeTypesHot2> homeTypesHot2s = data.getTypesHot2();
        homeTypeHot2.clear();
        mHomeHot2Adapter.clear();
        for (HomeData.HomeTypesHot2 bean: homeTypesHot2s){
            homeTypeHot2.add(bean);
        }
        mHomeHot2Adapter.addAll(homeTypeHot2);
        rvHomeHot2.setAdapter(mHomeHot2Adapter);

        mHomeHot2Adapter.setOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
                                                    @Override
                                                    public void onItemClick(int position, long itemId) {
                                                        mContext.startActivity(new Intent(mContext, UserOrderActivity.class)
                                                                .putExtra("proCode", proCode)
                                                                .putExtra("cityCode", cityCode)
                                                                .putExtra("parent_id", homeTypeHot2.get(position).getParent_id())
                                                                .putExtra("child_id", homeTypeHot2.get(position).getId()));

                                                        MobclickAgent.onEvent(mContext, "jswx_home_hot2_" + (position + 1), "Onclick");
                                                    }
                                                }
        );


        // The area-2 data feeds the discount list through mHomeArea1Adapter.
        List<HomeData.HomeTypesArea2> homeTypesAreas2 = data.getTypesArea2();
        homeTypesArea2.clear();
        mHomeArea1Adapter.clear();
        for (HomeData.HomeTypesArea2 bean: homeTypesAreas2){
            homeTypesArea2.add(bean);
        }
        mHomeArea1Adapter.addAll(homeTypesArea2);
        rvHomeDiscount.setAdapter(mHomeArea1Adapter);

        mHomeArea1Adapter.setOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                mContext.startActivity(new Intent(mContext, UserOrderActivity.class)
                        .putExtra("proCode", proCode)
                        .putExtra("cityCode", cityCode)
                        .putExtra("parent_id", homeTypesArea2.get(position).getParent_id())
                        .putExtra("child_id", homeTypesArea2.get(position).getId()));
                MobclickAgent.onEvent(mContext, "jswx_home_area1_" + (position + 1), "Onclick");
            }
        });


        // The area-3 data feeds the package list through mHomeArea2Adapter.
        List<HomeData.HomeTypesArea3> homeTypesAreas3 = data.getTypesArea3();
        homeTypesArea3.clear();
        mHomeArea2Adapter.clear();
        for (HomeData.HomeTypesArea3 bean: homeTypesAreas3){
            homeTypesArea3.add(bean);
        }
        mHomeArea2Adapter.addAll(homeTypesArea3);
        rvHomePackage.setAdapter(mHomeArea2Adapter);

        mHomeArea2Adapter.setOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                // Category is compared as the number 2 here. Those items open the package order
                // screen with ids taken from the adapter; the rest open the regular screen with
                // ids from homeTypesArea3, which was filled in the same order.
                if (mHomeArea2Adapter.getItem(position).getCategory() == 2 ){
                    mContext.startActivity(new Intent(mContext, UserOrderTCActivity.class)
                            .putExtra("proCode", proCode)
                            .putExtra("cityCode", cityCode)
                            .putExtra("parent_id", mHomeArea2Adapter.getItem(position).getParent_id())
                            .putExtra("child_id", mHomeArea2Adapter.getItem(position).getId()));
                }else {
                    mContext.startActivity(new Intent(mContext, UserOrderActivity.class)
                            .putExtra("proCode", proCode)
                            .putExtra("cityCode", cityCode)
                            .putExtra("parent_id", homeTypesArea3.get(position).getParent_id())
                            .putExtra("child_id", homeTypesArea3.get(position).getId()));
                }

                MobclickAgent.onEvent(mContext, "jswx_home_area2_" + (position + 1), "Onclick");
            }
        });
    }

    /**
     * 初始化头部viewpager
     */
    private void initViewPagerHead() {
        // Removes the old indicators before building one per current page, with the first one
        // checked.
        radioGroup_tabs.removeAllViews();
        ivPoints = new RadioButton[lists.size()];
        List<ImageView> imageViews = new ArrayList<>();
        // The pager is sized to the screen width minus 32 dp, with a height of 0.56 times that
        // width. For example, a 1080 px screen at density 3 gives 1080 - 96 = 984 px wide and
        // (int) 551.04 = 551 px high.
        int width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 32);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width * 0.56));
        vpHomeHead.setLayoutParams(params);

        for (int i = 0; i < lists.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            Glide.with(mContext)
                    .load(APIClient.host())
                    .error(R.drawable.sharp_theme_point)
                    .into(imageView);
            imageViews.add(imageView);

            RadioButton radioButton = new RadioButton(mContext);
            if (i == 0) {
                radioButton.setChecked(true);
            }
            RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(DensityUtils.dip2px(mContext, 12), DensityUtils.dip2px(mContext, 12));
            params1.setMargins(0, 0, DensityUtils.dip2px(mContext, 8), 0);
            radioButton.setLayoutParams(params1);
            // Indicators can't be clicked; they only follow the pager through setImageBackground.
            radioButton.setClickable(false);
            radioButton.setTextSize(8);
            radioButton.setText((i + 1) + "");
            radioButton.setTextColor(ContextCompat.getColor(mContext,R.color.point_txt));
            // With no button drawable, each indicator shows only its background and its 1-based
            // page number.
            radioButton.setButtonDrawable(null);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setBackgroundResource(R.drawable.bg_radiobutton);
            ivPoints[i] = radioButton;
            radioGroup_tabs.addView(radioButton);
        }
    }

    /**
     * 设置当前viewpager底部小圆点的状态
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == selectItems) {
                ivPoints[i].setChecked(true);
            } else {
                ivPoints[i].setChecked(false);
            }
        }
    }

    /**
     * Configures and starts the carousel with the given delay in milliseconds; it runs again on
     * every initUI call that has banners.
     */
    private void initBanner(int playTime) {
        //设置指示器样式
        mBanner.setBannerStyle(1);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置轮播效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置是否自动播放
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(playTime);
        mBanner.setIndicatorGravity(6);
        //设置轮播图片
        mBanner.setImages(bannerUrls);
        //设置轮播点击事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                Intent intent = new Intent();
                // A click does anything only when the banner has a non-empty URL and a jump type.
                // Jump type "0" opens the web page at that URL, "1" the regular order screen, "2"
                // the recommend screen, "3" the points mall with token and user id, "4" nothing,
                // and "5" the package order screen.
                if (!TextUtils.isEmpty(homeBanners.get(i).getUrl()) && homeBanners.get(i).getJump_type() != null) {
                    if (homeBanners.get(i).getJump_type().equals("0")) {
                        intent.setClass(mContext, ActiveActivity.class);
                        intent.putExtra("is_splash", "no");
                        intent.putExtra("active_url", homeBanners.get(i).getUrl());
                        mContext.startActivity(intent);
                    } else if (homeBanners.get(i).getJump_type().equals("1")) {
                        mContext.startActivity(new Intent(mContext, UserOrderActivity.class)
                                .putExtra("proCode", proCode)
                                .putExtra("cityCode", cityCode)
                                .putExtra("parent_id", homeBanners.get(i % homeBanners.size()).getParent_id())
                                .putExtra("child_id", homeBanners.get(i % homeBanners.size()).getChild_id()));
                    } else if (homeBanners.get(i).getJump_type().equals("2")) {
                        intent.setClass(mContext, RecommendActivity.class);
                        mContext.startActivity(intent);

                    } else if (homeBanners.get(i).getJump_type().equals("3")) {
                        intent.setClass(mContext, PointMallActivity.class);
                        // The user id here is read again from storage instead of using the userId
                        // field.
                        intent.putExtra("url", APIClient.host() + "/ServerOnline/app/duiba/index?token=" + userToken + "&cus_id=" + AccountHelper.getUserId(mContext,-1));
                        intent.putExtra("type", "shoppig_mall");
                        startActivity(intent);
                    } else if (homeBanners.get(i).getJump_type().equals("4")) {

                    } else if (homeBanners.get(i).getJump_type().equals("5")) {
                        mContext.startActivity(new Intent(mContext, UserOrderTCActivity.class)
                                .putExtra("proCode", proCode)
                                .putExtra("cityCode", cityCode)
                                .putExtra("parent_id", homeBanners.get(i % homeBanners.size()).getParent_id())
                                .putExtra("child_id", homeBanners.get(i % homeBanners.size()).getChild_id()));
                    }
                    // The event number is the carousel index modulo the banner count, plus 1; for
                    // example, index 0 of 3 sends "jswx_home_banner1".
                    MobclickAgent.onEvent(mContext, "jswx_home_banner" + (i % homeBanners.size() + 1), "Onclick");
                }
            }
        });
        //开始轮播
        mBanner.start();
    }

    /**
     * Adds the same spacing on all four sides of every item; both branches of the position test
     * set the same top value.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Raw pixels, since item offsets are in pixels; 9 means 9 px, not 9 dp.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
            else
                outRect.top = space;
        }
    }

    // 权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing extra on grant; the annotated method is rerun by EasyPermissions.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * On denial nothing changes; for location, the default city has already been loaded.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Writes the JSON to a cache-dir file named by the MD5 of the key, deleting and recreating any
     * old file first. IO errors are printed and swallowed, so a failed write leaves no cache or a
     * partial one.
     */
    private void writeDataToLocal(final String jsonstr, final String url) {
        File dir = mContext.getCacheDir(); // /data/data/包名/cache/
        File file = null;
        try {
            file = new File(dir, EncryptUtils.MD5(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(file.getAbsolutePath()));
            bw.write(jsonstr);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the cache file named by the MD5 of the key and joins its lines without separators;
     * Gson's default compact output contains no line breaks. Any exception, including a missing
     * file, ends in a null return.
     */
    private String getDataFromLocal(String url) {
        File dir = mContext.getCacheDir(); // /data/data/包名/cache/
        File file = null;
        try {
            file = new File(dir, EncryptUtils.MD5(url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file.getAbsolutePath()));
            StringBuilder sb = new StringBuilder();
            String json;
            while ((json = br.readLine()) != null) {
                sb.append(json);
            }
            // A file that exists but is empty returns an empty string, not null.
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}

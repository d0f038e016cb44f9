/*
 * Shows the signed-in user's orders in a pull-to-refresh list, with paged loading, an empty-state
 * page and a tap-through to order details. getOrderList is the single loader. onResume,
 * onRefreshing, notifyUi and onLoadMore set pageNum and isRefresh and then call it, and its
 * callback uses those two fields to decide whether to replace or append rows and whether load-more
 * stays on. Sharing is a chain of steps. The adapter's share callback opens a bottom sheet, and
 * tapping the timeline button sets isShare and sends an image to WeChat. A later ShareEvent
 * "share" on the EventBus then triggers evaluateShare, which shows the reward amount fetched
 * earlier by shareRedpaper. EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.garderio.repairclient.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.activity.OrderInfoActivity;
import com.garderio.repairclient.adapter.OrderAdapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.base.BaseOrderFragment;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.bean.RedEAmountBean;
import com.garderio.repairclient.bean.UserOrder;
import com.garderio.repairclient.dialog.RewardMDialog;
import com.garderio.repairclient.utils.ImageUtil;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.RecyclerRefreshLayout;
import com.garderio.repairclient.view.dialog.OrderDialog;
import com.garderio.repairclient.view.dialog.OrderRefundDialog;
import com.garderio.repairclient.view.eventbus.ShareEvent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's item-click and share listener and as the refresh layout's refresh and
 * load-more listener, so all list interaction flows back into this fragment.
 */
public class OrderFragment extends BaseOrderFragment implements BaseRecyclerAdapter.onItemClickListener, RecyclerRefreshLayout.SuperRefreshLayoutListener, OrderAdapter.ShareOnclcikListener {

    private static final String TAG = "OrderFragment";

    /**
     * Order types, as OrderActivity's tab positions; ALL_ORDER is also the initBundle default.
     */
    public static final int ALL_ORDER = 0;//全部订单
    public static final int UNFINISH_ORDER = 1;//未完成订单
    public static final int FINISH_ORDER = 2;//已完成订单

    private RecyclerRefreshLayout mOrderRefresh;
    private RecyclerView mOrderRecycler;
    private LinearLayout ll_empty_page;
    private TextView tv_empty;
    private ImageView img_empty;
    private OrderAdapter orderAdapter;
    private List<UserOrder.OrderInfo> orderInfoList;

    private APIService apiService;

    private RewardMDialog rewardMDialog;

    /**
     * Read from the arguments and passed only to the adapter; the server-side filter comes from
     * is_finish, not from this field.
     */
    private int mOrderType;//订单类型
    /**
     * Reward amount shown in the reward dialog; filled only by a successful shareRedpaper
     * response.
     */
    private String shareMoney;
    private String WXAPIKEY = "YOUR_WECHAT_APP_ID";
    /**
     * Replaced each time showShare runs; BusShare dismisses whichever sheet was last created.
     */
    Dialog bottomDialog;
    /**
     * Width and height, in pixels, of the square thumbnail attached to the WeChat message.
     */
    private final int THUMB_SIZE = 150;
    /**
     * Adapter position of the order being shared, recorded by shareWechat and read by
     * evaluateShare to pick the order number.
     */
    private int index;
    private int userId;
    private String userToken;
    /**
     * True while the pending load should replace the list rather than append to it; every
     * completed or failed response sets it back to false.
     */
    private boolean isRefresh = true;
    /**
     * Filter sent with every list request; notifyUi sets it to "0" for unfinished orders, "1" for
     * finished ones and an empty string for any other type.
     */
    private String is_finish = "";
    /**
     * Index of the last page requested, counting from 0; reset to 0 by each full reload.
     */
    private int pageNum = 0;

    /**
     * Stores the order type under "order_type", the key initBundle reads back.
     */
    public static OrderFragment newInstance(int orderType) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", orderType);
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    /**
     * Registering here lets BusShare receive ShareEvent posts for the fragment's whole life, until
     * onDestroy unregisters it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Falls back to ALL_ORDER when the arguments carry no "order_type".
        mOrderType = bundle.getInt("order_type", ALL_ORDER);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mOrderRefresh = root.findViewById(R.id.order_refresh);
        mOrderRecycler = root.findViewById(R.id.refresh_recycler);
        ll_empty_page = root.findViewById(R.id.ll_empty_page);
        tv_empty = root.findViewById(R.id.tv_empty);
        img_empty = root.findViewById(R.id.img_empty);
        apiService = APIClient.getInstance().getAPIService();

        rewardMDialog = new RewardMDialog(getActivity());
        // Dims the host window to half opacity while the reward dialog is up and restores full
        // opacity on dismiss; initData gives the order and refund dialogs the same pair of
        // listeners.
        rewardMDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        rewardMDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.5f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }


    /**
     * Switches the filter and reloads from page 0. For example, FINISH_ORDER gives is_finish "1"
     * and a replacing request for page 0.
     */
    public void notifyUi(int currentType) {
        Log.d(TAG, currentType + "");
        pageNum = 0;
        if (currentType == UNFINISH_ORDER) {
            is_finish = "0";
        } else if (currentType == FINISH_ORDER) {
            is_finish = "1";
        } else {
            is_finish = "";
        }
        // Before initWidget has run there is no layout to refresh, so only the filter and page are
        // stored, and the next onResume loads with them.
        if (mOrderRefresh == null) {
            return;
        }
        mOrderRefresh.setRefreshing(true);
        isRefresh = true;
        orderAdapter.setState(3, true);
        getOrderList(userToken, userId, is_finish, pageNum);
    }

    @Override
    protected void initData() {
        super.initData();
        mOrderRefresh.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2, R.color.swipe_color3, R.color.swipe_color4);
        mOrderRefresh.setSuperRefreshLayoutListener(this);

        // Both dialogs are built here and handed to the adapter, which decides when to show them;
        // this fragment only handles the dimming.
        OrderDialog orderDialog = new OrderDialog(getActivity());
        orderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        orderDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.5f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        OrderRefundDialog orderRefundDialog = new OrderRefundDialog(getActivity());
        orderRefundDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        orderRefundDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.5f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        mOrderRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderAdapter = new OrderAdapter(getActivity(), orderDialog, orderRefundDialog, mOrderType, this);
        mOrderRecycler.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(this);
        // The token and user id are read once here and reused by every later request; -1 is the
        // fallback id when none is stored.
        userToken = AccountHelper.getToken(getActivity(), "");
        userId = AccountHelper.getUserId(getActivity(), -1);
        // Asked once the token is read; shareMoney stays unset until this succeeds.
        shareRedpaper();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 0, and because isRefresh is true the adapter contents are replaced by
        // that page.
        pageNum = 0;
        isRefresh = true;
        orderAdapter.setState(3, true);
        getOrderList(userToken, userId, is_finish, pageNum);
    }


    /**
     * Hides the list and shows the empty-state picture and message; used only when the first page
     * comes back with no orders.
     */
    private void emptyPagePrompts() {
        mOrderRefresh.setVisibility(View.GONE);
        ll_empty_page.setVisibility(View.VISIBLE);
        img_empty.setImageResource(R.mipmap.empty_pic_order);
        tv_empty.setText("您还没有订单呦~");
    }

    /**
     * Fetches one page asynchronously. pageNum is captured per call so the callback can compare it
     * with the field and tell whether this response is for the most recent page request.
     */
    private void getOrderList(String token, int userId, String is_finish, final int pageNum) {
        Call<BaseBean<UserOrder>> call = apiService.getOrderList(token, String.valueOf(userId), "0", is_finish, pageNum);
        call.enqueue(new Callback<BaseBean<UserOrder>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<UserOrder>> call, @NonNull Response<BaseBean<UserOrder>> response) {
                BaseBean<UserOrder> bodyOrder = response.body();
                // A missing body or data shows an error and ends the spinner; a failed load-more
                // leaves its page to be asked for again by the next one.
                if (bodyOrder == null || bodyOrder.getData() == null) {
                    ToastUtils.showErrorMessage(getContext());
                    // Example: onLoadMore moves the field from 1 to 2 and requests page 2. If that
                    // request fails, 2 equals the field, so it drops back to 1 and the next
                    // load-more asks for page 2 again. A stale response for another page leaves
                    // the field alone.
                    if (pageNum > 0 && pageNum == OrderFragment.this.pageNum) {
                        OrderFragment.this.pageNum--;
                    }
                    mOrderRefresh.onComplete();
                    isRefresh = false;
                    return;
                }
                // An empty page 0 switches to the empty-state view and returns early. An empty
                // later page only turns load-more off and then falls through, so nothing is
                // appended.
                if (bodyOrder.getData().getOrders().size() == 0) {
                    // Reads the field rather than the captured argument; onRefreshing resets the
                    // field to 0 right after enqueueing, before this callback can run.
                    if (OrderFragment.this.pageNum == 0) {
                        emptyPagePrompts();
                        return;
                    }
                    orderAdapter.setState(1, true);
                    mOrderRefresh.setCanLoadMore(false);
                }

                mOrderRefresh.setVisibility(View.VISIBLE);
                ll_empty_page.setVisibility(View.GONE);

                // The list reference from the previous response is cleared before it is replaced
                // with the new page's orders.
                if (orderInfoList != null) {
                    orderInfoList.clear();
                }

                orderInfoList = bodyOrder.getData().getOrders();
                // Ten orders are treated as a full page. For example, a refresh that returns 10
                // rows keeps load-more on, while one that returns 7 turns it off.
                if (isRefresh) {
                    orderAdapter.clear();
                    orderAdapter.addAll(orderInfoList);
                    if (orderInfoList != null && orderInfoList.size() >= 10) {
                        mOrderRefresh.setCanLoadMore(true);
                    } else {
                        orderAdapter.setState(3, true);
                        mOrderRefresh.setCanLoadMore(false);
                    }
                } else {
                    Log.d(TAG, orderInfoList.size() + "");
                    orderAdapter.addAll(orderInfoList);
                    if (orderInfoList == null || orderInfoList.size() < 10) {
                        orderAdapter.setState(1, true);
                        mOrderRefresh.setCanLoadMore(false);
                    }
                }
                mOrderRefresh.onComplete();
                isRefresh = false;
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<UserOrder>> call, @NonNull Throwable t) {
                Log.d(TAG, t.toString());
                if (pageNum > 0 && pageNum == OrderFragment.this.pageNum) {
                    OrderFragment.this.pageNum--;
                }
                mOrderRefresh.onComplete();
                isRefresh = false;
            }
        });
    }


    @Override
    public void onItemClick(int position, long itemId) {
        Intent intentInfo = new Intent(getActivity(), OrderInfoActivity.class);
        intentInfo.putExtra("order_number", orderAdapter.getItem(position).getOrder_no());
        intentInfo.putExtra("order_id", orderAdapter.getItem(position).getId());
        intentInfo.putExtra("order_type_name", orderAdapter.getItem(position).getType_name());
        intentInfo.putExtra("category", orderAdapter.getItem(position).getCategory());
        startActivity(intentInfo);
    }

    /**
     * Fetches the reward amount. A response that is not successful leaves shareMoney unchanged,
     * and a missing body or network failure only shows an error toast.
     */
    private void shareRedpaper() {
        Call<BaseBean<RedEAmountBean>> call = apiService.shareRedpaper(userToken);
        call.enqueue(new Callback<BaseBean<RedEAmountBean>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<RedEAmountBean>> call, @NonNull Response<BaseBean<RedEAmountBean>> response) {
                BaseBean<RedEAmountBean> redEAmountBean = response.body();
                if (redEAmountBean == null) {
                    ToastUtils.showErrorMessage(getActivity());
                    return;
                }
                if (redEAmountBean.isSuccess()) {
                    shareMoney = redEAmountBean.getData().getOrdershare();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<RedEAmountBean>> call, @NonNull Throwable t) {
                ToastUtils.showErrorMessage(getActivity());
            }
        });
    }

    /**
     * Reports the share of the order at index to the server. A success shows the reward dialog
     * with shareMoney, and anything else shows the server's message or an error toast.
     */
    private void evaluateShare() {
        Call<BaseBean<String>> call = apiService.evaluateShare(userToken, orderAdapter.getItem(index).getOrder_no());
        call.enqueue(new Callback<BaseBean<String>>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
                BaseBean<String> stringBaseBean = response.body();
                if (stringBaseBean == null) {
                    isShare = "no";
                    ToastUtils.showErrorMessage(getActivity());
                    return;
                }
                if (stringBaseBean.isSuccess()) {
                    rewardMDialog.setTitle("惊喜红包砸中你");
                    // Wraps the amount in five nested big tags so it renders much larger than the
                    // trailing currency character; Html.fromHtml turns this into styled text for
                    // the tip.
                    String text = "<font><big><big><big><big><big>" + shareMoney + "</big></big></big></big></big></font>" + "元";
                    rewardMDialog.setTip(Html.fromHtml(text));
                    rewardMDialog.setVisibility(View.VISIBLE);
                    rewardMDialog.show();
                    // Confirming the dialog shows the server's message as a toast.
                    rewardMDialog.setCallback(new RewardMDialog.OrderCallback() {
                        @Override
                        public void onSure() {
                            ToastUtils.showCustomToast(getActivity(), stringBaseBean.getMessage());
                        }
                    });

                } else {
                    ToastUtils.showCustomToast(getActivity(), stringBaseBean.getMessage());
                }
                // Every path through this callback resets isShare, so one ShareEvent can trigger
                // at most one report per button tap.
                isShare = "no";
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {

                ToastUtils.showErrorMessage(getActivity());
                isShare = "no";
            }
        });
    }

    @Override
    public void shareWechat(int position) {
        showShare();
        this.index = position;
    }

    /**
     * Set to "yes" only by the timeline button in showShare, and reset to "no" by each
     * evaluateShare outcome.
     */
    private String isShare = "no";

    @Subscribe
    public void BusShare(ShareEvent text) {
        if (text.getValue().equals("share")) {
            bottomDialog.dismiss();
            if (isShare.equals("yes")) {
                evaluateShare();
            }
        }
    }

    /**
     * Builds a full-width bottom sheet from share_layout. Only the WeChat timeline button is left
     * visible; the friend and QQ buttons are hidden.
     */
    private void showShare() {
        bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.share_layout, null);
        contentView.findViewById(R.id.share_wchat_friend).setVisibility(View.GONE);
        contentView.findViewById(R.id.share_wchat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is raised before the image is sent, so the ShareEvent that follows the
                // share can trigger evaluateShare.
                isShare = "yes";
                shareImage(APIClient.host() + "/static/jswx_share_getmoney.png");
                MobclickAgent.onEvent(getActivity(), "jswx_order_pj_wchat", "Onclick");
            }
        });
        contentView.findViewById(R.id.share_qq_friend).setVisibility(View.GONE);
        contentView.findViewById(R.id.share_qq_circle).setVisibility(View.GONE);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    /**
     * Nothing is downloaded when WeChat cannot be used. Otherwise the image is fetched, turned
     * into an image message with a thumbnail, and sent to WeChat.
     */
    public void shareImage(final String url) {

        ToastUtils.showTextToast(getActivity(), "启动微信中...");
        final IWXAPI api = init();
        if (api == null) {
            ToastUtils.showCustomToast(getActivity(), "唤起微信失败");
            return;
        }
        // returnBitMap's blocking download runs on its own thread, and the message is built and
        // sent back on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = returnBitMap(url);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            // Told only while the fragment is still on its activity.
                            if (getActivity() != null) {
                                ToastUtils.showCustomToast(getActivity(), "下载失败，请稍后再试");
                            }
                            return;
                        }
                        // The thumbnail is a 150 by 150 copy scaled with filtering, made before
                        // the full bitmap is recycled.
                        WXImageObject wxImageObject = new WXImageObject(bitmap);
                        WXMediaMessage wxMediaMessage = new WXMediaMessage();
                        wxMediaMessage.mediaObject = wxImageObject;
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                        bitmap.recycle();
                        wxMediaMessage.thumbData = ImageUtil.bmpToByteArray(thumbBmp, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = wxMediaMessage;
                        // Targets the timeline scene rather than a single chat.
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        api.sendReq(req);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns an API handle only when WeChat is installed and registerApp succeeds, and null in
     * every other case.
     */
    private IWXAPI init() {  //初始化
        //到微信开放平台申请的APPID
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), WXAPIKEY, true);
        // These log lines themselves call registerApp and isWXAppInstalled, and the condition
        // below calls both again.
        Log.d("recommend1", wxApi.registerApp(WXAPIKEY) + "");
        Log.d("recommend2", wxApi.isWXAppInstalled() + "");
        if (wxApi.isWXAppInstalled() && wxApi.registerApp(WXAPIKEY)) {
            return wxApi;
        }
        return null;
    }

    /**
     * Makes a per-request transaction id from the type and the current time in milliseconds, for
     * example "img" and 12345 give "img12345"; a null type gives the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //图片加载
    public Bitmap returnBitMap(String url) {
        // Blocking HTTP download decoded with BitmapFactory; it returns null when an IOException
        // occurs or the data cannot be decoded. It must run off the main thread, as shareImage
        // arranges.
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onRefreshing() {//下拉刷新
        // Always requests page 0 and replaces the list.
        isRefresh = true;
        orderAdapter.setState(3, true);
        getOrderList(userToken, userId, is_finish, 0);
        pageNum = 0;
    }

    @Override
    public void onLoadMore() {//上拉加载更多
        // The page is advanced before the request and rolled back if the request fails.
        pageNum++;
        // While a replacing load is still pending the adapter keeps state 3; otherwise it is set
        // to 0 for the append.
        orderAdapter.setState(isRefresh ? 3 : 0, true);
        getOrderList(userToken, userId, is_finish, pageNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no ShareEvent reaches the fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Supplies the layout whose views initWidget looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }
}

/*
 * Binds the user's orders into rows and drives each order's actions from the list. Each bind first
 * resets the state colour and hides the share button and both action buttons. A switch on
 * order_status then sets the state text and wires, through showButton, only the buttons that state
 * allows. Taps confirm through the shared OrderDialog or OrderRefundDialog, then call the
 * APIService with the token and user id read at construction. On a successful reply an
 * ActionCallback changes the order's status in place or removes it from mItems and redraws; paying
 * and some refunds and finishes start another activity instead.
 */
package com.garderio.repairclient.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garderio.repairclient.R;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.activity.AddEvaluateActivity;
import com.garderio.repairclient.activity.EvaluateActivity;
import com.garderio.repairclient.activity.OrderInfoActivity;
import com.garderio.repairclient.activity.PayActivity;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.base.BaseBean;
import com.garderio.repairclient.base.BaseLoadRecyclerAdapter;
import com.garderio.repairclient.bean.AffirmData;
import com.garderio.repairclient.bean.UserOrder;
import com.garderio.repairclient.utils.StringUtils;
import com.garderio.repairclient.utils.ToastUtils;
import com.garderio.repairclient.view.dialog.OrderDialog;
import com.garderio.repairclient.view.dialog.OrderRefundDialog;

import java.util.Formatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单列表: one order per row with its state and the buttons of that state, as on the order
 * detail screen: pay and cancel (unpaid), refund or confirm finished work (paid), evaluate, add an
 * evaluation, delete, and share for a red packet. Actions the list can't finish on its own (a
 * refund or a confirmation that has to be paid for) open the order's detail screen.
 */
public class OrderAdapter extends BaseLoadRecyclerAdapter<UserOrder.OrderInfo> {

    /**
     * OrderFragment's tab of unfinished orders: a cancelled order leaves it.
     */
    private static final int UNFINISH_ORDER = 1;

    /**
     * Both dialogs are shared by all rows. Every request sets the tip and the callback anew, so
     * only the latest request's callback runs.
     */
    private OrderDialog mOrderDialog;
    private OrderRefundDialog mOrderRefundDialog;
    /**
     * The tab this list serves. It is compared only with UNFINISH_ORDER when a cancel succeeds.
     */
    private int mOrderType;
    /**
     * May be null, in which case the share button does nothing.
     */
    private ShareOnclcikListener mShareListener;
    private APIService mApiService;
    /**
     * Token and user id are read once here, with "" and -1 as the fallbacks. A later login change
     * is not seen by this adapter.
     */
    private String mToken;
    private int mUserId;

    public OrderAdapter(Context context, OrderDialog orderDialog, OrderRefundDialog orderRefundDialog, int orderType, ShareOnclcikListener shareListener) {
        super(context);
        mOrderDialog = orderDialog;
        mOrderRefundDialog = orderRefundDialog;
        mOrderType = orderType;
        mShareListener = shareListener;
        mApiService = APIClient.getInstance().getAPIService();
        mToken = AccountHelper.getToken(context, "");
        mUserId = AccountHelper.getUserId(context, -1);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(mInflater.inflate(R.layout.item_order, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final UserOrder.OrderInfo item, final int position) {
        OrderHolder orderHolder = (OrderHolder) holder;
        orderHolder.tvOrderNo.setText("订单号：" + (StringUtils.isBlank(item.getOrder_no()) ? "" : item.getOrder_no()));
        orderHolder.tvTime.setText(StringUtils.isBlank(item.getAdd_time()) ? "" : item.getAdd_time());
        orderHolder.tvTypeName.setText(StringUtils.isBlank(item.getType_name()) ? "" : item.getType_name());
        orderHolder.tvPrice.setText("¥ " + StringUtils.doubleToString(item.getReal_price()));
        // The order's image path is appended to the API host. If loading fails, Glide shows the
        // default product-type picture.
        String imgUrl = APIClient.host() + item.getType_img();
        Glide.with(mContext).load(imgUrl).error(R.mipmap.seatpic_producttype).into(orderHolder.img);

        // Reset before the switch because rows are recycled. Without this, a row rebound from a
        // grey or buttoned state would keep that colour or those buttons.
        orderHolder.tvState.setTextColor(Color.parseColor("#ea2518"));
        orderHolder.btShare.setVisibility(View.GONE);
        orderHolder.btLeft.setVisibility(View.GONE);
        orderHolder.btRight.setVisibility(View.GONE);
        // The listener is set on every row, but the button is visible only for statuses 2, 3 and
        // 10.
        orderHolder.btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareListener != null) {
                    mShareListener.shareWechat(position);
                }
            }
        });
        // Prop orders (category "3") and hour orders (server_clean "1") are withdrawn (退单); the
        // others are refunded (退款).
        boolean withdraw = "3".equals(item.getCategory()) || "1".equals(item.getServer_clean());
        // A null status becomes empty so the switch on a String does not throw. It then falls to
        // default, which shows an empty state text.
        String orderStatus = item.getOrder_status() == null ? "" : item.getOrder_status();
        switch (orderStatus) {
            case "0"://未支付
                orderHolder.tvState.setText("未支付");
                showButton(orderHolder.btLeft, "取消订单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirm("确认取消订单？", new OrderDialog.OrderCallback() {
                            @Override
                            public void onSure() {
                                cancelOrder(item);
                            }
                        });
                    }
                });
                showButton(orderHolder.btRight, "支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pay(item);
                    }
                });
                break;
            case "1"://已支付
                // For paid orders, status "0" (waiting to be taken) and "1" (in service) offer a
                // refund or withdrawal. Any other status, null included, counts as work finished
                // by the worker and offers confirmation.
                if (TextUtils.equals(item.getStatus(), "0") || TextUtils.equals(item.getStatus(), "1")) {
                    orderHolder.tvState.setText(TextUtils.equals(item.getStatus(), "0") ? "待接单" : "服务中");
                    showButton(orderHolder.btRight, withdraw ? "申请退单" : "申请退款", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refund(item);
                        }
                    });
                } else {
                    orderHolder.tvState.setText("商家已完成");
                    showButton(orderHolder.btRight, "完成", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishWork(item);
                        }
                    });
                }
                break;
            case "2"://待评价
                // Waiting for an evaluation: share and evaluate are offered.
                orderHolder.tvState.setText("待评价");
                orderHolder.btShare.setVisibility(View.VISIBLE);
                showButton(orderHolder.btRight, "评价", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startEvaluate(item.getOrder_no(), item.getGrand_type_id());
                    }
                });
                break;
            case "3"://已完成
                // Completed: share and a follow-up comment, which opens AddEvaluateActivity with
                // the type name as its title.
                orderHolder.tvState.setText("已完成");
                orderHolder.btShare.setVisibility(View.VISIBLE);
                showButton(orderHolder.btRight, "追加评论", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AddEvaluateActivity.class);
                        intent.putExtra("grand_type_id", item.getGrand_type_id());
                        intent.putExtra("order_no", item.getOrder_no());
                        intent.putExtra("title", item.getType_name());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "4"://已取消
            case "7"://退款失败
                // Statuses 4 and 7 share the delete button. The text is 已取消 for 4; otherwise it is
                // the withdraw or refund failure label.
                orderHolder.tvState.setText("4".equals(orderStatus) ? "已取消" : (withdraw ? "退单失败" : "退款失败"));
                orderHolder.tvState.setTextColor(Color.parseColor("#999999"));
                showButton(orderHolder.btRight, "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirm("确认删除订单？", new OrderDialog.OrderCallback() {
                            @Override
                            public void onSure() {
                                deleteOrder(item);
                            }
                        });
                    }
                });
                break;
            case "5"://退款中
                // Statuses 5, 6 and 8 are refunding or refunded states: grey text and no buttons.
                orderHolder.tvState.setText(withdraw ? "退单中" : "退款中");
                orderHolder.tvState.setTextColor(Color.parseColor("#999999"));
                break;
            case "6":
                orderHolder.tvState.setText(withdraw ? "退单成功(已上门)" : "退款成功(已上门)");
                orderHolder.tvState.setTextColor(Color.parseColor("#999999"));
                break;
            case "8":
                orderHolder.tvState.setText(withdraw ? "退单成功(未上门)" : "退款成功(未上门)");
                orderHolder.tvState.setTextColor(Color.parseColor("#999999"));
                break;
            case "10":
                // Status 10 reads as completed like 3, but offers only sharing and no follow-up
                // comment.
                orderHolder.tvState.setText("已完成");
                orderHolder.btShare.setVisibility(View.VISIBLE);
                break;
            default:
                // An unknown status shows no state text and, because of the reset above, no
                // buttons.
                orderHolder.tvState.setText("");
                break;
        }
    }

    /**
     * Makes the button visible with its text and replaces any listener left from an earlier bind
     * of this row.
     */
    private void showButton(TextView button, String text, View.OnClickListener listener) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /**
     * The callback is set after show. It is still in place before any tap on the dialog, since
     * taps are handled later on the main thread.
     */
    private void confirm(String tip, OrderDialog.OrderCallback callback) {
        mOrderDialog.setTip(tip);
        mOrderDialog.show();
        mOrderDialog.setCallback(callback);
    }

    /**
     * Hands the order's number, id, type name and category to OrderInfoActivity, where the actions
     * this list leaves undone are finished.
     */
    private void openInfo(UserOrder.OrderInfo item) {
        Intent intent = new Intent(mContext, OrderInfoActivity.class);
        intent.putExtra("order_number", item.getOrder_no());
        intent.putExtra("order_id", item.getId());
        intent.putExtra("order_type_name", item.getType_name());
        intent.putExtra("category", item.getCategory());
        mContext.startActivity(intent);
    }

    private void startEvaluate(String orderNo, String grandTypeId) {
        Intent intent = new Intent(mContext, EvaluateActivity.class);
        intent.putExtra("grand_type_id", grandTypeId);
        intent.putExtra("order_no", orderNo);
        mContext.startActivity(intent);
    }

    /**
     * Pays an unpaid order as the detail screen does: package, prop and cleaning orders pay the
     * real price plus the material price, the others the real price.
     */
    private void pay(UserOrder.OrderInfo item) {
        // Example: a real price of 100 with 30 of material on a category "2" order gives 130,
        // passed on as "130.00".
        double money = item.getReal_price();
        if ("2".equals(item.getCategory()) || "3".equals(item.getCategory()) || "2".equals(item.getServer_clean())) {
            money += item.getMaterial_price();
        }
        AffirmData affirmData = new AffirmData();
        affirmData.setOrder_no(item.getOrder_no());
        affirmData.setOrder_price(item.getOrder_price());
        affirmData.setReal_price(item.getReal_price());
        affirmData.setMaterial_price(item.getMaterial_price());
        affirmData.setTime_price(item.getTime_price());
        Intent intent = new Intent(mContext, PayActivity.class);
        // Formatted to two decimals. The order type and cus_tic_id are passed as empty strings.
        intent.putExtra("inFactMoney", new Formatter().format("%.2f", money).toString());
        intent.putExtra("affirm_data", affirmData);
        intent.putExtra("isAdapter_enter", true);
        intent.putExtra("order_type", "");
        intent.putExtra("cus_tic_id", "");
        mContext.startActivity(intent);
    }

    /**
     * 申请退款/退单. An hour order in service may have the worker on site, which the detail screen
     * asks about and may charge for, so that one opens there.
     */
    private void refund(final UserOrder.OrderInfo item) {
        // A prop order is never also counted as an hour order, so hour means server_clean "1" on
        // an order of any other category.
        final boolean prop = "3".equals(item.getCategory());
        final boolean hour = !prop && "1".equals(item.getServer_clean());
        // Hour orders still waiting for a worker (status "0"), and all other orders, go on to the
        // dialog below.
        if (hour && TextUtils.equals(item.getStatus(), "1")) {
            openInfo(item);
            return;
        }
        String tip;
        if (prop) {
            tip = "退单审核将会在24小时内完成，是否确认退单？";
        } else if (hour) {
            tip = "订单已生成，是否确认申请退单";
        } else {
            tip = "退款审核将会在24小时内完成，是否确认退款？";
        }
        mOrderRefundDialog.setTip(tip);
        mOrderRefundDialog.show();
        mOrderRefundDialog.setCallback(new OrderRefundDialog.OrderCallback() {
            @Override
            public void onSure() {
                // The withdraw flag covers both prop and hour orders, the same split the bind uses
                // for its labels.
                askReason(item, prop || hour);
            }
        });
    }

    private void askReason(final UserOrder.OrderInfo item, final boolean withdraw) {
        // A bare EditText built for this dialog serves as the reason field.
        final EditText editReason = new EditText(mContext);
        editReason.setHint(withdraw ? "请您填写退单原因" : "请您填写退款原因");
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setTitle(withdraw ? "退单原因" : "退款原因")
                .setView(editReason)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        alertDialog.show();
        // Set after show so that an empty reason keeps the dialog open.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = editReason.getText().toString().trim();
                if (reason.isEmpty()) {
                    ToastUtils.showTextToast(mContext, withdraw ? "请输入退单原因" : "请输入退款原因");
                    return;
                }
                alertDialog.dismiss();
                // Withdrawals call refundOrderServerNodoor with the fixed value "0"; only the
                // refund call carries the typed reason.
                Call<BaseBean<String>> call = withdraw
                        ? mApiService.refundOrderServerNodoor(mToken, mUserId, item.getId(), "0")
                        : mApiService.refundOrder(mToken, mUserId, item.getId(), reason);
                call.enqueue(new ActionCallback() {
                    @Override
                    void onSuccess() {
                        // Marking the order as refunding (5) locally turns the row grey with no
                        // buttons, without reloading the list.
                        item.setOrder_status("5");
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * 确认完成, as the detail screen does. A cleaning order with a material charge and an hour
     * order are paid for on confirmation, with a coupon, so those open there.
     */
    private void finishWork(final UserOrder.OrderInfo item) {
        final String orderNo = item.getOrder_no();
        // Prop orders are confirmed through their own endpoint once the dialog is accepted.
        if ("3".equals(item.getCategory())) {
            confirm("确认完成？", new OrderDialog.OrderCallback() {
                @Override
                public void onSure() {
                    mApiService.confirmWorkUserAppCategory3(mToken, mUserId, orderNo, "0").enqueue(new EvaluateCallback(item));
                }
            });
        } else if (StringUtils.isBlank(item.getServer_clean())) {
            confirm("确认完成？", new OrderDialog.OrderCallback() {
                @Override
                public void onSure() {
                    mApiService.confirmOrder(mToken, mUserId, orderNo, "0").enqueue(new EvaluateCallback(item));
                }
            });
        } else if ("2".equals(item.getServer_clean()) && item.getMaterial_price() == 0) {
            mApiService.confirmWorkAppUser(mToken, mUserId, orderNo, "0").enqueue(new EvaluateCallback(item));
        } else {
            openInfo(item);
        }
    }

    private void cancelOrder(final UserOrder.OrderInfo item) {
        // Cancelling is keyed by order number. Delete and confirm use it too, while refunds use
        // the order id.
        mApiService.cancelOrder(mToken, mUserId, item.getOrder_no()).enqueue(new ActionCallback() {
            @Override
            void onSuccess() {
                // On the unfinished tab the cancelled order is dropped from mItems. Elsewhere it
                // stays and is bound again as 已取消 (4).
                if (mOrderType == UNFINISH_ORDER) {
                    mItems.remove(item);
                } else {
                    item.setOrder_status("4");
                }
                notifyDataSetChanged();
            }
        });
    }

    private void deleteOrder(final UserOrder.OrderInfo item) {
        // The row is removed only after the server reports success. A failure leaves it in place
        // with an error toast.
        mApiService.deleteOrder(mToken, mUserId, item.getOrder_no(), "0").enqueue(new ActionCallback() {
            @Override
            void onSuccess() {
                mItems.remove(item);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the server's message; on success runs onSuccess.
     */
    private abstract class ActionCallback implements Callback<BaseBean<String>> {

        abstract void onSuccess();

        @Override
        public void onResponse(@NonNull Call<BaseBean<String>> call, @NonNull Response<BaseBean<String>> response) {
            // A missing body, as Retrofit gives for a non-2xx reply, shows the generic error and
            // skips onSuccess.
            BaseBean<String> result = response.body();
            if (result == null) {
                ToastUtils.showErrorMessage(mContext);
                return;
            }
            // The server's message is shown whether or not the request succeeded, after onSuccess
            // has run.
            if (result.isSuccess()) {
                onSuccess();
            }
            ToastUtils.showCustomToast(mContext, result.getMessage());
        }

        @Override
        public void onFailure(@NonNull Call<BaseBean<String>> call, @NonNull Throwable t) {
            // Network or conversion failures leave the order unchanged and show the generic error.
            ToastUtils.showErrorMessage(mContext);
        }
    }

    /**
     * After a confirmed finish the order waits for its evaluation, which opens at once.
     */
    private class EvaluateCallback extends ActionCallback {
        private final UserOrder.OrderInfo item;

        private EvaluateCallback(UserOrder.OrderInfo item) {
            this.item = item;
        }

        @Override
        void onSuccess() {
            // Setting status 2 before the redraw means the row shows the evaluate and share
            // buttons if the user comes back without evaluating.
            item.setOrder_status("2");
            notifyDataSetChanged();
            startEvaluate(item.getOrder_no(), item.getGrand_type_id());
        }
    }

    /**
     * The three bt fields are TextViews used as buttons. btLeft is used only for cancelling an
     * unpaid order.
     */
    private class OrderHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNo;
        TextView tvState;
        ImageView img;
        TextView tvTypeName;
        TextView tvTime;
        TextView tvPrice;
        TextView btShare;
        TextView btLeft;
        TextView btRight;

        private OrderHolder(View view) {
            super(view);
            tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
            tvState = (TextView) view.findViewById(R.id.tv_order_state);
            img = (ImageView) view.findViewById(R.id.img);
            tvTypeName = (TextView) view.findViewById(R.id.tv_type_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            btShare = (TextView) view.findViewById(R.id.bt_share);
            btLeft = (TextView) view.findViewById(R.id.bt_left);
            btRight = (TextView) view.findViewById(R.id.bt_right);
        }
    }

    /**
     * Told the position of the row whose share-for-a-red-packet button was tapped.
     */
    public interface ShareOnclcikListener {
        void shareWechat(int position);
    }
}

/*
 * Robolectric tests drive the order screens against the stub server: helpers create orders
 * straight through the API service and move them along in the server's State, then each test opens
 * the list, detail, evaluation or follow-up screen, taps through it and checks both the views and
 * the server-side order. Every helper depends on signIn having run, since they use the API service
 * it fetches together with the seeded customer's token and id. Failure paths come from breakRoute
 * on a single route. Dialogs, toasts, started activities and permission requests are read back
 * through Robolectric shadows.
 */
package com.garderio.repairclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garderio.repairclient.activity.AddEvaluateActivity;
import com.garderio.repairclient.activity.EvaluateActivity;
import com.garderio.repairclient.activity.OrderActivity;
import com.garderio.repairclient.activity.OrderInfoActivity;
import com.garderio.repairclient.adapter.OrderAdapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.api.APIService;
import com.garderio.repairclient.fragment.OrderFragment;
import com.garderio.repairclient.view.LabelsView;
import com.garderio.repairclient.wxapi.WXEntryActivity;
import com.google.android.material.tabs.TabLayout;
import com.lz.selectphoto.bean.PhotoInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import stubserver.State;

/** Orders: the list by tab, the detail's actions by status, evaluation, follow-up and share. */
public class OrdersTest extends AppTestBase {

    /**
     * Set in signIn; the helpers call it directly to create and advance orders without going
     * through any screen.
     */
    private APIService api;

    @Before
    public void signIn() {
        // Must run before any helper, because every API call here passes the seeded token and
        // customer id.
        loginSeed();
        api = APIClient.getInstance().getAPIService();
    }

    /** 挂机清洗 (2001, one price 79) confirmed as the confirm screen does; paid by balance if asked. */
    private String cleaning(boolean paid, String imgs) throws IOException {
        // The arguments carry unit price 79, count 1 and total 79, with imgs as the picture list.
        // The order number is read from body().getData() without checks, so a failed answer throws
        // here instead of handing back a number.
        String no = api.affirmOrder(SEED_TOKEN, "2001", imgs, SEED_ID, 79, 1, 79, "", null, 1, "340000", "0551",
                "", "", "", "2").execute().body().getData().getOrder_no();
        if (paid) {
            // Pays the same 79 from the balance. The answer isn't checked; later status assertions
            // ("待接单", "商家已完成") show whether it took.
            api.balancePay(SEED_TOKEN, "1", "79", no).execute();
        }
        return no;
    }

    /** 挂机空调 repair (1001, hourly, estimate 50), accepted by worker 1 (王建国). */
    private String hourly() throws IOException {
        // Made through the server-order endpoint with no up-front price. Acceptance by worker 1 is
        // then set directly in State, so the detail has a worker to show.
        String no = api.affirmOrderServer(SEED_TOKEN, "1001", "", SEED_ID, 1, "", 1, "340000", "0551", "", "", "",
                "1").execute().body().getData().getOrder_no();
        server.state().acceptOrder(no, 1);
        return no;
    }

    /** Worker 1 accepts and finishes. */
    private String finished(String no) {
        // Both steps are written straight into server State, acceptance before finishing, without
        // any worker-side request.
        server.state().acceptOrder(no, 1);
        server.state().finishWork(no);
        return no;
    }

    /** Paid, finished and confirmed: to evaluate. */
    private String toEvaluate() throws IOException {
        String no = finished(cleaning(true, ""));
        // The customer confirms the finished work through the API, which is what leaves the order
        // in the "待评价" state.
        api.confirmWorkAppUser(SEED_TOKEN, SEED_ID, no, "0").execute();
        return no;
    }

    /**
     * Blocks until the order-number view shows this order, meaning the detail answer has been
     * bound, before any caller reads other views.
     */
    private static OrderInfoActivity detail(ActivityController<OrderInfoActivity> c, String no) {
        OrderInfoActivity info = c.get();
        waitFor(() -> text(info, R.id.order_user_number).equals(no));
        return info;
    }

    /**
     * Only builds the controller; callers run setup() themselves.
     */
    private static ActivityController<OrderInfoActivity> info(String no) {
        return Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent(app(), OrderInfoActivity.class).putExtra("order_number", no));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void sure() {
        // Confirms whatever dialog was shown last, so it must be called right after the tap that
        // opened the order dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_dialog_sure));
    }

    /** Taps the refund button and its confirmation; returns the reason dialog holding the reason. */
    private static AlertDialog reason(Activity info, String text) {
        // Taps the right button, confirms its order dialog, and only then does the reason
        // AlertDialog appear. The caller chooses the positive or negative button. For an hourly
        // order, positive means the worker came and negative means he didn't.
        click(info.findViewById(R.id.bt_info_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_dialog_sure));
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) reason.findViewById(R.id.editText)).setText(text);
        return reason;
    }

    /** The user grants what the screen asked for. */
    private static void grant(Activity a) {
        // Reads the last request only, so it must follow directly on the screen's ask.
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        // Grants in the shadow application as well, so later permission checks agree with the
        // result passed to the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // 0 is PERMISSION_GRANTED, sent for the single requested entry the tests rely on.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0});
    }

    /** Picks one gallery photo through the photo dialog, granting storage when asked. */
    private static void pickPhoto(Activity a) throws IOException {
        click(a.findViewById(R.id.order_photo_first));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_photo_local));
        grant(a);
        // A real 60×40 JPEG is written to the cache, so the screen receives a readable file rather
        // than a bare path.
        File photo = new File(app().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Consumes the gallery intent the screen started and answers it as RESULT_OK with a
        // one-item PhotoInfo list under photo_select_result.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("photo_select_result", new ArrayList<>(Collections.singletonList(new PhotoInfo(photo.getPath())))));
    }

    @Test
    public void listPagesToAShortPageFiltersByTabAndOpensTheDetail() throws IOException {
        // Tops the seeded customer up to 11 orders whatever the seed holds: one more than the
        // first page of 10 awaited below.
        for (int i = server.state().ordersOf(SEED_ID).size(); i < 11; i++) {
            cleaning(false, "");
        }
        ActivityController<OrderActivity> back = Robolectric.buildActivity(OrderActivity.class).setup();
        OrderActivity orders = back.get();
        RecyclerView list = orders.findViewById(R.id.refresh_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Lets pending UI work run before the scroll that triggers the next page.
        advance(100);
        // a load-more answered with an HTTP error ends its spinner and is asked for again
        server.breakRoute("app/order/orderListByCus", 500);
        // Scrolling far past the end asks for the next page; with the route broken, the answer is
        // the network-error toast.
        list.scrollBy(0, 100000);
        waitForToast(app().getString(R.string.net_error));
        server.reset();
        // The top-up is repeated after reset, reading the count afresh, so the customer again
        // holds 11 orders whatever reset left behind.
        for (int i = server.state().ordersOf(SEED_ID).size(); i < 11; i++) {
            cleaning(false, "");
        }
        list.scrollToPosition(0);
        advance(100);
        list.scrollBy(0, 100000);
        // the second page holds one order: appended, then the "no more" footer and no further page
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 100000);
        advance(500);
        // A further scroll after the short page must not fetch a third page, so after 500 ms the
        // count is still 12.
        assertEquals(12, list.getAdapter().getItemCount());
        // coming back from a detail reloads from page 0, with paging on again
        back.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(0);
        advance(100);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(0);
        advance(100);
        // The top row is the newest order, matched against the server's last order by both number
        // and id extras.
        click(list.getChildAt(0));
        Intent open = shadowOf(orders).getNextStartedActivity();
        State.Order newest = server.state().lastOrder(SEED_ID);
        assertEquals(newest.order_no, open.getStringExtra("order_number"));
        assertEquals(newest.id, open.getLongExtra("order_id", 0));

        ((TabLayout) orders.findViewById(R.id.order_tab)).getTabAt(2).select();
        // Runs the tab's fragment swap now, so the recycler found by id belongs to the new tab.
        orders.getSupportFragmentManager().executePendingTransactions();
        OrderAdapter done = (OrderAdapter) ((RecyclerView) orders.findViewById(R.id.refresh_recycler)).getAdapter();
        waitFor(() -> done.getItemCount() > 0);
        // The status string is not a substring of "01", so the first order under this tab is
        // neither 0 nor 1, nor empty.
        assertFalse("01".contains(done.getItem(0).getOrder_status()));
    }

    @Test
    public void shareFromTheListPaysTheRedPacket() throws Exception {
        installWeChat();
        String no = toEvaluate();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.refresh_recycler);
        waitFor(() -> list.getChildCount() > 0);
        click(list.getChildAt(0).findViewById(R.id.bt_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_wchat_circle));
        // the share image was fetched and handed to WeChat, which answers the share as done,
        // starting the app's wxapi entry
        assertEquals("启动微信中...", ShadowToast.getTextOfLatestToast());
        // The Bundle from SendMessageToWX.Resp, plus the SDK message extras for the WeChat package
        // and content, makes up the intent the app's entry activity gets as WeChat's answer.
        Bundle answer = new Bundle();
        new SendMessageToWX.Resp().toBundle(answer);
        String content = "weixin://sendresp";
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app(), WXEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm")))
                .setup();
        // Waits for the server to record the share and for the reward dialog to be up; either
        // alone could be seen too early.
        waitFor(() -> server.state().order(no).shared && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("5元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_tip)).getText().toString());
        // The figure reflects both the 79 balance payment made in toEvaluate and the 5-yuan
        // reward.
        assertEquals(426.0, server.state().customer(SEED_ID).balance, 0.001);
    }

    /** Shares from a host that answers "not found" once the tap has returned (or after 3 s). */
    private static void shareFromASlowHost(Consumer<String> share) throws IOException {
        // Cleared so waitForToast can only match this share's failure.
        ShadowToast.reset();
        // returned opens only once the tap has come back. answered records that the host replied,
        // which must still be false right after the tap.
        CountDownLatch returned = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        // Port 0 lets the system pick a free local port. The socket closes when the failure toast
        // has been seen.
        try (ServerSocket slow = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket s = slow.accept()) {
                    // Waits at most 3 s, so a tap that blocked on the download still ends, and the
                    // assertion below then fails.
                    returned.await(3, TimeUnit.SECONDS);
                    answered.set(true);
                    // An empty 404 makes the image download fail.
                    s.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            share.accept("http://127.0.0.1:" + slow.getLocalPort() + "/share.png");
            // the tap didn't wait for the download, and the failed download is told
            assertFalse(answered.get());
            returned.countDown();
            waitForToast("下载失败，请稍后再试");
        }
    }

    @Test
    public void shareImageIsFetchedOffTheUiThreadAndAFailedFetchIsTold() throws Exception {
        installWeChat();
        String no = toEvaluate();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // The same slow-host check runs from the list fragment, the detail screen and the
        // evaluation screen, each through its own shareImage.
        shareFromASlowHost(((OrderFragment) orders.getSupportFragmentManager().getFragments().get(0))::shareImage);
        shareFromASlowHost(detail(info(no).setup(), no)::shareImage);
        shareFromASlowHost(start(EvaluateActivity.class, new Intent(app(), EvaluateActivity.class)
                .putExtra("order_no", no).putExtra("grand_type_id", "2"))::shareImage);
    }

    @Test
    public void unpaidOrderPaysCancelsAndIsDeleted() throws IOException {
        // Unpaid, with one picture, so the detail has an image at index 0 to tap.
        String no = cleaning(false, "/static/a.png");
        OrderInfoActivity info = detail(info(no).setup(), no);
        assertEquals("未支付", text(info, R.id.order_user_state));
        click(info.findViewById(R.id.first_info_img));
        assertEquals(0, shadowOf(info).getNextStartedActivity().getIntExtra("img_position", -1));
        click(info.findViewById(R.id.bt_info_right));
        // The pay screen gets the 79 price formatted as "79.0".
        assertEquals("79.0", shadowOf(info).getNextStartedActivity().getStringExtra("inFactMoney"));
        // The left button cancels. After the confirm, the screen closes and the server order is at
        // status 4.
        click(info.findViewById(R.id.bt_info_left));
        sure();
        waitFor(info::isFinishing);
        assertEquals("4", server.state().order(no).order_status);

        // A fresh detail of the cancelled order, where the right button now deletes.
        OrderInfoActivity again = detail(info(no).setup(), no);
        click(again.findViewById(R.id.bt_info_right));
        sure();
        waitFor(again::isFinishing);
        assertTrue(server.state().order(no).deleted);
    }

    @Test
    public void refundNeedsAReason() throws IOException {
        String no = cleaning(true, "");
        OrderInfoActivity info = detail(info(no).setup(), no);
        assertEquals("待接单", text(info, R.id.order_user_state));
        // A reason of one space is refused: the toast asks for a reason and the dialog stays open.
        AlertDialog reason = reason(info, " ");
        click(reason.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());
        assertTrue(reason.isShowing());
        ((EditText) reason.findViewById(R.id.editText)).setText("不需要了");
        click(reason.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(info::isFinishing);
        // A paid order still waiting for a worker is refunded at once, to status 5 with the typed
        // reason stored.
        assertEquals("5", server.state().order(no).order_status);
        assertEquals("不需要了", server.state().order(no).refund_reason);
    }

    @Test
    public void failedRefundOrWithdrawalIsToldAndItsWaitEnds() throws IOException {
        String no = cleaning(true, "");
        String hour = hourly();
        // Both routes are broken before either screen opens: the paid-order refund and the no-door
        // withdrawal of the hourly order.
        server.breakRoute("app/order/refundOrder", 200);
        server.breakRoute("app/newOrder/refundOrderServerNodoor", 200);
        OrderInfoActivity info = detail(info(no).setup(), no);
        click(reason(info, "不需要了").getButton(AlertDialog.BUTTON_POSITIVE));
        waitForToast("服务暂不可用");
        // The wait dialog is dismissed and the screen stays open, so the user can try again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(info.isFinishing());
        ShadowToast.reset();
        OrderInfoActivity work = detail(info(hour).setup(), hour);
        // The negative button, the worker didn't come, takes the no-door route.
        click(reason(work, "时间冲突").getButton(AlertDialog.BUTTON_NEGATIVE));
        waitForToast("服务暂不可用");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void couponFrameWithoutTheCouponAnswerSaysThereIsNone() throws IOException {
        String hour = hourly();
        server.state().finishWork(hour);
        // With the coupon route failing, the frame stays enabled, and a tap reports that there is
        // no coupon.
        server.breakRoute("app/newOrder/findAllowTic", 500);
        OrderInfoActivity work = detail(info(hour).setup(), hour);
        assertTrue(work.findViewById(R.id.fl_discount_coupon).isEnabled());
        click(work.findViewById(R.id.fl_discount_coupon));
        assertEquals("您还没有折扣券", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void workerOnTheMapBeforeTheGrantThenCallAndWithdraw() throws IOException {
        String no = hourly();
        // the detail arrives while the location dialog is still up
        OrderInfoActivity info = detail(info(no).setup(), no);
        // loc_name exists once the detail's map view is in place, before the location grant is
        // answered.
        waitFor(() -> info.findViewById(R.id.loc_name) != null);
        grant(info);
        // The worker's name is already bound before the grant returns, as the comment above the
        // detail call describes.
        assertEquals("王师傅", text(info, R.id.loc_name));
        click(info.findViewById(R.id.tv_call_phone));
        sure();
        // Confirming the call dialog dials worker 1's phone as stored in server State.
        assertEquals("tel:" + server.state().worker(1).phone, shadowOf(info).getNextStartedActivity().getDataString());

        // the worker came ("已上门"): the door fee is paid through PayActivity
        click(reason(info, "时间冲突").getButton(AlertDialog.BUTTON_POSITIVE));
        // Positive, the worker came: nothing changes on the server, and the pay screen opens with
        // order_type "wx_tk" and the typed reason.
        Intent pay = shadowOf(info).getNextStartedActivity();
        assertEquals("wx_tk", pay.getStringExtra("order_type"));
        assertEquals("时间冲突", pay.getStringExtra("refund_reason"));
        // he didn't ("未上门")
        click(reason(info, "时间冲突").getButton(AlertDialog.BUTTON_NEGATIVE));
        // Negative: the withdrawal goes to the server, and the order reaches status 5.
        waitFor(() -> "5".equals(server.state().order(no).order_status));
    }

    @Test
    public void confirmFinishedWorkThenEvaluateOrPayWithACoupon() throws IOException {
        // granted before, as when the home page asked for the city
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String no = finished(cleaning(true, ""));
        OrderInfoActivity info = detail(info(no).setup(), no);
        assertEquals("商家已完成", text(info, R.id.order_user_state));
        click(info.findViewById(R.id.bt_info_right));
        // Confirming finished work opens evaluation and moves the server order to status 2.
        assertEquals(EvaluateActivity.class.getName(), waitForStarted(info).getComponent().getClassName());
        assertEquals("2", server.state().order(no).order_status);

        String hour = hourly();
        server.state().finishWork(hour);
        OrderInfoActivity work = detail(info(hour).setup(), hour);
        // Waits until the real price is bound; the hourly estimate was 50.
        waitFor(() -> text(work, R.id.order_real_price).equals("实付：¥ 45.00"));
        click(work.findViewById(R.id.fl_discount_coupon));
        // After the tap the frame is disabled.
        assertFalse(work.findViewById(R.id.fl_discount_coupon).isEnabled());
        click(work.findViewById(R.id.bt_info_right));
        Intent pay = shadowOf(work).getNextStartedActivity();
        assertEquals("wx", pay.getStringExtra("order_type"));
        // The pay intent carries coupon 502 and the same 45.00 shown before the tap.
        assertEquals("502", pay.getStringExtra("cus_tic_id"));
        assertEquals("45.00", pay.getStringExtra("inFactMoney"));
    }

    @Test
    public void evaluateButtonOfTheDetailOpensEvaluation() throws IOException {
        String no = toEvaluate();
        OrderInfoActivity info = detail(info(no).setup(), no);
        assertEquals("待评价", text(info, R.id.order_user_state));
        assertEquals("评价", text(info, R.id.bt_info_right));
        click(info.findViewById(R.id.bt_info_right));
        Intent eva = shadowOf(info).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), eva.getComponent().getClassName());
        assertEquals(no, eva.getStringExtra("order_no"));
        assertEquals("2", eva.getStringExtra("grand_type_id"));
    }

    @Test
    public void failedPhotoUploadIsToldAndNothingIsSent() throws IOException {
        String no = toEvaluate();
        // Upload route broken, so a submit with a photo fails at the upload step.
        server.breakRoute("file/test", 200);
        EvaluateActivity eva = start(EvaluateActivity.class, new Intent(app(), EvaluateActivity.class)
                .putExtra("order_no", no).putExtra("grand_type_id", "2"));
        ((RatingBar) eva.findViewById(R.id.user_evaluate_star)).setRating(5);
        pickPhoto(eva);
        click(eva.findViewById(R.id.submit_evaluate));
        waitForToast("服务暂不可用");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The wait dialog closes and the screen stays open after the failure.
        assertFalse(eva.isFinishing());

        // An evaluation is sent straight through the API, so the follow-up screen has a comment to
        // extend.
        api.userEvaluate(SEED_TOKEN, no, SEED_ID, "好", 5, null, null).execute();
        ShadowToast.reset();
        // Storage is denied so the follow-up screen asks again, giving pickPhoto's grant() a
        // request to answer.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AddEvaluateActivity add = start(AddEvaluateActivity.class, new Intent(app(), AddEvaluateActivity.class)
                .putExtra("order_no", no).putExtra("title", "挂机清洗"));
        ((EditText) add.findViewById(R.id.user_evaluate_msg)).setText("用了一个月，很好");
        pickPhoto(add);
        click(add.findViewById(R.id.same_right_title));
        waitForToast("服务暂不可用");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failed follow-up leaves the order at status 3.
        assertEquals("3", server.state().order(no).order_status);
    }

    @Test
    public void evaluateNeedsStarsThenFollowUpNeedsText() throws IOException {
        String no = toEvaluate();
        EvaluateActivity eva = start(EvaluateActivity.class, new Intent(app(), EvaluateActivity.class)
                .putExtra("order_no", no).putExtra("grand_type_id", "2"));
        LabelsView labels = eva.findViewById(R.id.labelsView);
        // Waits for the five tag labels from the server before submitting.
        waitFor(() -> labels.getChildCount() == 5);
        click(eva.findViewById(R.id.submit_evaluate));
        // Without stars, submit only shows a toast.
        assertEquals("请选择评分等级", ShadowToast.getTextOfLatestToast());
        ((RatingBar) eva.findViewById(R.id.user_evaluate_star)).setRating(5);
        click(labels.getChildAt(1));
        ((EditText) eva.findViewById(R.id.user_evaluate_msg)).setText("师傅很专业");
        pickPhoto(eva);
        click(eva.findViewById(R.id.submit_evaluate));
        waitFor(eva::isFinishing);
        State.Comment c = server.state().comments.get(server.state().comments.size() - 1);
        assertEquals(no, c.order_no);
        assertEquals(5, c.comment_score);
        // The label at index 1 is sent as tag 4, per the tag list the stub serves.
        assertEquals(Collections.singletonList(4), c.tags);
        assertEquals(1, c.imgs.size());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AddEvaluateActivity add = start(AddEvaluateActivity.class, new Intent(app(), AddEvaluateActivity.class)
                .putExtra("order_no", no).putExtra("title", "挂机清洗"));
        EditText text = add.findViewById(R.id.user_evaluate_msg);
        text.setText("  ");
        click(add.findViewById(R.id.same_right_title));
        // Whitespace-only text is refused locally, and the order stays at status 3.
        assertEquals("请填写追评内容", ShadowToast.getTextOfLatestToast());
        assertEquals("3", server.state().order(no).order_status);
        text.setText("用了一个月，很好");
        pickPhoto(add);
        click(add.findViewById(R.id.same_right_title));
        waitFor(add::isFinishing);
        // The same Comment object gains the follow-up text and one image, and the order moves from
        // status 3 to 10.
        assertEquals("用了一个月，很好", c.additional);
        assertEquals(1, c.additional_imgs.size());
        assertEquals("10", server.state().order(no).order_status);
    }
}

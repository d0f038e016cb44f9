/*
 * Tests the user tab of MainActivity and the coupon list, coupon exchange and points-record
 * screens against the shared test server. The seeded login gives the figures the tests expect, and
 * customer 2, logged in through a stored token and user id, has no coupons. server.breakRoute
 * makes single routes fail, so the tests can check error toasts and empty pages. userTab and
 * couponList build a screen and wait until its data has arrived, text reads a TextView from an
 * activity or a view, and shareToMoments sends a share reply into WXEntryActivity.
 */
package com.garderio.repairclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.activity.*;
import com.garderio.repairclient.fragment.UserinfoFragment;
import com.garderio.repairclient.view.eventbus.UserOrderTCEvent;
import com.garderio.repairclient.wxapi.WXEntryActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/**
 * The user-centre tab, the coupon list, coupon codes and the points record.
 */
public class UserCentreTest extends AppTestBase {

    @Test
    public void userCentreShowsTheFiguresAndOpensEachEntry() {
        // userTab waits only for the balance, so the coupon count is awaited separately.
        loginSeed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = userTab();
        waitFor(() -> text(main, R.id.tv_my_coupon).equals("3张可使用"));
        assertEquals("张先生", text(main, R.id.user_nick_name));
        assertEquals("余额：500.0", text(main, R.id.user_balance));
        assertEquals("积分1200", text(main, R.id.tv_my_point));
        // Each pair is a tap target on the tab and the activity that tap must start; two different
        // targets lead to PointMallActivity.
        Object[][] entries = {{R.id.llMineOrder, OrderActivity.class}, {R.id.llMineAddress, DefaultAddressActivity.class},
                {R.id.llMineCoupon, CouponListActivity.class}, {R.id.llMinePoint, TotalRecordActivity.class},
                {R.id.ll_exchange_coupon, ExchangeCouponsActivity.class}, {R.id.ll_shopping_mall, PointMallActivity.class},
                {R.id.tv_sign_in, PointMallActivity.class}, {R.id.ll_helpCenter, HelpCenterActivity.class},
                {R.id.ll_about_us, AboutUsActivity.class}, {R.id.ivMineSetting, SettingActivity.class},
                {R.id.ivMineNews, MessageListActivity.class}, {R.id.ll_recommend, RecommendActivity.class},
                {R.id.ll_user_balance, RechargeAct.class}, {R.id.enter_user_info, UserInfoActivity.class},
                {R.id.ll_call, MQConversationActivity.class}};
        // waitForStarted is called after every click, so each check sees only the activity started
        // by that click.
        for (Object[] e : entries) {
            click(main.findViewById((Integer) e[0]));
            assertEquals(((Class<?>) e[1]).getName(), waitForStarted(main).getComponent().getClassName());
        }
    }

    /**
     * Customer 2's first share shows a 5 yuan reward and credits the balance on the server; the
     * second share gets the toast saying no red packet is waiting.
     */
    @Test
    public void redPacketShareGivesTheMoneyOnceThenSaysNothingWaits() throws ClassNotFoundException {
        AccountHelper.saveToken(app(), "seed-token-13900000000");
        AccountHelper.saveUserId(app(), 2);
        MainActivity main = userTab();
        shareToMoments(main);
        // Waits until the latest dialog both shows and carries the reward text in its window.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_reward_tip).equals("5元"));
        // Balances are doubles, so the comparison allows a difference of 0.001.
        assertEquals(25.0, server.state().customer(2).balance, 0.001);
        shareToMoments(main);
        waitForToast("当前暂无红包可领取,可通过下单完工之后领取红包！");
    }

    /**
     * The coupon count route and the share image route are broken; neither failure may crash the
     * tab. The user page is then destroyed before its requests are answered. The test has no
     * assertion after that, so it passes when nothing throws.
     */
    @Test
    public void failedShareDownloadAndCouponCountChangeNothing() throws Exception {
        loginSeed();
        server.breakRoute("FApp/shop/findDisTicByCus", 200);
        server.breakRoute("static/jswx_share_getmoney.png", 500);
        MainActivity main = userTab();
        waitForToast("服务暂不可用");
        installWeChat();
        click(main.findViewById(R.id.ll_receive_money));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_wchat_circle));
        waitForToast("下载失败，请稍后再试");
        synchronized (server.state()) { // the server answers only after the page is gone
            // A bare FragmentActivity hosts the fragment, and it is destroyed while the lock is
            // still held.
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserinfoFragment()).commitNow();
            host.pause().stop().destroy();
        }
        // The sleep lets the server answer once the lock is released; advance(0) then runs
        // whatever the answers posted to the main looper.
        Thread.sleep(1000);
        advance(0);
    }

    /**
     * A redeemed code raises both the count on the tab and the length of the list from 3 to 4.
     */
    @Test
    public void redeemedCodeShowsInTheCouponListAndTheCount() {
        loginSeed();
        MainActivity main = userTab();
        waitFor(() -> text(main, R.id.tv_my_coupon).equals("3张可使用"));
        click(main.findViewById(R.id.ll_exchange_coupon));
        ExchangeCouponsActivity exchange = start(ExchangeCouponsActivity.class, waitForStarted(main));
        redeem(exchange, "JSWX2024");
        waitForToast("兑换成功，新人10元券已放入您的账户");
        assertTrue(exchange.isFinishing());
        // The test posts the "couponNum" refresh event itself, then expects the tab to reload the
        // count.
        EventBus.getDefault().post(new UserOrderTCEvent("couponNum", null, 0, null, null, 0, 0));
        waitFor(() -> text(main, R.id.tv_my_coupon).equals("4张可使用"));
        RecyclerView list = couponList().findViewById(R.id.user_total_recycler);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /**
     * The seeded customer has three usable coupons, and the first one listed is the 100-minus-20
     * coupon.
     */
    @Test
    public void couponListShowsTheUsableCoupons() {
        loginSeed();
        RecyclerView list = couponList().findViewById(R.id.user_total_recycler);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("满100减20", text(list.getChildAt(0), R.id.tv_coupon_name));
    }

    /**
     * Customer 2 has no coupons, so the list shows the empty page with its text.
     */
    @Test
    public void noCouponsShowsTheEmptyPage() {
        AccountHelper.saveToken(app(), "seed-token-13900000000");
        AccountHelper.saveUserId(app(), 2);
        CouponListActivity coupons = couponList();
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.ll_empty_page).getVisibility());
        assertEquals("您还没有优惠券呢~", text(coupons, R.id.tv_empty));
    }

    /**
     * A route broken with 200 still ends on the empty page; broken with 0, it gives the
     * network-error toast, and the wait dialog must be closed.
     */
    @Test
    public void failedCouponListClosesTheWaitOrShowsTheEmptyPage() {
        loginSeed();
        server.breakRoute("FApp/shop/findDisTicByCus", 200);
        assertEquals(View.VISIBLE, couponList().findViewById(R.id.ll_empty_page).getVisibility());
        server.breakRoute("FApp/shop/findDisTicByCus", 0);
        Robolectric.buildActivity(CouponListActivity.class).setup();
        waitForToast(app().getString(R.string.net_error));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The seeded customer has 4 records, plus the 8 added here, 12 in all. The first page shows 10
     * and the next shows the last 2 plus a footer, so the count goes from 10 to 13.
     */
    @Test
    public void pointsRecordPagesTheCustomersRecords() {
        loginSeed();
        for (int i = 0; i < 8; i++) {
            State.Point p = new State.Point();
            p.cus_id = SEED_ID;
            p.score = -10;
            server.state().points.add(p);
        }
        TotalRecordActivity record = Robolectric.buildActivity(TotalRecordActivity.class).setup().get();
        RecyclerView list = record.findViewById(R.id.refresh_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("-10", text(list.getChildAt(0), R.id.tv_record_score));
        record.onLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 13); // 12 records and the "no more" row
    }

    @Test
    public void emptyCodeIsNotSent() {
        loginSeed();
        ExchangeCouponsActivity exchange = Robolectric.buildActivity(ExchangeCouponsActivity.class).setup().get();
        // A lone space is rejected like an empty code.
        redeem(exchange, " ");
        waitForToast("请输入兑换码");
        assertTrue(ShadowDialog.getLatestDialog() == null); // no wait dialog: nothing was sent
    }

    /**
     * The code is refused, the screen stays open, and the server still lists the seeded customer's
     * 4 coupons.
     */
    @Test
    public void usedCodeShowsTheServersMessage() {
        loginSeed();
        ExchangeCouponsActivity exchange = Robolectric.buildActivity(ExchangeCouponsActivity.class).setup().get();
        redeem(exchange, "USED2023");
        waitForToast("该兑换码已被使用");
        assertFalse(exchange.isFinishing());
        assertEquals(4, server.state().couponsOf(SEED_ID).size());
    }

    /**
     * Only a token is stored and no user id; the redeem ends at login with no coupon added.
     */
    @Test
    public void noLoginLeadsToLogin() {
        AccountHelper.saveToken(app(), SEED_TOKEN);
        ExchangeCouponsActivity exchange = Robolectric.buildActivity(ExchangeCouponsActivity.class).setup().get();
        redeem(exchange, "JSWX2024");
        waitForToast("登录信息失效");
        assertEquals(LoginActivity.class.getName(), waitForStarted(exchange).getComponent().getClassName());
        assertEquals(4, server.state().couponsOf(SEED_ID).size());
    }

    private MainActivity userTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_user));
        // The balance text starts as 0.0, so this wait suits only customers whose balance is not
        // zero.
        waitFor(() -> !text(main, R.id.user_balance).equals("余额：0.0"));
        return main;
    }

    private CouponListActivity couponList() {
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        // Either a first list row or the empty page ends the wait; a list that stays empty without
        // the empty page would never end it.
        waitFor(() -> ((RecyclerView) coupons.findViewById(R.id.user_total_recycler)).getChildCount() > 0
                || coupons.findViewById(R.id.ll_empty_page).getVisibility() == View.VISIBLE);
        return coupons;
    }

    /** Taps the red-packet entry and moments; WeChat gets the image and answers the share as done. */
    private void shareToMoments(MainActivity main) throws ClassNotFoundException {
        // The entry and the share dialog are tapped only after WeChat has been installed.
        installWeChat();
        click(main.findViewById(R.id.ll_receive_money));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_wchat_circle));
        Bundle bundle = new Bundle();
        // The bundle carries a default SendMessageToWX.Resp, which WXEntryActivity receives as the
        // share reply.
        new SendMessageToWX.Resp().toBundle(bundle);
        String content = "weixin://sendresp";
        // The checksum extra is the value com.tencent.mm.opensdk.channel.a.a.a gives for the same
        // content, 0 and package name that the other extras carry.
        Intent intent = new Intent(app(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm"));
        // Building WXEntryActivity with this intent delivers the reply to the app.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    /**
     * Types the code and taps exchange; a blank code is not filtered out here.
     */
    private static void redeem(ExchangeCouponsActivity exchange, String code) {
        ((EditText) exchange.findViewById(R.id.edit_code)).setText(code);
        click(exchange.findViewById(R.id.btn_exchange));
    }

    /**
     * Reads a TextView by id from an activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The same read from a view, such as a list row or a dialog's decor view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

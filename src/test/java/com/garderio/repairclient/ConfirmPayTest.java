/*
 * Drives the order confirmation, address, place-picking, payment and recharge screens against the
 * shared stub server, and checks both what each screen shows and the server state behind it. Each
 * test logs in a customer, builds an activity from an Intent, and pumps the main looper with
 * waitFor until a reply lands. Results pass between screens by hand through receiveResult, because
 * no real activity stack runs. The helpers chain: placed submits an order directly over Retrofit
 * and builds the Intent an order screen would send, confirmScreen opens the confirm screen on it,
 * and payScreen carries that through confirmation to a loaded pay screen.
 */
package com.garderio.repairclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.services.core.GeocoderBackend;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.activity.*;
import com.garderio.repairclient.adapter.LocationAdapter;
import com.garderio.repairclient.api.APIClient;
import com.garderio.repairclient.bean.AddressInfo;
import com.garderio.repairclient.bean.AffirmData;
import com.garderio.repairclient.bean.SubmitInfo;
import com.garderio.repairclient.dialog.SureOrderDialog;
import com.garderio.repairclient.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.State;

/**
 * Confirming an order or a package, addresses, picking a place, paying and recharging.
 */
public class ConfirmPayTest extends AppTestBase {

    /**
     * Reads a view's current text; an id that is not a TextView throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the adapter holds the wanted position. It then forces a measure and layout,
     * because without a layout pass findViewHolderForAdapterPosition finds no holder and the
     * itemView call throws. Width is fixed at 1080 px and height is left unspecified, so rows are
     * not clipped to zero height.
     */
    private static View row(RecyclerView rv, int position) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A fix at Hefei centre; the geocoder answers these places there from now on. */
    private static void fixInHefei(String... places) {
        // These coordinates match the longitude and latitude that placed() submits, and granting
        // fine location lets the screens read the fix.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.8206);
        l.setLongitude(117.2272);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Each name becomes one Address in 合肥市 with citycode "0551" in its extras, the same code
        // the order Intents carry. With no names the list is empty, which the search test uses for
        // a search that finds nothing.
        List<Address> list = new ArrayList<>();
        for (String name : places) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("合肥市");
            a.setPremises(name);
            Bundle extras = new Bundle();
            extras.putString("citycode", "0551");
            a.setExtras(extras);
            list.add(a);
        }
        // This replaces the geocoder's answer, so each call overrides the places set by the
        // previous one.
        shadowOf(GeocoderBackend.geocoder(app())).setFromLocation(list);
    }

    /** The Intent UserOrderActivity builds once app/newOrder/orderStart has placed the order. */
    private static Intent placed(Class<?> screen, String typeIds, String counts, int category, String serverClean,
                                 double price) throws Exception {
        loginSeed();
        // The submit route is called synchronously with execute(), so the order exists on the
        // server before any screen opens. If the reply has no body, this line throws
        // NullPointerException and the test fails here.
        SubmitInfo data = APIClient.getInstance().getAPIService().submitOrder(SEED_TOKEN, typeIds, counts,
                "/static/img/type/1001.png", "1", "请带工具", "117.2272", "31.8206", "340000", "0551",
                "2030-06-01 09:00", serverClean).execute().body().getData();
        // order_type_id takes the first id of the comma-separated list: "2003,2004" gives "2003".
        // counts goes through unchanged as order_numbers and is empty for single services.
        return new Intent(app(), screen).putExtra("server_clean", serverClean).putExtra("submit_data", data)
                .putExtra("order_price", price).putExtra("order_number", 1).putExtra("order_numbers", counts)
                .putExtra("order_type_id", typeIds.split(",")[0]).putExtra("order_type_ids", typeIds)
                .putExtra("proCode", "340000").putExtra("cityCode", "0551").putExtra("is_show", "1")
                .putExtra("meet_time", "2030-06-01 09:00").putExtra("category", category);
    }

    private static AffirmOrderActivity confirmScreen() throws Exception {
        // A single service, 2001, at 79, with category 0 and server_clean "2"; the tests expect
        // coupon 503 to bring it down to 64.00.
        return start(AffirmOrderActivity.class, placed(AffirmOrderActivity.class, "2001", "", 0, "2", 79));
    }

    /** Confirms a 79.00 cleaning order (coupon 503 takes 15 off) and opens its pay screen. */
    private static PayActivity payScreen() throws Exception {
        AffirmOrderActivity a = confirmScreen();
        // 64.00 (79 − 15) only shows once the coupon reply has been applied, so this also waits
        // for the coupon request.
        waitFor(() -> "64.00".equals(text(a, R.id.affirm_unpaid)));
        click(a.findViewById(R.id.affirm_order));
        // The confirm tap only records the pay Intent; the pay screen is built from it here.
        PayActivity pay = start(PayActivity.class, waitForStarted(a));
        // A ¥ in the balance label marks that the balance reply has arrived.
        waitFor(() -> text(pay, R.id.tv_balance).contains("¥"));
        return pay;
    }

    /** Pays by balance on the pay screen that the order screens open for this order_type. */
    private void payByBalance(State.Order o, String type, double price, double material) {
        // Carries the order number, real price and material price the order screens would pass to
        // PayActivity.
        AffirmData data = new AffirmData();
        data.setOrder_no(o.order_no);
        data.setReal_price(price);
        data.setMaterial_price(material);
        // The balance is read before paying so the exact debit can be checked afterwards.
        double before = server.state().customer(SEED_ID).balance;
        PayActivity pay = start(PayActivity.class, new Intent(app(), PayActivity.class).putExtra("affirm_data", data)
                .putExtra("order_type", type).putExtra("inFactMoney", String.valueOf(price))
                .putExtra("isAdapter_enter", true).putExtra("cus_tic_id", "").putExtra("order_id", "" + o.id)
                .putExtra("refund_reason", "不需要了"));
        waitFor(() -> text(pay, R.id.tv_balance).contains("¥"));
        click(pay.findViewById(R.id.affirm_order));
        waitFor(pay::isFinishing);
        // For order_type "qx" only the material fee is expected to be debited; for any other type
        // the whole price is. For example, "qx" at 71.10 with material 20 takes 20.
        assertEquals(before - ("qx".equals(type) ? material : price), server.state().customer(SEED_ID).balance, 0.001);
    }

    private State.Order last() {
        // The seed customer's newest order, as held in the server state.
        return server.state().lastOrder(SEED_ID);
    }

    @Test
    public void confirmWithCouponsThenPayByBalance() {
        loginSeed();
        // The address id and the Hefei fix are set before UserOrderActivity opens.
        AccountHelper.saveAddressId(app(), "1");
        fixInHefei("市政广场");
        UserOrderActivity u = start(UserOrderActivity.class, new Intent(app(), UserOrderActivity.class)
                .putExtra("parent_id", 2).putExtra("child_id", 201).putExtra("proCode", "340000")
                .putExtra("cityCode", "0551"));
        // Waits for the service reply that fills in the type name.
        waitFor(() -> text(u, R.id.user_type_name).contains("空调清洗"));
        click(u.findViewById(R.id.fl_appointment_time));
        // Accepts the time picker with whatever it shows preset.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_sure));
        click(u.findViewById(R.id.user_order_submit));
        AffirmOrderActivity a = start(AffirmOrderActivity.class, waitForStarted(u));
        // The confirm screen's newest dialog right after setup must be the SureOrderDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SureOrderDialog);
        // The best coupon comes first: 503, 15 off 79; then the percent one, 502: 9 tenths.
        waitFor(() -> "64.00".equals(text(a, R.id.affirm_unpaid)));
        assertEquals("¥ -15.0", text(a, R.id.discount_coupon_money));
        click(a.findViewById(R.id.select_discount_coupon));
        // Row 1 of the coupon popup is coupon 502. It replaces 503's 15 off with 7.9 off (79 ×
        // 0.1), leaving 71.10 to pay.
        click(row(shadowOf((Application) app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.coupon_popup_recycler), 1));
        assertEquals("¥ -7.9", text(a, R.id.discount_coupon_money));
        assertEquals("71.10", text(a, R.id.affirm_unpaid));
        click(a.findViewById(R.id.affirm_order));
        Intent toPay = waitForStarted(a);
        // The same object is kept: later asserts read its fields after paying, so they pass only
        // if the server state updates this order in place.
        State.Order o = last();
        PayActivity pay = start(PayActivity.class, toPay);
        // Waits for the seed balance of 500.0 before paying.
        waitFor(() -> text(pay, R.id.tv_balance).contains("500.0"));
        click(pay.findViewById(R.id.affirm_order));
        waitFor(pay::isFinishing);
        assertEquals("1", o.order_status);
        // 500.00 − 71.10 = 428.90.
        assertEquals(428.90, server.state().customer(SEED_ID).balance, 0.001);
        // The picked coupon, 502, is the one marked used, not 503.
        assertEquals("1", server.state().coupon(502).status);
        // Feeding the pay screen's result code back must make the confirm screen finish.
        shadowOf(a).receiveResult(toPay, shadowOf(pay).getResultCode(), null);
        assertTrue(a.isFinishing());
        // After the work, a material fee (order_type "qx").
        server.state().acceptOrder(o.order_no, 1);
        // finishWork records the work on the server; its last argument, 20, is the material fee
        // paid next.
        server.state().finishWork(o.order_no, 0, 20);
        // Only the 20 of material is debited because the type is "qx", which takes the balance
        // from 428.90 to 408.90.
        payByBalance(o, "qx", 71.10, 20);
        assertEquals("2", o.order_status);
    }

    @Test
    public void photosAndTheAddressChecks() throws Exception {
        AffirmOrderActivity a = confirmScreen();
        click(a.findViewById(R.id.first_info_img));
        // getNextStartedActivity also removes the preview Intent from the queue, so the next read
        // returns the address picker.
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        click(a.findViewById(R.id.select_user_address));
        Intent pick = shadowOf(a).getNextStartedActivity();
        DefaultAddressActivity d = start(DefaultAddressActivity.class, pick);
        // Row 1 is an address under 江苏省南京市, and confirming with it is refused below.
        click(row(d.findViewById(R.id.default_address_recycler), 1));
        // The picker's result is handed back by hand, since no activity stack delivers it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(d).getResultIntent());
        assertTrue(text(a, R.id.affirm_address).startsWith("江苏省南京市"));
        click(a.findViewById(R.id.affirm_order));
        waitForToast("下单地址与当前城市不符，请重新填写地址。");
        // Back from the picker keeps the held address, found on the last row.
        click(a.findViewById(R.id.select_user_address));
        pick = shadowOf(a).getNextStartedActivity();
        d = start(DefaultAddressActivity.class, pick);
        RecyclerView list = d.findViewById(R.id.default_address_recycler);
        // row() only waits for the list and lays it out; nothing is tapped before back.
        row(list, 1);
        d.onBackPressed();
        // Without a tap, back still returns the held address, id 2.
        assertEquals(2, ((AddressInfo) shadowOf(d).getResultIntent().getSerializableExtra("address_select_result")).getId());
        // The held address is deleted there: back tells confirm it is gone.
        click(a.findViewById(R.id.select_user_address));
        pick = shadowOf(a).getNextStartedActivity();
        DefaultAddressActivity again = start(DefaultAddressActivity.class, pick);
        // Row 1 is the held address; the alert's positive button confirms the delete.
        click(row(again.findViewById(R.id.default_address_recycler), 1).findViewById(R.id.tv_delete));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The list drops to one row once the delete reply has arrived.
        waitFor(() -> ((RecyclerView) again.findViewById(R.id.default_address_recycler)).getAdapter().getItemCount() == 1);
        click(again.findViewById(R.id.ll_back));
        shadowOf(a).receiveResult(pick, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        // When told the held address is gone, the confirm screen clears its address text.
        assertEquals("", text(a, R.id.affirm_address));
        click(a.findViewById(R.id.affirm_order));
        waitForToast("请选择地址。");
        // Neither refused tap confirmed the order on the server.
        assertFalse(last().confirmed);
    }

    @Test
    public void rescueOrderCountsDownSixtySeconds() throws Exception {
        // Type 4001 with category 1 hides the address picker and counts down on the confirm
        // button.
        AffirmOrderActivity a = start(AffirmOrderActivity.class,
                placed(AffirmOrderActivity.class, "4001", "", 1, "2", 80));
        assertEquals(View.GONE, a.findViewById(R.id.select_user_address).getVisibility());
        // advance moves the looper clock instead of really waiting. After 1 s of 60 the label's
        // count starts with 5 (59 left).
        advance(1000);
        assertTrue(text(a, R.id.affirm_order).startsWith("确认订单(5"));
        // 61 s in total is past the 60 s limit, so the button is disabled and a resubmit toast
        // shows.
        advance(60000);
        assertFalse(a.findViewById(R.id.affirm_order).isEnabled());
        waitForToast("请重新提交订单!");
    }

    @Test
    public void hourlyAndPropsOrdersConfirmThenPayAfterTheWorker() throws Exception {
        // Both 1001 (category 0) and 5001 (category 3) hide the bottom bar. Each confirms through
        // affirm_order1 and finishes without opening a pay screen.
        for (String type : new String[]{"1001", "5001"}) {
            AffirmOrderActivity a = start(AffirmOrderActivity.class,
                    placed(AffirmOrderActivity.class, type, "", "5001".equals(type) ? 3 : 0, "1", 50));
            assertEquals(View.GONE, a.findViewById(R.id.ll_bottom).getVisibility());
            click(a.findViewById(R.id.affirm_order1));
            waitFor(a::isFinishing);
            assertEquals("1", last().order_status);
            // Each order is accepted at once, so the pay steps below act on accepted orders.
            server.state().acceptOrder(last().order_no, 1);
        }
        // The props order is withdrawn after the worker came: the door fee ("wx_tk").
        State.Order props = last();
        // "wx_tk" debits the full 30, and the order moves to status 5.
        payByBalance(props, "wx_tk", 30, 0);
        assertEquals("5", props.order_status);
        // The hourly one is paid after the work: time and material ("wx").
        State.Order hourly = server.state().ordersOf(SEED_ID).get(1);
        server.state().finishWork(hourly.order_no, 80, 10);
        // 90 = 80 + 10, the two amounts finishWork recorded; the type "wx" debits all of it.
        payByBalance(hourly, "wx", 90, 10);
        assertEquals("2", hourly.order_status);
    }

    @Test
    public void confirmPackage() throws Exception {
        // A package of 2003 and 2004, one of each, totalling 248 in category 2.
        AffirmOrderTCActivity a = start(AffirmOrderTCActivity.class,
                placed(AffirmOrderTCActivity.class, "2003,2004", "1,1", 2, "2", 248));
        // 502 is the best on 248: 24.8 off.
        waitFor(() -> "223.20".equals(text(a, R.id.affirm_unpaid)));
        // The package list has one row per item.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.taoCanRecycle)).getAdapter().getItemCount());
        click(a.findViewById(R.id.affirm_order));
        assertEquals(PayActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
        // 223.20 = 248 − 24.8. The order stays unpaid, at status 0, until the pay screen is used.
        assertEquals(223.20, last().real_price, 0.001);
        assertEquals("0", last().order_status);
    }

    @Test
    public void failedCouponReplyLeavesTheFullPriceToPay() throws Exception {
        // The package's coupons: a dropped connection, then an empty reply under HTTP 500.
        for (int status : new int[]{0, 500}) {
            // The route is broken before the screen starts, so the screen's first coupon request
            // meets the failure.
            server.breakRoute("app/newOrder/findAllowTic", status);
            AffirmOrderTCActivity a = start(AffirmOrderTCActivity.class,
                    placed(AffirmOrderTCActivity.class, "2003,2004", "1,1", 2, "2", 248));
            waitForToast(app().getString(R.string.net_error));
            // With no coupon applied, the unpaid amount stays at the full price.
            assertEquals("248.00", text(a, R.id.affirm_unpaid));
            click(a.findViewById(R.id.affirm_order));
            // The same full price reaches PayActivity as inFactMoney.
            assertEquals("248.00", waitForStarted(a).getStringExtra("inFactMoney"));
        }
        // The service's coupons: a failed reply with no data.
        server.breakRoute("app/newOrder/findAllowTic", 200);
        AffirmOrderActivity a = confirmScreen();
        // A 200 reply with no data shows a different toast from the network error.
        waitForToast("服务暂不可用");
        assertEquals("79.00", text(a, R.id.affirm_unpaid));
        click(a.findViewById(R.id.affirm_order));
        assertEquals("79.00", waitForStarted(a).getStringExtra("inFactMoney"));
    }

    @Test
    public void addressListDefaultEditDeleteAndPick() {
        loginSeed();
        DefaultAddressActivity d = start(DefaultAddressActivity.class, new Intent(app(), DefaultAddressActivity.class));
        RecyclerView list = d.findViewById(R.id.default_address_recycler);
        // The list stores default address id 1 locally, so waiting on it means the list reply has
        // arrived.
        waitFor(() -> "1".equals(AccountHelper.getAddressId(app(), "")));
        // The default toggle on row 1 makes address 2 the customer's default on the server.
        click(row(list, 1).findViewById(R.id.ll_default));
        waitFor(() -> "2".equals(server.state().customer(SEED_ID).def_addr_id));
        click(row(list, 0).findViewById(R.id.tv_edit));
        Intent edit = shadowOf(d).getNextStartedActivity();
        AddAddressActivity e = start(AddAddressActivity.class, edit);
        ((EditText) e.findViewById(R.id.user_address_info)).setText("3栋101");
        click(e.findViewById(R.id.same_right_title));
        // The edit screen finishes only after its save reply, so the server check below sees the
        // new doorplate.
        waitFor(e::isFinishing);
        assertEquals("3栋101", server.state().address(1).doorplate);
        click(row(list, 0).findViewById(R.id.tv_delete));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // A delete sets del_flag to "0" on the server, and the row then leaves the list.
        waitFor(() -> "0".equals(server.state().address(1).del_flag));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Tapping the remaining row, address 2, returns it as the picked address.
        click(row(list, 0));
        assertEquals(2, ((AddressInfo) shadowOf(d).getResultIntent().getSerializableExtra("address_select_result")).getId());
    }

    @Test
    public void addAddressWithEachCheckBecomesTheDefault() {
        // Logs in as customer 2 through the token and id alone; the empty page shows because this
        // customer has no address.
        AccountHelper.saveToken(app(), "seed-token-13900000000");
        AccountHelper.saveUserId(app(), 2);
        DefaultAddressActivity d = start(DefaultAddressActivity.class, new Intent(app(), DefaultAddressActivity.class));
        waitFor(() -> d.findViewById(R.id.ll_empty_page).getVisibility() == View.VISIBLE);
        click(d.findViewById(R.id.btn_add_address));
        Intent add = shadowOf(d).getNextStartedActivity();
        AddAddressActivity a = start(AddAddressActivity.class, add);
        View save = a.findViewById(R.id.same_right_title);
        // Each step taps save, expects the toast for the first missing field, and then fills that
        // field. The order is name, phone, location, doorplate; the location step has no text, so
        // it goes through the picker instead.
        Object[][] steps = {{"请输入联系人姓名", R.id.user_address_name, "李女士"}, {"请输入手机号", R.id.user_address_phone, "13900000000"},
                {"请选择位置", 0, null}, {"请填写楼号门牌号", R.id.user_address_info, "5栋202"}};
        for (Object[] step : steps) {
            click(save);
            waitForToast((String) step[0]);
            if (step[2] != null) {
                ((EditText) a.findViewById((Integer) step[1])).setText((String) step[2]);
                continue;
            }
            click(a.findViewById(R.id.select_location));
            Intent pick = shadowOf(a).getNextStartedActivity();
                // PoiItem takes id, point, title and snippet; the server street below is the
                // snippet, two spaces, then the title.
                PoiItem poi = new PoiItem("1", new LatLonPoint(31.82, 117.22), "市政广场", "合肥市长江中路");
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().putExtra("location_info", poi).putExtra("cityCode", "0551"));
        }
        click(save);
        waitFor(a::isFinishing);
        State.Address made = server.state().addresses.get(server.state().addresses.size() - 1);
        assertEquals("合肥市长江中路  市政广场", made.street);
        assertEquals("0551", made.city_code);
        // Back on the list, the first address becomes the default.
        shadowOf(d).receiveResult(add, Activity.RESULT_OK, null);
        // The OK result handed to the list just above makes it reload, and the new address becomes
        // customer 2's default on the server.
        waitFor(() -> String.valueOf(made.id).equals(server.state().customer(2).def_addr_id));
    }

    @Test
    public void addressListFailuresHideTheWaitAndTellTheUser() {
        loginSeed();
        String net = app().getString(R.string.net_error);
        // Broken route and status; the toast; the rows shown; the empty page. The last screen then adds an address.
        Object[][] cases = {{"app/addr/cusAddrDetail", 0, net, 0, false}, {"app/addr/cusAddrList", 0, net, 0, false},
                {"app/addr/cusAddrList", 200, "服务暂不可用", 0, true}, {"app/customer/updCusInfo", 0, net, 2, false},
                {"app/customer/updCusInfo", 200, "服务暂不可用", 2, false}, {"app/addr/cusAddrDetail", 500, net, 0, false}};
        // Each case names the broken route and status, the expected toast, the rows shown and
        // whether the empty page shows. The last case's screen is kept for the add step.
        DefaultAddressActivity d = null;
        for (Object[] c : cases) {
            // The server and the toast record are reset for each case, so no failure or toast
            // carries over.
            server.reset();
            server.breakRoute((String) c[0], (Integer) c[1]);
            ShadowToast.reset();
            d = start(DefaultAddressActivity.class, new Intent(app(), DefaultAddressActivity.class));
            waitForToast((String) c[2]);
            // The wait dialog must be closed after every failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // 0 rows when the list or detail request fails, and 2 when only the customer update
            // fails.
            assertEquals(c[3], ((RecyclerView) d.findViewById(R.id.default_address_recycler)).getAdapter().getItemCount());
            assertEquals(c[4], d.findViewById(R.id.ll_empty_page).getVisibility() == View.VISIBLE);
        }
        click(d.findViewById(R.id.btn_add_address));
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivity(), Activity.RESULT_OK, null);
        RecyclerView list = d.findViewById(R.id.default_address_recycler);
        // The last case broke cusAddrDetail with 500; after add returns OK, the reload shows both
        // seed addresses.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void pickPlaceByLocationAndSearch() {
        fixInHefei("市政广场");
        SelectLocationActivity s = start(SelectLocationActivity.class, new Intent(app(), SelectLocationActivity.class));
        RecyclerView list = s.findViewById(R.id.location_recycler);
        waitFor(() -> "合肥市".equals(text(s, R.id.location_city)));
        // Waits for the first place from the initial fix.
        row(list, 0);
        fixInHefei("天鹅湖", "万达广场");
        ((EditText) s.findViewById(R.id.location_search)).setText("广场");
        // The search answers with the two places set just before, one row each.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A search that finds nothing leaves no rows behind.
        fixInHefei();
        ((EditText) s.findViewById(R.id.location_search)).setText("无此地");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        fixInHefei("万达广场");
        ((EditText) s.findViewById(R.id.location_search)).setText("万达");
        // row() waits for the 万达 search's single result before tapping it.
        click(row(list, 0));
        Intent result = shadowOf(s).getResultIntent();
        assertEquals("万达广场", ((PoiItem) result.getParcelableExtra("location_info")).getTitle());
        // The city code comes from the citycode extra that fixInHefei put on each Address.
        assertEquals("0551", result.getStringExtra("cityCode"));
    }

    @Test
    public void placeListFollowsEachFixAndKeepsItThroughAFailedOne() {
        fixInHefei("市政广场");
        SelectLocationActivity s = start(SelectLocationActivity.class, new Intent(app(), SelectLocationActivity.class));
        RecyclerView list = s.findViewById(R.id.location_recycler);
        row(list, 0);
        waitFor(() -> "合肥市".equals(text(s, R.id.location_city)));
        // The fix set by fixInHefei is read back so it can be replayed into the screen.
        Location again = ((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // A fix whose geocoding fails leaves the city and the list as they were.
        shadowOf(GeocoderBackend.geocoder(app())).setErrorMessage("offline");
        s.onMyLocationChange(again);
        long until = System.currentTimeMillis() + 1000;
        // A one-second wall-clock wait with the looper pumped gives the failed geocode time to
        // land before checking that nothing changed.
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals("合肥市", text(s, R.id.location_city));
        assertEquals(1, list.getAdapter().getItemCount());
        // The next fix's place replaces the row, and the row gives that place.
        shadowOf(GeocoderBackend.geocoder(app())).setErrorMessage(null);
        // The geocoder now answers 天鹅湖 for the same fix.
        fixInHefei("天鹅湖");
        s.onMyLocationChange(again);
        waitFor(() -> "天鹅湖".equals(((LocationAdapter) list.getAdapter()).getItem(0).getTitle()));
        click(row(list, 0));
        assertEquals("天鹅湖", ((PoiItem) shadowOf(s).getResultIntent().getParcelableExtra("location_info")).getTitle());
    }

    @Test
    public void notEnoughBalance() throws Exception {
        loginSeed();
        // 10 is below the 64.00 due, so the balance payment is refused and nothing is debited.
        server.state().customer(SEED_ID).balance = 10;
        PayActivity pay = payScreen();
        click(pay.findViewById(R.id.affirm_order));
        waitForToast("当前余额不足，请前往个人中心进行充值或者更换支付方式");
        assertEquals("0", last().order_status);
        assertEquals(10, server.state().customer(SEED_ID).balance, 0.001);
    }

    @Test
    public void unpaidAlipayAnswer() throws Exception {
        PayActivity pay = payScreen();
        click(pay.findViewById(R.id.alipay_select));
        click(pay.findViewById(R.id.affirm_order));
        // On this Alipay answer the screen stays open, and the server keeps a pending order
        // payment at status 0.
        waitForToast("支付失败");
        assertFalse(pay.isFinishing());
        assertEquals("order", last().pending_pay);
        assertEquals("0", last().order_status);
    }

    @Test
    public void paidWeChatAnswerThroughEntryActivity() throws Exception {
        PayActivity pay = payScreen();
        click(pay.findViewById(R.id.wxpay_select));
        click(pay.findViewById(R.id.affirm_order));
        // Choosing WeChat makes the server note a pending order payment and a pay notice for it.
        waitFor(() -> "order".equals(last().pending_pay));
        assertTrue(server.state().payNotice(last().order_no));
        // WeChat starts the app's wxapi entry with its answer, as its SDK sends it.
        PayResp resp = new PayResp();
        // errCode 0 is success in the WeChat SDK. The bundle carries the message token and is
        // aimed at the app's own WXPayEntryActivity.
        resp.errCode = 0;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        MMessageActV2.send(app(), args);
        // The entry activity finishes once it handles the answer, and the pay screen then finishes
        // with RESULT_OK.
        assertTrue(start(WXPayEntryActivity.class, shadowOf((Application) app()).getNextStartedActivity()).isFinishing());
        waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("1", last().order_status);
    }

    @Test
    public void failedRechargeOptionsCloseTheWait() {
        loginSeed();
        // Status 0 drops the connection to the recharge options route.
        server.breakRoute("app/cusVipBalance/goToRecharge", 0);
        start(RechargeAct.class, new Intent(app(), RechargeAct.class));
        waitForToast(app().getString(R.string.net_error));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rechargeByAlipayReachesItsResult() {
        loginSeed();
        RechargeAct r = start(RechargeAct.class, new Intent(app(), RechargeAct.class));
        // Row 1 of the amounts is recorded on the server as balance option 2.
        click(row(r.findViewById(R.id.recycle_money), 1));
        // Sets the Alipay answer that the next pay call returns.
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
        click(r.findViewById(R.id.btn_pay));
        Intent done = waitForStarted(r);
        State.Recharge paid = server.state().recharges.get(server.state().recharges.size() - 1);
        assertEquals(paid.orderId, done.getStringExtra("orderId"));
        assertEquals(2, paid.balance_id);
        assertTrue(server.state().payNotice(paid.orderId));
        RechargeSuAct su = start(RechargeSuAct.class, done);
        // Waits for the success screen's balance reply.
        waitFor(() -> text(su, R.id.tv_balance).contains("730.0"));
        click(su.findViewById(R.id.btn_finish));
        // Handing the success screen's result back must finish the recharge screen.
        shadowOf(r).receiveResult(done, shadowOf(su).getResultCode(), null);
        assertTrue(r.isFinishing());
    }
}

/*
 * Covers the category screen, the single-service and package order screens, comments with picture
 * preview, the workers map and the order-type picker, all under Robolectric against the stub
 * server. open logs in the seed user, saves address id 1 and starts a screen with the parent and
 * child ids, city and province it reads, then drops any permission screen that was started. Tests
 * shape the server by breaking routes and resetting afterwards, or by rewriting its seed through
 * editSeed. They shape the device through granted permissions, a fixed location and geocoder
 * answers. Assertions read both the screens and the server's stored orders, so each refused or
 * failed submit is also checked to add no order.
 */
package com.garderio.repairclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.GeocoderBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.activity.*;
import com.garderio.repairclient.base.BaseRecyclerAdapter;
import com.garderio.repairclient.dialog.RescueDialog;
import com.garderio.repairclient.view.LabelsView;
import com.lz.selectphoto.activity.PhotoSelectActivity;
import com.lz.selectphoto.bean.PhotoInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.function.Consumer;

import stubserver.State;

/** Categories, ordering a service or a package, comments and preview, the workers map, order types. */
public class OrderingTest extends AppTestBase {

    /**
     * classify_position repeats the parent id, and the city is always 0551 in province 340000.
     */
    private static Intent intent(Class<?> type, int parent, int child) {
        return new Intent(app(), type).putExtra("parent_id", parent).putExtra("child_id", child)
                .putExtra("classify_position", parent).putExtra("proCode", "340000").putExtra("cityCode", "0551");
    }

    /**
     * Every screen opened this way uses the seed user with address id 1.
     * serviceNeedsDefaultAddress starts its screen without this helper.
     */
    private static <T extends Activity> T open(Class<T> type, int parent, int child) {
        loginSeed();
        AccountHelper.saveAddressId(app(), "1");
        T a = start(type, intent(type, parent, child));
        // Drops the system's permission screen, if the screen asked for one.
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    private static void grant(String... perms) {
        // Grants the permissions to the application, so they hold for every screen started
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
    }

    /** A location fix at Hefei centre, its address from the geocoder. */
    private static void fixInHefei() {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.8206);
        l.setLongitude(117.2272);
        // The fix becomes the last known location for its provider. The geocoder address holds
        // street, number and premises, which the workers map later shows joined without separators
        // as 长江中路100号市政广场.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(l.getProvider(), l);
        Address a = new Address(Locale.CHINA);
        a.setThoroughfare("长江中路");
        a.setSubThoroughfare("100号");
        a.setPremises("市政广场");
        shadowOf(GeocoderBackend.geocoder(app())).setFromLocation(Collections.singletonList(a));
    }

    /**
     * Waits until the adapter has more than position items, then measures at 1080 wide with an
     * unspecified height and lays the list out, so that the holder exists. Without the layout,
     * findViewHolderForAdapterPosition would give null.
     */
    private static View row(RecyclerView rv, int position) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void submit(Activity a, int id, String toast) {
        click(a.findViewById(id));
        waitForToast(toast);
    }

    private static void pickTime(Activity a) {
        // Opens the time picker and confirms its default choice through the latest dialog.
        click(a.findViewById(R.id.fl_appointment_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_sure));
    }

    /** Waits for the screen to start the given one and gives its Intent. */
    private static Intent opened(Activity a, Class<?> type) {
        Intent next = waitForStarted(a);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A finger down at the first y, through the others, then up. */
    private static void drag(View v, float... ys) {
        // Sends ys.length + 1 events, 20 ms apart, at x = 20: DOWN at ys[0], MOVE at each later y,
        // and UP at the last y again. For {10, 30, 400} this gives DOWN 10, MOVE 30, MOVE 400, UP
        // 400, while a single y gives DOWN then UP at the same point, a tap.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 20, ys[Math.min(i, ys.length - 1)], 0));
        }
    }

    /** True while the screen's wait dialog shows. */
    private static boolean waiting(Activity a) {
        // Reads the screen's private waitDialog field by reflection; a null field counts as not
        // waiting.
        Dialog d = ReflectionHelpers.getField(a, "waitDialog");
        return d != null && d.isShowing();
    }

    /** Edits the seed that the server serves from until the next reset (it holds it in the JVM's own Gson). */
    private void editSeed(Consumer<JsonObject> edit) throws Exception {
        // The seed is carried across as text: it is read and edited as the test's Gson tree, then
        // parsed again with JsonParser loaded from the server state's own class loader and set
        // back reflectively. This way the field gets an object of the class that loader knows.
        JsonObject seed = new JsonParser().parse(ReflectionHelpers.getField(server.state(), "seed").toString()).getAsJsonObject();
        edit.accept(seed);
        Class<?> parser = server.state().getClass().getClassLoader().loadClass(JsonParser.class.getName());
        ReflectionHelpers.setField(server.state(), "seed", parser.getMethod("parse", String.class).invoke(parser.newInstance(), seed.toString()));
    }

    /** The seed's second-level type of this id. */
    private static JsonObject seedType(JsonObject seed, int id) {
        // Searches the children of each top-level group. An unknown id fails the test, with the id
        // as the message.
        for (JsonElement g : seed.getAsJsonArray("serviceTypes")) {
            for (JsonElement p : g.getAsJsonObject().getAsJsonArray("children")) {
                if (p.getAsJsonObject().get("id").getAsInt() == id) {
                    return p.getAsJsonObject();
                }
            }
        }
        throw new AssertionError(id);
    }

    /** The user picks one photo from the gallery for the first slot; gives the picker's Intent. */
    private static Intent addPhoto(Activity a) throws IOException {
        // Storage is granted first so that the gallery option goes straight to the picker.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a.findViewById(R.id.order_photo_first));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_photo_local));
        // The picker itself never runs: its Intent is taken, and a result holding one 60x40 JPEG
        // written to the cache dir is fed back as if that photo had been chosen.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = new File(app().getCacheDir(), "ac.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photo_select_result",
                new ArrayList<>(Collections.singletonList(new PhotoInfo(photo.getPath())))));
        return pick;
    }

    @Test
    public void categoriesOpenOrderScreensAndChat() {
        // Parent 1 shows the first category's name. Right row 1 opens the package screen with
        // child 202 and flag 1, and after left row 0 is tapped, right row 0 opens the service
        // screen with child 101.
        ClassifyActivity a = open(ClassifyActivity.class, 1, 0);
        waitFor(() -> "家电清洗".equals(text(a, R.id.tv_type)));
        RecyclerView right = a.findViewById(R.id.classify_right_recycler);
        click(row(right, 1));
        Intent tc = opened(a, UserOrderTCActivity.class);
        assertEquals(202, tc.getIntExtra("child_id", 0));
        assertEquals(1, tc.getIntExtra("flag", 0));
        click(row(a.findViewById(R.id.classify_left_recycler), 0).findViewById(R.id.tv_name));
        click(row(right, 0));
        assertEquals(101, opened(a, UserOrderActivity.class).getIntExtra("child_id", 0));
        // With storage already granted, the customer-service icon opens the chat screen directly.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a.findViewById(R.id.same_top_icon));
        assertTrue(waitForStarted(a).getComponent().getClassName().contains("meiqia"));
    }

    @Test
    public void categoriesAfterAFailedOrEmptyTypeList() throws Exception {
        // A dropped type list must show the network-error toast and close the wait dialog. After
        // the reset, an empty serviceTypes array must also end the wait, leaving an empty left
        // list.
        server.breakRoute("app/newServicetype/findServiceType", 0);
        ClassifyActivity a = open(ClassifyActivity.class, 1, 0);
        waitForToast(app().getString(R.string.net_error));
        assertFalse(waiting(a));
        server.reset();
        editSeed(seed -> seed.add("serviceTypes", new JsonArray()));
        ClassifyActivity b = open(ClassifyActivity.class, 1, 0);
        waitFor(() -> !waiting(b));
        assertEquals(0, ((RecyclerView) b.findViewById(R.id.classify_left_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void orderScreensLoadPastFailedReplies() {
        // The types dropped, the coupons dropped or failed without data, the comments empty under HTTP 500.
        Object[][] cases = {{"app/newServicetype/findServiceType", 0, app().getString(R.string.net_error)},
                {"app/newOrder/findAllowTic", 0, app().getString(R.string.net_error)},
                {"app/newOrder/findAllowTic", 200, "服务暂不可用"},
                {"app/comment/pageListByTag", 500, app().getString(R.string.net_error)}};
        // Each case runs on both order screens with a fresh server state; the service screen uses
        // child 201 and the package screen child 202, both under parent 2.
        for (Class<? extends Activity> type : Arrays.asList(UserOrderActivity.class, UserOrderTCActivity.class)) {
            for (Object[] c : cases) {
                server.reset();
                server.breakRoute((String) c[0], (Integer) c[1]);
                ShadowToast.reset();
                Activity a = open(type, 2, type == UserOrderActivity.class ? 201 : 202);
                // Every failure must show its toast and also leave the wait dialog closed.
                waitForToast((String) c[2]);
                waitFor(() -> !waiting(a));
            }
        }
    }

    @Test
    public void typesWithoutThirdLevelEndTheLoading() throws Exception {
        editSeed(seed -> {
            // Empty third-level children for 103 and 202 leave each screen with only its type
            // name, and the loading must still end.
            seedType(seed, 103).add("children", new JsonArray());
            seedType(seed, 202).add("children", new JsonArray());
        });
        UserOrderActivity a = open(UserOrderActivity.class, 1, 103);
        waitFor(() -> "家电维修-电视维修".equals(text(a, R.id.user_type_name)) && !waiting(a));
        UserOrderTCActivity b = open(UserOrderTCActivity.class, 2, 202);
        waitFor(() -> "家电清洗-清洗套餐".equals(text(b, R.id.user_type_name)) && !waiting(b));
    }

    @Test
    public void rescueWithoutLocationThenRefreshAfterTheGrant() {
        UserOrderActivity a = open(UserOrderActivity.class, 4, 401);
        waitFor(() -> "开锁换锁-紧急开锁".equals(text(a, R.id.user_type_name)) && !waiting(a));
        // Without a location, the rescue submit shows a toast and returns without showing the wait
        // dialog.
        submit(a, R.id.user_order_submit, "没有获取到定位，无法提交订单");
        assertFalse(waiting(a));
        UserOrderTCActivity b = open(UserOrderTCActivity.class, 2, 202);
        // Refresh before the location is allowed asks for it again; once allowed, it locates.
        for (Activity screen : new Activity[]{a, b}) {
            click(screen.findViewById(R.id.location_refresh));
            // Only requestedPermissions[0] is checked, so location must be the first permission
            // asked for.
            assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                    shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        }
        fixInHefei();
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        for (Activity screen : new Activity[]{a, b}) {
            click(screen.findViewById(R.id.location_refresh));
            // Once location is granted, each screen shows the 4 nearby workers from the stub.
            waitFor(() -> text(screen, R.id.near_number).equals("附近有4位维修师傅"));
        }
    }

    @Test
    public void failedAddressOrUploadReplyOnSubmit() throws Exception {
        String netError = app().getString(R.string.net_error);
        UserOrderActivity a = open(UserOrderActivity.class, 3, 301);
        waitFor(() -> "水电维修-水路维修".equals(text(a, R.id.user_type_name)) && !waiting(a));
        UserOrderTCActivity b = open(UserOrderTCActivity.class, 2, 202);
        pickTime(b);
        // Adding one each of items 0 and 1 meets the two-kinds rule, so the package submit gets as
        // far as the address request.
        for (int i : new int[]{0, 1}) {
            click(row(b.findViewById(R.id.taoCanRecycle), i).findViewById(R.id.tv_jia));
        }
        int before = server.state().orders.size();
        Object[][] screens = {{a, R.id.user_order_submit1}, {b, R.id.user_order_submit}};
        for (Object[] s : screens) {
            Activity screen = (Activity) s[0];
            // The address reply is empty under HTTP 500.
            server.breakRoute("app/addr/cusAddrDetail", 500);
            submit(screen, (Integer) s[1], netError);
            // The upload answers a failure without URLs.
            server.reset();
            server.breakRoute("file/test", 200);
            // Adding a photo makes the submit upload first, so the failure toast comes from the
            // upload reply.
            addPhoto(screen);
            submit(screen, (Integer) s[1], "服务暂不可用");
            assertFalse(waiting(screen));
            server.reset();
            ShadowToast.reset();
        }
        // Neither failure, on either screen, stores an order.
        assertEquals(before, server.state().orders.size());
    }

    @Test
    public void packageLabelsFollowTheirItems() throws Exception {
        // One item's name holds another's: dropping the shorter one keeps the longer one's label.
        editSeed(seed -> seedType(seed, 202).getAsJsonArray("children").get(1).getAsJsonObject()
                .addProperty("type_name", "油烟机清洗深度"));
        UserOrderTCActivity a = open(UserOrderTCActivity.class, 2, 202);
        RecyclerView items = a.findViewById(R.id.taoCanRecycle);
        // Item 1 is added, item 0 is added and then removed. Only item 1's label may remain, shown
        // with count 1.
        click(row(items, 1).findViewById(R.id.tv_jia));
        click(row(items, 0).findViewById(R.id.tv_jia));
        click(row(items, 0).findViewById(R.id.tv_jian));
        LabelsView chosen = a.findViewById(R.id.labelsView_choose);
        assertEquals(1, chosen.getChildCount());
        assertEquals("油烟机清洗深度 X1", ((TextView) chosen.getChildAt(0)).getText().toString());
    }

    @Test
    public void orderServiceWithChecksPhotoNoteAndTime() throws Exception {
        fixInHefei();
        UserOrderActivity a = open(UserOrderActivity.class, 1, 101);
        int before = server.state().orders.size();
        // The user grants the location the screen asked for, and the map starts.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        // The callback is called directly with request code 8 and a granted result, as the system
        // would after the dialog.
        grant(asked);
        a.onRequestPermissionsResult(8, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // The workers and the type name come from separate requests: both are waited for.
        waitFor(() -> text(a, R.id.near_number).equals("附近有4位维修师傅") && !text(a, R.id.user_type_name).isEmpty());
        assertEquals("家电维修-空调维修", text(a, R.id.user_type_name));
        click(a.findViewById(R.id.fl_singleNote));
        // The note opens a popup window whose web view loads the notice page for child 101.
        View notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(shadowOf((WebView) notice.findViewById(R.id.web_window_content)).getLastLoadedUrl().endsWith("notice_101.html"));
        // For child 101 the seed gives six comments and seven labels.
        waitFor(() -> text(a, R.id.tvCommentNum).equals("服务评论 6") && ((ViewGroup) a.findViewById(R.id.labelsView)).getChildCount() == 7);
        // Reducing the count at its starting value is refused with a toast.
        submit(a, R.id.order_number_reduce, "订单数量不能再减咯");
        click(((ViewGroup) a.findViewById(R.id.children_types)).getChildAt(1));
        click(a.findViewById(R.id.order_number_add));
        // With child type 1 chosen and the count raised to 2, the price shows ¥120.0元; the confirm
        // screen later receives order_number 2.
        assertEquals("¥120.0元", text(a, R.id.user_order_pay));
        submit(a, R.id.user_order_submit1, "请您选择预约时间");
        pickTime(a);
        EditText note = a.findViewById(R.id.user_order_message);
        // Fifty copies of one character already hit the limit, so a note of exactly 50 characters
        // is refused.
        note.setText(new String(new char[50]).replace('\0', '修'));
        submit(a, R.id.user_order_submit1, "描述字数超过50字了");
        assertEquals(before, server.state().orders.size());
        note.setText("柜机不制冷");
        // The picker is asked for up to 3 photos.
        assertEquals(3, addPhoto(a).getIntExtra("select_size", 0));
        shadowOf(a).clearNextStartedActivities();
        click(a.findViewById(R.id.user_order_submit1));
        Intent confirm = opened(a, AffirmOrderActivity.class);
        assertEquals(2, confirm.getIntExtra("order_number", 0));
        State.Order o = server.state().lastOrder(SEED_ID);
        assertEquals(before + 1, server.state().orders.size());
        // The stored order has type id 1002, from the chosen child type, and the note text.
        assertEquals("1002 柜机不制冷", o.type_id + " " + o.msg);
        // imgs must be one /upload/…jpg path with no comma, matching the single photo, and the
        // chosen time must be stored.
        assertTrue(o.imgs.matches("/upload/[^,]+\\.jpg") && !o.meet_time.isEmpty());
        // The confirm screen answers OK: the order list opens. The map opens the workers map.
        shadowOf(a).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        opened(a, OrderActivity.class);
        // A drag with a single y is a tap on the map, which opens the full workers map.
        drag(a.findViewById(R.id.order_map), 20);
        opened(a, MaxMapActivity.class);
    }

    /** The user allows storage in the system's dialog: the screen goes on to what it was asked for. */
    private static Intent allowStorage(Activity a, View tap) {
        // Expects storage as the first permission asked for, grants it and calls the screen back
        // with LOCAL_REQUEST, then returns the screen started next.
        click(tap);
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        grant(asked);
        a.onRequestPermissionsResult(UserOrderActivity.LOCAL_REQUEST, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        return waitForStarted(a);
    }

    @Test
    public void storageGrantOpensTheChatOrThePhotoPicker() {
        UserOrderActivity service = open(UserOrderActivity.class, 1, 101);
        assertTrue(allowStorage(service, service.findViewById(R.id.img_customer)).getComponent().getClassName().contains("meiqia"));
        // Storage is denied again so that the package screen has to ask for it too.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserOrderTCActivity pack = open(UserOrderTCActivity.class, 2, 202);
        click(pack.findViewById(R.id.order_photo_first));
        Intent pick = allowStorage(pack, ShadowDialog.getLatestDialog().findViewById(R.id.ll_photo_local));
        assertEquals(PhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        // The photo picker is started with room for 3 photos.
        assertEquals(3, pick.getIntExtra("select_size", 0));
    }

    @Test
    public void rescueOrderShowsDialogThenConfirm() {
        fixInHefei();
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        UserOrderActivity a = open(UserOrderActivity.class, 4, 401);
        waitFor(() -> text(a, R.id.near_number).equals("附近有4位维修师傅") && "开锁换锁-紧急开锁".equals(text(a, R.id.user_type_name)));
        click(a.findViewById(R.id.user_order_submit));
        // The rescue submit stores order type 4001 while its dialog is showing. Advancing 2000 ms
        // then lets the confirm screen open with category 1.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RescueDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4001, server.state().lastOrder(SEED_ID).type_id);
        advance(2000);
        assertEquals(1, opened(a, AffirmOrderActivity.class).getIntExtra("category", 0));
    }

    @Test
    public void serviceNeedsDefaultAddress() {
        // User 2 is logged in without open, so no address id is saved. Submit sends the user to
        // set a default address, and no order is stored for user 2.
        AccountHelper.saveToken(app(), "seed-token-13900000000");
        AccountHelper.saveUserId(app(), 2);
        UserOrderActivity b = start(UserOrderActivity.class, intent(UserOrderActivity.class, 3, 301));
        waitFor(() -> "水电维修-水路维修".equals(text(b, R.id.user_type_name)));
        submit(b, R.id.user_order_submit1, "您需要先设置一个地址");
        opened(b, DefaultAddressActivity.class);
        assertNull(server.state().lastOrder(2));
    }

    @Test
    public void orderPackageOfTwoKinds() {
        UserOrderTCActivity a = open(UserOrderTCActivity.class, 2, 202);
        int before = server.state().orders.size();
        RecyclerView items = a.findViewById(R.id.taoCanRecycle);
        pickTime(a);
        click(row(items, 0).findViewById(R.id.tv_jia));
        // One kind alone is refused, and no order is stored.
        submit(a, R.id.user_order_submit, "请您'至少选择两种不同类型的商品'");
        assertEquals(before, server.state().orders.size());
        // Item 0 once, item 1 twice, and item 2 added then removed gives counts 1, 2 and 0, a
        // total of ￥327.00, and order details 2003x1 and 2004x2.
        for (int i : new int[]{1, 1, 2}) {
            click(row(items, i).findViewById(R.id.tv_jia));
        }
        click(row(items, 2).findViewById(R.id.tv_jian));
        assertEquals("￥327.00", text(a, R.id.tv_allmoney));
        RecyclerView coupons = a.findViewById(R.id.rvUserOrderDiscount);
        // The three coupons must be loaded before the submit.
        waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 3);
        click(a.findViewById(R.id.user_order_submit));
        assertEquals(3, opened(a, AffirmOrderTCActivity.class).getIntExtra("order_number", 0));
        State.Order o = server.state().lastOrder(SEED_ID);
        assertEquals(before + 1, server.state().orders.size());
        assertEquals("2003x1 2004x2", o.details.get(0).type_id + "x" + o.details.get(0).detail_count
                + " " + o.details.get(1).type_id + "x" + o.details.get(1).detail_count);
    }

    @Test
    public void commentsByTagPagingRefreshAndPreview() {
        // Five copies of the first comment are added to the seed's six, giving 11: shown in the
        // all-label count, as a first page of 10 and a second page of 1.
        for (int i = 0; i < 5; i++) {
            server.state().comments.add(server.state().comments.get(0));
        }
        CommentListActivity a = start(CommentListActivity.class, new Intent(app(), CommentListActivity.class).putExtra("child_id", 101));
        RecyclerView list = a.findViewById(R.id.recycleComment);
        LabelsView labels = a.findViewById(R.id.labelsView);
        waitFor(() -> labels.getChildCount() == 8 && list.getAdapter().getItemCount() == 10);
        assertEquals("全部   11", ((TextView) labels.getChildAt(0)).getText().toString());
        advance(100);
        // Scrolling far down loads the second page, 11 items in all, and the pull-down refresh
        // reloads only the first 10.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, -100000);
        drag(a.findViewById(R.id.refresh_layout), 10, 30, 400);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // A picture and a follow-up picture of the newest comment open the preview.
        String[] types = {"comment", "commentz"};
        int[] grids = {R.id.rvCommentPic, R.id.rvCommentPic_zhui};
        for (int i = 0; i < 2; i++) {
            // The picture grid inside row 0 is itself a RecyclerView, so row is applied twice to
            // reach its first cell.
            click(row(row(list, 0).findViewById(grids[i]), 0));
            Intent preview = opened(a, ImagePreviewActivity.class);
            assertEquals(types[i], preview.getStringExtra("type"));
            ViewPager pager = start(ImagePreviewActivity.class, preview).findViewById(R.id.preview_pager);
            assertEquals(1, pager.getAdapter().getCount());
        }
        // Label 2 filters the list down to one comment.
        click(labels.getChildAt(2));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void commentLoadFailuresEndTheirWaitAndPagingAndAnEmptyFilterEmptiesTheList() {
        String error = app().getString(R.string.net_error);
        // The first load is dropped: the error toast shows and the wait dialog must close.
        server.breakRoute("app/comment/pageListByTag", 0);
        CommentListActivity a = start(CommentListActivity.class, new Intent(app(), CommentListActivity.class).putExtra("child_id", 101));
        waitForToast(error);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.reset();
        for (int i = 0; i < 5; i++) {
            server.state().comments.add(server.state().comments.get(0));
        }
        RecyclerView list = a.findViewById(R.id.recycleComment);
        drag(a.findViewById(R.id.refresh_layout), 10, 30, 400);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        advance(100);
        // a dropped load-more, then one answered with an HTTP error: each is asked for again
        for (int status : new int[]{0, 500}) {
            server.breakRoute("app/comment/pageListByTag", status);
            ShadowToast.reset();
            // Scrolling up and then down again hits the end of the list once more, which repeats
            // the load-more.
            list.scrollBy(0, -100000);
            list.scrollBy(0, 100000);
            waitForToast(error);
        }
        server.reset();
        for (int i = 0; i < 5; i++) {
            server.state().comments.add(server.state().comments.get(0));
        }
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        // After the reset and five more copies, paging succeeds and the adapter holds 11 items.
        waitFor(() -> ((BaseRecyclerAdapter<?>) list.getAdapter()).getItems().size() == 11);
        // 差评 with no bad comment left: the list empties, and no error is told
        server.state().comments.removeIf(c -> c.comment_score <= 2);
        ShadowToast.reset();
        // Label 2 is the filter that removing every comment scored 2 or less leaves empty.
        click(((LabelsView) a.findViewById(R.id.labelsView)).getChildAt(2));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void workersMapShowsMarkersAndAddress() {
        fixInHefei();
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        loginSeed();
        MaxMapActivity a = start(MaxMapActivity.class, new Intent(app(), MaxMapActivity.class).putExtra("order_type_id", "101"));
        ViewGroup map = a.findViewById(R.id.max_map);
        // Counts markers as direct ImageView children of the map view; 5 are expected, along with
        // the address text.
        waitFor(() -> {
            int markers = 0;
            for (int i = 0; i < map.getChildCount(); i++) {
                markers += map.getChildAt(i).getClass() == ImageView.class ? 1 : 0;
            }
            return markers == 5 && map.findViewById(R.id.simple_text) != null;
        });
        assertEquals("长江中路100号市政广场", ((TextView) map.findViewById(R.id.simple_text)).getText().toString());
        // A camera stop whose geocoding fails leaves the address as it was.
        shadowOf(GeocoderBackend.geocoder(app())).setErrorMessage("offline");
        ((MapView) map).getMap().moveCamera(CameraUpdateFactory.zoomTo(17));
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals("长江中路100号市政广场", ((TextView) map.findViewById(R.id.simple_text)).getText().toString());
    }

    @Test
    public void orderTypeReturnsChosenName() {
        OrderTypeActivity a = start(OrderTypeActivity.class, new Intent(app(), OrderTypeActivity.class));
        // Tapping row 1 returns that row's name with RESULT_OK.
        click(row(a.findViewById(R.id.order_type_recycler), 1));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("家用电器维修", shadowOf(a).getResultIntent().getStringExtra("order_type_name"));
    }
}

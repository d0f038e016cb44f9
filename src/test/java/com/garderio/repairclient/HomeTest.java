/*
 * Drives the app's home tab and the screens it opens under Robolectric, against the stub server
 * the base class exposes as server and the seed account that loginSeed sets up. Most tests go
 * through home, which stores a city, builds MainActivity through the shared controller and waits
 * until the first hot list shows two items, so that the seed data has arrived before anything is
 * asserted. The click helpers turn a tap into the Intent of the next started screen, which tests
 * check by class name and extras or start themselves. Other tests open the city list, search,
 * messages and recommend screens directly, and some break routes or lock the server state to check
 * failed or late replies.
 */
package com.garderio.repairclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.services.core.GeocoderBackend;
import com.garderio.repairclient.activity.*;
import com.garderio.repairclient.fragment.HomeFragment;
import com.garderio.repairclient.fragment.NewsListFragment;
import com.garderio.repairclient.utils.EncryptUtils;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Locale;

/**
 * The home tab and what it opens: city, home data, life circle, search, messages, points mall,
 * recommend.
 */
public class HomeTest extends AppTestBase {

    /**
     * Kept by home so that a test can later pause and resume the same MainActivity, as the
     * city-pick test does to make the tab reload with the new city.
     */
    private ActivityController<MainActivity> controller;

    /**
     * A null city skips setCity and leaves the app to choose a city from location or its default.
     * The wait for two rvHomeHot1 items is the readiness signal that every caller relies on.
     */
    private MainActivity home(String city, String name) {
        loginSeed();
        if (city != null) {
            // The city parameter goes in as the city code (for example 025) and name as the shown
            // name, always under province code 340000.
            RepairApplication.getInstance().setCity("340000", city, name);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> count(main.findViewById(R.id.rvHomeHot1)) == 2);
        return main;
    }

    /**
     * Gives 0 while no adapter is set, so a wait can poll a list before its data arrives instead
     * of failing on null.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The holder at that position must already be laid out, because
     * findViewHolderForAdapterPosition gives null otherwise. The helper returns the Intent the
     * activity starts in response.
     */
    private static Intent clickItem(Activity a, RecyclerView rv, int position) {
        click(rv.findViewHolderForAdapterPosition(position).itemView);
        return waitForStarted(a);
    }

    private static ComponentName opened(Activity a, int id) {
        click(a.findViewById(id));
        return waitForStarted(a).getComponent();
    }

    /**
     * Both extras default to 0 when absent, so a screen started without them fails against any
     * nonzero expected id.
     */
    private static void assertOpens(Class<?> type, int parent, int child, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(parent, intent.getIntExtra("parent_id", 0));
        assertEquals(child, intent.getIntExtra("child_id", 0));
    }

    @Test
    public void homeTabShowsTheSeedAndOpensItsLists() throws Exception {
        MainActivity main = home("025", "南京市");
        assertEquals("南京市", text(main, R.id.tvHomeCity));
        waitFor(() -> count(main.findViewById(R.id.rvHomeLike)) == 6);
        assertEquals(4, count(main.findViewById(R.id.rvHomeHot2)));
        assertEquals(3, count(main.findViewById(R.id.rvHomeDiscount)));
        // The home data is cached under the cache dir in a file named by the MD5 of indexAdmin,
        // and the file's existence shows that the reply was stored.
        assertTrue(new File(main.getCacheDir(), EncryptUtils.MD5("indexAdmin")).exists());

        ViewPager pages = main.findViewById(R.id.vpHomeHead);
        // The header pager's second page is itself a RecyclerView with one entry. Tapping it opens
        // the category screen with classify_position 8 and the current city code 025.
        RecyclerView second = (RecyclerView) pages.getChildAt(1);
        assertEquals(1, count(second));
        Intent classify = clickItem(main, second, 0);
        assertEquals(8, classify.getIntExtra("classify_position", -1));
        assertEquals("025", classify.getStringExtra("cityCode"));

        // Each list passes its item's parent and child ids: the hot item opens the single-service
        // order screen, while the rvHomePackage entry and rvHomeLike position 3 open the package
        // screen.
        assertOpens(UserOrderActivity.class, 1, 101, clickItem(main, main.findViewById(R.id.rvHomeHot1), 0));
        assertOpens(UserOrderTCActivity.class, 2, 202, clickItem(main, main.findViewById(R.id.rvHomePackage), 0));
        assertOpens(UserOrderTCActivity.class, 7, 702, clickItem(main, main.findViewById(R.id.rvHomeLike), 3));
    }

    @Test
    public void titleBarEntriesScrollAndSignIn() throws IOException {
        MainActivity main = home("0551", "合肥市");
        // Each title-bar entry is checked only by the class name of the screen it starts. The
        // customer-service entry is matched by a substring of its class name.
        assertTrue(opened(main, R.id.edit_search).getClassName().endsWith("SearchActivity"));
        assertTrue(opened(main, R.id.ivHomeNews).getClassName().endsWith("MessageListActivity"));
        assertTrue(opened(main, R.id.ivHomeCustomerSer).getClassName().contains("meiqia"));
        click(main.findViewById(R.id.llHomeCity));
        assertEquals("合肥市", waitForStarted(main).getStringExtra("city"));
        // A 40-pixel scroll must leave the title background partly transparent, with alpha
        // strictly between 0 and 255, so it is neither fully clear nor opaque.
        main.findViewById(R.id.scrollview).scrollTo(0, 40);
        int alpha = main.findViewById(R.id.rl_title).getBackground().getAlpha();
        assertTrue(alpha > 0 && alpha < 255);

        click(main.findViewById(R.id.fl_sing_in));
        // The sign-in entry's Intent is started as a screen of its own so that its title and web
        // page can be read. The loaded URL must carry cus_id=1 and get status 200 from the stub
        // server.
        PointMallActivity page = start(PointMallActivity.class, waitForStarted(main));
        assertEquals("签到赢好礼", text(page, R.id.same_top_title));
        String mall = shadowOf(page.<WebView>findViewById(R.id.web_all_page)).getLastLoadedUrl();
        assertTrue(mall.contains("cus_id=1"));
        assertEquals(200, status(mall));
        // Tapping img_sing_in hides the whole sign-in frame.
        click(main.findViewById(R.id.img_sing_in));
        assertEquals(View.GONE, main.findViewById(R.id.fl_sing_in).getVisibility());
    }

    /** Location granted, with a fix in Wuhu. */
    private static void fixInWuhu() {
        // Only the permission and a last known GPS fix are set here; each test sets its own
        // geocoder answer.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.35);
        fix.setLongitude(118.43);
        shadowOf(app().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void locationFixGivesTheCity() {
        fixInWuhu();
        Address address = new Address(Locale.CHINA);
        address.setLocality("芜湖市");
        Bundle extras = new Bundle();
        extras.putString("citycode", "0553");
        extras.putString("adcode", "340202");
        address.setExtras(extras);
        // The geocoder gives one address whose extras hold citycode 0553 and adcode 340202. The
        // asserted province code 340000 matches the adcode's first two digits followed by zeros.
        shadowOf(GeocoderBackend.geocoder(app())).setFromLocation(Collections.singletonList(address));
        // Passing null to home skips setCity, so the shown city can come only from this fix.
        assertEquals("芜湖市", text(home(null, null), R.id.tvHomeCity));
        assertEquals("0553", RepairApplication.getInstance().getCityCode());
        assertEquals("340000", RepairApplication.getInstance().getProCode());
    }

    @Test
    public void fixWithoutItsAddressGivesTheDefaultCity() {
        fixInWuhu();
        // With the geocoder failing, the fix alone yields no city, and the default name and code
        // 0551 are used.
        shadowOf(GeocoderBackend.geocoder(app())).setErrorMessage("offline");
        assertEquals("合肥市", text(home(null, null), R.id.tvHomeCity));
        assertEquals("0551", RepairApplication.getInstance().getCityCode());
    }

    @Test
    public void noLocationGivesTheDefaultCityAndGrantingItOpensNoChat() {
        // No permission is granted here, so the default city code applies as soon as the tab is
        // ready.
        MainActivity main = home(null, null);
        assertEquals("0551", RepairApplication.getInstance().getCityCode());
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(main).clearNextStartedActivities();
        // Started screens are cleared first so that anything the callback starts would be seen.
        // The fragment's permission callback is then called directly with a granted result for
        // HomeFragment.LOCAL_REQUEST.
        main.getSupportFragmentManager().getFragments().get(0).onRequestPermissionsResult(HomeFragment.LOCAL_REQUEST,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        advance(100);
        // The late grant starts no screen and keeps the default city.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals("合肥市", text(main, R.id.tvHomeCity));
    }

    @Test
    public void bannerOpensEachJumpType() {
        MainActivity main = home("0551", "合肥市");
        // The banner's first child is its ViewPager, which holds six pages.
        ViewPager pager = (ViewPager) ((Banner) main.findViewById(R.id.mBanner)).getChildAt(0);
        assertEquals(6, pager.getAdapter().getCount());
        Intent[] opened = new Intent[6];
        // For each page, after moving to it without animation, only the child whose left edge
        // equals the pager's scroll offset is the visible page, so only that child is clicked.
        // getNextStartedActivity gives null when the click started nothing.
        for (int i = 0; i < 6; i++) {
            pager.setCurrentItem(i, false);
            advance(50);
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    click(pager.getChildAt(c));
                }
            }
            opened[i] = shadowOf(main).getNextStartedActivity();
        }
        // Page 0 opens a web page, pages 1 and 5 open order screens, page 2 opens recommend, page
        // 3 opens the points mall, and page 4 starts nothing.
        assertTrue(opened[0].getStringExtra("active_url").endsWith("/static/html/activity_spring.html"));
        assertOpens(UserOrderActivity.class, 1, 101, opened[1]);
        assertEquals(RecommendActivity.class.getName(), opened[2].getComponent().getClassName());
        assertEquals("积分商城", text(start(PointMallActivity.class, opened[3]), R.id.same_top_title));
        assertNull(opened[4]);
        assertOpens(UserOrderTCActivity.class, 2, 202, opened[5]);
    }

    @Test
    public void lifeCircleTabsListAndItemPage() {
        MainActivity main = home("0551", "合肥市");
        ViewPager tabs = main.findViewById(R.id.vp_view);
        // Three tabs must be built before the more button is tapped.
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        click(main.findViewById(R.id.imgHomeLifeMore));
        LifeCommonActivity more = start(LifeCommonActivity.class, waitForStarted(main));
        ViewPager pager = more.findViewById(R.id.vp_view);
        // news_recycler exists only once the list fragment's view is made inside the pager, so
        // both its presence and its 8 items are waited for.
        waitFor(() -> pager.findViewById(R.id.news_recycler) != null && count(pager.findViewById(R.id.news_recycler)) == 8);
        RecyclerView list = pager.findViewById(R.id.news_recycler);
        advance(50);
        Intent page = clickItem(more, list, 0);
        assertEquals("img", page.getStringExtra("webType"));
        assertTrue(page.getStringExtra("Url").endsWith("/static/html/life_1.html"));
        // After an item is opened, its row's view count must change to 108次. The wait reads the
        // same holder, so the row has to update in place.
        waitFor(() -> "108次".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.home_item_look_num)).getText().toString()));
    }

    @Test
    public void closedCityFallsBackToHefeiWithItsLifeCircle() {
        // A city the server treats as closed is replaced by the default, both in the shown name
        // and in the life circle content.
        MainActivity main = home("0891", "拉萨市");
        assertEquals("合肥市", text(main, R.id.tvHomeCity));
        ViewPager tabs = main.findViewById(R.id.vp_view);
        // 本地资讯: Hefei's own six (the closed city's pages, if shown first, are replaced)
        waitFor(() -> {
            if (tabs.getAdapter() == null || tabs.getAdapter().getCount() != 3) {
                return false;
            }
            // Selecting tab 2 on each poll lets the pager build that fragment's view before its
            // list is counted.
            tabs.setCurrentItem(2);
            Fragment local = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(2);
            return local.getView() != null && count(local.getView().findViewById(R.id.news_recycler)) == 6;
        });
    }

    @Test
    public void lifeListReplyAfterItsPageIsGoneChangesNothing() {
        FragmentManager fm = start(LifeCommonActivity.class, new Intent()).getSupportFragmentManager();
        // The fragment is added and removed with commitNow, so its view lives only briefly. The
        // one-second wait gives the list reply time to arrive, and the test then only checks that
        // the view is still null and that nothing threw.
        NewsListFragment page = NewsListFragment.newInstance("1", "0551", "340000", "homelife");
        // The page asks for its list as its view is made; the view is gone before the reply comes.
        fm.beginTransaction().add(android.R.id.content, page).commitNow();
        fm.beginTransaction().remove(page).commitNow();
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertNull(page.getView());
    }

    @Test
    public void homeRepliesAfterItsViewIsGoneChangeNothing() {
        loginSeed();
        RepairApplication.getInstance().setCity("340000", "0551", "合肥市");
        FragmentManager fm = start(LifeCommonActivity.class, new Intent()).getSupportFragmentManager();
        HomeFragment home = new HomeFragment();
        // The page asks for its data and life circle as it resumes; its view is gone before the
        // server (held while its state is locked) replies.
        synchronized (server.state()) {
            fm.beginTransaction().add(android.R.id.content, home).commitNow();
            advance(100);
            fm.beginTransaction().remove(home).commitNow();
        }
        // After the lock is released, the held replies reach a fragment whose view is gone. The
        // test has no assertion and fails only if handling those replies throws.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /**
     * Opens the city list with the default city as current, filters it with the query, waits for
     * exactly two rows and expects the wanted name at position 1 before tapping it.
     */
    private static CityListActivity pickCity(String query, String name) {
        CityListActivity cities = start(CityListActivity.class, new Intent().putExtra("city", "合肥市"));
        assertEquals("合肥市", text(cities, R.id.tv_nowcity));
        ((SearchView) cities.findViewById(R.id.searchview)).setQuery(query, false);
        // The list is the first child of the indexable layout.
        RecyclerView rv = (RecyclerView) ((ViewGroup) cities.findViewById(R.id.indexableLayout)).getChildAt(0);
        waitFor(() -> count(rv) == 2);
        advance(50);
        assertEquals(name, ((TextView) rv.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        return cities;
    }

    @Test
    public void cityPickSetsTheCityAndTheHomeReloads() {
        MainActivity main = home("0551", "合肥市");
        CityListActivity cities = pickCity("南", "南京市");
        // Picking an open city finishes the list and stores the new code. Pause and resume then
        // make the home screen show the new name.
        waitFor(cities::isFinishing);
        assertEquals("025", RepairApplication.getInstance().getCityCode());
        controller.pause().resume();
        waitFor(() -> "南京市".equals(text(main, R.id.tvHomeCity)));
    }

    @Test
    public void cityNotOpenShowsTheServersMessage() {
        loginSeed();
        CityListActivity cities = pickCity("拉萨", "拉萨市");
        // A closed city keeps the list open and stores no city code, which stays null because this
        // test never set one.
        waitForToast("该城市还没有开通极速维修");
        assertFalse(cities.isFinishing());
        assertNull(RepairApplication.getInstance().getCityCode());
    }

    @Test
    public void searchFiltersTypesAndOpensTheOrderScreen() {
        // Search needs only a city, not a login.
        RepairApplication.getInstance().setCity("340000", "0551", "合肥市");
        SearchActivity search = start(SearchActivity.class, new Intent());
        EditText box = search.findViewById(R.id.et_search);
        RecyclerView results = search.findViewById(R.id.rv_search);
        box.setText("空调");
        // The first query gives two results, and the second result opens the single-service screen
        // with ids 2 and 201.
        waitFor(() -> count(results) == 2);
        advance(50);
        assertOpens(UserOrderActivity.class, 2, 201, clickItem(search, results, 1));
        // A query with no matches must empty the list and show the empty view; both are checked
        // without waiting.
        box.setText("火箭");
        assertEquals(0, count(results));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_empty).getVisibility());
    }

    /**
     * Counts the seed user's messages still stored on the stub server, reading server state rather
     * than the screen.
     */
    private long messagesLeft() {
        return server.state().messages.stream().filter(m -> m.cus_id == SEED_ID).count();
    }

    @Test
    public void messagesPageEditSelectAllAndDelete() {
        loginSeed();
        MessageListActivity messages = start(MessageListActivity.class, new Intent());
        RecyclerView list = messages.findViewById(R.id.refresh_recycler);
        // The first page holds 10 messages.
        waitFor(() -> count(list) == 10);
        // a dropped load-more, then one answered with an HTTP error: the list stays, and each page
        // is asked for again
        for (int status : new int[]{0, 500}) {
            // Toasts are reset each round so that waitForToast sees this failure's toast and not
            // the previous one.
            server.breakRoute("app/notice/pageList", status);
            ShadowToast.reset();
            messages.onLoadMore();
            waitForToast(messages.getString(R.string.net_error));
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        server.reset();
        messages.onLoadMore();
        // With the route restored, load-more brings the rest, at least 12 in total.
        waitFor(() -> count(list) >= 12);

        // same_right_title switches to edit mode, and deleting with nothing selected only shows a
        // toast.
        click(messages.findViewById(R.id.same_right_title));
        click(messages.findViewById(R.id.btn_delete));
        waitForToast("请您至少选择一条消息");
        advance(50);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        click(messages.findViewById(R.id.btn_delete));
        waitForToast("删除消息成功");
        // 12 seeded messages minus the one deleted leaves 11 on the server.
        assertEquals(11, messagesLeft());
        // The reload starts at page 0 again: 10 of the 11 left.
        waitFor(() -> count(list) == 10);

        // Select-all covers every page loaded.
        messages.onLoadMore();
        waitFor(() -> count(list) == 12);
        click(messages.findViewById(R.id.same_right_title));
        click(messages.findViewById(R.id.select_all));
        click(messages.findViewById(R.id.btn_delete));
        // Select-all followed by delete must remove every message of the seed user from the
        // server.
        waitFor(() -> messagesLeft() == 0);
    }

    @Test
    public void recommendShowsInviteCountsAndSharesToWeChat() {
        loginSeed();
        RecommendActivity recommend = start(RecommendActivity.class, new Intent());
        // The seed gives one invitee and a total of 10.00.
        waitFor(() -> "1".equals(text(recommend, R.id.recommend_people)));
        assertEquals("10.00", text(recommend, R.id.recommend_total));
        click(recommend.findViewById(R.id.share_qq_friend));
        // The first share target shows no toast, while the WeChat target shows a toast saying it
        // could not be launched.
        assertNull(ShadowToast.getTextOfLatestToast());
        click(recommend.findViewById(R.id.share_wchat_friend));
        waitForToast("唤起微信失败");
    }
}

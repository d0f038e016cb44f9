/*
 * Drives the app's start screens under Robolectric against the shared test server. Each test
 * builds SplashActivity, GuideActivity or LoginActivity, taps views by id, and checks which
 * activity is started next and what AccountHelper and SPUtils hold afterwards. Stored values such
 * as the privacy status, the "guide_enter" flag and a seeded login are written before an activity
 * is built, because the splash screen reads them during setup. The helpers at the end hold the
 * shared sequences: the ad delay and countdown, requesting and typing a code, and answering the
 * phone-state permission request that the login tap raises.
 */
package com.garderio.repairclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.activity.GuideActivity;
import com.garderio.repairclient.activity.LoginActivity;
import com.garderio.repairclient.activity.MainActivity;
import com.garderio.repairclient.activity.SplashActivity;
import com.garderio.repairclient.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The start: privacy dialog, ad and countdown, guide, SMS-code login and auto-login.
 */
public class StartTest extends AppTestBase {

    /**
     * After a login with this number, the server state holds a customer for it, whose id the app
     * must have stored.
     */
    private static final String NEW_PHONE = "13700000001";

    /**
     * A fresh splash shows the privacy dialog on setup; agreeing stores status 1, and with no
     * "guide_enter" flag the flow ends on the guide.
     */
    @Test
    public void agreeingToPrivacyRunsAdAndCountdownToGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right));
        // The fallback is 0, so reading 1 proves the agree tap wrote the status.
        assertEquals(1, AccountHelper.getYSXYStatus(app(), 0));
        assertStarted(GuideActivity.class, adAndCountdown(splash));
    }

    /**
     * Even with a stored account and the guide already seen, refusing privacy must not trigger
     * auto-login, so the flow ends on login rather than main.
     */
    @Test
    public void refusingPrivacyLeadsToLoginWithoutAutoLogin() {
        SPUtils.getInstance(app()).putStringData("guide_enter", "1");
        loginSeed();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_left));
        // The fallback is 1 here, so a 0 can only come from the refusal being stored.
        assertEquals(0, AccountHelper.getYSXYStatus(app(), 1));
        assertStarted(LoginActivity.class, adAndCountdown(splash));
    }

    @Test
    public void adFailureLeadsToLogin() {
        // With agreement already stored, no dialog answer is needed before the splash proceeds.
        AccountHelper.saveYSXYStatus(app(), 1);
        // Without ads in its seed, the server answers success with an empty list.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(server.state(), "seed"), "remove",
                ReflectionHelpers.ClassParameter.from(String.class, "ads"));
        // First case: the ad request succeeds with an empty list.
        SplashActivity noAd = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(3000);
        assertStarted(LoginActivity.class, waitForStarted(noAd));
        // Second case: with the server stopped, the ad request fails outright, and the splash must
        // still lead to login.
        server.stop();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            advance(3000);
            assertStarted(LoginActivity.class, waitForStarted(splash));
        } finally {
            // Runs even when an assertion fails, so the following tests get a running shared
            // server back in the field.
            server = StubServer.shared();
        }
    }

    /**
     * Backing out during the 3 s delay and during the countdown must cancel both pending starts;
     * the final advance of 5000 runs past every timer either screen could have left.
     */
    @Test
    public void leavingWithBackOpensNothingLater() {
        AccountHelper.saveYSXYStatus(app(), 1);
        // This screen is left before its ad request goes out.
        ActivityController<SplashActivity> delay = Robolectric.buildActivity(SplashActivity.class).setup();
        delay.get().onBackPressed();
        delay.pause().stop().destroy();
        ActivityController<SplashActivity> countdown = Robolectric.buildActivity(SplashActivity.class).setup();
        advance(3000);
        // A visible skip button means the countdown is running when this second screen is left.
        waitFor(() -> countdown.get().findViewById(R.id.bt_guide).getVisibility() == View.VISIBLE);
        countdown.get().onBackPressed();
        countdown.pause().stop().destroy();
        advance(5000);
        assertNull(shadowOf(delay.get()).getNextStartedActivity());
        assertNull(shadowOf(countdown.get()).getNextStartedActivity());
    }

    /**
     * The enter button stays hidden until the last page; after it is used once, a later splash
     * skips the guide and goes straight to login.
     */
    @Test
    public void guideShowsOnce() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View enter = guide.findViewById(R.id.guide_enter);
        assertEquals(View.GONE, enter.getVisibility());
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
        click(enter);
        assertStarted(LoginActivity.class, waitForStarted(guide));

        AccountHelper.saveYSXYStatus(app(), 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertStarted(LoginActivity.class, adAndCountdown(splash));
    }

    /**
     * A null code makes the helper request one and type the code the server issued.
     */
    @Test
    public void loginWithTheSentCodeReachesMain() {
        LoginActivity login = requestCodeAndLogin(NEW_PHONE, null);
        assertStarted(MainActivity.class, waitForStarted(login));
        assertEquals(NEW_PHONE, AccountHelper.getAccount(app(), ""));
        // The stored user id must equal the id the server gave the new customer.
        assertEquals(server.state().customerByPhone(NEW_PHONE).id, AccountHelper.getUserId(app(), 0));
    }

    /**
     * Refusing phone state must not block the login.
     */
    @Test
    public void loginWithoutPhoneStateReachesMain() {
        LoginActivity login = requestCodeAndLogin(NEW_PHONE, null, false);
        assertStarted(MainActivity.class, waitForStarted(login));
    }

    /**
     * The code is typed without being requested, so the server rejects it; the empty token
     * fallback shows nothing was stored.
     */
    @Test
    public void wrongCodeShowsTheServersMessage() {
        requestCodeAndLogin(NEW_PHONE, "000000");
        waitForToast("验证码错误");
        assertEquals("", AccountHelper.getToken(app(), ""));
    }

    /**
     * A code is given so the helper skips the request step; the empty-phone toast is awaited only
     * after the permission request has been answered.
     */
    @Test
    public void emptyPhoneShowsItsToast() {
        requestCodeAndLogin("", "123456");
        waitForToast("手机号码不能为空");
    }

    /**
     * Phone state is granted before setup, so auto-login from the seeded account runs with it.
     */
    @Test
    public void storedAccountLogsInAutomatically() {
        SPUtils.getInstance(app()).putStringData("guide_enter", "1");
        AccountHelper.saveYSXYStatus(app(), 1);
        loginSeed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertStarted(MainActivity.class, adAndCountdown(splash));
        // A token different from the seeded one shows that auto-login fetched a fresh token.
        assertNotEquals(SEED_TOKEN, AccountHelper.getToken(app(), ""));
    }

    /**
     * First pass: agreement stored and no phone-state grant, yet auto-login reaches main. Second
     * pass: status 0 brings the dialog back, and refusing it leads to login.
     */
    @Test
    public void withoutPhoneStateAutoLoginRunsUnlessPrivacyIsRefused() {
        SPUtils.getInstance(app()).putStringData("guide_enter", "1");
        AccountHelper.saveYSXYStatus(app(), 1);
        loginSeed();
        assertStarted(MainActivity.class, adAndCountdown(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        AccountHelper.saveYSXYStatus(app(), 0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_left));
        advance(3000);
        waitFor(() -> splash.findViewById(R.id.bt_guide).getVisibility() == View.VISIBLE);
        // Tapping the countdown button moves on at once instead of waiting out the 5 s.
        click(splash.findViewById(R.id.bt_guide));
        assertStarted(LoginActivity.class, waitForStarted(splash));
    }

    /**
     * An unknown referrer keeps the dialog open with the server's toast; the seeded customer's
     * number is accepted and closes it.
     */
    @Test
    public void referrerIsCheckedByTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_number)).setText(NEW_PHONE);
        // Opens the referrer dialog; the phone number must already be in the field above.
        click(login.findViewById(R.id.tv_yaoqing));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText referrer = dialog.findViewById(R.id.et_yaoq_phone);
        referrer.setText("13911112222");
        click(dialog.findViewById(R.id.tv_yaoq_sure));
        waitForToast("推荐人不存在");
        assertTrue(dialog.isShowing());
        referrer.setText(SEED_PHONE);
        click(dialog.findViewById(R.id.tv_yaoq_sure));
        waitForToast("推荐人验证成功");
        assertFalse(dialog.isShowing());
    }

    /**
     * Grants phone state by default.
     */
    private LoginActivity requestCodeAndLogin(String phone, String code) {
        return requestCodeAndLogin(phone, code, true);
    }

    /** Types the phone, asks for a code, types it (or the given one), agrees, logs in and answers the permission. */
    private LoginActivity requestCodeAndLogin(String phone, String code, boolean grant) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_number)).setText(phone);
        // The code is read only after the success toast, so the server has issued it by then.
        if (code == null) {
            click(login.findViewById(R.id.btn_getcode));
            waitForToast("获取成功，请注意查收");
            code = server.lastCode(phone);
        }
        ((EditText) login.findViewById(R.id.user_code)).setText(code);
        // The agreement box must be ticked before the login tap.
        click(login.findViewById(R.id.checkbox));
        click(login.findViewById(R.id.user_login));
        // The login tap has raised the permission request, which is answered before the caller
        // waits for anything.
        answerPhoneState(login, grant);
        return login;
    }

    /**
     * Shorthand for granting.
     */
    static void grantPhoneState(LoginActivity login) {
        answerPhoneState(login, true);
    }

    /** The user grants or refuses the phone-state permission that the login screen asks for. */
    static void answerPhoneState(LoginActivity login, boolean grant) {
        // Fails at once if the screen requested any permission other than phone state.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity; it is consumed so that
        // a later waitForStarted sees the screen the app opens next.
        Intent dialog = shadowOf(login).peekNextStartedActivity();
        if (dialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) {
            shadowOf(login).getNextStartedActivity();
        }
        if (grant) {
            // Granted at application level before the callback, so any permission check inside the
            // callback sees it as granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        // Robolectric does not answer the request itself, so the callback is called directly with
        // the screen's own request code.
        login.onRequestPermissionsResult(LoginActivity.REQUEST_READ_PHONE_STATE, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** The ad request goes out 3 s after the privacy answer; its countdown runs 5 s. */
    static Intent adAndCountdown(SplashActivity splash) {
        advance(3000);
        // The skip button becoming visible marks the start of the countdown, after the ad answer.
        waitFor(() -> splash.findViewById(R.id.bt_guide).getVisibility() == View.VISIBLE);
        advance(5000);
        return waitForStarted(splash);
    }

    static void assertStarted(Class<? extends Activity> type, Intent intent) {
        // Compares class names taken from the intent's component.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }
}

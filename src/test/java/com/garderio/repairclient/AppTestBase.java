package com.garderio.repairclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;


import com.garderio.repairclient.account.AccountHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs each test against the stand-in server, reset to its seed, and waits for the app's replies
 * on the main looper.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    /** The seed customer of stubs/server/seed.json. */
    protected static final String SEED_PHONE = "13800000000";
    protected static final String SEED_TOKEN = "seed-token-13800000000";
    protected static final int SEED_ID = 1;

    protected StubServer server;

    static {
        // Retrofit posts its replies to the main looper only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void resetServer() {
        server = StubServer.shared();
        server.reset();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the seed customer's login as the login screen does. */
    protected static void loginSeed() {
        AccountHelper.saveAccount(app(), SEED_PHONE);
        AccountHelper.saveToken(app(), SEED_TOKEN);
        AccountHelper.saveUserId(app(), SEED_ID);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the given activity to start another one and returns that Intent. */
    protected static Intent waitForStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Builds and starts the activity of a started Intent, as the system would. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a view and lets the main looper run (ButterKnife ignores a second tap until then). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts WeChat on the phone, signed as the WeChat SDK expects; it is absent otherwise. */
    protected static void installWeChat() throws ClassNotFoundException {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(ReflectionHelpers.<String>getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(app().getPackageManager()).installPackage(weChat);
    }

    /** The HTTP status of a GET of the url. */
    protected static int status(String url) throws IOException {
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}

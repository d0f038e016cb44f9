/*
 * Walks a first-time user's path through the real activities in one Robolectric test: the splash
 * with its privacy dialog, the ad countdown, the guide pager, a login using a code read from the
 * server's outbox, and then the main screen. Each hop takes the Intent the previous activity
 * started, checks it in reach, and builds the next activity from it, so the steps only work in
 * this order. The shot overloads draw each screen into a bitmap and write it as a PNG under
 * target/screens.
 */
package com.garderio.repairclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.garderio.repairclient.activity.GuideActivity;
import com.garderio.repairclient.activity.LoginActivity;
import com.garderio.repairclient.activity.MainActivity;
import com.garderio.repairclient.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start, as a first-time user goes, from SplashActivity to MainActivity against the
 * stand-in server. Run by the README's start command (not part of the test suite); it prints each
 * screen it reaches and saves target/screens/NAME.png of each.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    /**
     * The login phone number; the code is later looked up in the server's outbox under this same
     * key, so both uses must match.
     */
    private static final String PHONE = "13700000009";

    @Test
    public void start() throws IOException {
        System.out.println("stand-in server: " + server.baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getLatestDialog gives the most recently shown dialog, so it is read right after setup,
        // before any other dialog can open.
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("reached SplashActivity");
        shot("SplashActivity-privacy", privacy.getWindow().getDecorView());
        click(privacy.findViewById(R.id.tv_dialog_right));
        // Accepting the privacy dialog comes first; StartTest.adAndCountdown then yields the
        // Intent the splash started, which reach checks below.
        Intent next = StartTest.adAndCountdown(splash);
        shot("SplashActivity-ad", splash);

        GuideActivity guide = (GuideActivity) reach(GuideActivity.class, next);
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
        // Idling the main looper runs what the page change posted, so the shot and the enter tap
        // see the page at index 2.
        shadowOf(guide.getMainLooper()).idle();
        shot("GuideActivity", guide);
        click(guide.findViewById(R.id.guide_enter));

        LoginActivity login = (LoginActivity) reach(LoginActivity.class, waitForStarted(guide));
        ((EditText) login.findViewById(R.id.user_number)).setText(PHONE);
        click(login.findViewById(R.id.btn_getcode));
        // The code arrives through an HTTP round trip; waitFor pumps the main looper until the
        // server records one for PHONE, failing after 10 s.
        waitFor(() -> server.lastCode(PHONE) != null);
        System.out.println("code from the server's outbox: " + server.lastCode(PHONE));
        ((EditText) login.findViewById(R.id.user_code)).setText(server.lastCode(PHONE));
        click(login.findViewById(R.id.checkbox));
        shot("LoginActivity", login);
        click(login.findViewById(R.id.user_login));
        // Called after the login tap, before waiting for the next activity that login starts.
        StartTest.grantPhoneState(login);

        MainActivity main = (MainActivity) reach(MainActivity.class, waitForStarted(login));
        // A fixed three-second wait that keeps pumping the main looper, so MainActivity's replies
        // can arrive and render before its shot; it stays under waitFor's 10 s limit.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        shot("MainActivity", main);
    }

    /**
     * Asserts that the Intent targets type, logs the screen name, then builds the activity through
     * setup(); callers cast the result to the concrete class.
     */
    private static Activity reach(Class<? extends Activity> type, Intent intent) {
        StartTest.assertStarted(type, intent);
        System.out.println("reached " + type.getSimpleName());
        return start(type, intent);
    }

    private static void shot(String name, Activity activity) throws IOException {
        shot(name, activity.getWindow().getDecorView());
    }

    private static void shot(String name, View view) throws IOException {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs runs on every shot and its result is ignored; an existing directory is left as it
        // is.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes the
            // file even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + " -> target/screens/" + name + ".png");
    }
}

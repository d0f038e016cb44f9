/*
 * Drives the account, settings and web page screens under Robolectric against a local test server,
 * and reads that server's state back in the assertions. Each test starts activities with Intents,
 * types into EditTexts and clicks views. It then waits for the expected toast or server change,
 * because the screens answer asynchronously. When one screen starts another, the test takes the
 * Intent it asked for from its shadow and launches that Intent itself, and results are fed back
 * through receiveResult. The flow between screens is therefore followed one step at a time.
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
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.garderio.repairclient.account.AccountHelper;
import com.garderio.repairclient.activity.AboutUsActivity;
import com.garderio.repairclient.activity.ActiveActivity;
import com.garderio.repairclient.activity.GuideActivity;
import com.garderio.repairclient.activity.HelpCenterActivity;
import com.garderio.repairclient.activity.LoginActivity;
import com.garderio.repairclient.activity.LoginPwdActivity;
import com.garderio.repairclient.activity.ModifyNickActivity;
import com.garderio.repairclient.activity.ModifyPhoneActivity;
import com.garderio.repairclient.activity.MySettingWebViewActivity;
import com.garderio.repairclient.activity.NoPointActivity;
import com.garderio.repairclient.activity.Register2Activity;
import com.garderio.repairclient.activity.Register3Activity;
import com.garderio.repairclient.activity.RetrievePwdActivity;
import com.garderio.repairclient.activity.ServiceNoticeActivity;
import com.garderio.repairclient.activity.SettingActivity;
import com.garderio.repairclient.activity.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * Register, password, phone, nickname, profile and avatar, settings and the web pages.
 */
public class AccountScreensTest extends AppTestBase {

    /**
     * This number is not registered at the start: register creates an account with it, and the
     * phone change moves the seed account to it.
     */
    private static final String NEW_PHONE = "13700000002";
    /**
     * page expects the WebView to load HOST plus the path, and avatar downloads the stored head
     * image from HOST.
     */
    private static final String HOST = "http://127.0.0.1:18089";

    /** FileProvider caches its roots statically, while each test has new app folders. */
    @Before
    public void forgetFileProviderRoots() {
        // An empty map makes getUriForFile build its roots again from this test's folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /**
     * Extras are read as key/value pairs, so ("phone", NEW_PHONE) puts phone=NEW_PHONE. An odd
     * count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(app(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(type, intent);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void register() {
        Register2Activity code = open(Register2Activity.class, "phone", NEW_PHONE);
        // Opening the screen with a phone requests a code at once. After the toast,
        // server.lastCode returns the code the server issued.
        waitForToast("获取成功，请注意查收");
        type(code, R.id.edCode, server.lastCode(NEW_PHONE));
        click(code.findViewById(R.id.btRegister2));
        // The Intent Register2 asked for is taken from its shadow and launched here.
        Register3Activity a = start(Register3Activity.class, shadowOf(code).getNextStartedActivity());
        type(a, R.id.edPwd, "abc123");
        type(a, R.id.edRecommend, SEED_PHONE);
        click(a.findViewById(R.id.btRegister3));
        waitForToast("注册成功");
        // The referrer typed into edRecommend must be stored on the new customer as rec_phone.
        assertEquals(SEED_PHONE, server.state().customerByPhone(NEW_PHONE).rec_phone);
        assertEquals("abc123", AccountHelper.getPwd(app(), ""));
        // A successful registration closes both steps of the flow.
        assertTrue(a.isFinishing() && code.isFinishing());
    }

    @Test
    public void retrievePassword() {
        // The 7-digit phone from the Intent fails the 11-digit length check before any request is
        // sent.
        RetrievePwdActivity a = open(RetrievePwdActivity.class, "phone", "1380000");
        click(a.findViewById(R.id.get_captcha));
        waitForToast("手机号码输入长度不为11位");
        type(a, R.id.retrieve_account, SEED_PHONE);
        click(a.findViewById(R.id.get_captcha));
        // The code request is asynchronous, so the test polls until the server has recorded a
        // code.
        waitFor(() -> server.lastCode(SEED_PHONE) != null);
        type(a, R.id.captcha_number, server.lastCode(SEED_PHONE));
        type(a, R.id.retrieve_pwd, "newpass");
        click(a.findViewById(R.id.user_retrieve));
        waitForToast("密码重置成功");
        assertEquals("newpass", server.state().customer(SEED_ID).password);
    }

    @Test
    public void changePassword() {
        loginSeed();
        // This sets the locally saved password to 123456, the value the rows below type as the
        // correct original.
        AccountHelper.savePwd(app(), "123456");
        LoginPwdActivity a = open(LoginPwdActivity.class);
        // Each row holds original, new, repeat and the expected toast. The three failing rows run
        // first because the last row changes the password. For example, row three types the wrong
        // original "111111" and expects "原密码错误".
        String[][] tries = {{"123456", "", "", "密码不能为空"}, {"123456", "654321", "654322", "两次密码不一致"},
                {"111111", "654321", "654321", "原密码错误"}, {"123456", "654321", "654321", "修改成功"}};
        for (String[] t : tries) {
            type(a, R.id.user_original_pwd, t[0]);
            type(a, R.id.user_new_pwd, t[1]);
            type(a, R.id.user_once_pwd, t[2]);
            click(a.findViewById(R.id.affirm_modify_pwd));
            waitForToast(t[3]);
        }
        assertEquals("654321", server.state().customer(SEED_ID).password);
    }

    @Test
    public void changePhoneFromTheProfile() {
        UserInfoActivity info = profile();
        click(info.findViewById(R.id.modify_user_phone));
        ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        // The profile must ask for a result with PHONE_CODE so it can show the changed phone.
        assertEquals(UserInfoActivity.PHONE_CODE, asked.requestCode);
        ModifyPhoneActivity a = start(ModifyPhoneActivity.class, asked.intent);
        click(a.findViewById(R.id.get_captcha));
        waitFor(() -> server.lastCode(SEED_PHONE) != null);
        // The wrong code, then a number that is already registered, must each be rejected before
        // the valid change goes through.
        type(a, R.id.user_captcha_number, "000000");
        type(a, R.id.user_new_phone, NEW_PHONE);
        click(a.findViewById(R.id.ensure_modify));
        waitForToast("验证码错误");
        type(a, R.id.user_captcha_number, server.lastCode(SEED_PHONE));
        type(a, R.id.user_new_phone, "13900000000");
        click(a.findViewById(R.id.ensure_modify));
        waitForToast("该手机号已被注册");
        type(a, R.id.user_new_phone, NEW_PHONE);
        click(a.findViewById(R.id.ensure_modify));
        waitForToast("修改成功");
        assertEquals(NEW_PHONE, server.state().customer(SEED_ID).phone);
        // After the update route is broken, the same tap must show the net_error string.
        server.breakRoute("app/customer/updCusInfo", 0);
        click(a.findViewById(R.id.ensure_modify));
        waitForToast(app().getString(R.string.net_error));
    }

    private UserInfoActivity profile() {
        loginSeed();
        UserInfoActivity a = open(UserInfoActivity.class);
        // The seed's nickname appearing shows the profile has finished loading from the server.
        waitFor(() -> "张先生".equals(text(a, R.id.user_nick_info)));
        return a;
    }

    @Test
    public void changeNickname() {
        UserInfoActivity info = profile();
        click(info.findViewById(R.id.modify_user_nickname));
        Intent intent = shadowOf(info).getNextStartedActivityForResult().intent;
        ModifyNickActivity nick = start(ModifyNickActivity.class, intent);
        // A nickname of only spaces counts as empty.
        type(nick, R.id.user_new_nick, "  ");
        click(nick.findViewById(R.id.same_right_title));
        waitForToast("昵称不能为空");
        type(nick, R.id.user_new_nick, "王师傅");
        click(nick.findViewById(R.id.same_right_title));
        waitForToast("修改成功");
        assertEquals("王师傅", server.state().customer(SEED_ID).nick_name);
        // Passing the nickname screen's result code back must make the profile show the new
        // nickname.
        shadowOf(info).receiveResult(intent, shadowOf(nick).getResultCode(), null);
        assertEquals("王师傅", text(info, R.id.user_nick_info));
    }

    /** Taps the choice in the photo dialog and returns the Intent the screen started for it. */
    private static Intent askPhoto(UserInfoActivity a, int choice) {
        click(a.findViewById(R.id.select_header_icon));
        click(ShadowDialog.getLatestDialog().findViewById(choice));
        // This returns the gallery or camera Intent the screen started for a result.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private static File image(File file) throws IOException {
        try (FileOutputStream o = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return file;
    }

    /** Picks a photo in the dialog; the image file is written where the photo app would put it. */
    private void avatar(String permission, int choice, boolean camera) throws Exception {
        // The permission is granted first, so the dialog choice goes straight on to the photo
        // Intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        UserInfoActivity a = profile();
        Intent asked = askPhoto(a, choice);
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // For the camera, the image goes under DCIM/Camera with the last path segment of the
        // EXTRA_OUTPUT Uri. For the gallery, it goes in the cache folder and is returned as a file
        // Uri.
        File image = image(camera ? new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + out.getLastPathSegment())
                : new File(app().getCacheDir(), "picked.png"));
        // A camera result carries no data, so the screen reads the file it named itself.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(image)));
        waitForToast("修改成功");
        String head = server.state().customer(SEED_ID).head;
        // The head path the server stored must also be saved locally.
        assertEquals(head, AccountHelper.getUserHead(app(), ""));
        try (InputStream in = new URL(HOST + head).openStream()) {
            // The written file was a PNG, whose first byte is 0x89, so a first byte of 0xFF shows
            // the upload was re-encoded.
            assertEquals(0xFF, in.read()); // compressed to JPEG
        }
    }

    @Test
    public void avatarFromGallery() throws Exception {
        avatar(Manifest.permission.READ_EXTERNAL_STORAGE, R.id.ll_photo_local, false);
    }

    @Test
    public void avatarFromCamera() throws Exception {
        avatar(Manifest.permission.CAMERA, R.id.ll_photo_camera, true);
    }

    @Test
    public void avatarNotFoundOrNotStoredChangesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity a = profile();
        File image = image(new File(app().getCacheDir(), "picked.png"));
        // With no DATA column, the screen cannot turn this Uri into a file path.
        Uri picked = FileProvider.getUriForFile(app(), "com.garderio.repairclient.provider", image); // no DATA column
        shadowOf(a).receiveResult(askPhoto(a, R.id.ll_photo_local), Activity.RESULT_OK, new Intent().setData(picked));
        waitForToast("图片没有找到");
        // A failing upload route must produce the unavailable toast.
        server.breakRoute("file/test", 200);
        shadowOf(a).receiveResult(askPhoto(a, R.id.ll_photo_local), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitForToast("服务暂不可用");
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the wait dialog is closed
    }

    @Test
    public void versionCheckDownloadsAndInstalls() {
        SettingActivity a = open(SettingActivity.class);
        click(a.findViewById(R.id.rl_version_center));
        // The version check answers asynchronously, and its dialog's positive button starts the
        // download.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The APK MIME type marks the started Intent as an install request.
        assertEquals("application/vnd.android.package-archive", waitForStarted(a).getType());
        // The downloaded package must be in the app's Downloads folder and not be empty.
        assertTrue(new File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "repairclient_2.apk").length() > 0);
    }

    @Test
    public void logout() {
        loginSeed();
        SettingActivity a = open(SettingActivity.class);
        click(a.findViewById(R.id.btn_exit_logon));
        waitForToast("退出成功");
        // Logging out must open the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The first broadcast must be action.exit.
        assertEquals("action.exit", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertFalse(server.state().tokens.containsKey(SEED_TOKEN));
        // The default "x" is not returned, so the token was stored as "" rather than removed.
        assertEquals("", AccountHelper.getToken(app(), "x"));
    }

    @Test
    public void accountClosure() {
        loginSeed();
        SettingActivity a = open(SettingActivity.class);
        click(a.findViewById(R.id.rl_zhuxiao));
        // tv_dialog_right confirms the closure request.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right));
        waitForToast("注销申请成功，请耐心等待平台审核");
        assertFalse(server.state().tokens.containsKey(SEED_TOKEN));
    }

    /** The screen's title, and the page it loads, which the server has. */
    private static void page(Activity a, String title, String path) throws IOException {
        assertEquals(title, text(a, R.id.same_top_title));
        // A null path means the screen must load no URL at all.
        assertEquals(path == null ? null : HOST + path,
                shadowOf((WebView) a.findViewById(R.id.web_all_page)).getLastLoadedUrl());
        if (path != null) {
            // The path is the failure message, and the server must answer the page with 200.
            assertEquals(path, 200, status(HOST + path));
        }
    }

    @Test
    public void agreementAndPrivacyPages() throws IOException {
        SettingActivity a = open(SettingActivity.class);
        click(a.findViewById(R.id.tv_xieyi));
        page(start(MySettingWebViewActivity.class, shadowOf(a).getNextStartedActivity()), "用户协议", "/root/about/userAgreement.html");
        click(a.findViewById(R.id.tv_yinsi));
        page(start(MySettingWebViewActivity.class, shadowOf(a).getNextStartedActivity()), "隐私声明", "/main.html");
    }

    @Test
    public void webPages() throws IOException {
        Class<MySettingWebViewActivity> web = MySettingWebViewActivity.class;
        // The banner type loads the bannerUrl extra under the help centre title.
        page(open(web, "webType", "banner", "bannerUrl", HOST + "/static/html/activity_spring.html"), "帮助中心",
                "/static/html/activity_spring.html");
        page(open(web, "webType", "helpcenter"), "帮助中心", "/guanyu/kehuapp_h5/bangzzx/help/index.html");
        // This type sets its title but loads no page.
        page(open(web, "webType", "changjian"), "常见问题", null);
        page(open(web, "webType", "ptjg", "Url", HOST + "/static/html/aircon.html"), "平台价格", "/static/html/aircon.html");
        // The image type shows an empty title.
        page(open(web, "webType", "img", "Url", HOST + "/static/banner/b0.png"), "", "/static/banner/b0.png");
        page(open(AboutUsActivity.class), "关于我们", "/guanyu/kehuapp_h5/gongsjj/main.html");
        page(open(NoPointActivity.class), "积分获取途径", "/guanyu/kehuapp_h5/jifenhuoqutujing/jifen.html");
        page(open(ServiceNoticeActivity.class, "servicePath", HOST + "/static/html/notice_101.html"),
                "下单须知", "/static/html/notice_101.html");
        page(open(HelpCenterActivity.class), "帮助中心", "/guanyu/kehuapp_h5/bangzzx/help/index.html");
    }

    @Test
    public void activePageFromSplashGoesOn() throws IOException {
        ActiveActivity a = open(ActiveActivity.class, "active_url", HOST + "/static/html/ad_spring.html", "is_splash", "yes");
        page(a, "活动详情", "/static/html/ad_spring.html");
        click(a.findViewById(R.id.ll_back));
        // Going back from an ad opened at the splash screen must continue to GuideActivity.
        assertEquals(GuideActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

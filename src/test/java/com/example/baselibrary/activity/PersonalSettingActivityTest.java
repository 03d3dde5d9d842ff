/*
 * Exercises the personal settings screen for a logged-in user 1001. The screen is created fresh
 * before each test, and services started during creation are cleared. The version check runs
 * against the backend's versions table and is steered by editing its 1.2.8 record and switching
 * the shadow network to Wi-Fi. The tests then cover the cache cleaning, the about and agreement
 * pages, and logout. Logout is followed through its EventBus broadcast, which onEvent records, and
 * through the login screen's result, which closes settings.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.service.UpdateVersionService;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.UpdateVersionUtil;
import com.google.gson.JsonObject;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects every String event posted on the default EventBus while this instance is
     * registered, in arrival order.
     */
    private final List<String> events = new ArrayList<>();
    private BackendServer server;
    private Activity activity;

    @Before
    public void open() throws Exception {
        server = TestSupport.backend();
        TestSupport.login("1001");
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        // Services started while the screen was created are dropped, so getNextStartedService
        // later returns only services started by the taps under test.
        shadowOf(app).clearStartedServices();
    }

    @After
    public void close() {
        // EventBus.getDefault() is process-wide, so without unregistering, this instance would
        // keep receiving events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String action) {
        events.add(action);
    }

    /** The phone on Wi-Fi (Robolectric starts on mobile data). */
    private void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected Wi-Fi one; the update dialog's message and
        // its positive button then behave differently.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The stored version 1.2.8 (code 28), with the given ISFORCE. */
    static JsonObject latest(BackendServer server, String force) {
        // Edits the stored record itself rather than a copy, which is how ISFORCE reaches the
        // backend's next answer. Callers also read the record's download URL (XZLJ) from the
        // returned object.
        JsonObject version = server.find("versions", "BBH", "28");
        version.addProperty("ISFORCE", force);
        return version;
    }

    private AlertDialog checkForDialog() throws InterruptedException {
        // Clears any earlier dialog; otherwise the wait below would pass at once on the previous
        // check's dialog.
        ShadowAlertDialog.reset();
        activity.findViewById(R.id.ll_check_version).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void checkForToast(String toast) throws InterruptedException {
        // Resets the toast first so the wait only passes on a toast raised by this click.
        ShadowToast.reset();
        activity.findViewById(R.id.ll_check_version).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** App version code 27: latest, optional update (on mobile data only told), and a failed check. */
    @Test
    public void checksTheVersion() throws Exception {
        AlertDialog dialog = checkForDialog();
        assertEquals("发现新版本 1.2.8", shadowOf(dialog).getTitle().toString());
        // On mobile data, the message carries the non-Wi-Fi warning, and its positive button only
        // closes the dialog; no download service is started.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("非WiFi"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedService());

        onWifi();
        dialog = checkForDialog();
        // On Wi-Fi the dialog is cancelable, because ISFORCE is not the forced value. Its positive
        // button starts UpdateVersionService and saves the download URL under "apkDownloadurl".
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(UpdateVersionService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(latest(server, "N").get("XZLJ").getAsString(), PreferUtils.getString("apkDownloadurl", ""));

        // With the 1.2.8 record removed, the check answers that the app is up to date. Removing
        // row 0 next makes the check fail with the retry toast.
        server.table("versions").remove(latest(server, "N"));
        checkForToast("已经是最新版本了!");
        server.table("versions").remove(0);
        checkForToast("检测失败，请稍后重试");
    }

    /** A forced update ("M") downloads at once, without a dialog, and opens the installer on the file. */
    @Test
    public void forcedUpdateDownloadsAndInstalls() throws Exception {
        // ISFORCE "M" is the only change from the optional case; the screen starts the download
        // straight away and shows no AlertDialog.
        latest(server, "M");
        activity.findViewById(R.id.ll_check_version).performClick();
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda keep the intent it found, since a lambda may only
        // capture effectively final locals.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Robolectric records started services without running them, so the test builds
        // UpdateVersionService from the captured intent and delivers onStartCommand itself, with
        // flags 0 and startId 1.
        Robolectric.buildService(UpdateVersionService.class, started[0]).create().startCommand(0, 1);
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        // Compares the bytes saved at UpdateVersionUtil.getApkFile() with the text the backend
        // serves for 1.2.8.
        assertEquals("xajj-app 1.2.8", new String(Files.readAllBytes(UpdateVersionUtil.getApkFile().toPath()), StandardCharsets.UTF_8));
    }

    /** Clean cache: after 3 s the cache files and the cached preferences are gone. */
    @Test
    public void cleansTheCache() throws Exception {
        File cached = new File(app.getCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        // A one-byte file under cache/img makes it observable when the directory is removed.
        Files.write(cached.toPath(), new byte[]{1});
        PreferUtils.put("businesscacheData", "[]");
        activity.findViewById(R.id.ll_clean_cache).performClick();
        assertEquals("正在清理...", ShadowToast.getTextOfLatestToast());
        // Cleaning completes on a delayed main-looper task; until the clock is advanced by 3 s,
        // only the "正在清理..." toast has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.getParentFile().exists());
        assertEquals("", PreferUtils.getString("businesscacheData", ""));
        assertEquals("", PreferUtils.getString("wmjf", ""));
    }

    /** About shows the app's version; the agreement opens its page. */
    @Test
    public void opensAboutAndTheAgreement() {
        activity.findViewById(R.id.ll_about_us).performClick();
        // Robolectric records the started activity without launching it, so AboutUsActivity is
        // built from the captured intent. It shows 1.2.7, the app's own version.
        Intent about = shadowOf(activity).getNextStartedActivity();
        Activity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("1.2.7", ((TextView) aboutUs.findViewById(R.id.tv_version)).getText().toString());

        activity.findViewById(R.id.ll_user_agreement).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeiChartActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("tv_title_name"));
    }

    /** Log out clears the login, tells the app, opens login for 901; logging in again closes settings. */
    @Test
    public void logoutClearsTheLogin() {
        activity.findViewById(R.id.tv_exit_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认退出", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_true).performClick();
        assertFalse(PreferUtils.getBoolean("login", false));
        // Joins the three values so that one assertion checks all of them are empty; any leftover
        // value fails it.
        assertEquals("", PreferUtils.getString("userId", "") + PreferUtils.getString("openid", "") + PreferUtils.getString("wmjf", ""));
        // Name authentication is reset to "f", not removed, so reading it with an empty default
        // still gives "f".
        assertEquals("f", PreferUtils.getString("nameAuthentication", ""));
        assertTrue(events.contains(EventAction.ACTION_USER_LOGIN_OUT));

        // The login screen is opened for a result with request code 901. Delivering RESULT_OK back
        // to settings makes settings finish with RESULT_OK itself.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginNewActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(901, login.requestCode);
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

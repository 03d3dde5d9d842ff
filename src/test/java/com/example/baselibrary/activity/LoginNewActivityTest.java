/*
 * Covers LoginNewActivity's ways in against the test backend: an SMS code with its countdown
 * service, a password for one special phone, and the login_wechat and login_alipay buttons. Before
 * each test the backend starts, the test registers itself on the default EventBus, and services
 * started during setup are cleared. A successful login is judged by assertLoggedIn: finish with
 * RESULT_OK, the user id and login flag saved in PreferUtils, and the success action posted. Input
 * checks, agreement links and back are covered too.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.service.RegisterCodeTimerService;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.PreferUtils;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {
    private BackendServer server;
    private Activity activity;
    /**
     * Filled by onEvent; JUnit makes a new instance for each test, so the list never carries
     * events between tests.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void open() throws Exception {
        server = TestSupport.backend();
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        // Clearing services started during setup means getNextStartedService below returns only
        // what the button starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
    }

    @After
    public void close() {
        // Unregistering keeps the default bus from holding on to this test instance after it ends.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String action) {
        events.add(action);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitForToast(String text) throws InterruptedException {
        // Network answers come back on other threads, so toasts are awaited instead of read at
        // once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A button of the showing sync dialog (title 登录成功), or null. */
    private View syncButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null until the dialog both shows and holds the id, so waitFor can poll this
        // until the dialog appears.
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog.findViewById(id) : null;
    }

    private void assertLoggedIn(String userId) throws InterruptedException {
        // The finish is awaited first because the saves and the result are set when the
        // asynchronous answer arrives.
        waitFor(activity::isFinishing);
        assertEquals(userId, PreferUtils.getString("userId", ""));
        assertTrue(PreferUtils.getBoolean("login", false));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(events.contains(EventAction.ACTION_USER_LOGIN_SUCCESS));
    }

    @Test
    public void smsCodeLoginCountsDownAndChecksTheIssuedCode() throws Exception {
        type(R.id.et_login_phone, "13800000002");
        click(R.id.login_validate);
        // With a valid phone the button is disabled as soon as it is clicked.
        assertFalse(activity.findViewById(R.id.login_validate).isEnabled());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegisterCodeTimerService.class.getName(), started.getComponent().getClassName());
        ServiceController<RegisterCodeTimerService> timer =
                Robolectric.buildService(RegisterCodeTimerService.class, started).create().startCommand(0, 1);
        // Idling the main looper delivers the first tick to the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60S", text(R.id.login_validate));
        // Advancing 61 seconds of looper time runs out the 60-second countdown, so the caption
        // resets and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", text(R.id.login_validate));
        assertTrue(activity.findViewById(R.id.login_validate).isEnabled());
        // Destroying the service ends it so it does not outlive the test.
        timer.destroy();

        // The backend issues the code asynchronously; its row in smsCodes is read to learn the
        // real code.
        waitFor(() -> server.find("smsCodes", "PHONE", "13800000002") != null);
        String code = server.find("smsCodes", "PHONE", "13800000002").get("CODE").getAsString();
        // The agreement box must be ticked first, or login is refused before the code is checked.
        click(R.id.iv_login_agreen_o);
        // This value always differs from the issued code: if the code is 000000 the wrong try uses
        // 000001, otherwise 000000.
        type(R.id.et_login_validate, code.equals("000000") ? "000001" : "000000");
        click(R.id.login);
        waitForToast("验证码错误");
        assertFalse(activity.isFinishing());

        type(R.id.et_login_validate, code);
        click(R.id.login);
        waitForToast("登录成功");
        assertLoggedIn("1002");
        assertEquals("李娜", PreferUtils.getString("userName", ""));
        assertEquals("F", PreferUtils.getString("nameAuthentication", ""));
    }

    @Test
    public void adminPhoneLogsInWithThePasswordSentAsMd5() throws Exception {
        type(R.id.et_login_phone, "35693195555");
        // This phone switches the form to password mode: the code button hides and the field's
        // hint changes.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.login_validate).getVisibility());
        assertEquals("密码", ((EditText) activity.findViewById(R.id.et_login_validate)).getHint().toString());
        click(R.id.iv_login_agreen_o);
        // A wrong password must be refused with a toast before the right one logs in as user 1000.
        type(R.id.et_login_validate, "jj@2018");
        click(R.id.login);
        waitForToast("密码错误");

        type(R.id.et_login_validate, "jj@2019");
        click(R.id.login);
        waitForToast("登录成功");
        assertLoggedIn("1000");
    }

    @Test
    public void mistakesAreToldBeforeSending() throws Exception {
        // Seven digits is not a valid phone, so the check toasts and no countdown service starts.
        type(R.id.et_login_phone, "1380000");
        click(R.id.login_validate);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        type(R.id.et_login_phone, "13800000002");
        type(R.id.et_login_validate, "123456");
        // Login is refused until the first agreement box is ticked.
        click(R.id.login);
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_login_agreen_o);
        // Toggling the second box makes the login_wechat button refuse; toggling it back lets the
        // plain login reach the empty-code check.
        click(R.id.iv_login_agreen_t);
        click(R.id.login_wechat);
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_login_agreen_t);
        type(R.id.et_login_validate, "");
        click(R.id.login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wechatLoginOffersTheRealNameSync() throws Exception {
        click(R.id.iv_login_agreen_o);
        click(R.id.login_wechat);
        // The sync dialog appears after the third-party answer; its two buttons are told apart by
        // id.
        waitFor(() -> syncButton(R.id.btn_realname_off) != null);
        // The openid is saved before the dialog, and the users row found by it is not yet
        // certified.
        assertTrue(PreferUtils.getString("openid", "").startsWith("o"));
        JsonObject user = server.find("users", "OPENID", PreferUtils.getString("openid", ""));
        assertEquals("F", user.get("ISCERTIFICATION").getAsString());
        // Declining the sync still logs the user in.
        syncButton(R.id.btn_realname_off).performClick();
        assertLoggedIn(user.get("USERID").getAsString());

        // Copying the user's UNIONID onto a wechatCenter row gives the next login a real-name
        // record to sync.
        server.find("wechatCenter", "XM", "王强").add("UNIONID", user.get("UNIONID"));
        activity = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        // A new activity is built and the dialog record is reset, so syncButton cannot return a
        // view from the first dialog.
        ShadowDialog.reset();
        click(R.id.iv_login_agreen_o);
        click(R.id.login_wechat);
        waitFor(() -> syncButton(R.id.btn_realname_confirm) != null);
        syncButton(R.id.btn_realname_confirm).performClick();
        waitForToast("同步数据成功");
        waitFor(activity::isFinishing);
        assertEquals("T", PreferUtils.getString("nameAuthentication", ""));
        assertEquals("王强", user.get("XM").getAsString());
        // The users table must still hold 4 rows, so the second login and sync reuse the row the
        // first login made.
        assertEquals(4, server.table("users").size());
    }

    @Test
    public void alipayLoginAndRefusedAuthorisation() throws Exception {
        click(R.id.iv_login_agreen_o);
        click(R.id.login_alipay);
        waitForToast("登录成功");
        assertLoggedIn("1003");
        // loginFrom records which button was used, and the matching users row gains an
        // ALIPAY_OPENID.
        assertEquals("AliPay", PreferUtils.getString("loginFrom", ""));
        assertTrue(server.find("users", "USERID", "1003").has("ALIPAY_OPENID"));

        // Blanking APP_ID in the backend makes the authorisation fail, so no login happens.
        server.table("alipayApps").get(0).getAsJsonObject().addProperty("APP_ID", "");
        activity = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        click(R.id.iv_login_agreen_o);
        click(R.id.login_alipay);
        waitForToast("授权失败");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        click(R.id.ll_user_reado);
        Intent page = shadowOf(activity).getNextStartedActivity();
        // Each link starts WeiChartActivity with the page URL and the title to show.
        assertEquals(new ComponentName(activity, WeiChartActivity.class), page.getComponent());
        assertEquals("http://app.traffic-portal.example/html/008/1519367360458.html", page.getStringExtra("url"));
        assertEquals("《西安交警用户服务协议》", page.getStringExtra("tv_title_name"));
        click(R.id.ll_user_readt);
        page = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://app.traffic-portal.example/html/008/1510625097638.html", page.getStringExtra("url"));
        assertEquals("《实名认证服务协议》", page.getStringExtra("tv_title_name"));
    }

    @Test
    public void backReturnsOk() {
        // Back without logging in still finishes with RESULT_OK.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

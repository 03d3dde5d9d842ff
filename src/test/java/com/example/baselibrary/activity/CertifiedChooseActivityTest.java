/*
 * Tests real-name certification by two routes: an Alipay button, and a face check through the
 * SDK's identity page, both against backend users, vehicles and face tokens. The test subscribes
 * to EventBus before each test and records every String event, so tests can assert which actions
 * were posted. Each test must call start() to log a user in and build the screen, since close()
 * destroys that controller. After a success, a dialog asks whether to sync the user's vehicles:
 * yes binds them, and no finishes the screen with them unbound.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.PreferUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.authsdk.IdentityPageActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CertifiedChooseActivityTest {
    private BackendServer server;
    private ActivityController<CertifiedChooseActivity> controller;
    private Activity activity;
    /**
     * Every String posted on the default EventBus while this instance is registered, in arrival
     * order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void open() throws Exception {
        server = TestSupport.backend();
        // The default bus is shared across tests, so close() unregisters this instance again after
        // each test.
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        // controller is set only by start(), so every test must call start() before this runs.
        controller.pause().stop().destroy();
    }

    @Subscribe
    public void onEvent(String action) {
        events.add(action);
    }

    private void start(String userId) throws Exception {
        TestSupport.login(userId);
        controller = Robolectric.buildActivity(CertifiedChooseActivity.class).setup();
        activity = controller.get();
    }

    private void waitForToast(String text) throws InterruptedException {
        // Toasts can follow a network round trip, so this polls until the latest toast has exactly
        // this text; an earlier toast with other text does not count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private JsonObject user(String userId) {
        return server.find("users", "USERID", userId);
    }

    /** 人脸识别认证: the identity page the SDK opens, filled in and started. */
    private void faceCheck(String name, String idNumber) throws InterruptedException {
        activity.findViewById(R.id.tv_tencent_btn).performClick();
        Intent[] page = new Intent[1];
        // A lambda cannot assign a local variable, so the Intent goes into a one-element array.
        // getNextStartedActivity takes the Intent off the queue, so a null result simply keeps the
        // poll going.
        waitFor(() -> (page[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The SDK page is built from the captured Intent and filled through its public view ids
        // before START is tapped.
        Activity sdk = Robolectric.buildActivity(IdentityPageActivity.class, page[0]).setup().get();
        ((EditText) sdk.findViewById(IdentityPageActivity.NAME)).setText(name);
        ((EditText) sdk.findViewById(IdentityPageActivity.ID_NUMBER)).setText(idNumber);
        sdk.findViewById(IdentityPageActivity.START).performClick();
    }

    private Dialog syncQuestion() {
        // The question must be the latest dialog shown, and the text check makes sure it is the
        // sync question and not another dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否同步您名下登记的车辆信息？",
                ((TextView) dialog.findViewById(R.id.tv_dialog_context)).getText().toString());
        return dialog;
    }

    @Test
    public void alipayCertifiesAPhoneUserAndNoLeavesTheVehiclesUnbound() throws Exception {
        start("1002");
        activity.findViewById(R.id.tv_alipay_btn).performClick();
        waitForToast("认证成功");
        assertEquals("t", PreferUtils.getString("nameAuthentication", ""));
        assertTrue(events.contains(EventAction.ACTION_REAL_NAME_SUCCESS));
        // A success also writes an ID number into user 1002's SFZMHM column.
        assertEquals("610104199203154524", user("1002").get("SFZMHM").getAsString());

        syncQuestion().findViewById(R.id.btn_realname_off).performClick();
        assertTrue(activity.isFinishing());
        // Declining binds nobody, so the vehicle's BINDUSERS array stays empty.
        assertEquals(0, server.find("vehicles", "HPHM", "陕A8N520").getAsJsonArray("BINDUSERS").size());
    }

    @Test
    public void refusedAuthorisationAndAnUnregisteredIdentityCertifyNothing() throws Exception {
        start("1000");
        // The first alipayApps row is edited in place; with an empty APP_ID the authorisation
        // fails.
        JsonObject app = server.table("alipayApps").get(0).getAsJsonObject();
        app.addProperty("APP_ID", "");
        activity.findViewById(R.id.tv_alipay_btn).performClick();
        waitForToast("授权失败");

        // With an APP_ID set again, the authorisation passes and the refusal now concerns user
        // 1000's identity.
        app.addProperty("APP_ID", "2021000100000001");
        activity.findViewById(R.id.tv_alipay_btn).performClick();
        waitForToast("认证失败，请打开支付宝进行实名认证");
        // Neither failure posts the success event or closes the screen.
        assertFalse(events.contains(EventAction.ACTION_REAL_NAME_SUCCESS));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void faceRecognitionCertifiesAndYesBindsTheVehiclesOfTheIdentity() throws Exception {
        // a check in the afternoon: the zone where it is now 15 o'clock
        TimeZone zone = TimeZone.getDefault();
        // The offset is the number of hours to add to UTC to make the local hour 15; for example,
        // at 09 UTC it is 15 - 9 = +6.
        int offset = 15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // %+d always prints the sign, so +6 gives "GMT+6", 0 gives "GMT+0" and -5 gives "GMT-5".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
        try {
            start("1002");
            faceCheck("李娜", "610104199203154524");
            waitForToast("认证成功");
            String started = server.find("faceTokens", "USERID", "1002").get("CERTIFSTARTTIME").getAsString();
            // CERTIFSTARTTIME is a zoneless "HH" string parsed in the shifted default zone. At 15
            // o'clock a 12-hour "hh" pattern would write 03, twelve hours off, which the
            // one-minute window catches.
            long sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(started).getTime();
            assertTrue(started, Math.abs(System.currentTimeMillis() - sent) < 60_000);
        } finally {
            // The zone is restored even if a wait times out, so later tests keep the JVM's own
            // default.
            TimeZone.setDefault(zone);
        }
        assertEquals("t", PreferUtils.getString("nameAuthentication", ""));
        assertEquals("T", user("1002").get("ISCERTIFICATION").getAsString());
        assertEquals("T", server.find("faceTokens", "USERID", "1002").get("STATUS").getAsString());

        // Confirming binds the vehicles registered under the certified ID number, so 陕A8N520 must
        // then list user 1002.
        syncQuestion().findViewById(R.id.btn_realname_confirm).performClick();
        waitForToast("自动绑定成功");
        assertTrue(server.find("vehicles", "HPHM", "陕A8N520").getAsJsonArray("BINDUSERS")
                .contains(new JsonPrimitive("1002")));
        // The binding also posts the score-refresh event.
        assertTrue(events.contains(EventAction.ACTION_CIVILIZATION_SCORE_REFRESH));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void faceRecognitionFailsForAnUnverifiableOrUnregisteredIdentity() throws Exception {
        start("1002");
        faceCheck("李娜", "610104199213154524");
        // The first number is refused with an immediate toast, which is checked without waiting,
        // while the face token row is polled until it shows STATUS F.
        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
        waitFor(() -> server.find("faceTokens", "STATUS", "F") != null);

        // The second number gets a backend answer that the name and number do not match.
        faceCheck("李娜", "610102198501011234");
        waitForToast("姓名与身份证号不符，认证失败");
        assertEquals("F", user("1002").get("ISCERTIFICATION").getAsString());
        assertFalse(events.contains(EventAction.ACTION_REAL_NAME_SUCCESS));
        assertFalse(activity.isFinishing());
    }
}

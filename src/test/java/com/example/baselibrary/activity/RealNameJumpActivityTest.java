/*
 * Tests the certification page reached after logging in through the login_alipay button. That user
 * has no phone, and the backend's identity record for the test name is given the user's
 * ALIPAY_OPENID. The page is opened by tapping tv_alipay_btn on CertifiedChooseActivity and
 * building the page from the intent this starts. Certifying stores "t" locally and updates the
 * user record; confirming the dialog that follows binds the identity's vehicles and closes the
 * page. The skip button instead closes both the page and the choice screen.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.example.baselibrary.R;
import com.example.baselibrary.util.PreferUtils;
import com.google.gson.JsonObject;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameJumpActivityTest {
    private BackendServer server;
    private ActivityController<CertifiedChooseActivity> choose;
    private ActivityController<RealNameJumpActivity> page;
    private JsonObject user;

    /**
     * A user logged in with Alipay, whose Alipay account is linked to 李娜's identity, taps 支付宝认证
     * on the choice screen, which opens this page.
     */
    @Before
    public void open() throws Exception {
        server = TestSupport.backend();
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        // The agreement checkbox is tapped before the login button, then the test waits for the
        // success toast.
        login.findViewById(R.id.iv_login_agreen_o).performClick();
        login.findViewById(R.id.login_alipay).performClick();
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        user = server.find("users", "USERID", PreferUtils.getString("userId", ""));
        assertEquals("", user.get("PHONE").getAsString());
        // Links the identity record to this user's ALIPAY_OPENID, which makes certification below
        // succeed for this user.
        server.find("identities", "XM", "李娜").add("ALIPAY_OPENID", user.get("ALIPAY_OPENID"));
        choose = Robolectric.buildActivity(CertifiedChooseActivity.class).setup();
        choose.get().findViewById(R.id.tv_alipay_btn).performClick();
        Intent next = shadowOf(choose.get()).getNextStartedActivity();
        assertEquals(RealNameJumpActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so the page is built from that intent.
        page = Robolectric.buildActivity(RealNameJumpActivity.class, next).setup();
    }

    @After
    public void close() {
        // Only the choice screen is torn down here; the page is left to each test, and the skip
        // test destroys it itself.
        choose.pause().stop().destroy();
    }

    @Test
    public void certifiesAndYesBindsTheVehicles() throws Exception {
        page.get().findViewById(R.id.realname_btn).performClick();
        waitFor(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("t", PreferUtils.getString("nameAuthentication", ""));
        assertEquals("李娜", user.get("XM").getAsString());
        // The user record now holds the identity's name, with ISCERTIFICATION set to "T".
        assertEquals("T", user.get("ISCERTIFICATION").getAsString());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shown after certification; its confirm button binds the identity's vehicles,
        // and the test checks this below in the backend's record for 陕A8N520.
        dialog.findViewById(R.id.btn_realname_confirm).performClick();
        waitFor(() -> "自动绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.find("vehicles", "HPHM", "陕A8N520").getAsJsonArray("BINDUSERS")
                .contains(user.get("USERID")));
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void skipClosesThePageAndTheChoiceScreen() {
        page.get().findViewById(R.id.realname_jump_btn).performClick();
        assertTrue(page.get().isFinishing());
        // The choice screen is checked only after the page has been paused, stopped and destroyed.
        page.pause().stop().destroy();
        assertTrue(choose.get().isFinishing());
    }
}

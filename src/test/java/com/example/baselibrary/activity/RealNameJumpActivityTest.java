package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.example.baselibrary.R;
import com.example.baselibrary.util.PreferUtils;
import com.google.gson.JsonPrimitive;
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

    /** An Alipay user taps 支付宝认证 on the choice screen, which opens this page. */
    @Before
    public void open() throws Exception {
        server = TestSupport.backend();
        TestSupport.login("1002");
        PreferUtils.put("loginFrom", "AliPay");
        choose = Robolectric.buildActivity(CertifiedChooseActivity.class).setup();
        choose.get().findViewById(R.id.tv_alipay_btn).performClick();
        Intent next = shadowOf(choose.get()).getNextStartedActivity();
        assertEquals(RealNameJumpActivity.class.getName(), next.getComponent().getClassName());
        page = Robolectric.buildActivity(RealNameJumpActivity.class, next).setup();
    }

    @After
    public void close() {
        choose.pause().stop().destroy();
    }

    @Test
    public void certifiesAndYesBindsTheVehicles() throws Exception {
        page.get().findViewById(R.id.realname_btn).performClick();
        waitFor(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("t", PreferUtils.getString("nameAuthentication", ""));
        assertEquals("李娜", server.find("users", "USERID", "1002").get("XM").getAsString());

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_realname_confirm).performClick();
        waitFor(() -> "自动绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.find("vehicles", "HPHM", "陕A8N520").getAsJsonArray("BINDUSERS")
                .contains(new JsonPrimitive("1002")));
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void skipClosesThePageAndTheChoiceScreen() {
        page.get().findViewById(R.id.realname_jump_btn).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        assertTrue(choose.get().isFinishing());
    }
}

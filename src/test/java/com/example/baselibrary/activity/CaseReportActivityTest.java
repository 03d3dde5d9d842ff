package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.AKeyToWallActivityTest.XIAOZHAI;
import static com.example.baselibrary.activity.AKeyToWallActivityTest.locate;
import static com.example.baselibrary.activity.AKeyToWallActivityTest.taken;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.baselibrary.R;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaseReportActivityTest {
    private BackendServer server;
    private ActivityController<CaseReportActivity> controller;
    private CaseReportActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        TestSupport.login("1001");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The form as CameraActivity opens it for "CaseReportActivity". */
    private void open(boolean located) throws Exception {
        controller = Robolectric.buildActivity(CaseReportActivity.class, taken(CaseReportActivity.class)).setup();
        activity = controller.get();
        locate(located, activity.findViewById(R.id.tv_anjian_address));
    }

    private void submit(String description, String phone) {
        ((EditText) activity.findViewById(R.id.et_anjian_describe)).setText(description);
        ((EditText) activity.findViewById(R.id.et_anjian_phone)).setText(phone);
        activity.findViewById(R.id.btn_suisubmit).performClick();
    }

    @Test
    public void typeDescriptionAndAddressAreCheckedInTurn() throws Exception {
        open(false);
        submit("", "");
        assertEquals("请选择案件类型", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) activity.findViewById(R.id.rg_anjian_active)).getChildAt(0).performClick();
        submit("", "");
        assertEquals("请对线索进行描述", ShadowToast.getTextOfLatestToast());
        submit("逃逸", "13912345678");
        assertEquals("没有拿到定位信息,无法上报", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clueIsStoredAfterPhoneChecksAndANetworkError() throws Exception {
        open(true);
        ((RadioGroup) activity.findViewById(R.id.rg_anjian_active)).getChildAt(1).performClick();
        submit("套牌车常停此处", "");
        assertEquals("请输入您的联系电话", ShadowToast.getTextOfLatestToast());
        submit("套牌车常停此处", "139123456789");
        assertEquals("手机号码填写有误，请重新输入。", ShadowToast.getTextOfLatestToast());
        BackendServer.stop();
        try {
            submit("套牌车常停此处", "13912345678");
            waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server = BackendServer.start();
        }
        assertTrue(activity.findViewById(R.id.btn_suisubmit).isEnabled());
        activity.findViewById(R.id.btn_suisubmit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        JsonObject clue = server.find("caseReports", "FPROBLEM", "套牌车常停此处");
        assertEquals("套牌假牌", clue.get("FTYPE").getAsString());
        assertEquals(XIAOZHAI, clue.get("FADDRESS").getAsString());
        assertEquals("34.2256", clue.get("FLATITUDE").getAsString());
        assertTrue(clue.has("IMG3"));
    }
}

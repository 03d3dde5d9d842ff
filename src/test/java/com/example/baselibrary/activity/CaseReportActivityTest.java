/*
 * Tests the case-clue form through the shared ReportFormCase base, which is given the form class
 * and its address, description, phone and submit view ids. One test checks that each missing item
 * is refused with its own toast, in a fixed order. The other walks through the phone checks, an
 * offline submit and a retry, then reads the stored clue from the backend.
 */
package com.example.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import com.example.baselibrary.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaseReportActivityTest extends ReportFormCase<CaseReportActivity> {
    public CaseReportActivityTest() {
        super(CaseReportActivity.class, R.id.tv_anjian_address, R.id.et_anjian_describe, R.id.et_anjian_phone, R.id.btn_suisubmit);
    }

    @Test
    public void typeDescriptionAndAddressAreCheckedInTurn() throws Exception {
        open(false);
        submit("", "");
        assertEquals("请选择案件类型", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) activity.findViewById(R.id.rg_anjian_active)).getChildAt(0).performClick();
        submit("", "");
        assertEquals("请对线索进行描述", ShadowToast.getTextOfLatestToast());
        // With every field filled, the submit is still refused, this time with the location toast.
        submit("逃逸", "13912345678");
        assertEquals("没有拿到定位信息,无法上报", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clueIsStoredAfterPhoneChecksAndANetworkError() throws Exception {
        open(true);
        ((RadioGroup) activity.findViewById(R.id.rg_anjian_active)).getChildAt(1).performClick();
        submit("套牌车常停此处", "");
        assertEquals("请输入您的联系电话", ShadowToast.getTextOfLatestToast());
        // Twelve digits are rejected as a phone number; the eleven-digit number that follows
        // passes.
        submit("套牌车常停此处", "139123456789");
        assertEquals("手机号码填写有误，请重新输入。", ShadowToast.getTextOfLatestToast());
        submitOffline("套牌车常停此处", "13912345678");
        submitAgain();
        // The success toast after the retry shows that the clue was sent on the second attempt.
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        JsonObject clue = server.find("caseReports", "FPROBLEM", "套牌车常停此处");
        // The second radio's type is the one stored in FTYPE.
        assertEquals("套牌假牌", clue.get("FTYPE").getAsString());
        assertEquals(XIAOZHAI, clue.get("FADDRESS").getAsString());
        assertEquals("34.2256", clue.get("FLATITUDE").getAsString());
        // IMG3 being present shows that a third image went with the clue.
        assertTrue(clue.has("IMG3"));
    }
}

/*
 * Exercises FaultUploadActivity through the shared ReportFormCase helpers, given the address,
 * description and phone views and the submit button. One test submits while the network fails and
 * resubmits, then checks the stored row in equipmentTroubles. It follows that row through
 * FaultUploadListActivity to FaultUploadDelActivity and its image viewer. The other test checks
 * that the form rejects missing or bad input in a fixed order and stores nothing.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaultUploadActivityTest extends ReportFormCase<FaultUploadActivity> {
    public FaultUploadActivityTest() {
        // These ids tell the base class which views to fill and which button submits.
        super(FaultUploadActivity.class, R.id.tv_faultupload_address, R.id.tv_faultupload_describe, R.id.tv_faultupload_phone, R.id.btn_suisubmit);
    }

    @Test
    public void faultIsStoredAfterANetworkErrorAndOpensFromTheHistory() throws Exception {
        // The flag given to open() differs between the tests; with false, the last try in the
        // second test ends on the missing-location toast.
        open(true);
        // The first submit meets a network error, and submitAgain repeats it so the report is
        // stored.
        submitOffline("信号灯不亮", "13912345678");
        submitAgain();
        assertEquals("交通设施上报成功", ShadowToast.getTextOfLatestToast());
        JsonObject fault = server.find("equipmentTroubles", "FPROBLEM", "信号灯不亮");
        assertEquals("1001", fault.get("USERID").getAsString());
        assertEquals("108.9472", fault.get("FLONGITUDE").getAsString());

        FaultUploadListActivity history = Robolectric.buildActivity(FaultUploadListActivity.class).setup().get();
        ListView list = history.findViewById(R.id.xlv_sui_hislist);
        // The history list wraps its adapter with a header, so the wrapped count of 1 is the real
        // row count and position 1 is that row.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(XIAOZHAI, ((TextView) row.findViewById(R.id.tv_item_faultupload_addr)).getText().toString());
        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(history).getNextStartedActivity();
        FaultUploadDelActivity del = Robolectric.buildActivity(FaultUploadDelActivity.class, detail).setup().get();
        assertEquals("信号灯不亮", ((TextView) del.findViewById(R.id.tv_fault_uploaddel_ms)).getText().toString());
        del.findViewById(R.id.iv_fault_uploaddel_imgth).performClick();
        Intent big = shadowOf(del).getNextStartedActivity();
        // Tapping the third thumbnail opens the image list at index 2, the same URL stored as
        // IMG_INDEX3.
        assertEquals(fault.get("IMG_INDEX3").getAsString(), big.getStringArrayListExtra("imgs").get(2));
        assertEquals("2", big.getStringExtra("pos"));
    }

    @Test
    public void descriptionPhoneAndLocationAreCheckedInTurn() throws Exception {
        open(false);
        // Each try lists a description, a phone and the expected toast; each fixes one more field,
        // so every toast shows the next check in order.
        String[][] tries = {{"", "", "请描述设施故障情况"}, {"不亮", "", "请输入您的联系电话"},
                {"不亮", "23912345678", "手机号码填写有误，请重新输入。"}, {"不亮", "13912345678", "没有拿到定位信息,无法上报"}};
        submitRefused(tries);
        // None of the refused tries may reach the backend.
        assertEquals(0, server.table("equipmentTroubles").size());
    }
}

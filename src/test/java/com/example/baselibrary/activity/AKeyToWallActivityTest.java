/*
 * Tests the jam report form through the shared ReportFormCase helpers, which the constructor sets
 * up with this screen's location, description, phone and submit view ids. The first test submits
 * after a network error and resubmits. It then checks the stored report's user, coordinates,
 * phone, JPush registration id and uploaded photo, and that the new report heads the history list.
 * The second test checks that the validation messages come in order.
 */
package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.SubmitSuiPhotoActivityTest.photo;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class AKeyToWallActivityTest extends ReportFormCase<AKeyToWallActivity> {
    public AKeyToWallActivityTest() {
        super(AKeyToWallActivity.class, R.id.tv_du_location, R.id.edt_du_descripe, R.id.edt_phone, R.id.btn_commit);
    }

    @Test
    public void jamReportIsStoredAfterANetworkErrorForTheMapAndComesFirstInTheHistory() throws Exception {
        open(true);
        // The third photo slot holds an image before submitting; the server later stores it as
        // img3.
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_du_photo3)).getDrawable());
        submitOffline("小寨十字堵了", "13912345678");
        submitAgain();
        assertEquals("报堵成功", ShadowToast.getTextOfLatestToast());
        JsonObject block = server.find("reportBlocks", "problem", "小寨十字堵了");
        assertEquals("1001", block.get("USERID").getAsString());
        assertEquals("108.9472", block.get("LON").getAsString());
        assertEquals("34.2256", block.get("LAT").getAsString());
        assertEquals("13912345678", block.get("FMOBILE").getAsString());
        assertEquals(JPushInterface.getRegistrationID(activity), block.get("YSBH").getAsString());
        String photo = block.get("img3").getAsString();
        // The uploaded file is looked up by the last path segment of the stored photo URL.
        assertNotNull(server.find("uploads", "NAME", photo.substring(photo.lastIndexOf('/') + 1)));

        AKeyToListActivity history = Robolectric.buildActivity(AKeyToListActivity.class).setup().get();
        ListView list = history.findViewById(R.id.xlv_sui_hislist);
        // Three rows appear: the user's two earlier reports plus this one.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3);
        TextView address = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_item_faultupload_addr);
        // Position 1, the first data row after the header, holds the new report.
        assertEquals(XIAOZHAI, address.getText().toString());
    }

    @Test
    public void descriptionPhoneAndLocationAreCheckedInTurn() throws Exception {
        open(false);
        // Each entry is description, phone and expected toast; the third phone has ten digits, one
        // short. The fourth passes the form checks and is refused for lacking a location.
        String[][] tries = {{"", "", "请描述拥堵情况"}, {"堵了", "", "请输入您的联系电话"},
                {"堵了", "1391234567", "请输入正确的手机号码"}, {"堵了", "13912345678", "没有拿到定位信息，无法上报"}};
        submitRefused(tries);
        // reportBlocks still has two rows, so no refused attempt added one.
        assertEquals(2, server.table("reportBlocks").size());
    }
}

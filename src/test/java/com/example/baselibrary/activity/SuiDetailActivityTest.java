/*
 * Opens SuiDetailActivity with a stored suiReports row turned by Gson into a SuiHisListEntity, the
 * way a history row passes it. The test then checks the review state, its reason, the plate, the
 * photo viewer and the video player. open sets one field on the backend row before the conversion,
 * so a test can choose a plate or a video address.
 */
package com.example.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.SuiHisListBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valtania.trafficperson.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuiDetailActivityTest {
    private SuiDetailActivity activity;

    /** Opens the detail of a stored report as its history row sends it. */
    private JsonObject open(String id, String field, String value) throws Exception {
        // addProperty changes the backend's own row, so the new value stays for the rest of the
        // test.
        JsonObject report = TestSupport.backend().find("suiReports", "ID", id);
        report.addProperty(field, value);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuiDetailActivity.class)
                .putExtra("suiData", new Gson().fromJson(report, SuiHisListBean.SuiHisListEntity.class));
        activity = Robolectric.buildActivity(SuiDetailActivity.class, intent).setup().get();
        return report;
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void stateReasonAndThePhotosOrTheVideo() throws Exception {
        JsonObject report = open("2", "HPHM", "陕A1B234");
        TextView state = activity.findViewById(R.id.tv_suidetail_shzt);
        // Report 2 is rejected: the state shows in red #f93439, the reason panel is visible and
        // the video frame is gone.
        assertEquals("审核未通过", state.getText().toString());
        assertEquals(Color.parseColor("#f93439"), state.getCurrentTextColor());
        assertEquals(View.VISIBLE, visibility(R.id.ll_suidetail_shsm));
        assertEquals("照片中看不清车牌号码", ((TextView) activity.findViewById(R.id.tv_suidetail_shsm)).getText().toString());
        assertEquals("陕A1B234", ((TextView) activity.findViewById(R.id.tv_suidetail_cphm)).getText().toString());
        assertEquals(View.GONE, visibility(R.id.fram_suidetail_video));
        // The third thumbnail opens the viewer at position "2" with isLocal "0", since the
        // pictures are stored addresses.
        activity.findViewById(R.id.iv_suidetail_imgth).performClick();
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(BIgImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(report.get("ZPSTR3").getAsString(), big.getStringArrayListExtra("imgs").get(2));
        assertEquals("2", big.getStringExtra("pos"));
        assertEquals("0", big.getStringExtra("isLocal"));

        String url = "https://app.traffic-portal.example:19997/GYAppServerNew/upload/sui-1.mp4";
        // Report 1 with SPDZ set has no reason panel but shows the video frame, whose prepare
        // button passes the address as videoPath.
        open("1", "SPDZ", url);
        assertEquals(View.GONE, visibility(R.id.ll_suidetail_shsm));
        assertEquals(View.VISIBLE, visibility(R.id.fram_suidetail_video));
        activity.findViewById(R.id.iv_suidetail_prepare).performClick();
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getStringExtra("videoPath"));
    }
}

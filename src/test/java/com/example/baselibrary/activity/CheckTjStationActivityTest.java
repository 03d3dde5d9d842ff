/*
 * Tests the exam station list. It loads five stations, gives rows without a number a different
 * call icon that opens no dialog, and dials from a row that has one. It then filters by area
 * through ChoiceTjSiteActivity with the helpers shared from CheckSiteActivityTest, and each filter
 * run polls until the reloaded list has the expected size.
 */
package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.CheckSiteActivityTest.filter;
import static com.example.baselibrary.activity.CheckSiteActivityTest.pick;
import static com.example.baselibrary.activity.CheckSiteActivityTest.text;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.valtania.trafficperson.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckTjStationActivityTest {

    private static int icon(RecyclerView list, int row) {
        ImageView call = list.getChildAt(row).findViewById(R.id.iv_tjcall);
        // getCreatedFromResId returns the resource the drawable was loaded from, so icons are
        // compared by resource id rather than by pixels.
        return shadowOf(call.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void examStationsListCallAndFilterByArea() throws Exception {
        TestSupport.backend();
        // BootbarBusinessFragment's 体检站 tile: IntentUtils.startAty, no extras
        CheckTjStationActivity activity = Robolectric.buildActivity(CheckTjStationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckTjStationActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_tj);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("城南驾驶人体检站", text(list.getChildAt(0), R.id.tv_tjzname));
        // Row 0 has a number and shows the call icon, while row 2 has none and shows the invalid
        // icon.
        assertEquals(R.drawable.call, icon(list, 0));
        assertEquals(R.drawable.invalid_call, icon(list, 2));

        // no number: no call dialog
        Dialog before = ShadowDialog.getLatestDialog();
        list.getChildAt(2).findViewById(R.id.iv_tjcall).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        list.getChildAt(0).findViewById(R.id.iv_tjcall).performClick();
        TextView number = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dhhm);
        // This screen puts a "电话：" prefix before the number in its dialog.
        assertEquals("电话：029-82000001", number.getText().toString());
        number.performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

        // Request code 102 with "城北" leaves two of the five stations.
        filter(activity, R.id.tv_tjsx, ChoiceTjSiteActivity.class, 102, picker -> {
            pick(picker.findViewById(R.id.gv_jx_area), "城北");
            picker.findViewById(R.id.tv_tjsure).performClick();
        });
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("未央路驾驶人体检站", text(list.getChildAt(1), R.id.tv_tjzname));

        filter(activity, R.id.tv_tjsx, ChoiceTjSiteActivity.class, 102, picker -> {
            // The reset comes before the pick, so only "郊县" applies and one station remains.
            picker.findViewById(R.id.tv_tjreset).performClick();
            pick(picker.findViewById(R.id.gv_jx_area), "郊县");
            picker.findViewById(R.id.tv_tjsure).performClick();
        });
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // Reset and confirm with no pick restores all five stations.
        filter(activity, R.id.tv_tjsx, ChoiceTjSiteActivity.class, 102, picker -> {
            picker.findViewById(R.id.tv_tjreset).performClick();
            picker.findViewById(R.id.tv_tjsure).performClick();
        });
        waitFor(() -> list.getAdapter().getItemCount() == 5);
    }
}

/*
 * Drives the outlet screens from end to end under Robolectric. It opens the list activity and
 * waits for its three RecyclerViews to fill from the backend. It then switches tabs, taps a row
 * and follows the started Intent into the detail activity, where it checks the fields and the call
 * dialog's dial Intent. Last, it edits the backend row in place and builds a second detail
 * activity from the same Intent, so the same id now loads the changed data.
 */
package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.CheckSiteActivityTest.text;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BusinessNetworkActivityTest {

    @Test
    public void tabsListOutletsByTypeAndARowOpensItsDetail() throws Exception {
        // The handle is kept because the last part of the test edits a row through it.
        BackendServer server = TestSupport.backend();
        // BootbarBusinessFragment's 办事网点 tile: IntentUtils.startAty, no extras
        BusinessNetworkActivity activity = Robolectric.buildActivity(BusinessNetworkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessNetworkActivity.class)).setup().get();
        // The first tab's label is read as a TextView child, so the tab layout must hold its tab
        // views as direct children.
        ViewGroup tabs = activity.findViewById(R.id.tl_layout);
        ViewPager pager = activity.findViewById(R.id.vp_pg);
        assertEquals("车管所", ((TextView) tabs.getChildAt(0)).getText().toString());
        RecyclerView cgs = activity.findViewById(R.id.rcv_cgslist);
        RecyclerView sqfw = activity.findViewById(R.id.rcv_sqfw);
        RecyclerView jwdt = activity.findViewById(R.id.rcv_jwdt);
        // The lists load asynchronously. Here only the first list must have laid-out rows; the
        // other two need only an adapter, and the third is waited on again once its tab is
        // selected.
        waitFor(() -> cgs.getChildCount() > 0 && sqfw.getAdapter() != null && jwdt.getAdapter() != null);
        // Counts come from the adapters, not from child views, so rows that are not yet on screen
        // still count.
        assertEquals(3, cgs.getAdapter().getItemCount());
        assertEquals("西安市车辆管理所", text(cgs.getChildAt(0), R.id.tv_wdmc));
        assertEquals(2, sqfw.getAdapter().getItemCount());

        // Tapping the third tab child must move the ViewPager to page 2.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> jwdt.getChildCount() > 0);
        assertEquals("碑林公安分局警务大厅", text(jwdt.getChildAt(1), R.id.tv_wdmc));
        // The second row is tapped; its Intent carries the row's id "192" as the
        // "PoliceHallFragment_key" extra, and the later edit of serviceSites row 192 shows that
        // the detail screen reads that row.
        jwdt.getChildAt(1).performClick();
        // The start may follow an async step, so the test polls with peekNextStartedActivity,
        // which leaves the Intent queued for the getNextStartedActivity call that follows.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessNetxqActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("192", detail.getStringExtra("PoliceHallFragment_key"));

        // The detail activity is built from the captured Intent itself, so it receives exactly the
        // extras the list put on it.
        BusinessNetxqActivity screen = Robolectric.buildActivity(BusinessNetxqActivity.class, detail).setup().get();
        TextView name = screen.findViewById(R.id.tv_wdmc);
        // The fields fill after the load, so the name is awaited first and the other fields are
        // then read straight from the decor view.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("碑林公安分局警务大厅", name.getText().toString());
        assertEquals("周一至周五 8:30-17:30", text(screen.getWindow().getDecorView(), R.id.tv_bgsj));
        assertEquals("西安市碑林区和平路22号", text(screen.getWindow().getDecorView(), R.id.tv_bgdz));
        // The service scope shows its entries one per line, joined by "\n".
        assertEquals("违法处理\n驾驶证业务", text(screen.getWindow().getDecorView(), R.id.tv_fwfw));
        screen.findViewById(R.id.iv_call).performClick();
        // getLatestDialog returns the dialog shown most recently, which here must be the one
        // opened by iv_call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView number = dialog.findViewById(R.id.tv_dhhm);
        assertEquals("029-83000022", number.getText().toString());
        number.performClick();
        // The dial Intent's data is the shown number with a "tel:" prefix.
        assertEquals("tel:029-83000022", shadowOf(screen).getNextStartedActivity().getData().toString());

        // a site with no number at all: tapping it dials nothing
        server.find("serviceSites", "ID", "192").remove("DHHM");
        // A fresh activity is needed because the first screen already holds the old number.
        BusinessNetxqActivity unlisted = Robolectric.buildActivity(BusinessNetxqActivity.class, detail).setup().get();
        TextView title = unlisted.findViewById(R.id.tv_wdmc);
        waitFor(() -> title.getText().length() > 0);
        unlisted.findViewById(R.id.iv_call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dhhm).performClick();
        // With no number the tap starts nothing, so the queue of started activities stays empty.
        assertNull(shadowOf(unlisted).getNextStartedActivity());
    }
}

/*
 * Tests the inspection station list and its district filter, and holds static helpers that the
 * other screen tests import: text() reads a TextView, filter() runs a picker for a result, and
 * pick() taps a named grid item. filter() checks the picker class and request code, builds the
 * picker from the captured Intent and runs the caller's steps on it. It then requires the picker
 * to finish and hands its result code and Intent back to the caller. Each test starts from open(),
 * which waits until the list shows rows.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.valtania.trafficperson.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckSiteActivityTest {
    private CheckSiteActivity activity;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        TestSupport.backend();
        // BootbarBusinessFragment's 检测站 tile: IntentUtils.startAty, no extras
        activity = Robolectric.buildActivity(CheckSiteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckSiteActivity.class)).setup().get();
        list = activity.findViewById(R.id.rcv_jcz);
        // The list loads asynchronously, so every test starts only once at least one row is laid
        // out.
        waitFor(() -> list.getChildCount() > 0);
    }

    static String text(View parent, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found under parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the picker from 筛选, runs the given taps on it and hands its result back. */
    static void filter(android.app.Activity caller, int filterId, Class<? extends android.app.Activity> picker,
                       int requestCode, PickerSteps steps) {
        // The filter view must use startActivityForResult, since only those Intents land in the
        // for-result queue read next.
        caller.findViewById(filterId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(picker.getName(), request.intent.getComponent().getClassName());
        assertEquals(requestCode, request.requestCode);
        // The picker is built from the Intent the caller started, so any extras the caller set,
        // such as the last pick, reach it.
        android.app.Activity screen = Robolectric.buildActivity(picker, request.intent).setup().get();
        steps.run(screen);
        // A picker that does not finish fails here, before any result is delivered.
        assertTrue(screen.isFinishing());
        // receiveResult routes the picker's result code and Intent to the caller's
        // onActivityResult under the original request code.
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    interface PickerSteps {
        void run(android.app.Activity picker);
    }

    static void pick(GridView grid, String name) {
        for (int i = 0; i < grid.getCount(); i++) {
            // Each adapter item is compared with name using equals, so the grid's items must be
            // the name strings themselves.
            if (name.equals(grid.getItemAtPosition(i))) {
                // getChildAt(i) assumes that position i is also child i, which holds while the
                // grid shows from its first item.
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        // The name becomes the failure message, so a missing item names itself.
        throw new AssertionError(name);
    }

    @Test
    public void stationsListExpandAndCallTheStation() throws Exception {
        assertEquals(6, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("雁塔机动车检测站", text(row, R.id.tv_jcxmc));
        assertEquals("西安市雁塔区丈八东路100号", text(row, R.id.tv_jcxdz));
        // Rows start collapsed.
        assertEquals(View.GONE, row.findViewById(R.id.ll_control).getVisibility());

        row.findViewById(R.id.layout_sz).performClick();
        // the tapped row opens at once, as the list shows it when redrawn
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_control).getVisibility());
        // After the list redraws, row 0 must still be open, so the open state survives rebinding.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.ll_control).getVisibility() == View.VISIBLE);
        assertEquals("服务范围：小型汽车、摩托车安全技术检验", text(list.getChildAt(0), R.id.tv_fwfw));
        // A second tap on the same header collapses the row again.
        list.getChildAt(0).findViewById(R.id.layout_sz).performClick();
        waitFor(() -> list.getChildAt(0).findViewById(R.id.ll_control).getVisibility() == View.GONE);

        list.getChildAt(0).findViewById(R.id.iv_call).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView number = dialog.findViewById(R.id.tv_dhhm);
        assertEquals("029-81000001", number.getText().toString());
        number.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial Intent uses ACTION_DIAL with the number behind "tel:".
        assertEquals("tel:029-81000001", dial.getData().toString());
        // tv_qx must dismiss the dialog.
        dialog.findViewById(R.id.tv_qx).performClick();
        assertFalse(dialog.isShowing());

        // a station without a number shows 暂无 and dials nothing
        list.getChildAt(1).findViewById(R.id.iv_call).performClick();
        number = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dhhm);
        assertEquals("暂无", number.getText().toString());
        number.performClick();
        // Tapping "暂无" starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void districtFilterAndResetReloadTheList() throws Exception {
        // Request code 101 with 雁塔区 narrows the six stations to two.
        filter(activity, R.id.tv_sx, ChoiceAreaActivity.class, 101, picker -> {
            pick(picker.findViewById(R.id.gv_area), "雁塔区");
            picker.findViewById(R.id.tv_sure).performClick();
        });
        // The reload is asynchronous, so the new count is polled.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(text(list.getChildAt(1), R.id.tv_jcxdz).contains("雁塔区"));

        // the picker opens on the last pick; reset, then another district: the pick counts
        filter(activity, R.id.tv_sx, ChoiceAreaActivity.class, 101, picker -> {
            assertEquals("雁塔区", text(picker.getWindow().getDecorView(), R.id.tv_area));
            picker.findViewById(R.id.tv_reset).performClick();
            pick(picker.findViewById(R.id.gv_area), "碑林区");
            picker.findViewById(R.id.tv_sure).performClick();
        });
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Only one station, the 碑林区 one, remains.
        assertEquals("碑林机动车检测站", text(list.getChildAt(0), R.id.tv_jcxmc));

        // reset and confirm: the whole list again
        filter(activity, R.id.tv_sx, ChoiceAreaActivity.class, 101, picker -> {
            picker.findViewById(R.id.tv_reset).performClick();
            picker.findViewById(R.id.tv_sure).performClick();
        });
        // Reset with no pick brings back all six stations.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
    }
}

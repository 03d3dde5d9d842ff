/*
 * Drives the vehicle list screen for user 1001 against the test backend. It waits for the
 * RecyclerView rows to load, checks each row's text and plate colour, and then unbinds the first
 * vehicle through its confirmation dialog. After that unbind, the backend's vehicle record no
 * longer lists 1001 among its bound users. A second unbind attempt is refused with the once-a-year
 * toast, and the one remaining row stays.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.google.gson.JsonPrimitive;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalMineCarActivityTest {
    private BackendServer server;

    @Before
    public void open() throws Exception {
        server = TestSupport.backend();
        TestSupport.login("1001");
    }

    /**
     * Reads a row's text by view id; the id must name a TextView inside that row, or the cast or
     * the lookup fails.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** 张伟's two vehicles: plate colour by type, details, owner; unbinding one removes it. */
    @Test
    public void listsTheVehiclesAndUnbindsOne() throws Exception {
        PersonalMineCarActivity activity = Robolectric.buildActivity(PersonalMineCarActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The rows come from an asynchronous request, so the test polls the child count; reading
        // the rows straight after setup would find an empty list.
        waitFor(() -> rv.getChildCount() == 2);
        View small = rv.getChildAt(0);
        assertEquals("陕A12345", text(small, R.id.tv_car_number));
        // The plate colour follows the vehicle type: white text for the 小型汽车 row and black for the
        // 小型新能源汽车 row below.
        assertEquals(Color.WHITE, ((TextView) small.findViewById(R.id.tv_car_number)).getCurrentTextColor());
        assertEquals("小型汽车|正常|2027-06-30|2040-06-30|张伟|本人", String.join("|", text(small, R.id.tv_cartype_info),
                text(small, R.id.tv_car_state_info), text(small, R.id.tv_next_check_info),
                text(small, R.id.tv_lost_date_info), text(small, R.id.tv_car_master_info), text(small, R.id.tv_is_user_info)));
        assertEquals("小型新能源汽车", text(rv.getChildAt(1), R.id.tv_cartype_info));
        assertEquals(Color.BLACK, ((TextView) rv.getChildAt(1).findViewById(R.id.tv_car_number)).getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_add_car).getVisibility());

        small.findViewById(R.id.tv_jcbd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("一年内仅可解绑一次", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_true).performClick();
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertEquals("陕A6B789", text(rv.getChildAt(0), R.id.tv_car_number));
        // Checks the backend's own record as well as the UI, so a row removed only on screen would
        // not pass.
        assertFalse(server.find("vehicles", "HPHM", "陕A12345").getAsJsonArray("BINDUSERS").contains(new JsonPrimitive("1001")));

        // The server allows one unbind a year: the second is refused and the list stays.
        rv.getChildAt(0).findViewById(R.id.tv_jcbd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_true).performClick();
        // A refused unbind changes no row, so the test waits on the toast text instead of the
        // child count.
        waitFor(() -> "一年内仅可解绑一次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rv.getChildCount());
        assertFalse(activity.isFinishing());
    }
}

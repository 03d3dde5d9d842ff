/*
 * Checks LawlessAuto2Activity's per-vehicle violation list for logged-in test users. Each bound
 * vehicle gets a radio button; with no extras the first is checked, while userAutoNum and
 * userAutoCode pick the named vehicle. The checked vehicle's violations fill the list; a vehicle
 * without any hides the list and shows the none text. A user with no vehicle gets the none text
 * and no buttons.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.valtania.trafficperson.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LawlessAuto2ActivityTest {

    @Before
    public void backend() throws Exception {
        // The backend is up before any login or activity, so every request below reaches it.
        TestSupport.backend();
    }

    private LawlessAuto2Activity open(Intent intent) {
        return Robolectric.buildActivity(LawlessAuto2Activity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** HOME tab: no extras, so the first bound vehicle; unprocessed (newest first) before processed. */
    @Test
    public void homeTileShowsFirstVehicleUnprocessedThenProcessed() throws Exception {
        // In the backend data, user 1001 has two vehicles, as the radio count below shows.
        TestSupport.login("1001");
        LawlessAuto2Activity activity = open(new Intent(RuntimeEnvironment.getApplication(), LawlessAuto2Activity.class));
        ListView list = activity.findViewById(R.id.lv_lawless_auto);
        // Rows appear only after the asynchronous answer, so the list is polled until all three
        // are present.
        waitFor(() -> list.getChildCount() == 3);
        RadioGroup autos = activity.findViewById(R.id.rg_lawless_auto);
        assertEquals(2, autos.getChildCount());
        assertEquals("陕A12345", ((RadioButton) activity.findViewById(autos.getCheckedRadioButtonId())).getText().toString());
        View first = list.getChildAt(0);
        assertEquals("驾驶机动车违反道路交通信号灯通行的", text(first, R.id.tv_lawless_item_name));
        assertEquals("200", text(first, R.id.tv_lawless_item_money));
        assertEquals("6", text(first, R.id.tv_lawless_item_score));
        // The first two rows are pending and the third is processed, the order the test's doc
        // comment gives.
        assertEquals("未处理", text(first, R.id.tv_lawless_item_dispose));
        assertEquals("未处理", text(list.getChildAt(1), R.id.tv_lawless_item_dispose));
        assertEquals("西安市碑林区东大街", text(list.getChildAt(2), R.id.tv_lawless_item_addresws));
        assertEquals("已处理", text(list.getChildAt(2), R.id.tv_lawless_item_dispose));
    }

    /** Violation reminder: the vehicle it names is shown first; switching to the other vehicle works. */
    @Test
    public void reminderShowsNamedVehicleAndUserCanSwitch() throws Exception {
        TestSupport.login("1001");
        // Both the plate and the code are passed; the vehicle they name is the second one, which
        // has no violations.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LawlessAuto2Activity.class)
                .putExtra("userAutoNum", "陕A6B789").putExtra("userAutoCode", "LFV2A21K6D3056789");
        LawlessAuto2Activity activity = open(intent);
        TextView none = activity.findViewById(R.id.tv_lawless_none);
        ListView list = activity.findViewById(R.id.lv_lawless_auto);
        // That vehicle has no record, so the visible none text is the sign that its answer came
        // in.
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("该车辆暂无违法记录", none.getText().toString());

        RadioGroup autos = activity.findViewById(R.id.rg_lawless_auto);
        // Clicking a RadioButton checks it, and the list reloads for the first vehicle.
        autos.getChildAt(0).performClick();
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(View.GONE, none.getVisibility());
        // The assertions follow this click with no wait, so the switch to an empty vehicle must
        // hide the list and show the none text at once.
        autos.getChildAt(1).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, none.getVisibility());
    }

    @Test
    public void userWithoutVehicleIsToldSo() throws Exception {
        // User 1002 has no bound vehicle.
        TestSupport.login("1002");
        LawlessAuto2Activity activity = open(new Intent(RuntimeEnvironment.getApplication(), LawlessAuto2Activity.class));
        TextView none = activity.findViewById(R.id.tv_lawless_none);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("您还没有绑定机动车", none.getText().toString());
        // No vehicles means no radio buttons are added.
        assertEquals(0, ((RadioGroup) activity.findViewById(R.id.rg_lawless_auto)).getChildCount());
    }
}

/*
 * Checks LawlessPerson2Activity, which lists violations on the logged-in user's bound driving
 * licence. User 1001 gets a pending row, then a handled one. User 1002 has no licence and gets the
 * none text.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.valtania.trafficperson.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LawlessPerson2ActivityTest {

    @Before
    public void backend() throws Exception {
        // Started before each test so that the login and the activity's request both have a
        // backend.
        TestSupport.backend();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The HOME tab opens it with no extras: the bound licence's pending, then handled violations. */
    @Test
    public void licenceViolationsPendingThenHandled() throws Exception {
        TestSupport.login("1001");
        LawlessPerson2Activity activity = Robolectric.buildActivity(LawlessPerson2Activity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_lawless_person);
        // The list fills asynchronously; two children means both violations are bound.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("西安市莲湖区大庆路", text(list.getChildAt(0), R.id.tv_lawless_item_addresws));
        assertEquals("未处理", text(list.getChildAt(0), R.id.tv_lawless_item_dispose));
        assertEquals("2023-11-20 10:05:00", text(list.getChildAt(1), R.id.tv_lawless_item_time));
        assertEquals("已处理", text(list.getChildAt(1), R.id.tv_lawless_item_dispose));
    }

    @Test
    public void userWithoutLicenceIsToldSo() throws Exception {
        TestSupport.login("1002");
        LawlessPerson2Activity activity = Robolectric.buildActivity(LawlessPerson2Activity.class).setup().get();
        TextView none = activity.findViewById(R.id.tv_lawless_none);
        // No rows appear here, so the visible none text marks that the answer has arrived.
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("您还没有绑定驾驶证", none.getText().toString());
    }
}

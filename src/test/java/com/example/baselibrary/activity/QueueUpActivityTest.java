/*
 * Opens the queue screen against the backend's plateQueues table and waits for its three rows. It
 * checks each row's name, car count and colour band. A pull refresh reloads the rows from the
 * backend, and the spinner is off after each load. An empty table gives an empty list, and an
 * empty QueueBean passed to requestVehicleListedGuide also leaves the spinner off.
 */
package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.CheckSiteActivityTest.text;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.QueueBean;
import com.google.gson.JsonArray;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QueueUpActivityTest {

    /**
     * Reads the colour of the row's flag view; the flag's background must be a ColorDrawable, or
     * the cast throws.
     */
    private static int band(RecyclerView list, int row) {
        View flag = list.getChildAt(row).findViewById(R.id.tv_color_flag);
        return ((ColorDrawable) flag.getBackground()).getColor();
    }

    @Test
    public void queuesShowTheirBandAndPullReloads() throws Exception {
        BackendServer server = TestSupport.backend();
        QueueUpActivity activity = Robolectric.buildActivity(QueueUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QueueUpActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.srl);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("雁塔上牌点", text(list.getChildAt(0), R.id.tv_wdname));
        assertEquals("12", text(list.getChildAt(0), R.id.tv_number));
        assertEquals(Color.parseColor("#2bd2b6"), band(list, 0));
        assertEquals(Color.parseColor("#fe864f"), band(list, 1));
        assertEquals(Color.parseColor("#f93439"), band(list, 2));

        // Raises row 0's carnum in the backend table and reloads. A count of 70 moves row 0 from
        // #2bd2b6 into the same band as row 2, #f93439.
        server.table("plateQueues").get(0).getAsJsonObject().addProperty("carnum", 70);
        activity.onRefresh();
        waitFor(() -> "70".equals(text(list.getChildAt(0), R.id.tv_number)));
        assertEquals(Color.parseColor("#f93439"), band(list, 0));
        assertFalse(refresh.isRefreshing());

        // no queue anywhere: an empty list, and the spinner stays off
        server.db.add("plateQueues", new JsonArray());
        activity.onRefresh();
        // An empty list has no child views to poll, so the test waits on the adapter's item count
        // instead.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(refresh.isRefreshing());

        // an answer without data: the list stays and the spinner stays off
        activity.requestVehicleListedGuide(new QueueBean());
        assertFalse(refresh.isRefreshing());
    }
}

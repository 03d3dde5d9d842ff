/*
 * Tests the logged-in user's reminder list against the backend. It covers the row titles, a hidden
 * help link on violation rows, and the look link, which opens the detail screen or the violation
 * screen depending on the row. The server's read flag changing, the empty-list toast for a user
 * without reminders, and a load more that fails while the server is stopped and then succeeds on
 * retry are also checked. Every count adds 2 for the header and footer wrapped around the rows by
 * the list.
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
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMsgListActivityTest {

    private static View row(ListView list, int i) {
        // Child 0 is the list header, so row i sits at child i+1. This holds only while the list
        // is scrolled to its top.
        return list.getChildAt(i + 1);
    }

    /** The user's vehicle, licence and violation reminders; look, help and the violation screen. */
    @Test
    public void remindersOpenDetailViolationsAndHelp() throws Exception {
        BackendServer server = TestSupport.backend();
        TestSupport.login("1001");
        MyMsgListActivity activity = Robolectric.buildActivity(MyMsgListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.xlv_mymsglist);
        // User 1001 has four reminders, plus the header and footer, which gives 6.
        waitFor(() -> list.getAdapter().getCount() == 4 + 2);
        assertEquals("车辆提醒—陕A6B789年检提醒", ((TextView) row(list, 0).findViewById(R.id.tv_mymsglist_type)).getText().toString());
        assertEquals("驾驶证提醒—换证提醒", ((TextView) row(list, 1).findViewById(R.id.tv_mymsglist_type)).getText().toString());
        assertEquals("违章提醒—闯红灯", ((TextView) row(list, 2).findViewById(R.id.tv_mymsglist_type)).getText().toString());
        // Violation rows show no help link.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_mymsglist_help).getVisibility());

        row(list, 0).findViewById(R.id.tv_mymsglist_look).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M102", detail.getStringExtra("msgId"));
        assertEquals("车辆提醒—陕A6B789年检提醒", detail.getStringExtra("title"));

        row(list, 1).findViewById(R.id.tv_mymsglist_help).performClick();
        assertEquals("https://app.traffic-portal.example/h5/guide/licence-check.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        row(list, 2).findViewById(R.id.tv_mymsglist_look).performClick();
        Intent violations = shadowOf(activity).getNextStartedActivity();
        assertEquals(LawlessAuto2Activity.class.getName(), violations.getComponent().getClassName());
        assertEquals("陕A12345", violations.getStringExtra("userAutoNum"));
        assertEquals("LSVAM4187C2184847", violations.getStringExtra("userAutoCode"));
        // The read mark is written by an asynchronous request, so the test polls the ISREAD field
        // of M106 on the server.
        waitFor(() -> "1".equals(server.find("messages", "ID", "M106").get("ISREAD").getAsString()));
    }

    @Test
    public void noRemindersShowsNoData() throws Exception {
        TestSupport.backend();
        TestSupport.login("1002");
        Robolectric.buildActivity(MyMsgListActivity.class).setup();
        // User 1002 has no reminders, and the list reports that with this toast.
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Seven more vehicle reminders for user 1001, older than the seeded ones: eleven in all. */
    private static void addReminders() throws Exception {
        BackendServer server = BackendServer.start();
        JsonObject reminder = server.find("messages", "ID", "M102");
        for (int i = 0; i < 7; i++) {
            // Copying keeps the seeded M102 unchanged. Each copy gets an ID from M900 to M906 and
            // an earlier push time, which places the copies after the seeded rows.
            JsonObject copy = reminder.deepCopy();
            copy.addProperty("ID", "M90" + i);
            copy.addProperty("TSSJ", "2024-01-0" + (i + 1) + " 08:00:00");
            server.table("messages").add(copy);
        }
    }

    /** A load more that failed while the backend was down: the next load more brings that page. */
    @Test
    public void loadMoreAfterANetworkErrorBringsTheSamePage() throws Exception {
        TestSupport.backend();
        TestSupport.login("1001");
        addReminders();
        MyMsgListActivity activity = Robolectric.buildActivity(MyMsgListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.xlv_mymsglist);
        // Four seeded reminders plus seven copies make eleven. The first page shows ten of them,
        // plus header and footer, for 12.
        waitFor(() -> list.getAdapter().getCount() == 10 + 2);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // For the last position, HeaderViewListAdapter returns the footer view it wraps, which is
        // the view that triggers a load more when clicked.
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        // With the backend down, the load-more request fails and the network-error toast appears.
        BackendServer.stop();
        try {
            footer.performClick();
            waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarting in finally brings the backend back even if the wait above throws.
            BackendServer.start();
        }
        // The seven copies are added again after the restart, so the second page holds exactly the
        // one remaining reminder.
        addReminders();
        footer.performClick();
        // Since the failed page was not counted as loaded, the retry asks for the second page
        // again and adds its one row: 11 + 2 = 13.
        waitFor(() -> list.getAdapter().getCount() == 11 + 2);
    }
}

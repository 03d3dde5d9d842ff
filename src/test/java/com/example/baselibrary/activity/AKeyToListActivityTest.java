/*
 * Robolectric tests of the report history list, run against the BackendServer that
 * TestSupport.backend() returns. After login, the rows come from the server's reportBlocks table
 * for that user. Tapping a row opens AKeyToDelActivity, and its photo opens the big-image screen.
 * Pull-to-refresh reloads the first page, and the footer appends the rest. A user with no reports
 * sees the none text. waitFor polls until the asynchronous loads have updated the list.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.google.gson.JsonObject;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AKeyToListActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ListAdapter rows(ListView list) {
        // The list adapter wraps the data adapter with the header and footer views; the wrapped
        // adapter counts only data rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Pulls the list down past its refresh header and lets go. */
    private static void pull(ListView list) {
        // All three events share one timestamp and x 10, forming a single gesture: down at y 0,
        // move to y 400, release at y 400.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {0, 400, 400};
        for (int i = 0; i < 3; i++) {
            list.onTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, ys[i], 0));
        }
    }

    @Test
    public void myReportsARowOpensItsDetailAPhotoTheBigImagePullRefreshesTheFooterLoadsMore() throws Exception {
        TestSupport.login("1001");
        AKeyToListActivity activity = Robolectric.buildActivity(AKeyToListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.xlv_sui_hislist);
        // User 1001 has two reports, so two data rows appear once the asynchronous load finishes.
        waitFor(() -> rows(list).getCount() == 2);
        // Position 0 is the refresh header, so adapter position 2 is the second data row, which is
        // report ID 1.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("南二环长安路口", text(row, R.id.tv_item_faultupload_addr));
        assertEquals("2024-06-01 08:12:30", text(row, R.id.tv_item_faultupload_time));
        list.performItemClick(row, 2, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AKeyToDelActivity.class.getName(), detail.getComponent().getClassName());

        AKeyToDelActivity del = Robolectric.buildActivity(AKeyToDelActivity.class, detail).setup().get();
        assertEquals("南二环长安路口拥堵严重！", text(del.getWindow().getDecorView(), R.id.tv_akeytowalk_del_ms));
        del.findViewById(R.id.iv_akeytowalk_del_imgt).performClick();
        Intent big = shadowOf(del).getNextStartedActivity();
        // The tapped view is the second photo, so the pager receives img2 at index 1 and pos "1";
        // isLocal "0" marks server images.
        assertEquals(server.find("reportBlocks", "ID", "1").get("img2").getAsString(), big.getStringArrayListExtra("imgs").get(1));
        assertEquals("1", big.getStringExtra("pos"));
        assertEquals("0", big.getStringExtra("isLocal"));

        // Adds eleven copies of report 1 with IDs 3 to 13, each timed after the original, giving
        // 13 reports with the copies newest.
        for (int i = 3; i <= 13; i++) {
            JsonObject block = server.find("reportBlocks", "ID", "1").deepCopy();
            block.addProperty("ID", String.valueOf(i));
            block.addProperty("FADDRESS", "路口" + i);
            block.addProperty("FTIME", "2024-07-" + (10 + i) + " 08:00:00");
            server.table("reportBlocks").add(block);
        }
        pull(list);
        // A refresh loads one page of 10 rows, newest first, so row 1 shows 路口13.
        waitFor(() -> rows(list).getCount() == 10);
        assertEquals("路口13", text(list.getAdapter().getView(1, null, list), R.id.tv_item_faultupload_addr));
        // Position 11 is the footer: 1 header plus 10 data rows come before it.
        View footer = list.getAdapter().getView(11, null, list);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        // The footer click fetches the remaining 3 rows for 13 in all; the last one, at position
        // 13, is the oldest, the original report.
        waitFor(() -> rows(list).getCount() == 13);
        assertEquals("南二环长安路口", text(list.getAdapter().getView(13, null, list), R.id.tv_item_faultupload_addr));
    }

    @Test
    public void noReportsShowTheNoneText() throws Exception {
        TestSupport.login("1002");
        AKeyToListActivity activity = Robolectric.buildActivity(AKeyToListActivity.class).setup().get();
        // User 1002 has no reports, so the list stays empty and the none text becomes visible.
        waitFor(() -> activity.findViewById(R.id.tv_sui_hislist_none).getVisibility() == View.VISIBLE);
    }
}

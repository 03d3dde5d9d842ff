/*
 * Drives the news list opened with classifyType "2" against the local test backend. It covers the
 * first page of ten rows, a pull-up that adds a second page of two rows, the end-of-data toast on
 * the next pull-up, a pull-down refresh back to ten rows, and a row click that opens a page with
 * four extras. A second activity is then built with no active network and must show the ten rows
 * saved by the first. The pull and title helpers scroll and idle the RecyclerView so that row
 * holders exist before they are read.
 */
package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.StartAnswersActivityTest.idle;
import static com.example.baselibrary.activity.StartAnswersActivityTest.text;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.valtania.trafficperson.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyActiveActivityTest {
    /**
     * The screen title this intent produces is checked below as "交警原创".
     */
    private static final Intent ORIGINALS = new Intent().putExtra("classifyType", "2");

    private static String title(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view and layout is given time to run first.
        list.scrollToPosition(row);
        idle(10);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        return ((TextView) holder.itemView.findViewById(R.id.tv_school_new_title)).getText().toString();
    }

    /** A finger pull down (at the top) or up (at the end) far enough to refresh. */
    private static void pull(PullToRefreshRecyclerView view, boolean down) {
        RecyclerView list = view.getRefreshableView();
        // The refresh only starts from the matching edge, so the list is first scrolled to row 0
        // for a pull down or to the last row for a pull up.
        list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
        idle(10);
        long t = SystemClock.uptimeMillis();
        // A pull down moves the finger from 100 to 700, and a pull up from 700 to 100. The last
        // point repeats the previous one, so the release happens where the drag ended.
        float[] ys = down ? new float[]{100, 200, 700, 700} : new float[]{700, 600, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Events are spaced 10 ms apart from one shared down time, at x = 100, with no meta
            // state.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void pagesByReleaseTimeOpensRowsAndShowsTheCacheOffline() throws Exception {
        TestSupport.backend();
        Activity a = Robolectric.buildActivity(MyActiveActivity.class, ORIGINALS).setup().get();
        PullToRefreshRecyclerView pull = a.findViewById(R.id.myactive_recycler_view);
        RecyclerView list = pull.getRefreshableView();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("交警原创", text(a, R.id.tv_school_newslist_title));
        assertEquals("交警提示：雨季行车注意事项", title(list, 0));

        // The second page holds two rows, so the count grows from 10 to 12.
        pull(pull, false);
        waitFor(() -> "加载更多成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("儿童乘车安全座椅的正确使用", title(list, 11));
        // A further pull-up finds no more rows and only shows the end-of-data toast.
        pull(pull, false);
        waitFor(() -> "数据已加载完毕".equals(ShadowToast.getTextOfLatestToast()));
        // A pull down reloads from the first page, which replaces the twelve rows with the first
        // ten.
        pull(pull, true);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        // The four extras are joined with "|" so that a single assertion compares them in order:
        // url, classify, content_id, title.
        assertEquals("http://app.traffic-portal.example/html/002002/212.html|2|212|交警提示：雨季行车注意事项",
                String.join("|", page.getStringExtra("url"), page.getStringExtra("classify"),
                        page.getStringExtra("content_id"), page.getStringExtra("tv_title_name")));

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the new activity cannot reach the backend and must fill its
        // list from what the first activity stored.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(MyActiveActivity.class, ORIGINALS).setup().get();
        RecyclerView cached = ((PullToRefreshRecyclerView) offline.findViewById(R.id.myactive_recycler_view)).getRefreshableView();
        assertEquals(10, cached.getAdapter().getItemCount());
        assertEquals("交警提示：雨季行车注意事项", title(cached, 0));
    }
}

/*
 * Tests the business message list for user 1001 against TestSupport's BackendServer. The first
 * page shows five messages, newest first, and read rows change title colour. Tapping a row opens a
 * web page, a prize dialog, a detail screen or a named class, depending on the message template.
 * Load more appends the remaining messages once. With no network, a fresh screen shows the answer
 * cached by the earlier load. open() waits until the adapter holds 5 rows plus the refresh header
 * and the load-more footer.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.BusinessBeanCache;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BusinessMessageActivityTest {
    /**
     * Base of the web addresses that started intents are expected to carry.
     */
    private static final String H = "https://app.traffic-portal.example/";
    private BackendServer server;

    @Before
    public void login() throws Exception {
        server = TestSupport.backend();
        TestSupport.login("1001");
    }

    private BusinessMessageActivity open() throws Exception {
        BusinessMessageActivity activity = Robolectric.buildActivity(BusinessMessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.xlv_yw_message_list);
        // 5 + 2 is one page of five messages plus the header and footer views.
        waitFor(() -> list.getAdapter().getCount() == 5 + 2);
        return activity;
    }

    /** Row i (after the pull-to-refresh header) as laid out on screen. */
    static TextView rowText(ListView list, int i, int id) {
        // Only visible rows are children, so adapter position i + 1 (past the header) is shifted
        // by the first visible position; with the header on screen, row 0 is child 1.
        return list.getChildAt(i + 1 - list.getFirstVisiblePosition()).findViewById(id);
    }

    static void tapRow(ListView list, int i) {
        // Taps the row's inner container view, which starts the message's target.
        list.getChildAt(i + 1 - list.getFirstVisiblePosition()).findViewById(R.id.ll_message_container).performClick();
    }

    /** Page 1 (5 of the user's 8 business messages, newest first); a tapped row stays read on the next load. */
    @Test
    public void listsMessagesAndATappedOneStaysRead() throws Exception {
        BusinessMessageActivity activity = open();
        ListView list = activity.findViewById(R.id.xlv_yw_message_list);
        assertEquals("限行提醒", rowText(list, 0, R.id.tv_message_title).getText().toString());
        assertEquals("车辆提醒-年检提醒", rowText(list, 1, R.id.tv_message_title).getText().toString());
        assertEquals("随手拍活动", rowText(list, 2, R.id.tv_message_title).getText().toString());
        assertEquals("2024-06-12 07:00:00", rowText(list, 0, R.id.tv_message_time).getText().toString());
        // #414142 is the unread title colour; after reading, the title turns #999999, as checked
        // below.
        assertEquals(Color.parseColor("#414142"), rowText(list, 0, R.id.tv_message_title).getCurrentTextColor());

        tapRow(list, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeiChartActivity.class.getName(), web.getComponent().getClassName());
        // The started URL is the base plus the message's page path and query.
        assertEquals(H + "h5/restriction.html?date=2024-06-12&RTtype=2", web.getStringExtra("url"));
        assertEquals("M101", web.getStringExtra("content_id"));
        // Marking a message read is an asynchronous server call; the test waits until M101 has
        // ISREAD "1".
        waitFor(() -> "1".equals(server.find("messages", "ID", "M101").get("ISREAD").getAsString()));

        // A fresh screen reloads from the server, so row 0 now shows the read colour and row 1,
        // still unread, stays dark.
        ListView again = open().findViewById(R.id.xlv_yw_message_list);
        assertEquals(Color.parseColor("#999999"), rowText(again, 0, R.id.tv_message_title).getCurrentTextColor());
        assertEquals(Color.parseColor("#414142"), rowText(again, 1, R.id.tv_message_title).getCurrentTextColor());
    }

    /** 文字提醒 (prize activity): dialog whose button opens the prize form; 原生: detail screen or the named class. */
    @Test
    public void templatesOpenTheirTargets() throws Exception {
        BusinessMessageActivity activity = open();
        ListView list = activity.findViewById(R.id.xlv_yw_message_list);

        // Row 2 uses the text-reminder template: a dialog whose confirm button opens the prize
        // form in WeiChartActivity.
        tapRow(list, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您在随手拍活动中获奖，请填写领奖信息", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        TextView button = dialog.findViewById(R.id.tv_confirm);
        assertEquals("填写领奖信息", button.getText().toString());
        button.performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeiChartActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(H + "h5/prize-form.html", form.getStringExtra("url"));

        // Row 1 uses a native template and opens MyMsgDetailActivity with the id, type "1" and
        // title as string extras.
        tapRow(list, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M102", detail.getStringExtra("msgId"));
        assertEquals("1", detail.getStringExtra("msgType"));
        assertEquals("车辆提醒-年检提醒", detail.getStringExtra("title"));

        // Row 4's native template names MyMsgListActivity as the class to open.
        tapRow(list, 4);
        assertEquals(MyMsgListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Load more appends page 2 once; the list then closes loading (8 is not a whole page). */
    @Test
    public void loadMoreAppendsTheNextPageOnce() throws Exception {
        BusinessMessageActivity activity = open();
        ListView list = activity.findViewById(R.id.xlv_yw_message_list);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The last adapter position is the load-more footer view.
        TextView footer = (TextView) adapter.getView(adapter.getCount() - 1, null, list);
        footer.performClick();
        // Advances the main looper two seconds, so main-thread work delayed by up to that long
        // runs before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> adapter.getCount() > 7);
        Set<String> ids = new LinkedHashSet<>();
        // Skips the header (0) and the footer (last). A LinkedHashSet keeps the order but would
        // collapse duplicates, so eight distinct ids plus a count of 10 show that page 2 was
        // appended exactly once.
        for (int i = 1; i < adapter.getCount() - 1; i++) {
            ids.add(((BusinessBeanCache.MessageBO) adapter.getItem(i)).getID());
        }
        assertEquals("[M101, M102, M103, M104, M105, M106, M107, M108]", ids.toString());
        assertEquals(8 + 2, adapter.getCount());
        // Page 2 brings 3 messages, fewer than a page of five, so the list stops offering more and
        // hides the footer.
        assertEquals(android.view.View.GONE, footer.getVisibility());
    }

    /** Offline the screen shows the last answer it cached. */
    @Test
    public void offlineShowsTheCachedAnswer() throws Exception {
        open();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        BusinessMessageActivity offline = Robolectric.buildActivity(BusinessMessageActivity.class).setup().get();
        ListView list = offline.findViewById(R.id.xlv_yw_message_list);
        // Runs the pending main-thread work; no polling is needed because the cached answer loads
        // without the network.
        shadowOf(Looper.getMainLooper()).idle();
        // Same first page as the online load: 5 rows plus the header and footer.
        assertEquals(5 + 2, list.getAdapter().getCount());
        assertEquals("今日限行尾号3和8，请合理安排出行", rowText(list, 0, R.id.tv_message_content).getText().toString());
    }
}

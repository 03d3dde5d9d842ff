/*
 * Opens the system-message list for user 1001 and checks the three rows in order. Tapping the
 * first row, an H5 message, must open the web screen with the restriction page URL, and the server
 * must then mark message M201 as read.
 */
package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.BusinessMessageActivityTest.rowText;
import static com.example.baselibrary.activity.BusinessMessageActivityTest.tapRow;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.example.baselibrary.R;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalMessageActivityTest {

    /** The user's system messages (XXLX "1"); an H5 one opens the class it names with the restriction page. */
    @Test
    public void listsSystemMessagesAndOpensOne() throws Exception {
        BackendServer server = TestSupport.backend();
        TestSupport.login("1001");
        PersonalMessageActivity activity = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.xlv_message_list);
        // Three messages plus header and footer give 5.
        waitFor(() -> list.getAdapter().getCount() == 3 + 2);
        assertEquals("限行提醒", rowText(list, 0, R.id.tv_message_title).getText().toString());
        assertEquals("车辆提醒-年检提醒", rowText(list, 1, R.id.tv_message_title).getText().toString());
        assertEquals("系统通知", rowText(list, 2, R.id.tv_message_title).getText().toString());
        assertEquals("交警服务新版本已上线", rowText(list, 2, R.id.tv_message_content).getText().toString());

        // The first row is the H5 restriction message, so the tap starts the class that message
        // names.
        tapRow(list, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeiChartActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.traffic-portal.example/h5/restriction.html?date=2024-06-13&RTtype=1", web.getStringExtra("url"));
        // Marking the message read happens through an asynchronous request, so the test polls the
        // ISREAD field on the server.
        waitFor(() -> "1".equals(server.find("messages", "ID", "M201").get("ISREAD").getAsString()));
    }
}

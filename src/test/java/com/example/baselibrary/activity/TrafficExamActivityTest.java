/*
 * Robolectric tests for the exam hub screen: news rows, topic list, video grid and the login check
 * before an exam starts. open() sets up the backend through TestSupport, builds
 * TrafficExamActivity and blocks until the fifth news row is visible, so rows filled in later are
 * ready before a test reads them. click() taps a view and hands back the intent that tap started.
 * extras() turns that intent into one string, so a single assertEquals checks both the target
 * screen and its arguments.
 */
package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.StartAnswersActivityTest.text;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.example.baselibrary.R;
import com.valtania.trafficperson.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrafficExamActivityTest {
    private Activity hub;

    @Before
    public void open() throws Exception {
        TestSupport.backend();
        hub = Robolectric.buildActivity(TrafficExamActivity.class).setup().get();
        // The fifth news row is the one the test waits on, so waiting for it means all five rows
        // checked below are filled.
        waitFor(() -> hub.findViewById(R.id.ll_exam_news5).getVisibility() == View.VISIBLE);
    }

    private Intent click(int id) {
        hub.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call sees only what the latest tap started; if nothing was started it returns null and
        // extras() then fails on getComponent().
        return shadowOf(hub).getNextStartedActivity();
    }

    private static String extras(Intent i, String... keys) {
        // The greedy regex removes everything up to the last dot, so ".activity.WeiChartActivity"
        // becomes "WeiChartActivity"; each requested key then adds "|" and its string extra, and a
        // missing key adds "null".
        StringBuilder s = new StringBuilder(i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        for (String key : keys) {
            s.append('|').append(i.getStringExtra(key));
        }
        return s.toString();
    }

    @Test
    public void showsLatestExamArticlesTopicsAndVideos() {
        assertEquals("驾驶证考试常见易错题解析", text(hub, R.id.tv_exam_news1));
        assertEquals("科目四安全文明常识考点梳理", text(hub, R.id.tv_exam_news5));
        // The first news row opens the web page screen with its url, a classify of "4" and the
        // article id that also ends the url.
        assertEquals("WeiChartActivity|http://app.traffic-portal.example/html/002004/406.html|4|406",
                extras(click(R.id.ll_exam_news1), "url", "classify", "content_id"));
        assertEquals("MyActiveActivity|4", extras(click(R.id.tv_exam_news), "classifyType"));

        ListView topics = hub.findViewById(R.id.lv_school_topic_category);
        // The collapsed topic list shows 4 rows. The button expands it to 8 and changes its own
        // label, and a second tap collapses it back to 4.
        assertEquals(4, topics.getAdapter().getCount());
        hub.findViewById(R.id.btn_school_topic_category).performClick();
        assertEquals(8, topics.getAdapter().getCount());
        assertEquals("收起↑", text(hub, R.id.btn_school_topic_category));
        hub.findViewById(R.id.btn_school_topic_category).performClick();
        assertEquals(4, topics.getAdapter().getCount());

        GridView videos = hub.findViewById(R.id.gv_school_topic_video);
        assertEquals(8, videos.getAdapter().getCount());
        // The view argument is null and position and id are both 1, so this is a click on the
        // second video cell.
        videos.performItemClick(null, 1, 1);
        assertEquals("WeiChartActivity|http://app.traffic-portal.example/html/007004/1509698899896.html|videoLearn2|侧方停车技巧",
                extras(shadowOf(hub).getNextStartedActivity(), "url", "content_id", "tv_title_name"));
    }

    @Test
    public void examEntriesNeedALogin() throws Exception {
        // With no one logged in, the exam entry opens the login screen and shows a toast instead
        // of the question chooser.
        assertEquals("LoginNewActivity", extras(click(R.id.iv_exam_mo_ni)));
        assertEquals("请登录后再进行答题", ShadowToast.getTextOfLatestToast());

        TestSupport.login("1002");
        assertEquals("ChooseQuestionActivity", extras(click(R.id.iv_exam_mo_ni)));
        ((ListView) hub.findViewById(R.id.lv_school_topic_category)).performItemClick(null, 2, 2);
        // Clicking the topic row at position 2 opens the answer screen with these tmlx, type and
        // quesTime extras, in that order.
        assertEquals("StartAnswersActivity|3|4|0", extras(shadowOf(hub).getNextStartedActivity(), "tmlx", "type", "quesTime"));
    }
}

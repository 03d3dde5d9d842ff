/*
 * Builds JPushSXpDialogActivity from string extras, as a push would, and checks its confirm button
 * in three cases. A plain push shows its text and closes. An activity push with content_shzt_url
 * relabels the button; tapping it closes the dialog and opens WeiChartActivity with the form URL
 * and content id. The same push without that extra only closes.
 */
package com.example.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JPushSXpDialogActivityTest {

    private static JPushSXpDialogActivity open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JPushSXpDialogActivity.class);
        // Extras come as key, value pairs, so the array must have even length; an odd one throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(JPushSXpDialogActivity.class, intent).setup().get();
    }

    /** A plain push: its text, and confirm closes the dialog. */
    @Test
    public void plainPushShowsTextAndConfirmCloses() {
        JPushSXpDialogActivity activity = open("tv_content", "您的车辆已完成年检", "content_id", "M300");
        assertEquals("您的车辆已完成年检", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        activity.findViewById(R.id.tv_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A prize activity push: the button opens its form page. */
    @Test
    public void prizePushOpensItsForm() {
        // Setting content_shzt_url is what separates this case from the one below, where confirm
        // only closes.
        JPushSXpDialogActivity activity = open("tv_hd_content", "恭喜您获奖", "content_hd_id", "M301",
                "content_shzt_url", "1", "content_hd_url", "https://app.traffic-portal.example/h5/prize-form.html");
        TextView confirm = activity.findViewById(R.id.tv_confirm);
        assertEquals("填写领奖信息", confirm.getText().toString());
        confirm.performClick();
        assertTrue(activity.isFinishing());
        // The same click both finishes the dialog and starts the form page.
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeiChartActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("https://app.traffic-portal.example/h5/prize-form.html", form.getStringExtra("url"));
        // The content id passed on is M301, taken from the content_hd_id extra.
        assertEquals("M301", form.getStringExtra("content_id"));
    }

    /** An activity push without its SHZT: confirm only closes the dialog. */
    @Test
    public void activityPushWithoutStateConfirmCloses() {
        JPushSXpDialogActivity activity = open("tv_hd_content", "恭喜您获奖", "content_hd_id", "M301");
        activity.findViewById(R.id.tv_confirm).performClick();
        assertTrue(activity.isFinishing());
        // Without content_shzt_url nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

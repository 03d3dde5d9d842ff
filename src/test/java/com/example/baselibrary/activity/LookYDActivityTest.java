/*
 * Starts the photo-report viewer with a report text and a comma-separated list of image addresses,
 * the way the traffic-report screen sends them, then checks that the text is shown and that the
 * pager gets one page for each real photo.
 */
package com.example.baselibrary.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LookYDActivityTest {
    @Test
    public void showsTheReportTextAndOnePagePerPhoto() {
        // as TrfficRoteActivity sends it: a report with two photos, the third missing
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookYDActivity.class)
                .putExtra("problem", "友谊东路雁塔路口车辆排队")
                .putExtra("imgs", "https://app.traffic-portal.example/1.jpg,https://app.traffic-portal.example/2.jpg,null");
        // setup() runs the activity through create, start and resume, so its views exist and the
        // pager adapter is already set when the assertions read them.
        LookYDActivity activity = Robolectric.buildActivity(LookYDActivity.class, intent).setup().get();
        assertEquals("友谊东路雁塔路口车辆排队", ((TextView) activity.findViewById(R.id.tv_lookyd)).getText().toString());
        // Three comma-separated entries give two pages: the trailing "null" entry is not turned
        // into a page.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_lookyd)).getAdapter().getCount());
    }
}

/*
 * Opens DetainCarDetailActivity with a plate, as DetainCarActivity would, and checks both outcomes
 * of its backend lookup. A plate with a detention fills the list with one collapsed row that
 * expands on the arrow and dials the lot from the phone icon. A plate without one shows the none
 * text and hides the list.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseApplication;
import com.valtania.trafficperson.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class DetainCarDetailActivityTest {

    @Before
    public void backend() throws Exception {
        // Brings up the shared test backend before any activity sends its request.
        TestSupport.backend();
    }

    /** As DetainCarActivity sends it: the plate under "strDetailNum". */
    private DetainCarDetailActivity open(String plate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetainCarDetailActivity.class)
                .putExtra("strDetailNum", plate);
        return Robolectric.buildActivity(DetainCarDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detentionRowExpandsAndDialsTheLot() throws Exception {
        DetainCarDetailActivity activity = open("陕AD3321");
        ListView list = activity.findViewById(R.id.lv_detain);
        // The answer arrives asynchronously, so the test polls until the adapter has produced the
        // single row.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_detain_none).getVisibility());
        assertEquals("陕AD3321", ((TextView) list.getChildAt(0).findViewById(R.id.tv_detain_cphm)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ll_detain_content).getVisibility());

        list.getChildAt(0).findViewById(R.id.iv_detain_arrow).performClick();
        // The row is redrawn after expanding, so the view is looked up again from the list instead
        // of reusing the old reference.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.ll_detain_content).getVisibility() == View.VISIBLE);
        View row = list.getChildAt(0);
        assertEquals("西安市莲湖区大兴东路停车场", ((TextView) row.findViewById(R.id.tv_detain_tccdz)).getText().toString());
        row.findViewById(R.id.iv_detain_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer, so the shadow just records the intent and no call
        // is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:029-86780000", dial.getDataString());
    }

    @Test
    public void plateWithoutDetentionShowsNone() throws Exception {
        AtomicBoolean answered = new AtomicBoolean();
        // With no rows the list never gains children to wait for, so a request-finished listener
        // on the app's Volley queue signals when the answer is in.
        RequestQueue.RequestFinishedListener<Object> listener = request -> answered.set(true);
        BaseApplication.getInstance().getRequestQueue().addRequestFinishedListener(listener);
        DetainCarDetailActivity activity = open("陕A12345");
        waitFor(answered::get);
        // The listener is removed so it does not outlive this test on the shared queue.
        BaseApplication.getInstance().getRequestQueue().removeRequestFinishedListener(listener);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_detain_none).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_detain).getVisibility());
    }
}

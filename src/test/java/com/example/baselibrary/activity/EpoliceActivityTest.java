/*
 * Checks EpoliceActivity against the test backend's ePolice data. The default data yields three
 * list rows with the none text hidden. An empty table yields the none text and no adapter at all.
 * The text helper is shared from CheckSiteActivityTest.
 */
package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.CheckSiteActivityTest.text;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.baselibrary.R;
import com.google.gson.JsonArray;
import com.valtania.trafficperson.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EpoliceActivityTest {
    /**
     * JUnit creates a new instance for every test, so each test gets its own intent.
     */
    private final Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpoliceActivity.class);

    @Before
    public void backend() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void sitesListLocationAndArea() throws Exception {
        EpoliceActivity activity = Robolectric.buildActivity(EpoliceActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_epolice);
        // Rows are created once the asynchronous answer is bound; index 1 is the second site in
        // the backend's order.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_epolice_none).getVisibility());
        assertEquals("南二环与含光路十字", text(list.getChildAt(1), R.id.tv_epolice_address));
        assertEquals("东向西直行", text(list.getChildAt(1), R.id.tv_epolice_content));
    }

    @Test
    public void noSitesShowTheNoneText() throws Exception {
        // Replacing the ePolice table with an empty array before the activity starts makes its
        // first request return no sites.
        TestSupport.backend().db.add("ePolice", new JsonArray());
        EpoliceActivity activity = Robolectric.buildActivity(EpoliceActivity.class, intent).setup().get();
        // the loading dialog closes when the answer has arrived
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_epolice_none).getVisibility());
        // In the empty case no adapter is set at all, rather than an empty one.
        assertNull(((ListView) activity.findViewById(R.id.lv_epolice)).getAdapter());
    }
}

/*
 * Checks GeocoderSearchActivity's search box, whose button caption differs between a typed keyword
 * and blank input. A keyword with one match lists one row; tapping it returns the point and the
 * name with RESULT_OK and finishes. A keyword with no match toasts and closes the loading dialog,
 * and blank input turns the button into a close action. The views are looked up afresh in @Before
 * for each test.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GeocoderSearchActivityTest {
    private GeocoderSearchActivity activity;
    private EditText input;
    private TextView button;
    private ListView list;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(GeocoderSearchActivity.class).setup().get();
        input = activity.findViewById(R.id.search_edt);
        button = activity.findViewById(R.id.search_tv);
        list = activity.findViewById(R.id.searchLv);
    }

    @Test
    public void keywordListsPlacesAndARowReturnsItsPointAndName() throws Exception {
        input.setText("大雁塔");
        // The caption changes as soon as text is typed, before any click.
        assertEquals("搜索", button.getText().toString());
        button.performClick();
        // Results arrive asynchronously, so the test waits for a non-empty adapter before checking
        // that it holds exactly one row.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The point comes back as a single comma-separated string, not as two number extras.
        assertEquals("108.964,34.2192", result.getStringExtra("point"));
        assertEquals("大雁塔", result.getStringExtra("name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noResultToastsAndEndsTheLoadingAndTheCancelCaptionCloses() throws Exception {
        input.setText("火星基地");
        button.performClick();
        // The loading dialog is captured right after the click so that it can still be checked
        // after the toast.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> "无搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());

        // A single space counts as blank: the caption switches, and the button now finishes the
        // activity.
        input.setText(" ");
        assertEquals("取消", button.getText().toString());
        button.performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks that SurveyDetailActivity, opened without extras, lays out an X5WebView at
 * web_filechooser that is visible and shown on screen.
 */
package com.example.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.baselibrary.R;
import com.example.baselibrary.util.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurveyDetailActivityTest {
    @Test
    public void showsItsWebView() {
        SurveyDetailActivity activity = Robolectric.buildActivity(SurveyDetailActivity.class).setup().get();
        View web = activity.findViewById(R.id.web_filechooser);
        assertTrue(web instanceof X5WebView);
        assertEquals(View.VISIBLE, web.getVisibility());
        // isShown also needs every ancestor visible, which the view's own visibility does not
        // prove.
        assertTrue(web.isShown());
    }
}

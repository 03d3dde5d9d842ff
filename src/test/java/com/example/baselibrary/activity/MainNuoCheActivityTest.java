/*
 * Clicks the single button on this screen and checks that it hands a dial intent for 114 to the
 * system instead of placing the call.
 */
package com.example.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainNuoCheActivityTest {
    @Test
    public void buttonDials114() {
        MainNuoCheActivity activity = Robolectric.buildActivity(MainNuoCheActivity.class).setup().get();
        activity.findViewById(R.id.btn_main_nuo_che).performClick();
        // The shadow records the started intent without launching anything, so its action and data
        // can be read here.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:114", dial.getDataString());
    }
}

/*
 * Checks that DetainCarActivity trims the typed plate: a blank one is refused with a toast and
 * starts nothing, while a padded one starts DetainCarDetailActivity with the trimmed plate under
 * strDetailNum.
 */
package com.example.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetainCarActivityTest {

    @Test
    public void emptyPlateIsRefusedAndAPlateOpensTheResults() {
        DetainCarActivity activity = Robolectric.buildActivity(DetainCarActivity.class).setup().get();
        EditText plate = activity.findViewById(R.id.et_detain_number);
        // Spaces only, so the check must trim before testing for empty.
        plate.setText("   ");
        activity.findViewById(R.id.btn_detain_submit).performClick();
        assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The surrounding spaces must be stripped from the extra asserted below.
        plate.setText(" 陕AD3321 ");
        activity.findViewById(R.id.btn_detain_submit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetainCarDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("陕AD3321", next.getStringExtra("strDetailNum"));
    }
}

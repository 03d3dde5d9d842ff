/*
 * Checks under Robolectric that CardFragment picks its picture by the index it was created with,
 * and that both bootbar fragments inflate to a FrameLayout root. show hosts each fragment in its
 * own fresh FragmentActivity, and card reads back which drawable resource the card image came
 * from.
 */
package com.example.baselibrary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CardFragment shows the card of its index; the bootbar pages inflate. */
@RunWith(RobolectricTestRunner.class)
public class PlainFragmentsTest {

    private View show(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction before returning, so getView below already has the
        // inflated view; a plain commit would leave it pending and return null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private int card(int index) {
        ImageView image = show(CardFragment.newInstance(index)).findViewById(R.id.iv_card);
        // The shadow records the resource id the drawable was built from, so the tests compare
        // R.drawable ids rather than bitmaps.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cardsShowTheirRulePictureAndPagesInflate() {
        // Index 0 gives R.drawable.test and index 1 gives R.drawable.test1.
        assertEquals(R.drawable.test, card(0));
        assertEquals(R.drawable.test1, card(1));
        assertTrue(show(new BootbarCenterFragment()) instanceof FrameLayout);
        assertTrue(show(new BootbarWalkFragment()) instanceof FrameLayout);
    }
}

/*
 * Checks that SignJointActivity, given a picture URL and a streak in continueSignDays, shows a set
 * of its five picture pieces and closes when its root layout is tapped.
 */
package com.example.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignJointActivityTest {

    @Test
    public void uncoversAPieceADayAndATapCloses() {
        Activity a = Robolectric.buildActivity(SignJointActivity.class, new Intent()
                .putExtra("picUrl", "https://app.traffic-portal.example/upload/sign/202406.jpg")
                .putExtra("continueSignDays", "3")).setup().get();
        // One character per piece, in the order top, left, bottom, right, middle; for a streak of
        // "3" the expected "00011" means only right and middle are visible.
        String shown = "";
        for (int id : new int[]{R.id.iv_sign_top, R.id.iv_sign_left, R.id.iv_sign_bottom, R.id.iv_sign_right, R.id.iv_sign_middle}) {
            shown += a.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
        }
        assertEquals("00011", shown);
        a.findViewById(R.id.rl_sign_joint_activity).performClick();
        assertTrue(a.isFinishing());
    }
}

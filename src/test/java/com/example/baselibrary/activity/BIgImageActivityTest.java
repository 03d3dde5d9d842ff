/*
 * Tests the full-screen image pager, which is built from an intent carrying the image list, the
 * start position as a string and an isLocal flag. Local photos made by
 * SubmitSuiPhotoActivityTest.photo open at the given page with a "current/total" title. With local
 * photos the save view is hidden, and a tap closes the screen. Server URLs load their images
 * asynchronously.
 */
package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.SubmitSuiPhotoActivityTest.photo;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.valtania.trafficperson.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BIgImageActivityTest {
    private BIgImageActivity open(String pos, String isLocal, String... imgs) {
        // All extras are strings or a string list; pos "1" is zero-based, so the title reads 2/3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BIgImageActivity.class)
                .putExtra("imgs", new ArrayList<>(Arrays.asList(imgs))).putExtra("pos", pos).putExtra("isLocal", isLocal);
        return Robolectric.buildActivity(BIgImageActivity.class, intent).setup().get();
    }

    @Test
    public void localPhotosPageWithTheirNumberAndATapCloses() throws Exception {
        BIgImageActivity activity = open("1", "1", photo(Color.RED), photo(Color.GREEN), photo(Color.BLUE));
        TextView title = activity.findViewById(R.id.tv_title);
        ViewPager pager = activity.findViewById(R.id.vp_big_img);
        assertEquals("2/3", title.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_save_img).getVisibility());
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
        // getChildAt(0) is the first page view the pager holds, whichever item it shows; a bitmap
        // there proves that a local file was decoded.
        ImageView page = (ImageView) pager.getChildAt(0);
        assertNotNull(((BitmapDrawable) page.getDrawable()).getBitmap());
        page.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photosFromTheServerAreShownToo() throws Exception {
        // Prepares the backend before the pager requests the URLs; the returned server is not
        // kept.
        TestSupport.backend();
        String url = "https://app.traffic-portal.example:19997/GYAppServerNew/upload/seed-";
        // pos "0" with two images gives the title 1/2.
        BIgImageActivity activity = open("0", "0", url + "1.png", url + "2.png");
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.vp_big_img);
        ImageView page = (ImageView) pager.getChildAt(0);
        // Remote images arrive asynchronously, so the test polls until the first page has a
        // drawable.
        waitFor(() -> page.getDrawable() != null);
    }
}

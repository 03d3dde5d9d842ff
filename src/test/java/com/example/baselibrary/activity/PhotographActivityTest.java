/*
 * Tests the camera screen, opened as the bootbar opens it with an empty cameraUploadType and with
 * GPS enabled. GPS fixes are fed through TestSupport.fix, and captures are reported by calling the
 * camera view's listener directly with paths and times. Three photos taken after a fix and its
 * address open SubmitSuiPhotoActivity with the location, the times and re-saved image paths, and
 * the camera screen closes. Without a fix, a capture only raises a toast. With GPS off, a
 * recording sends the user to the location settings instead.
 */
package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.SubmitSuiPhotoActivityTest.photo;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.example.baselibrary.JCameraView.JCameraView;
import com.example.baselibrary.R;
import com.valtania.trafficperson.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotographActivityTest {
    /**
     * The capture times reported with each set of three shots; the third one comes back as
     * imgtime3.
     */
    private static final List<String> TIMES = Arrays.asList("10:00:01", "10:00:02", "10:00:03");
    private LocationManager locations;
    private ActivityController<PhotographActivity> controller;
    private PhotographActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS starts enabled in every test; only the last test turns it off, before reopening the
        // screen.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void open() {
        // BootbarBusinessFragment.jumpTakePhoto
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotographActivity.class)
                .putExtra("cameraUploadType", "");
        controller = Robolectric.buildActivity(PhotographActivity.class, intent).setup();
        activity = controller.get();
        // Runs work posted during creation, such as the opening toast and the first-visit tip,
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        // Also called in the middle of firstVisitTipHistoryAndGpsOff; afterwards the controller
        // points at the reopened screen, so the @After call tears that one down.
        controller.pause().stop().destroy();
    }

    /** What the camera view reports to: the listener the screen gave it. */
    private JCameraView.CameraViewListener camera() {
        // Reads JCameraView's private field "listener" by reflection; renaming that field breaks
        // every test here.
        return ReflectionHelpers.getField(activity.findViewById(R.id.jcameravie), "listener");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void threePhotosWithAFixOpenTheSubmitScreen() throws Exception {
        open();
        assertEquals("请连续拍摄三张作为依据", ShadowToast.getTextOfLatestToast());
        TestSupport.fix(34.2256, 108.9472);
        assertEquals("108.9472", text(R.id.tv_photograph_jingdu));
        // Waits until the activity's addressName field is non-empty, so the capture below runs
        // with a resolved address.
        waitFor(() -> !"".equals(ReflectionHelpers.getField(activity, "addressName")));

        List<String> shots = Arrays.asList(photo(Color.RED), photo(Color.GREEN), photo(Color.BLUE));
        camera().captureSuccess(shots, TIMES);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitSuiPhotoActivity.class.getName(), next.getComponent().getClassName());
        // Photos are sent with pathType "0"; the video in the next test goes with "1".
        assertEquals("0", next.getStringExtra("pathType"));
        assertEquals(ReportFormCase.XIAOZHAI, next.getStringExtra("photo_location"));
        // The point is longitude first, then latitude: the fix (34.2256, 108.9472) becomes
        // "108.9472,34.2256".
        assertEquals("108.9472,34.2256", next.getStringExtra("gps_point"));
        assertEquals("8", next.getStringExtra("area"));
        assertEquals("10:00:03", next.getStringExtra("imgtime3"));
        // imagePath3 differs from the given shot yet still decodes as a bitmap, so the screen
        // hands on a new image file rather than the original path.
        assertNotEquals(shots.get(2), next.getStringExtra("imagePath3"));
        assertNotNull(BitmapFactory.decodeFile(next.getStringExtra("imagePath3")));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFixIsShownAsItArrivesAndWithoutOneCaptureOnlyToasts() throws Exception {
        open();
        // No fix has arrived yet, so this capture only raises the address toast and starts
        // nothing; the paths "a", "b" and "c" are never opened as images.
        camera().captureSuccess(Arrays.asList("a", "b", "c"), TIMES);
        assertEquals("暂未获取到违法地址，请您稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        TestSupport.fix(34.26123456789, 108.94234567891);
        // The labels cut the values to six decimals rather than rounding them: 34.26123456789
        // shows as 34.261234, and 108.94234567891 shows as 108.942345, where rounding would give
        // 108.942346.
        assertEquals("34.261234", text(R.id.tv_photograph_weidu));
        assertEquals("108.942345", text(R.id.tv_photograph_jingdu));

        camera().recordSuccess("/sdcard/v.mp4");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("pathType"));
        assertEquals("/sdcard/v.mp4", next.getStringExtra("videoPath"));
        // The intent keeps the fix at full precision, unlike the six-decimal labels.
        assertEquals("108.94234567891,34.26123456789", next.getStringExtra("gps_point"));
    }

    @Test
    public void firstVisitTipHistoryAndGpsOff() throws Exception {
        open();
        activity.findViewById(R.id.tip_next).performClick();
        // Tapping the tip removes it from the view tree, and on the second opening it is absent,
        // so it shows only on the first visit.
        assertNull(activity.findViewById(R.id.tip_next));
        activity.findViewById(R.id.tv_photograph_lishi).performClick();
        assertEquals(SuiHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        close();

        // The screen is closed first, so that the GPS-off state is what a newly created screen
        // finds.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open();
        assertNull(activity.findViewById(R.id.tip_next));
        camera().recordSuccess("/sdcard/v.mp4");
        // With GPS off, the recording opens the location source settings instead of the submit
        // screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}

/*
 * Checks the photo-capture screen. Each shutter tap records a path in the shared static
 * Constant.tempPhotoPath list and shows it in a grid; the third photo starts the form named by the
 * "cameraUploadType" extra and finishes the camera. Every screen is opened through open(), which
 * keeps its controller so tearDown can pause, stop and destroy each one. The second test walks the
 * three report types and checks each one's history button and form.
 */
package com.example.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.example.baselibrary.R;
import com.example.baselibrary.constant.Constant;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * Holds the controllers of every activity opened in the current test, in opening order; JUnit
     * makes a new test instance per method, so the list starts empty each time.
     */
    private final List<ActivityController<CameraActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        for (ActivityController<CameraActivity> controller : opened) {
            // @After runs whether or not the test passed, so each opened screen always gets the
            // rest of its lifecycle.
            controller.pause().stop().destroy();
        }
    }

    /** Opens the camera as the TRIP tab does, for the report type. */
    private CameraActivity open(String type) {
        // The extra's value is the simple class name of the form to open, as the second test
        // passes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("cameraUploadType", type);
        opened.add(Robolectric.buildActivity(CameraActivity.class, intent).setup());
        // Returns the activity of the controller just added, which is the last in the list.
        return opened.get(opened.size() - 1).get();
    }

    @Test
    public void threePhotosOpenTheJamFormAndAClosedPhotoIsDeleted() {
        CameraActivity activity = open("AKeyToWallActivity");
        View shutter = activity.findViewById(R.id.btn_shutter);
        assertEquals(View.VISIBLE, shutter.getVisibility());
        shutter.performClick();
        // The first tap stores its path at index 0, and the file must exist on disk.
        File first = new File(Constant.tempPhotoPath.get(0));
        assertTrue(first.isFile());

        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        // getView builds the cell straight from the adapter, so its close button can be tapped
        // without laying out the grid.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("请拍摄第二张", ShadowToast.getTextOfLatestToast());
        // Closing the cell deletes the file and drops it from the grid, so the count returns to 0
        // and the next three taps start again from one.
        cell.findViewById(R.id.close1).performClick();
        assertFalse(first.exists());
        assertEquals(0, grid.getAdapter().getCount());

        shutter.performClick();
        shutter.performClick();
        // Two photos are not enough, so nothing has been started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shutter.performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(AKeyToWallActivity.class.getName(), form.getComponent().getClassName());
        // The form receives both extras as empty strings, not null.
        assertEquals("", form.getStringExtra("photo_location"));
        assertEquals("", form.getStringExtra("gps_point"));
        // Three paths remain after the deletion, so the deleted path left the list instead of
        // sitting beside the new ones.
        assertEquals(3, Constant.tempPhotoPath.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachTypeOpensItsFormAndHistory() {
        // Each row pairs a form class with the screen its history button opens; null means that
        // type's history button starts nothing.
        Class<?>[][] types = {{FaultUploadActivity.class, FaultUploadListActivity.class},
                {AKeyToWallActivity.class, AKeyToListActivity.class}, {CaseReportActivity.class, null}};
        for (Class<?>[] type : types) {
            CameraActivity activity = open(type[0].getSimpleName());
            activity.findViewById(R.id.tv_camera_lishi).performClick();
            Intent history = shadowOf(activity).getNextStartedActivity();
            // A missing Intent and a null expected class both map to null, so the types with and
            // without history are checked the same way.
            assertEquals(type[1] == null ? null : type[1].getName(), history == null ? null : history.getComponent().getClassName());
            for (int i = 0; i < 3; i++) {
                activity.findViewById(R.id.btn_shutter).performClick();
            }
            // The next started Intent is the form, because the history Intent has already been
            // taken from the queue.
            assertEquals(type[0].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.SubmitSuiPhotoActivityTest.photo;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.baselibrary.constant.Constant;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** What the jam, fault and case-clue report tests share: the form opened with a fix or without, and its submit. */
abstract class ReportFormCase<A extends Activity> {
    /** The address that a fix at 34.2256, 108.9472 (beside 小寨) is shown with. */
    static final String XIAOZHAI = "西安市雁塔区长安中路，小寨";
    private final Class<A> form;
    private final int locationId;
    private final int descriptionId;
    private final int phoneId;
    private final int submitId;
    BackendServer server;
    ActivityController<A> controller;
    A activity;

    ReportFormCase(Class<A> form, int locationId, int descriptionId, int phoneId, int submitId) {
        this.form = form;
        this.locationId = locationId;
        this.descriptionId = descriptionId;
        this.phoneId = phoneId;
        this.submitId = submitId;
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        TestSupport.login("1001");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Three photos taken and the form opened as CameraActivity opens it, with GPS on; when located,
     * a fix beside 小寨, and the location label shows its address (or stays empty).
     */
    void open(boolean located) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            Constant.tempPhotoPath.add(photo(color));
        }
        Intent intent = new Intent(app, form).putExtra("photo_location", "").putExtra("gps_point", "");
        controller = Robolectric.buildActivity(form, intent).setup();
        activity = controller.get();
        if (located) {
            TestSupport.fix(34.2256, 108.9472);
        }
        TextView location = activity.findViewById(locationId);
        waitFor(() -> location.getText().toString().equals(located ? XIAOZHAI : ""));
    }

    void submit(String description, String phone) {
        ((EditText) activity.findViewById(descriptionId)).setText(description);
        ((EditText) activity.findViewById(phoneId)).setText(phone);
        activity.findViewById(submitId).performClick();
    }

    /** Submits each {description, phone, toast} in turn; each is refused with its toast. */
    void submitRefused(String[][] tries) {
        for (String[] t : tries) {
            submit(t[0], t[1]);
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
        }
    }

    /** Submitted while the backend is down: the network error, then the submit button is enabled again. */
    void submitOffline(String description, String phone) throws Exception {
        BackendServer.stop();
        try {
            submit(description, phone);
            waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server = BackendServer.start();
        }
        assertTrue(activity.findViewById(submitId).isEnabled());
    }

    /** Submit tapped again, with the backend up: the form closes. */
    void submitAgain() throws Exception {
        activity.findViewById(submitId).performClick();
        waitFor(activity::isFinishing);
    }
}

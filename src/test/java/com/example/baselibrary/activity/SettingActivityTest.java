/*
 * Tests the settings screen for a logged-in user 1001, created before the test with the services
 * it started at creation cleared. With ISFORCE set to "Y" on the 1.2.8 record, the update dialog's
 * positive button starts UpdateVersionService and passes the record's download URL as the
 * "downloadUrl" extra. The exit button's confirmation then clears the login preferences and
 * finishes the screen.
 */
package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.PersonalSettingActivityTest.latest;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.example.baselibrary.R;
import com.example.baselibrary.service.UpdateVersionService;
import com.example.baselibrary.util.PreferUtils;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private SettingActivity activity;

    @Before
    public void open() throws Exception {
        server = TestSupport.backend();
        TestSupport.login("1001");
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Services started during creation are dropped, so the next started service below is the
        // one started from the dialog.
        shadowOf(app).clearStartedServices();
    }

    /** Version check as in the settings: the dialog downloads by the URL it passes. Log out clears the login and closes. */
    @Test
    public void updatesAndLogsOut() throws Exception {
        latest(server, "Y");
        activity.findViewById(R.id.rl_setting_version).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateVersionService.class.getName(), service.getComponent().getClassName());
        // Here the URL travels as an intent extra; the personal settings screen's test instead
        // reads it from the "apkDownloadurl" preference.
        assertEquals(latest(server, "Y").get("XZLJ").getAsString(), service.getStringExtra("downloadUrl"));

        activity.findViewById(R.id.rl_setting_exit).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is run so that work posted by the confirmation is done before the preferences
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferUtils.getBoolean("login", false));
        assertEquals("", PreferUtils.getString("userId", "") + PreferUtils.getString("openid", ""));
        assertTrue(activity.isFinishing());
    }
}

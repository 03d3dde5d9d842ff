/*
 * Checks the text SystemMaintenanceActivity shows: the remark passed as sysMaintenanceText, or its
 * default when that extra is absent.
 */
package com.example.baselibrary.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.valtania.trafficperson.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemMaintenanceActivityTest {

    /**
     * Builds a new activity for each intent and returns its content text.
     */
    private String shown(Intent intent) {
        SystemMaintenanceActivity activity = Robolectric.buildActivity(SystemMaintenanceActivity.class, intent).setup().get();
        return ((TextView) activity.findViewById(R.id.tv_sys_maintenance_context)).getText().toString();
    }

    /** The tabs send getMaintainState's remark when the service is down; without one the default stays. */
    @Test
    public void showsTheRemarkItsCallerSends() throws Exception {
        // The remark is taken from the first row of the backend's maintenance table.
        String remark = TestSupport.backend().table("maintenance").get(0).getAsJsonObject().get("remark").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMaintenanceActivity.class);
        // The copy made by new Intent(intent) gets the extra, so the plain intent used next still
        // has none and shows the default.
        assertEquals(remark, shown(new Intent(intent).putExtra("sysMaintenanceText", remark)));
        assertEquals("系统维护中，请稍后再试", shown(intent));
    }
}

/*
 * Tests the licence binding form as user 1002: fill writes the four fields, and submit taps the
 * button and returns the latest toast. A valid entry with the code held by CodeUtils binds the
 * licence on the server, and the licence screen then shows its fields. Invalid entries are refused
 * one check at a time. A record the server doesn't match leaves the button enabled and the licence
 * unbound.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.util.CodeUtils;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddCarLicenceActivityTest {
    private BackendServer server;
    private Activity activity;

    @Before
    public void open() throws Exception {
        server = TestSupport.backend();
        TestSupport.login("1002");
        activity = Robolectric.buildActivity(AddCarLicenceActivity.class).setup().get();
    }

    private void fill(String name, String number, String record, String code) {
        // ids and texts are parallel arrays: name, licence number, record number and code.
        int[] ids = {R.id.et_realname, R.id.et_id, R.id.et_recordnumber, R.id.et_code};
        String[] texts = {name, number, record, code};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(texts[i]);
        }
    }

    private String submit() {
        activity.findViewById(R.id.btn_bind_auto_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** 李娜 binds the unbound licence; the licence screen then shows its details (DrivingLicenceActivity). */
    @Test
    public void bindsTheLicenceAndShowsIt() throws Exception {
        // The code must equal what CodeUtils currently holds; record 610100654321 is the licence
        // that has no BINDUSER yet.
        fill("王强", "610103199002022345", "610100654321", CodeUtils.getInstance().getCode());
        submit();
        // The activity finishes after a successful bind, so waiting for isFinishing waits for the
        // server reply.
        waitFor(activity::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1002", server.find("licences", "DABH", "610100654321").get("BINDUSER").getAsString());

        Activity licence = Robolectric.buildActivity(DrivingLicenceActivity.class).setup().get();
        // The licence screen loads asynchronously; the owner-name field being filled marks the
        // load as done.
        waitFor(() -> "王强".equals(((TextView) licence.findViewById(R.id.tv_master)).getText().toString()));
        // Joins the seven fields with '|' so that one assertion checks their values and order.
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.tv_drivernumber, R.id.tv_dabh, R.id.tv_xysyq, R.id.tv_jszsyfz, R.id.tv_jszzt,
                R.id.tv_jszjf, R.id.tv_qfrq}) {
            shown.append(((TextView) licence.findViewById(id)).getText()).append('|');
        }
        assertEquals("610103199002022345|610100654321|2026-08-01|12|正常|0|2012-08-01|", shown.toString());
        // Once a licence is bound, the unbind view stays hidden.
        assertEquals(View.GONE, licence.findViewById(R.id.tv_unbind).getVisibility());
    }

    /** The checks in the code's order; a mismatch found by the server is told and lets the user retry. */
    @Test
    public void checksTheFormInOrder() throws Exception {
        String id = "610103199002022345";
        // Each step is name, number, record and code, then the expected toast. Each step fixes the
        // previous error and reaches the next check: a Latin-letter name, a 14-digit number and a
        // wrong code are each refused.
        String[][] steps = {{"", "", "", "", "请输入驾驶员姓名"}, {"Wang", "", "", "", "请输入正确的驾驶员姓名"},
                {"王强", "", "", "", "请输入驾驶证号码"}, {"王强", "61010319900202", "", "", "请输入正确的驾驶证号码"},
                {"王强", id, "", "", "请输入档案编号"}, {"王强", id, "610100000000", "", "请输入验证码"},
                {"王强", id, "610100000000", "0000", "请输入正确的验证码"}};
        for (String[] step : steps) {
            fill(step[0], step[1], step[2], step[3]);
            assertEquals(step[4], submit());
        }
        // Well-formed input, but with a record number the server does not match.
        fill("王强", id, "610100000000", CodeUtils.getInstance().getCode());
        submit();
        waitFor(() -> "驾驶证信息不匹配，请核对后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The button is enabled again for a retry, and licence 610100654321 keeps an empty
        // BINDUSER.
        assertTrue(activity.findViewById(R.id.btn_bind_auto_submit).isEnabled());
        assertEquals("", server.find("licences", "DABH", "610100654321").get("BINDUSER").getAsString());
    }
}

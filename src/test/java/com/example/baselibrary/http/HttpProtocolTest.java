/*
 * Exercises the HTTP proxy's response paths through IllegalCodeQueryActivity: a reply whose
 * message reaches a toast, a network failure, the error dialog tied to its screen, and
 * HttpResponseHandler dispatch by bean type. screen() builds a fresh, set-up activity on each
 * call. Replies arrive on the main looper, which waitFor turns until the expected toast appears.
 */
package com.example.baselibrary.http;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.activity.IllegalCodeQueryActivity;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.bean.WFDMCXBean;
import com.example.baselibrary.util.DialogUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpProtocolTest {

    private IllegalCodeQueryActivity screen() {
        return Robolectric.buildActivity(IllegalCodeQueryActivity.class).setup().get();
    }

    @Test
    public void codeOtherThanOneReachesShowErrorMessageWithServerMsg() throws Exception {
        TestSupport.backend();
        // An empty code is queried against the reset backend, and the test waits for the toast
        // asking for a code or an offence.
        ProxyUtils.getHttpProxy().violationCodeSearch(screen(), "");
        waitFor(() -> "请输入违法代码或违法行为".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void networkErrorReachesOnFainal() throws Exception {
        // The backend is stopped, so the request fails at the connection. The finally block
        // restarts it, so later tests find it running even if the wait times out.
        BackendServer.stop();
        try {
            ProxyUtils.getHttpProxy().violationCodeSearch(screen(), "1003");
            waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            BackendServer.start();
        }
    }

    /** The error dialog is let go with its screen when the screen is destroyed without retry or back. */
    @Test
    public void errorDialogGoesWithItsDestroyedScreen() throws Exception {
        ActivityController<IllegalCodeQueryActivity> controller = Robolectric.buildActivity(IllegalCodeQueryActivity.class).setup();
        // The error dialog is shown for this activity. Once the activity is paused, stopped and
        // destroyed, the dialog is no longer showing.
        DialogUtils.showError(controller.get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void handlerIsCalledOnlyWithItsOwnBeanType() throws Exception {
        IllegalCodeQueryActivity screen = screen();
        TextView hint = screen.findViewById(R.id.tv_tsy);
        String before = hint.getText().toString();
        // A success reply (code 1) with an empty data list.
        JSONObject reply = new JSONObject("{\"code\":1,\"msg\":\"成功\",\"data\":[]}");

        // Built for InfoBean, the handler leaves the hint unchanged, so the screen is not updated
        // for this bean type.
        new HttpResponseHandler(screen, InfoBean.class, "requestVioLationCodeSearch").onResponse(reply);
        assertEquals(before, hint.getText().toString());

        // Built for WFDMCXBean, the same empty reply shows the no-record message and hides the
        // input field.
        new HttpResponseHandler(screen, WFDMCXBean.class, "requestVioLationCodeSearch").onResponse(reply);
        assertEquals("没有查询到相关违法代码记录", hint.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.et_wfsrk).getVisibility());
    }
}

package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.SubmitSuiPhotoActivityTest.photo;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.constant.Constant;
import com.google.gson.JsonObject;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class AKeyToWallActivityTest {
    private BackendServer server;
    private ActivityController<AKeyToWallActivity> controller;
    private AKeyToWallActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        TestSupport.login("1001");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The address that a fix at 34.2256, 108.9472 (beside 小寨) is shown with. */
    static final String XIAOZHAI = "西安市雁塔区长安中路，小寨";

    /** Three photos taken and the form opened as CameraActivity opens it, with GPS on. */
    static Intent taken(Class<?> form) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            Constant.tempPhotoPath.add(photo(color));
        }
        return new Intent(app, form).putExtra("photo_location", "").putExtra("gps_point", "");
    }

    /** The form opened, then, when located, a fix beside 小寨 and its address shown in the label. */
    static void locate(boolean located, TextView location) throws Exception {
        if (located) {
            TestSupport.fix(34.2256, 108.9472);
        }
        waitFor(() -> location.getText().toString().equals(located ? XIAOZHAI : ""));
    }

    private void open(boolean located) throws Exception {
        controller = Robolectric.buildActivity(AKeyToWallActivity.class, taken(AKeyToWallActivity.class)).setup();
        activity = controller.get();
        locate(located, activity.findViewById(R.id.tv_du_location));
    }

    private void submit(String description, String phone) {
        ((EditText) activity.findViewById(R.id.edt_du_descripe)).setText(description);
        ((EditText) activity.findViewById(R.id.edt_phone)).setText(phone);
        activity.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void jamReportIsStoredAfterANetworkErrorForTheMapAndComesFirstInTheHistory() throws Exception {
        open(true);
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_du_photo3)).getDrawable());
        BackendServer.stop();
        try {
            submit("小寨十字堵了", "13912345678");
            waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server = BackendServer.start();
        }
        assertTrue(activity.findViewById(R.id.btn_commit).isEnabled());
        activity.findViewById(R.id.btn_commit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("报堵成功", ShadowToast.getTextOfLatestToast());
        JsonObject block = server.find("reportBlocks", "problem", "小寨十字堵了");
        assertEquals("1001", block.get("USERID").getAsString());
        assertEquals("108.9472", block.get("LON").getAsString());
        assertEquals("34.2256", block.get("LAT").getAsString());
        assertEquals("13912345678", block.get("FMOBILE").getAsString());
        assertEquals(JPushInterface.getRegistrationID(activity), block.get("YSBH").getAsString());
        String photo = block.get("img3").getAsString();
        assertNotNull(server.find("uploads", "NAME", photo.substring(photo.lastIndexOf('/') + 1)));

        AKeyToListActivity history = Robolectric.buildActivity(AKeyToListActivity.class).setup().get();
        ListView list = history.findViewById(R.id.xlv_sui_hislist);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3);
        TextView address = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_item_faultupload_addr);
        assertEquals(XIAOZHAI, address.getText().toString());
    }

    @Test
    public void descriptionPhoneAndLocationAreCheckedInTurn() throws Exception {
        open(false);
        String[][] tries = {{"", "", "请描述拥堵情况"}, {"堵了", "", "请输入您的联系电话"},
                {"堵了", "1391234567", "请输入正确的手机号码"}, {"堵了", "13912345678", "没有拿到定位信息，无法上报"}};
        for (String[] t : tries) {
            submit(t[0], t[1]);
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(2, server.table("reportBlocks").size());
    }
}

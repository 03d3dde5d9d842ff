/*
 * Tests the reminder-detail screen for message M102. The screen sends its detail request only
 * after a location fix, then fills the vehicle facts, guide, law text and the three nearest
 * stations. A station's popup then offers navigation and dialling. Navigation falls back to a
 * browser map URL when no map app is installed, and uses the amap scheme once com.autonavi.minimap
 * is present. Two more tests check that a single fix queues exactly one request, and that tapping
 * an address before any answer only shows a toast and launches nothing.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseApplication;
import com.valtania.trafficperson.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMsgDetailActivityTest {

    /**
     * Takes any root view, so the same helper reads fields of the activity window and of the popup
     * content.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The vehicle reminder M102, opened as its list row opens it. */
    private static MyMsgDetailActivity open() {
        // These are the same four extras that the reminder list puts on the intent when its look
        // link is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMsgDetailActivity.class)
                .putExtra("msgId", "M102").putExtra("msgType", "1").putExtra("title", "车辆提醒-年检提醒").putExtra("hideFlag", "1");
        return Robolectric.buildActivity(MyMsgDetailActivity.class, intent).setup().get();
    }

    /** After the first fix: the vehicle's facts, guide, laws and the three nearest stations; popup, navigation, dial. */
    @Test
    public void vehicleReminderAfterFixShowsFactsAndNearestPlaces() throws Exception {
        TestSupport.backend();
        MyMsgDetailActivity activity = open();
        TestSupport.fix(34.26, 108.94);
        // The request is sent only after the fix and its answer arrives asynchronously, so the
        // test polls until the plate-type field is filled.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_msgdetail_hpzl).length() > 0);

        View screen = activity.getWindow().getDecorView();
        assertEquals("小型新能源汽车", text(screen, R.id.tv_msgdetail_hpzl));
        assertEquals("陕A6B789", text(screen, R.id.tv_msgdetail_cphm));
        assertEquals("比亚迪牌", text(screen, R.id.tv_msgdetail_pp));
        assertEquals("2026-03-31", text(screen, R.id.tv_msgdetail_yxqz));
        assertEquals("机动车检验办事指南", text(screen, R.id.tv_msgdetail_helpename));
        assertEquals("《道路交通安全法》第十三条", text(screen, R.id.tv_mymsgdetail_xiaozhishi));
        assertEquals("雁塔机动车检测线", text(screen, R.id.tv_msgdetail_name1));
        // Distance and street share one TextView, separated by ten spaces.
        assertEquals("6.1km          西安市雁塔区科技路", text(screen, R.id.tv_msgdetail_address1));
        assertEquals("北郊机动车安全技术检测站", text(screen, R.id.tv_msgdetail_name2));
        assertEquals("灞桥机动车检测站", text(screen, R.id.tv_msgdetail_name3));

        activity.findViewById(R.id.rl_msgdetail_address1).performClick();
        // The application shadow returns the popup shown most recently, which is the one the row
        // click just opened.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("机动车检测线     6.1km", text(pop, R.id.tv_detail_pop_type));
        pop.findViewById(R.id.tv_detail_pop_address).performClick();
        assertEquals("未检测到您的手机安装地图APP，为您跳转浏览器进行导航", ShadowToast.getTextOfLatestToast());
        String web = shadowOf(activity).getNextStartedActivity().getData().toString();
        // The failure message is the URL itself. The origin is the raw fix, while the destination
        // is printed with four decimals (34.23 becomes 34.2300).
        assertTrue(web, web.startsWith("http://api.map.baidu.com/direction?origin=latlng:34.26,108.94|")
                && web.contains("&destination=latlng:34.2300,108.8850|"));

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registering the package makes the screen detect an installed map app, so the same tap
        // now builds an amap navigation URI instead of a browser URL.
        shadowOf(activity.getPackageManager()).installPackage(amap);
        pop.findViewById(R.id.tv_detail_pop_address).performClick();
        assertEquals("androidamap://navi?sourceApplication=amap&lat=34.2300&lon=108.8850&dev=1&style=2",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        pop.findViewById(R.id.tv_detail_pop_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:029-88320002", dial.getData().toString());
    }

    /** One fix sends the detail request once. */
    @Test
    public void aFixSendsTheDetailRequestOnce() throws Exception {
        TestSupport.backend();
        open();
        RequestQueue queue = BaseApplication.getInstance().getRequestQueue();
        // each request the queue takes, and each call of getSequenceNumber, takes the next number
        int before = queue.getSequenceNumber();
        TestSupport.fix(34.26, 108.94);
        // Starting from n, the single detail request takes n+1 and this second call returns n+2. A
        // duplicate request would make the result n+3.
        assertEquals(before + 2, queue.getSequenceNumber());
    }

    /** An address tapped before any answer: the empty popup's address only tells that the place is missing. */
    @Test
    public void addressBeforeTheAnswerOnlyToasts() throws Exception {
        // No backend is started and no fix is given, so no detail answer ever fills the popup.
        MyMsgDetailActivity activity = open();
        activity.findViewById(R.id.rl_msgdetail_address1).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_detail_pop_address).performClick();
        assertEquals("网络异常，获取信息失败", ShadowToast.getTextOfLatestToast());
        // Null means the tap started no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

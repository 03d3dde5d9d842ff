/*
 * Robolectric tests drive the home tab of MainActivity through its views and check what it shows
 * and which screen each tap starts. Each test logs a user in or stays logged out, edits rows of
 * the backend tables before or after opening the tab, then taps tiles or banner pages. It then
 * reads the next started intent or the latest toast. Checks that depend on a server answer poll
 * with waitFor, because those answers arrive asynchronously. Offline and purely local branches are
 * asserted at once. The helpers read views from the inherited tab view and started activities from
 * the shadow of the inherited main activity.
 */
package com.example.baselibrary.fragment;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.example.baselibrary.R;
import com.example.baselibrary.activity.BusinessMessageActivity;
import com.example.baselibrary.activity.BusinessNetworkActivity;
import com.example.baselibrary.activity.CertifiedChooseActivity;
import com.example.baselibrary.activity.CheckSiteActivity;
import com.example.baselibrary.activity.CheckTjStationActivity;
import com.example.baselibrary.activity.DetainCarActivity;
import com.example.baselibrary.activity.IllegalCodeQueryActivity;
import com.example.baselibrary.activity.LawlessAuto2Activity;
import com.example.baselibrary.activity.LawlessPerson2Activity;
import com.example.baselibrary.activity.LoginNewActivity;
import com.example.baselibrary.activity.PhotographActivity;
import com.example.baselibrary.activity.SystemMaintenanceActivity;
import com.example.baselibrary.activity.TransparentActivity;
import com.example.baselibrary.activity.WeiChartActivity;
import com.example.baselibrary.constant.Constant;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.PreferUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valtania.trafficperson.MainActivity;
import com.valtania.trafficperson.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The HOME tab, the first tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BootbarBusinessFragmentTest extends TabCase {

    private void openHomeTab() {
        // The first argument is 0 here, while the school and me tests pass a tab-bar button id.
        openTab(0, Constant.TAB_TAG_HOME);
    }

    private int progress(int id) {
        // The cast fails with ClassCastException if the id does not name a ProgressBar.
        return ((ProgressBar) tab.findViewById(id)).getProgress();
    }

    private ViewPager banner() {
        // The banner layout is a ViewGroup whose first child is taken as the pager. Its adapter
        // stays null until the banner data is set, which is why several tests wait on getAdapter
        // before clicking.
        return (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
    }

    private void clickBanner(int position) {
        TestSupport.clickBanner(banner(), position);
    }

    private void click(int id) {
        tab.findViewById(id).performClick();
    }

    /** The next screen started, once the network answered. */
    private Intent next() throws Exception {
        // A one-element array lets the lambda hand its result out, since a lambda cannot assign a
        // local. getNextStartedActivity consumes the intent it returns, so consecutive calls see
        // consecutive starts rather than the same one twice.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        return started[0];
    }

    private void assertOpens(Class<?> screen) throws Exception {
        // Waits through next(), so this works for screens started only after a network answer.
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    @Test
    public void pageLoadShowsBannerRestrictionPointsAndViolationCounts() throws Exception {
        TestSupport.login("1001");
        JsonObject rule = new JsonObject();
        // getValue numbers the days 1 for Monday to 7 for Sunday. Using today's value makes the
        // single rule match whatever day the test runs on.
        rule.addProperty("WEEKDAY", String.valueOf(LocalDate.now().getDayOfWeek().getValue()));
        rule.addProperty("WH", "3和8");
        // The restrictions table is created empty and then given exactly this one rule.
        backend.db.add("restrictions", new JsonArray());
        backend.table("restrictions").add(rule);
        openHomeTab();
        // The banner and the car violation count come from separate answers, so the wait covers
        // both before anything is asserted.
        waitFor(() -> banner().getAdapter() != null && "2".equals(text(R.id.tv_car_illegal)));
        assertEquals(3, banner().getAdapter().getCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_flag).getVisibility());
        assertEquals("今日限行尾号3和8", text(R.id.tv_norun_number));
        assertEquals("1", text(R.id.tv_driver_illegal));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_driver_illegal).getVisibility());
        assertEquals("3", text(R.id.tv_base_points));
        assertEquals("86", text(R.id.tv_traffic_points));
        // Base points 3 out of 12 gives 3 / 12 = 25 percent on the bar. The traffic bar shows the
        // score 86 directly. The bars may still be animating, hence the wait.
        waitFor(() -> progress(R.id.progress_base_points) == 25 && progress(R.id.progress_traffic_points_ywbl) == 86);
        // The loaded banner is also cached in preferences as a count plus one key per index; the
        // offline test below reads exactly these keys.
        assertEquals(3, PreferUtils.getInt("bannerimg_key_number", 0));
        assertEquals("https://app.traffic-portal.example:19997/GYAppServerNew/upload/banner/b02.png", PreferUtils.getString("bannerimg_key_0", ""));
    }

    @Test
    public void offlineBannerComesFromThePreferencesAndAsksForANetwork() throws Exception {
        // Seeds the same cache keys the online load writes: a count of 2 and two image URLs.
        PreferUtils.put("bannerimg_key_number", 2);
        PreferUtils.put("bannerimg_key_0", "https://app.traffic-portal.example:19997/GYAppServerNew/upload/banner/b01.png");
        PreferUtils.put("bannerimg_key_1", "https://app.traffic-portal.example:19997/GYAppServerNew/upload/banner/b03.png");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the tab take its offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
        openHomeTab();
        // No wait is needed, since offline the banner is built from preferences during opening.
        assertEquals(2, banner().getAdapter().getCount());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_car_illegal).getVisibility());
        clickBanner(1);
        // Offline, a banner tap shows this toast instead of starting a screen.
        assertEquals("请打开网络连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerOpensTheRedBagTheZhaoChaPageOrTheArticle() throws Exception {
        TestSupport.login("1001");
        openHomeTab();
        waitFor(() -> banner().getAdapter() != null);
        clickBanner(0);
        // While the first flow activity runs, page 0 opens the transparent screen carrying the
        // activity id, phone and client id as extras.
        Intent redBag = next();
        assertEquals(TransparentActivity.class.getName(), redBag.getComponent().getClassName());
        assertEquals("http://app.traffic-portal.example/activity/redbag.html", redBag.getStringExtra("url"));
        assertEquals("F01", redBag.getStringExtra("FLOWACTIVITYID"));
        assertEquals("13800000001", redBag.getStringExtra("RECIVEPHONE"));
        assertEquals("TP01", redBag.getStringExtra("CLIENTID"));

        // Once the first flow activity row has an end date, the same page opens the web page
        // screen with its own URL and title instead.
        backend.table("flowActivities").get(0).getAsJsonObject().addProperty("ENDDATE", "2024-06-30");
        clickBanner(0);
        Intent page = next();
        assertEquals(WeiChartActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.traffic-portal.example/h5/redbag.html", page.getStringExtra("url"));
        assertEquals("端午安全出行 抢红包", page.getStringExtra("tv_title_name"));

        clickBanner(2);
        // The zhaoCha page carries the logged-in user id in its query string.
        assertEquals("https://app.traffic-portal.example/h5/zhaoCha/index.html?userid=1001", next().getStringExtra("url"));
        clickBanner(1);
        Intent article = next();
        assertEquals("https://app.traffic-portal.example/h5/civilized-traffic.html", article.getStringExtra("url"));
        assertEquals("文明交通 从我做起", article.getStringExtra("tv_title_name"));

        // With the login flag cleared, page 0 shows the login toast and opens the login screen.
        // The toast is checked first because assertOpens waits.
        PreferUtils.put("login", false);
        clickBanner(0);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertOpens(LoginNewActivity.class);
    }

    @Test
    public void violationTilesOpenTheQueriesOfTheCertifiedUser() throws Exception {
        TestSupport.login("1001");
        openHomeTab();
        click(R.id.tv_business_car);
        assertOpens(LawlessAuto2Activity.class);
        click(R.id.tv_business_driver);
        assertOpens(LawlessPerson2Activity.class);

        // Emptying the user's SFZMHM makes the car tile toast instead of opening the query.
        backend.find("users", "USERID", "1001").addProperty("SFZMHM", "");
        click(R.id.tv_business_car);
        waitFor(() -> "没有查询到您的个人信息".equals(ShadowToast.getTextOfLatestToast()));
        // The wait above already saw the toast, so a null here means no screen was started with
        // it.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void violationTilesNeedLoginThenRealName() throws Exception {
        openHomeTab();
        // Logged out, the violation tiles send the user to login.
        click(R.id.tv_business_driver);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertOpens(LoginNewActivity.class);

        // User 1002 is logged in but not real-name, so the tile opens the certification choice.
        TestSupport.login("1002");
        click(R.id.tv_business_car);
        assertOpens(CertifiedChooseActivity.class);
    }

    @Test
    public void violationTilesOpenTheMaintenanceNoticeWhileTheSystemIsDown() throws Exception {
        TestSupport.login("1001");
        // Setting state to 1 on the first maintenance row makes the tile open the maintenance
        // notice with the row's text.
        backend.table("maintenance").get(0).getAsJsonObject().addProperty("state", "1");
        openHomeTab();
        click(R.id.tv_business_car);
        Intent notice = next();
        assertEquals(SystemMaintenanceActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("系统升级维护中，预计今日22:00恢复，给您带来不便敬请谅解", notice.getStringExtra("sysMaintenanceText"));
    }

    @Test
    public void photoReportPassesTheServerGateLoginRealNameAndPermissions() throws Exception {
        // Order matters: assertArrayEquals compares the requested permissions in this exact order.
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
        TestSupport.login("1001");
        openHomeTab();
        click(R.id.tv_business_camera);
        // The request is made only after the server gate answers, so the test polls for it.
        waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(asked, request.requestedPermissions);
        assertEquals(1, request.requestCode);
        assertEquals("请于设置-权限管理中心，打开此应用相机、录音、定位等权限", ShadowToast.getTextOfLatestToast());
        // Drains any start left alongside the denied request, so the next wait sees only what the
        // following click starts.
        shadowOf(main).getNextStartedActivity();

        shadowOf(main.getApplication()).grantPermissions(asked);
        click(R.id.tv_business_camera);
        Intent camera = next();
        assertEquals(PhotographActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("", camera.getStringExtra("cameraUploadType"));

        // With permissions granted, a nameAuthentication of F redirects to certification.
        PreferUtils.put("nameAuthentication", "F");
        click(R.id.tv_business_camera);
        assertOpens(CertifiedChooseActivity.class);

        // An end date on the second vioActivities row closes the server gate: a toast and no
        // screen.
        backend.table("vioActivities").get(1).getAsJsonObject().addProperty("ENDDATE", "2024-06-30");
        click(R.id.tv_business_camera);
        waitFor(() -> "随手拍活动暂未开放".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void otherTilesOpenTheirScreens() throws Exception {
        openHomeTab();
        // The tile ids and the screen classes are parallel arrays, paired by index.
        int[] tiles = {R.id.tv_business_code, R.id.tv_business_drag, R.id.tv_business_monitor,
                R.id.tv_business_police, R.id.tv_business_officenet};
        Class<?>[] screens = {IllegalCodeQueryActivity.class, DetainCarActivity.class, CheckSiteActivity.class,
                CheckTjStationActivity.class, BusinessNetworkActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(tiles[i]);
            assertOpens(screens[i]);
        }
        click(R.id.tv_business_camera_monitor);
        Intent map = next();
        assertEquals("https://www.traffic-service.example/xapt/net/trafficLbs/init", map.getStringExtra("url"));
        assertEquals("电子警察分布", map.getStringExtra("tv_title_name"));
        // The camera-monitor tile opens a map page with isShare set to 0.
        assertEquals("0", map.getStringExtra("isShare"));

        // The message icon needs a login: it opens login first and the message list after logging
        // in.
        click(R.id.iv_business_message);
        assertOpens(LoginNewActivity.class);
        TestSupport.login("1001");
        click(R.id.iv_business_message);
        assertOpens(BusinessMessageActivity.class);
        click(R.id.tv_business_wazhan);
        Intent dig = next();
        assertEquals(WeiChartActivity.class.getName(), dig.getComponent().getClassName());
        assertEquals("http://app.traffic-service.example/digForApply/dig.html?user_id=1001", dig.getStringExtra("url"));
        assertEquals("挖占申请", dig.getStringExtra("tv_title_name"));
        // The wazhan tile puts the user id in the URL and sets flag to 1.
        assertEquals("1", dig.getStringExtra("flag"));
    }

    @Test
    public void eventsRefreshTheCountsAndShowTheMessageBadge() throws Exception {
        openHomeTab();
        assertEquals(View.GONE, tab.findViewById(R.id.rl_car_illegal).getVisibility());
        TestSupport.login("1001");
        // Logging in through TestSupport alone does not refresh the tab; this event does.
        EventBus.getDefault().post(EventAction.ACTION_USER_LOGIN_SUCCESS);
        waitFor(() -> "2".equals(text(R.id.tv_car_illegal)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_car_illegal).getVisibility());

        // Marking the fourth violation row with CLBJ 1 and posting the refresh drops the driver
        // count to 0 and hides its row.
        backend.table("violations").get(3).getAsJsonObject().addProperty("CLBJ", "1");
        EventBus.getDefault().post(EventAction.ACTION_CIVILIZATION_SCORE_REFRESH);
        waitFor(() -> "0".equals(text(R.id.tv_driver_illegal)));
        assertEquals(View.GONE, tab.findViewById(R.id.rl_driver_illegal).getVisibility());

        // Seeds the point keys with 0, the values the tab is expected to show after the logout
        // event.
        for (String key : new String[]{"cardPoint", "maxJiFen", "civilizationPoint"}) {
            PreferUtils.put(key, "0");
        }
        PreferUtils.put("login", false);
        EventBus.getDefault().post(EventAction.ACTION_USER_LOGIN_OUT);
        // The logout and recount paths are checked right after idling the main looper, with no
        // wait for a server answer.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, tab.findViewById(R.id.rl_car_illegal).getVisibility());
        assertEquals("0", text(R.id.tv_base_points));
        assertEquals("0", text(R.id.tv_traffic_points));

        EventBus.getDefault().post(EventAction.ACTION_BUSINESS_RECOUNT);
        ShadowLooper.idleMainLooper();
        // The recount event makes the new-message badge visible.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_business_newmsgcount).getVisibility());
    }
}

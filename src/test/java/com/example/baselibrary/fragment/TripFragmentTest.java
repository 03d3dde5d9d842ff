/*
 * Drives MainActivity's TRIP tab through TabCase. Each test opens the tab and waits for the
 * asynchronous map. It then feeds GPS locations through TestSupport.fix and edits the backend's
 * tables, checking labels, markers, the camera, toasts and started intents. JUnit runs TabCase's
 * @Before before setUp, so the backend is reset and the guide marked as seen before GPS is
 * switched on. openTripTab must run before click, text and centre, since they use tab and map,
 * which it sets for each test.
 */
package com.example.baselibrary.fragment;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import com.example.baselibrary.R;
import com.example.baselibrary.activity.CameraActivity;
import com.example.baselibrary.activity.LoginNewActivity;
import com.example.baselibrary.activity.MainNuoCheActivity;
import com.example.baselibrary.activity.WeiChartActivity;
import com.example.baselibrary.constant.Constant;
import com.example.baselibrary.util.PreferUtils;
import com.lantario.minemapsdk.camera.CameraPosition;
import com.lantario.minemapsdk.geometry.LatLng;
import com.lantario.minemapsdk.maps.LantaRio;
import com.lantario.minemapsdk.maps.MapView;
import com.minemaptool.traffic.TrafficShow;
import com.valtania.trafficperson.MainActivity;
import com.valtania.trafficperson.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The TRIP tab, reached from MainActivity's tab bar. */
@RunWith(RobolectricTestRunner.class)
public class TripFragmentTest extends TabCase {
    /**
     * The same LocationManager that TestSupport.fix simulates on, so turning its provider on or
     * off here changes what the tab sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private MapView mapView;
    /**
     * Stays null until the getMapAsync callback in openTripTab delivers the map.
     */
    private LantaRio map;

    @Before
    public void setUp() {
        // GPS starts enabled, so opening the tab shows no GPS dialog; the GPS-off test turns it
        // off again before it opens the tab.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void openTripTab() throws Exception {
        // Taps the trip radio button and keeps the view of the fragment tagged TAB_TAG_TRIP.
        openTab(com.valtania.trafficperson.R.id.rb_main_trip, Constant.TAB_TAG_TRIP);
        mapView = tab.findViewById(R.id.maptrip);
        mapView.getMapAsync(m -> map = m);
        // The map callback may arrive later on the main looper, and waitFor keeps idling it until
        // map is set.
        waitFor(() -> map != null);
    }

    private void click(View view) {
        view.performClick();
        // Idling lets the work the click posted (toasts, fragment transactions, requests) run
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        click(tab.findViewById(id));
    }

    private LatLng centre() {
        return map.getCameraPosition().target;
    }

    private Intent next() {
        // Each call consumes the intent it returns, so successive calls walk through the started
        // activities and return null once none are left.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void pageLoadCentresTheMapShowsTrafficAndThePoints() throws Exception {
        // With 10 points out of 100 the share is 10%, below a quarter.
        PreferUtils.put("civilizationPoint", "10");
        PreferUtils.put("maxJiFen", "100");
        openTripTab();
        // With no location yet, the camera sits at the tab's fixed starting centre and zoom 15.5.
        assertEquals(34.259432, centre().getLatitude(), 1e-9);
        assertEquals(108.947048, centre().getLongitude(), 1e-9);
        assertEquals(15.5, map.getCameraPosition().zoom, 0);
        assertEquals("visible", map.getLayer(TrafficShow.LAYER_ID).getVisibility().getValue());
        // "2D" is the untilted start; the qiehuan control toggles it.
        assertEquals("2D", text(R.id.tv_trfficrote_qiehuan));
        // a share under a quarter is drawn as a quarter
        assertEquals("10", text(R.id.tv_tripfragment_points));
        ProgressBar bar = tab.findViewById(R.id.progress_tripfragment_points);
        // The progress is set after the view appears, so the test waits for it to reach 25 rather
        // than reading it at once.
        waitFor(() -> bar.getProgress() == 25);
        // no GPS dialog (the HOME tab's loading dialog may have shown)
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.tv_dialog_gps_ok) != null));
    }

    @Test
    public void gpsOffAsksForTheSettingsAndLocationStillStarts() throws Exception {
        // GPS is off before the tab opens, so opening it raises the GPS dialog.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        openTripTab();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_gps_ok));
        // Tapping OK starts the location settings screen for a result with request code 0.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(0, settings.requestCode);

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is turned back on before the result comes back. The result is delivered as
        // RESULT_CANCELED, and location updates still start, as the road label below shows.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        TestSupport.fix(34.2650, 108.94715);
        waitFor(() -> text(R.id.tv_tripfragment_dir).equals("北大街由南向北方向"));
    }

    @Test
    public void eachFixMovesTheMarkerAndShowsItsRoad() throws Exception {
        openTripTab();
        // The road fields depend on the backend answering for this location, so the test waits on
        // the direction label before checking the other fields.
        TestSupport.fix(34.2650, 108.94715);
        waitFor(() -> text(R.id.tv_tripfragment_dir).equals("北大街由南向北方向"));
        // TPI, speed and status come from the backend's seeded entry for that road.
        assertEquals("1.5", text(R.id.tv_tripfragment_tpi));
        assertEquals("42.6", text(R.id.tv_tripfragment_speed));
        assertEquals("畅通", text(R.id.tv_tripfragment_info));
        // A single marker titled as the current position, centred on the location.
        assertEquals(1, map.getMarkers().size());
        assertEquals("当前位置", map.getMarkers().get(0).getTitle());
        assertEquals(34.2650, centre().getLatitude(), 1e-9);

        // the client stops after each fix and starts again when the screen comes back
        controller.pause().resume();
        // After the pause and resume, a second location on another road replaces the road fields.
        // The marker count stays at 1, so the marker moves rather than being added again.
        TestSupport.fix(34.2500, 108.94690);
        waitFor(() -> text(R.id.tv_tripfragment_dir).equals("南大街由北向南方向"));
        assertEquals("9.1", text(R.id.tv_tripfragment_tpi));
        assertEquals("严重拥堵", text(R.id.tv_tripfragment_info));
        assertEquals(1, map.getMarkers().size());
        assertEquals(34.2500, centre().getLatitude(), 1e-9);
    }

    @Test
    public void fixWithNoRoadNearShowsTheFailureToast() throws Exception {
        openTripTab();
        // This location has no seeded road near it. The backend answer leads to the failure toast,
        // the direction stays empty, and the marker is still placed.
        TestSupport.fix(34.3000, 108.9000);
        waitFor(() -> "获取道路信息失败，请您重新获取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(R.id.tv_tripfragment_dir));
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void mapControlsRecentreTiltRestyleAndShowTheFullMap() throws Exception {
        openTripTab();
        TestSupport.fix(34.25942, 108.9550);
        waitFor(() -> "东大街由西向东方向".equals(text(R.id.tv_tripfragment_dir)));
        assertEquals("轻度拥堵", text(R.id.tv_tripfragment_info));

        // locate: back to the fix, and the road is asked again
        map.setCameraPosition(new CameraPosition.Builder().target(new LatLng(34.20, 108.90)).build());
        // Changing TPI in the backend's third roadStatus row to 6.4 proves that locate asks the
        // backend again: the status then turns to moderate congestion.
        backend.table("roadStatus").get(2).getAsJsonObject().addProperty("TPI", "6.4");
        click(R.id.ll_trfficrote_location);
        // The toast and the recentre happen at once on the click, while the road answer arrives
        // later, hence the waitFor.
        assertEquals("请稍等，定位中...", ShadowToast.getTextOfLatestToast());
        assertEquals(34.25942, centre().getLatitude(), 1e-9);
        waitFor(() -> "中度拥堵".equals(text(R.id.tv_tripfragment_info)));
        assertEquals("6.4", text(R.id.tv_tripfragment_tpi));

        click(R.id.ll_trfficrote_qiehuan);
        // Each tap toggles the tilt between 60 and 0 and the label between 3D and 2D.
        assertEquals(60, map.getCameraPosition().tilt, 0);
        assertEquals("3D", text(R.id.tv_trfficrote_qiehuan));
        click(R.id.ll_trfficrote_qiehuan);
        assertEquals(0, map.getCameraPosition().tilt, 0);
        assertEquals("2D", text(R.id.tv_trfficrote_qiehuan));

        View menu = tab.findViewById(R.id.ll_trfficrote_btnbg);
        // The lukuang control toggles the map between two style URLs and the menu background
        // between its gray and normal drawables.
        click(R.id.ll_trfficrote_lukuang);
        assertEquals("https://map.citytraffic.example/service/solu/style/id/3473", mapView.getStyleUrl());
        assertEquals(R.drawable.bg_trafficrote_menu_gray, shadowOf(menu.getBackground()).getCreatedFromResId());
        click(R.id.ll_trfficrote_lukuang);
        assertEquals("https://map.citytraffic.example/service/solu/style/id/3475", mapView.getStyleUrl());
        assertEquals(R.drawable.bg_trafficrote_menu, shadowOf(menu.getBackground()).getCreatedFromResId());

        // full map slides the panel out; back slides it in
        View panel = tab.findViewById(R.id.ll_tripfragment_bottom);
        View back = tab.findViewById(R.id.item_trip_view);
        View full = tab.findViewById(R.id.tv_tripfragment_map);
        click(full);
        // The panel hides as soon as the click is handled. The back bar and the full-map button
        // change only after a second of looper time, so the clock is advanced before checking
        // them, and back reverses all three.
        assertEquals(View.GONE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, full.getVisibility());
        click(R.id.ll_trfficrote_back);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void tilesOpenThePagesAndTheNotYetOpenToast() throws Exception {
        openTripTab();
        click(R.id.tv_tripfragment_qwbd);
        // The avoid-congestion tile opens WeiChartActivity with a url, a title, flag "1" and
        // isShare "0".
        Intent avoid = next();
        assertEquals(WeiChartActivity.class.getName(), avoid.getComponent().getClassName());
        assertEquals("https://map.citytraffic.example/traffic_accounts/#/", avoid.getStringExtra("url"));
        assertEquals("权威避堵", avoid.getStringExtra("tv_title_name"));
        assertEquals("1", avoid.getStringExtra("flag"));
        assertEquals("0", avoid.getStringExtra("isShare"));

        click(R.id.tv_tripfragment_more);
        // The more tile opens the traffic-situation page with its own url and title.
        Intent situation = next();
        assertEquals("http://map.citytraffic.example:11180/citywx/", situation.getStringExtra("url"));
        assertEquals("交通态势", situation.getStringExtra("tv_title_name"));

        click(R.id.tv_tripfragment_yjnc);
        assertEquals(MainNuoCheActivity.class.getName(), next().getComponent().getClassName());

        click(R.id.tv_tripfragment_lksj);
        // This tile only shows the not-yet-open toast and starts nothing, so next() returns null.
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void reportCamerasNeedLoginAndPermissions() throws Exception {
        openTripTab();
        // While logged out, both report tiles show the login-needed toast and start
        // LoginNewActivity.
        for (int tile : new int[]{R.id.tv_tripfragment_yjbd, R.id.tv_tripfragment_gzsb}) {
            click(tile);
            assertEquals("此功能需要您先登录", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginNewActivity.class.getName(), next().getComponent().getClassName());
        }

        // Writes the seeded user 1001's login into preferences.
        TestSupport.login("1001");
        click(R.id.tv_tripfragment_yjbd);
        // Robolectric records the runtime permission request as a started activity with this
        // action. The request carries TAKE_PHOTO_REQUEST_CODE and the four permissions in this
        // order.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(TripFragment.TAKE_PHOTO_REQUEST_CODE, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, asked.requestedPermissions);

        // After camera, audio and storage are granted, each tile opens CameraActivity. The upload
        // type it passes tells the two tiles apart.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] types = {"AKeyToWallActivity", "FaultUploadActivity"};
        int[] tiles = {R.id.tv_tripfragment_yjbd, R.id.tv_tripfragment_gzsb};
        for (int i = 0; i < tiles.length; i++) {
            click(tiles[i]);
            Intent camera = next();
            assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
            assertEquals(types[i], camera.getStringExtra("cameraUploadType"));
        }
    }

    @Test
    public void showingTheTabAgainRedrawsThePoints() throws Exception {
        PreferUtils.put("civilizationPoint", "40");
        PreferUtils.put("maxJiFen", "100");
        openTripTab();
        assertEquals("40", text(R.id.tv_tripfragment_points));
        // The trip tab is left for the school tab while the points change, then shown again; the
        // count must be read again from preferences when it reappears.
        click(main.findViewById(com.valtania.trafficperson.R.id.rb_main_school));
        PreferUtils.put("civilizationPoint", "41");
        click(main.findViewById(com.valtania.trafficperson.R.id.rb_main_trip));
        assertEquals("41", text(R.id.tv_tripfragment_points));
    }
}

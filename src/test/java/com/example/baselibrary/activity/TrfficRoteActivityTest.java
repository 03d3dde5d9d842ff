/*
 * Robolectric tests for the traffic map screen, driven through the map SDK's MapView. open()
 * grants the location and storage permissions, builds the activity and waits for getMapAsync to
 * hand over the map object that every test reads. tick() opens the event popup and clicks one
 * checkbox in it. openInfoWindow() selects a marker and clicks its info window. The tests cover
 * following a location fix, tilt and traffic-style switching, and the markers and screens that the
 * event boxes bring up.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.lantario.minemapsdk.annotations.Marker;
import com.lantario.minemapsdk.maps.LantaRio;
import com.lantario.minemapsdk.maps.MapView;
import com.valtania.trafficperson.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrfficRoteActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TrfficRoteActivity activity;
    private MapView mapView;
    private LantaRio map;

    @Before
    public void open() throws Exception {
        TestSupport.backend();
        // Permissions are granted before the activity is built, so any permission check during its
        // creation already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(TrfficRoteActivity.class).setup().get();
        mapView = activity.findViewById(R.id.maptrfficrote);
        mapView.getMapAsync(m -> map = m);
        // map is only assigned inside the async callback, so every test would read null without
        // this wait.
        waitFor(() -> map != null);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Opens the event popup and taps one of its boxes. */
    private void tick(int box) {
        // The popup is read through getLatestPopupWindow(), so the icon must be clicked first to
        // open it for this tap.
        click(R.id.iv_trfficrote_event);
        ((CheckBox) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(box)).performClick();
    }

    /** Taps the marker, then its info window. */
    private void openInfoWindow(Marker marker) {
        // Selecting the marker shows its info window, and the click then goes to the view that
        // holds the tv_map_infowindow text.
        map.selectMarker(marker);
        ((View) mapView.findViewById(R.id.tv_map_infowindow).getParent()).performClick();
    }

    @Test
    public void mapFollowsTheFixTiltsAndSwitchesTraffic() throws Exception {
        // A fix at 34.25, 108.95 leads to a single marker titled as the current position, and the
        // camera is centred on that latitude.
        TestSupport.fix(34.25, 108.95);
        waitFor(() -> map.getMarkers().size() == 1);
        assertEquals("当前位置", map.getMarkers().get(0).getTitle());
        assertEquals(34.25, map.getCameraPosition().target.getLatitude(), 1e-9);

        // The location button shows a toast and does not add a second marker.
        click(R.id.ll_trfficrote_location);
        assertEquals("请稍等，定位中...", ShadowToast.getTextOfLatestToast());
        click(R.id.ll_trfficrote_qiehuan);
        // The switch button tilts the camera to 60 degrees and changes its own label to "3D"; the
        // traffic button then sets the map style url checked below.
        assertEquals(60, map.getCameraPosition().tilt, 0);
        assertEquals("3D", ((TextView) activity.findViewById(R.id.tv_trfficrote_qiehuan)).getText().toString());
        click(R.id.ll_trfficrote_lukuang);
        assertEquals("http://minedata.cn/service/solu/style/id/1405", mapView.getStyleUrl());
    }

    @Test
    public void eventBoxesShowStoredReportsAndRoadWorks() throws Exception {
        tick(R.id.rb_yijianbaodu);
        // The report box adds two markers, and the first of them is the stored report used below.
        waitFor(() -> map.getMarkers().size() == 2);
        Marker jam = map.getMarkers().get(0);
        // The marker title is the problem text with "0" in front of it, while the extra passed to
        // LookYDActivity holds the text without that prefix.
        assertEquals("0南二环长安路口拥堵严重！", jam.getTitle());
        openInfoWindow(jam);
        Intent look = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookYDActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("南二环长安路口拥堵严重！", look.getStringExtra("problem"));
        // imgs is one comma-separated string; splitting it gives the three image entries of this
        // report.
        assertEquals(3, look.getStringExtra("imgs").split(",").length);

        // only the road works not finished yet
        tick(R.id.rb_zhandaoshigong);
        // Ticking the road works box adds one marker after the two report markers, so it is at
        // index 2, and its snippet holds the place, the kind of works and the date range.
        waitFor(() -> map.getMarkers().size() == 3);
        Marker works = map.getMarkers().get(2);
        String text = "雁塔区太白南路路段,地铁施工从2024-03-01至2030-12-31完成";
        assertEquals(text, works.getSnippet());
        openInfoWindow(works);
        // For road works the info window opens a dialog with the same text, not a new screen.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_triffic_dialog_content);
        assertEquals(text, content.getText().toString());

        // Ticking the report box a second time removes its two markers, leaving only the road
        // works marker.
        tick(R.id.rb_yijianbaodu);
        assertEquals(Arrays.asList(works), map.getMarkers());
    }
}

/*
 * Tests the commute route screen. The start and end points come back from the place search screen
 * as activity results, and the checked preference decides the route drawn on the map. Save then
 * posts the route to the backend for the logged-in user. pick() checks the search request and
 * delivers a name-and-point result straight to the screen, and drawnRoute() reads the drawn line
 * back from the map's route source. A third test checks that destroying the screen removes its
 * location listeners.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.example.baselibrary.R;
import com.google.gson.JsonObject;
import com.lantario.minemapsdk.maps.LantaRio;
import com.lantario.minemapsdk.maps.MapView;
import com.lantario.minemapsdk.style.sources.GeoJsonSource;
import com.lantario.query.Route;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChoosePointActivityTest {
    private ChoosePointActivity activity;
    /**
     * Set by getMapAsync once the map is ready; tests poll it until it is non-null before touching
     * the map.
     */
    private LantaRio map;

    /** Taps start or end; the place search screen answers as it does for a picked row. */
    private void pick(int button, int requestCode, String name, String point) {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GeocoderSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        // The tests pass request code 801 for the start point and 802 for the end point.
        assertEquals(requestCode, search.requestCode);
        // The point is a "x,y" string in the same order as the coordinates in the drawn GeoJSON.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("name", name).putExtra("point", point));
    }

    private String drawnRoute() {
        GeoJsonSource line = (GeoJsonSource) map.getSource(Route.ROUTE_ID);
        // Returns "" while no route is drawn, so a contains() poll just keeps waiting.
        return line == null ? "" : line.getGeoJson();
    }

    @Test
    public void commuteIsRoutedByThePreferenceDrawnAndSavedForTheUser() throws Exception {
        BackendServer server = TestSupport.backend();
        TestSupport.login("1001");
        activity = Robolectric.buildActivity(ChoosePointActivity.class).setup().get();
        ((MapView) activity.findViewById(R.id.mapindex)).getMapAsync(m -> map = m);
        waitFor(() -> map != null);

        pick(R.id.ll_choosepoint_start, 801, "钟楼", "108.947,34.2612");
        activity.findViewById(R.id.rb_choosepoint_lucheng).performClick();
        pick(R.id.ll_choosepoint_end, 802, "大雁塔", "108.964,34.2192");
        // With rb_choosepoint_lucheng checked, the route is a single segment from start to end,
        // and each point gets a marker.
        waitFor(() -> drawnRoute().contains("[[108.947,34.2612],[108.964,34.2192]]"));
        assertEquals(2, map.getMarkers().size());

        // fastest: along the road grid, east then south
        activity.findViewById(R.id.rb_choosepoint_time).performClick();
        // Picking the end again redraws under the new preference. The corner [108.964,34.2612]
        // takes the end's first value and the start's second, which is the east-then-south turn.
        pick(R.id.ll_choosepoint_end, 802, "大雁塔", "108.964,34.2192");
        waitFor(() -> drawnRoute().contains("[108.964,34.2612]"));

        activity.findViewById(R.id.ll_choosepoint_save).performClick();
        // The saved row is keyed by the logged-in user's id, 1001.
        waitFor(() -> server.find("commuteRoads", "ID", "1001") != null);
        JsonObject road = server.find("commuteRoads", "ID", "1001");
        assertEquals("钟楼", road.get("HOME").getAsString());
        assertEquals("大雁塔", road.get("COMPANY").getAsString());
        // GRLXDL holds the fastest route's roads as comma-separated road=direction pairs.
        assertEquals("东大街=东,雁塔路=南", road.get("GRLXDL").getAsString());
        assertEquals("0", road.get("ROADTYPE").getAsString());
        // The finish follows the save's response, so it is polled before the toast is read.
        waitFor(() -> activity.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** Save before both points are picked: a toast, nothing sent. */
    @Test
    public void saveWithoutPointsOnlyToasts() throws Exception {
        BackendServer server = TestSupport.backend();
        TestSupport.login("1001");
        activity = Robolectric.buildActivity(ChoosePointActivity.class).setup().get();
        activity.findViewById(R.id.ll_choosepoint_save).performClick();
        assertEquals("请选择起点和终点", ShadowToast.getTextOfLatestToast());
        // Nothing reaches the backend, so no row exists for 1001.
        assertNull(server.find("commuteRoads", "ID", "1001"));
    }

    /** Closing the screen stops its location updates. */
    @Test
    public void closingStopsLocationUpdates() throws Exception {
        // No backend or login is set up, because this test needs only the map and location
        // updates.
        ActivityController<ChoosePointActivity> controller = Robolectric.buildActivity(ChoosePointActivity.class).setup();
        ((MapView) controller.get().findViewById(R.id.mapindex)).getMapAsync(m -> map = m);
        waitFor(() -> map != null);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Once the map is ready, the screen has registered at least one listener with the system
        // LocationManager.
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        controller.pause().stop().destroy();
        // Destroying the screen must remove every location listener it registered.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }
}

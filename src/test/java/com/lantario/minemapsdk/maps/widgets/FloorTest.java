/*
 * Checks that Floor.ParserFloor reads the floor name from a floor JSON holding floor, space_face
 * and ix_poi entries. It also checks that the parse adds one GeoJSON source per entry and five
 * layers to the map, each named with the floor name and each hidden. The map comes from a MapView
 * built on the application, reached through getMapAsync and waitFor.
 */
package com.lantario.minemapsdk.maps.widgets;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lantario.minemapsdk.maps.LantaRio;
import com.lantario.minemapsdk.maps.MapView;
import com.lantario.minemapsdk.style.sources.GeoJsonSource;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloorTest {
    /**
     * Every layer id ends in the floor name F1 taken from the floor's properties.
     */
    private static final String[] LAYERS = {"floor_line_Layer_F1", "space_face_Layer_F1",
            "space_faceName_Layer_F1", "ix_poi_Layer_F1", "ix_poi_2_Layer_F1"};
    private LantaRio map;

    @Test
    public void parsingAFloorAddsItsSourcesAndHiddenLayers() throws Exception {
        new MapView(RuntimeEnvironment.getApplication()).getMapAsync(m -> map = m);
        waitFor(() -> map != null);
        // One space feature; ix_poi is an empty collection.
        String spaces = "{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\","
                + "\"properties\":{\"space_type\":2,\"space_name\":\"服务台\"}}]}";
        JSONObject result = new JSONObject()
                .put("floor", new JSONObject().put("type", "Feature")
                        .put("properties", new JSONObject().put("floor_name", "F1")))
                .put("space_face", new JSONObject(spaces))
                .put("ix_poi", new JSONObject("{\"type\":\"FeatureCollection\",\"features\":[]}"));
        Floor floor = new Floor();
        floor.ParserFloor(map, result);

        assertEquals("F1", floor.name);
        // The space source holds the space_face collection unchanged, compared as serialized JSON.
        assertEquals(new JSONObject(spaces).toString(),
                ((GeoJsonSource) map.getSource("space_face_Source_F1")).getGeoJson());
        assertNotNull(map.getSource("ix_poi_Source_F1"));
        // The line source id joins the floor name without the underscore that the other two source
        // ids have.
        assertNotNull(map.getSource("floor_line_SourceF1"));
        for (String id : LAYERS) {
            // "none" visibility means every layer is added hidden.
            assertEquals("none", map.getLayer(id).getVisibility().getValue());
        }
    }
}

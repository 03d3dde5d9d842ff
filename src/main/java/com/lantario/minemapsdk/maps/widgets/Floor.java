/*
 * Builds and manages the map layers for one indoor floor from a JSON result. ParserFloor first
 * clears whatever this instance added before. It then registers three GeoJSON sources whose ids
 * end in the floor name, creates five styled layers over them, adds the layers to the map and
 * leaves them hidden. setVisibility shows or hides all five together, and ClearFloor removes the
 * layers and the sources named after the current floor name. The five layer fields and name are
 * the shared state: layers are null until a parse succeeds and return to null after a clear.
 */
package com.lantario.minemapsdk.maps.widgets;

import android.graphics.Color;

import com.lantario.minemapsdk.maps.LantaRio;
import com.lantario.minemapsdk.style.functions.Function;
import com.lantario.minemapsdk.style.layers.CannotAddLayerException;
import com.lantario.minemapsdk.style.layers.FillLayer;
import com.lantario.minemapsdk.style.layers.Layer;
import com.lantario.minemapsdk.style.layers.LineLayer;
import com.lantario.minemapsdk.style.layers.PropertyFactory;
import com.lantario.minemapsdk.style.layers.SymbolLayer;
import com.lantario.minemapsdk.style.sources.CannotAddSourceException;
import com.lantario.minemapsdk.style.sources.GeoJsonSource;

import org.json.JSONException;
import org.json.JSONObject;

import static com.lantario.minemapsdk.style.functions.stops.Stop.stop;
import static com.lantario.minemapsdk.style.functions.stops.Stops.categorical;
import static com.lantario.minemapsdk.style.layers.Filter.has;
import static com.lantario.minemapsdk.style.layers.Filter.in;
import static com.lantario.minemapsdk.style.layers.Filter.neq;
import static com.lantario.minemapsdk.style.layers.PropertyFactory.fillColor;

public class Floor {
    public String name;
    public float floorNumber;
    /**
     * These are read only while ParserFloor builds layers, so changing them affects floors parsed
     * afterwards, not layers already on the map.
     */
    public static float ZOOM_MIN = 16f;
    public static float ZOOM_MAX = 22f;
    /**
     * Layer and source ids are these prefixes plus the floor name, so two floors with the same
     * name would replace each other's sources and layers.
     */
    private static String SPACE_LAYER = "space_face_Layer_";
    private static String SPACE_SOURCE = "space_face_Source_";
    private static String POI_LAYER = "ix_poi_Layer_";
    private static String POI_2_LAYER = "ix_poi_2_Layer_";
    private static String POI_SOURCE = "ix_poi_Source_";
    private static String FLOOR_LAYER = "floor_line_Layer_";
    private static String FLOOR_SOURCE = "floor_line_Source";
    private static String SPACE_NAME_LAYER = "space_faceName_Layer_";

    /**
     * These are null until ParserFloor runs and again after ClearFloor; setVisibility does nothing
     * while any of these five is null.
     */
    private LineLayer layer_floorLine;
    private FillLayer layer_Space;
    private SymbolLayer layer_Space_Name;
    private SymbolLayer layer_POI;
    private SymbolLayer layer_POI_2;


    /**
     * Replaces any existing source with the same id, so re-parsing a floor swaps its data rather
     * than failing on a duplicate id. If adding still fails, the error is only logged and the
     * floor goes on without that source.
     */
    private void addGeoJsonSource(LantaRio lantaRio, String sourceName, String sourceData) {
        if (lantaRio.getSource(sourceName) != null) {
            lantaRio.removeSource(sourceName);
        }
        try {
            lantaRio.addSource(new GeoJsonSource(sourceName, sourceData));
        } catch (CannotAddSourceException e) {
            android.util.Log.e("IndoorMap", e.getMessage());
        }
    }

    /**
     * Uses the same replace-then-add pattern for layers, keyed by layer id; an add failure is
     * logged and not rethrown.
     */
    private void addIndoorLayer(LantaRio lantaRio, Layer layer) {
        if (lantaRio.getLayer(layer.getId()) != null) {
            lantaRio.removeLayer(layer);
        }
        try {
            lantaRio.addLayer(layer);
        } catch (CannotAddLayerException e) {
            android.util.Log.e("IndoorMap", e.getMessage());
        }

    }

    public void ParserFloor(LantaRio lantaRio, JSONObject result) throws JSONException {
        // Clearing runs before the new name is read, so it removes the sources named after the
        // previous floor. If a JSON read below then throws, the old floor is already gone and no
        // new one is built.
        ClearFloor(lantaRio);
        // The floor entry must hold properties.floor_name; a missing key throws JSONException from
        // here.
        JSONObject properties = result.getJSONObject("floor");
        properties = properties.getJSONObject("properties");
        this.name = properties.get("floor_name").toString();
        // 添加数据源
        String space_face = result.getString("space_face");
        this.addGeoJsonSource(lantaRio, SPACE_SOURCE + this.name, space_face);

        String ix_poi = result.getString("ix_poi");
        this.addGeoJsonSource(lantaRio, POI_SOURCE + this.name, ix_poi);

        // The same floor entry that supplied the name is read again as text and becomes the data
        // for the outline source.
        String floor_line = result.getString("floor");
        this.addGeoJsonSource(lantaRio, FLOOR_SOURCE + this.name, floor_line);

        // 创建图层
        this.layer_Space = new FillLayer(SPACE_LAYER + this.name, SPACE_SOURCE + this.name);
        this.layer_POI = new SymbolLayer(POI_LAYER + this.name, POI_SOURCE + this.name);
        this.layer_POI_2 = new SymbolLayer(POI_2_LAYER + this.name, POI_SOURCE + this.name);
        this.layer_floorLine = new LineLayer(FLOOR_LAYER + this.name, FLOOR_SOURCE + this.name);
        this.layer_Space_Name = new SymbolLayer(SPACE_NAME_LAYER + this.name, SPACE_SOURCE + this.name);
        // Only the fill and the first POI layer get a source layer; the other three use their
        // source without one.
        this.layer_Space.setSourceLayer("space_face_Source");
        this.layer_POI.setSourceLayer("ix_poi_Source");

        // 面样式
        {
            this.layer_Space.setMinZoom(ZOOM_MIN);// 设置最小缩放级别
            this.layer_Space.setMaxZoom(ZOOM_MAX);// 设置最大缩放级别
            // The categorical stops pick the fill by exact space_type value. A value with no stop,
            // such as 7 or 10, falls back to the default colour, which is the same as the outline
            // colour.
            this.layer_Space.setProperties(
                    PropertyFactory.fillColor(
                            Function.property("space_type", categorical(
                                    stop(1, fillColor(Color.parseColor("#f8e4d4"))),
                                    stop(2, fillColor(Color.parseColor("#e6d6f2"))),
                                    stop(3, fillColor(Color.parseColor("#f5e8ca"))),
                                    stop(4, fillColor(Color.parseColor("#daccf7"))),
                                    stop(5, fillColor(Color.parseColor("#f1d4ef"))),
                                    stop(6, fillColor(Color.parseColor("#f7e8c3"))),
                                    stop(9, fillColor(Color.parseColor("#f0d3ef"))),
                                    stop(19, fillColor(Color.parseColor("#c2e2f8"))),
                                    stop(20, fillColor(Color.parseColor("#d2d6f7"))),
                                    stop(30, fillColor(Color.parseColor("#d3ecc6"))),
                                    stop(99, fillColor(Color.parseColor("#f1ebe7")))
                            )
                            ).withDefaultValue(fillColor(Color.parseColor("#c6c0d1")))
                    ),
                    PropertyFactory.fillOutlineColor(Color.parseColor("#c6c0d1"))

            );
            // Features without space_type are not drawn by this layer at all, so they never reach
            // the default colour either.
            this.layer_Space.setFilter(has("space_type"));// 过滤
        }

        // 线图层样式
        {
            this.layer_floorLine.setMinZoom(ZOOM_MIN);// 设置最小缩放级别
            this.layer_floorLine.setMaxZoom(ZOOM_MAX);// 设置最大缩放级别
            this.layer_floorLine.setProperties(
                    PropertyFactory.lineJoin("round"),
                    PropertyFactory.lineCap("round"),
                    PropertyFactory.lineColor(Color.parseColor("#bebfd6")),
                    PropertyFactory.lineWidth(2f)
            );
            this.layer_floorLine.setFilter(has("floor_name"));// 过滤
        }

        // 面名称样式
        {
            this.layer_Space_Name.setMinZoom(ZOOM_MIN);// 设置最小缩放级别
            this.layer_Space_Name.setMaxZoom(ZOOM_MAX);// 设置最大缩放级别
            // The name labels read the same source as the fill and place each feature's space_name
            // property as text next to a fixed icon.
            this.layer_Space_Name.setProperties(
                    PropertyFactory.textSize(12f),
                    PropertyFactory.iconImage("metro-station"),
                    PropertyFactory.textField("{space_name}"),
                    PropertyFactory.textIgnorePlacement(false),
                    PropertyFactory.textOffset(new Float[]{0f, 0.8f}),
                    PropertyFactory.textHaloColor(Color.parseColor("#ffffff")),
                    PropertyFactory.textHaloWidth(0.8f),
                    PropertyFactory.textColor(Color.parseColor("#915b81"))
            );
            // Every space except type 99 gets a label, while type 99 still gets a fill through its
            // own stop.
            this.layer_Space_Name.setFilter(neq("space_type", 99));// 过滤
        }

        // POI_图标
        {
            this.layer_POI.setMinZoom(ZOOM_MIN);// 设置最小缩放级别
            this.layer_POI.setMaxZoom(ZOOM_MAX);// 设置最大缩放级别
            // The icon name is built from each feature's poi_type, so type 4 asks the style for
            // inner-poi-type-4-16; that image must exist in the map's style for the icon to draw.
            this.layer_POI.setProperties(
                    PropertyFactory.textSize(12f),
                    PropertyFactory.iconImage("inner-poi-type-{poi_type}-16"),
                    PropertyFactory.textField("{poi_name}"),
                    PropertyFactory.textIgnorePlacement(false),
                    PropertyFactory.textOffset(new Float[]{0f, 1.2f}),
                    PropertyFactory.textHaloColor(Color.parseColor("#ffffff")),
                    PropertyFactory.textHaloWidth(0.8f),
                    PropertyFactory.textColor(Color.parseColor("#915b81"))
            );
            // This layer and layer_POI_2 split the POI types. Types 2, 4, 7 and 8 draw an icon and
            // a name, types 1, 3, 5 and 6 draw the icon only, and any other type, such as 9, draws
            // in neither.
            this.layer_POI.setFilter(in("poi_type", 2, 4, 7, 8));// 过滤
        }


        // POI_图标_2
        {
            this.layer_POI_2.setMinZoom(ZOOM_MIN);// 设置最小缩放级别
            this.layer_POI_2.setMaxZoom(ZOOM_MAX);// 设置最大缩放级别
            this.layer_POI_2.setProperties(
                    PropertyFactory.iconImage("inner-poi-type-{poi_type}-16")
            );
            this.layer_POI_2.setFilter(in("poi_type", 1, 3, 5, 6));// 过滤
        }

        // 加入地图
        this.addIndoorLayer(lantaRio, this.layer_floorLine);
        this.addIndoorLayer(lantaRio, this.layer_Space);
        this.addIndoorLayer(lantaRio, this.layer_Space_Name);
        this.addIndoorLayer(lantaRio, this.layer_POI);
        this.addIndoorLayer(lantaRio, this.layer_POI_2);

        // Every layer starts hidden, so a caller must call setVisibility(true) to show this floor.
        this.layer_Space.setProperties(PropertyFactory.visibility("none"));
        this.layer_POI.setProperties(PropertyFactory.visibility("none"));
        this.layer_Space_Name.setProperties(PropertyFactory.visibility("none"));
        this.layer_floorLine.setProperties(PropertyFactory.visibility("none"));
        this.layer_POI_2.setProperties(PropertyFactory.visibility("none"));
    }

    /**
     * Shows or hides all five layers as one unit; before a parse or after a clear it returns
     * without effect.
     */
    public void setVisibility(boolean value) {
        if (this.layer_floorLine == null) return;
        if (this.layer_Space == null) return;
        if (this.layer_Space_Name == null) return;
        if (this.layer_POI == null) return;
        if (this.layer_POI_2 == null) return;
        if (value) {
            this.layer_Space.setProperties(PropertyFactory.visibility("visible"));
            this.layer_POI.setProperties(PropertyFactory.visibility("visible"));
            this.layer_Space_Name.setProperties(PropertyFactory.visibility("visible"));
            this.layer_floorLine.setProperties(PropertyFactory.visibility("visible"));
            this.layer_POI_2.setProperties(PropertyFactory.visibility("visible"));
        } else {
            this.layer_Space.setProperties(PropertyFactory.visibility("none"));
            this.layer_POI.setProperties(PropertyFactory.visibility("none"));
            this.layer_Space_Name.setProperties(PropertyFactory.visibility("none"));
            this.layer_floorLine.setProperties(PropertyFactory.visibility("none"));
            this.layer_POI_2.setProperties(PropertyFactory.visibility("none"));
        }

    }

    /**
     * Removes this floor's layers only if at least one field is set, then always removes the three
     * sources by the current name. Before any parse name is null, so the ids end with the text
     * null.
     */
    public void ClearFloor(LantaRio lantaRio) {
        if (this.layer_floorLine != null
                || this.layer_Space != null
                || this.layer_Space_Name != null
                || this.layer_POI != null
                || this.layer_POI_2 != null) {
            lantaRio.removeLayer(this.layer_floorLine);
            lantaRio.removeLayer(this.layer_Space);
            lantaRio.removeLayer(this.layer_Space_Name);
            lantaRio.removeLayer(this.layer_POI);
            lantaRio.removeLayer(this.layer_POI_2);
            // Nulling the fields makes a second clear skip this block and turns setVisibility into
            // a no-op.
            this.layer_floorLine = null;
            this.layer_Space = null;
            this.layer_Space_Name = null;
            this.layer_POI = null;
            this.layer_POI_2 = null;
        }
        // Source removal runs whether or not any layer was set, using whatever name the last parse
        // stored.
        lantaRio.removeSource(SPACE_SOURCE + this.name);
        lantaRio.removeSource(POI_SOURCE + this.name);
        lantaRio.removeSource(FLOOR_SOURCE + this.name);
    }
}

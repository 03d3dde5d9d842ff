package com.lantario.minemapsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the map SDK's map view (a renderer, not served): a plain view that draws no map. It
 * keeps its map (camera, markers, sources and layers in memory), the style URL (never fetched) and
 * the repaint switch, and shows open info windows as its child views.
 */
public class MapView extends FrameLayout {
    private final LantaRio map = new LantaRio(this);
    private final Handler main = new Handler(Looper.getMainLooper());
    private String styleUrl;
    private boolean repaint;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** The renderer's lifecycle: nothing renders or is held here, so these calls do nothing. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Answers with the map on the main thread, once the current work there is done. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void setStyleUrl(String styleUrl) {
        this.styleUrl = styleUrl;
    }

    public String getStyleUrl() {
        return styleUrl;
    }

    public void setRepaint(boolean repaint) {
        this.repaint = repaint;
    }
}

package com.lantario.minemapsdk.annotations;

import android.graphics.Bitmap;

/** Stand-in for the map SDK's marker icon (map renderer, not served): an id and its bitmap. */
public class Icon {
    private final String id;
    private final Bitmap bitmap;

    Icon(String id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }
}

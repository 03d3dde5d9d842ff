package com.lantario.minemapsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Stand-in for the map SDK's icon factory (map renderer, not served): icons from resources or bitmaps. */
public class IconFactory {
    private final Context context;

    private IconFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static IconFactory getInstance(Context context) {
        return new IconFactory(context);
    }

    /** The drawable as an icon; its id names the resource ("res_" and the resource name). */
    public Icon fromResource(int resourceId) {
        return new Icon("res_" + context.getResources().getResourceEntryName(resourceId),
                BitmapFactory.decodeResource(context.getResources(), resourceId));
    }

    /** An icon with the given id for the bitmap. */
    public static Icon recreate(String id, Bitmap bitmap) {
        return new Icon(id, bitmap);
    }
}

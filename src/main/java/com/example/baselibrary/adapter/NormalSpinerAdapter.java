/*
 * Spinner adapter for String items that adds only a constructor to AbstractSpinerAdapter.
 */
package com.example.baselibrary.adapter;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

    public NormalSpinerAdapter(Context context) {
        super(context);
    }

}

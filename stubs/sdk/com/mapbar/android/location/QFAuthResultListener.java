package com.mapbar.android.location;

/** Stand-in for the mapbar location SDK's key check listener (device location service, not served). */
public interface QFAuthResultListener {
    void onAuthResult(boolean authed, String message);
}

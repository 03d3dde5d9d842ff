package com.tencent.authsdk;

import android.app.Activity;
import android.content.Intent;

import com.tencent.authsdk.callback.IdentityCallback;

/**
 * Stand-in for the Tencent identity SDK's entry point (face-recognition sign-in service, not
 * served): startMainPage opens the identity page (IdentityPageActivity), which reports its result
 * to the callback given here.
 */
public class AuthSDKApi {
    static AuthConfig config;
    static IdentityCallback callback;

    public static void startMainPage(Activity activity, AuthConfig config, IdentityCallback callback) {
        AuthSDKApi.config = config;
        AuthSDKApi.callback = callback;
        activity.startActivity(new Intent(activity, IdentityPageActivity.class));
    }
}

package com.tencent.authsdk.callback;

import android.content.Intent;

/**
 * Stand-in for the Tencent identity SDK's callback (face-recognition sign-in service, not served):
 * receives the result of the identity page (extras extra_token, extra_identity_status,
 * extra_idcard_info).
 */
public interface IdentityCallback {
    void onIdentityResult(Intent data);
}

package com.tencent.authsdk;

/**
 * Stand-in for the Tencent identity SDK's configuration (face-recognition sign-in service, not
 * served): built from the service address, the app id and the caller's package, and carrying the
 * signature the app's server made for this session.
 */
public class AuthConfig {
    final String signature;

    private AuthConfig(String signature) {
        this.signature = signature;
    }

    public static class Builder {
        private String signature;

        public Builder(String url, String appId, String packageName) {
        }

        public Builder signature(String signature) {
            this.signature = signature;
            return this;
        }

        public AuthConfig build() {
            return new AuthConfig(signature);
        }
    }
}

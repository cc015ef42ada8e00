// Stand-in for the CSJ ad SDK's com.bytedance.sdk.openadsdk.TTAdConfig (a plain stand-in, not the
// SDK rebuilt): the settings TTAdSdk.init takes. Only the app id is kept: it is what start() needs.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {

    private final String appId;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
    }

    public String getAppId() {
        return appId;
    }

    public static final class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /** The app's name; the stand-in serves no ads, so it has no use for it. */
        public Builder appName(String appName) {
            return this;
        }

        /** Extra settings as JSON, such as the personalised-ads type; unused by the stand-in. */
        public Builder data(String data) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}

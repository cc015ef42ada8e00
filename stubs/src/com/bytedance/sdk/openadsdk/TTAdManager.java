// Stand-in for the CSJ ad SDK's com.bytedance.sdk.openadsdk.TTAdManager (a plain stand-in, not the
// SDK rebuilt): hands out the ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}

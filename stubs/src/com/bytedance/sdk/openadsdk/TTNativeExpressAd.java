// Stand-in for the CSJ ad SDK's com.bytedance.sdk.openadsdk.TTNativeExpressAd (a plain stand-in,
// not the SDK rebuilt): a loaded banner ad. The stand-in never loads one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {

    View getExpressAdView();

    void render();
}

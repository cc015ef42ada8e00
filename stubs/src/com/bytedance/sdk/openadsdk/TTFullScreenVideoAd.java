// Stand-in for the CSJ ad SDK's com.bytedance.sdk.openadsdk.TTFullScreenVideoAd (a plain stand-in,
// not the SDK rebuilt): a loaded full-screen (interstitial) ad. The stand-in never loads one.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdClose();
    }
}

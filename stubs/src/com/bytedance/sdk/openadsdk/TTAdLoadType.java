// Stand-in for the CSJ ad SDK's com.bytedance.sdk.openadsdk.TTAdLoadType (a plain stand-in, not
// the SDK rebuilt): whether a request is for showing now or for preloading.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}

// Stand-in for the CSJ ad SDK's com.bytedance.sdk.openadsdk.CSJAdError (a plain stand-in, not the
// SDK rebuilt): why an ad did not load or render.
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {

    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

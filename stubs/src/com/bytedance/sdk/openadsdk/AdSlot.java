// Stand-in for the CSJ ad SDK's com.bytedance.sdk.openadsdk.AdSlot (a plain stand-in, not the SDK
// rebuilt): what an ad request asks for. Only the code id is kept: the stand-in serves no ads, so
// the sizes and load type asked for have nothing to shape.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    private final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static final class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /** Size of the rendered ad view, in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        /** Size of the ad image, in px. */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}

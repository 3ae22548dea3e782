/* Stand-in for the ByteDance/Pangle ad SDK's AdSlot: describes one ad request. */
package com.bytedance.sdk.openadsdk;

/**
 * One ad request: code id, accepted size, count and pass-through data. Made with {@link Builder};
 * this build answers every request with "no ad", so it keeps none of them.
 */
public final class AdSlot {

    private AdSlot() {
    }

    /** Takes the request fields and keeps none; each setter returns the builder. */
    public static final class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        /** Width and height in dp; a height of 0 lets the ad choose. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}

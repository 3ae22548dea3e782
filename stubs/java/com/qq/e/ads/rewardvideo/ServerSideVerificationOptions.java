/* Stand-in for the Tencent ad SDK's ServerSideVerificationOptions: data for server-side reward checks. */
package com.qq.e.ads.rewardvideo;

/**
 * Custom data sent along for server-side reward verification. Made with {@link Builder}; no ad ever
 * loads on this build, so nothing is sent and the data is not kept.
 */
public final class ServerSideVerificationOptions {

    private ServerSideVerificationOptions() {
    }

    /** Takes the options and keeps none; each setter returns the builder. */
    public static final class Builder {
        public Builder setCustomData(String customData) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}

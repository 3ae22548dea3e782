/* Stand-in for the Tencent ad SDK's ServerSideVerificationOptions: data for server-side reward checks. */
package com.qq.e.ads.rewardvideo;

/**
 * Custom data sent along for server-side reward verification. Made with {@link Builder}.
 */
public final class ServerSideVerificationOptions {
    private final String customData;

    private ServerSideVerificationOptions(String customData) {
        this.customData = customData;
    }

    public String getCustomData() {
        return customData;
    }

    /** Collects the options. */
    public static final class Builder {
        private String customData;

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(customData);
        }
    }
}

/* Stand-in for the ByteDance/Pangle ad SDK's TTAdConfig: the options passed to TTAdSdk.init. */
package com.bytedance.sdk.openadsdk;

/**
 * SDK options, made with {@link Builder}. This build serves no ads, so it keeps none of them.
 */
public final class TTAdConfig {

    private TTAdConfig() {
    }

    /** Takes the options and keeps none; each setter returns the builder. */
    public static final class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allowShowPageWhenScreenLock) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public Builder needClearTaskReset(String... activityNames) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}

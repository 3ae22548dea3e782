/* Stand-in for the MediaTek PPS (performance) SDK: a Gpu resource request. */
package com.mediatek.pps;

/** A request for Gpu resources: level and timeout in ms. */
public final class GpuResource {
    public final int level;
    public final int timeout;

    private GpuResource(int level, int timeout) {
        this.level = level;
        this.timeout = timeout;
    }

    /** Builds a request. */
    public static final class GpuResourceBuilder {
        private int level;
        private int timeout;

        public GpuResourceBuilder setGpuLevel(int level) {
            this.level = level;
            return this;
        }

        public GpuResourceBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public GpuResource create() {
            return new GpuResource(level, timeout);
        }
    }
}

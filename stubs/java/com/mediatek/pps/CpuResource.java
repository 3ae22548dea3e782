/* Stand-in for the MediaTek PPS (performance) SDK: a Cpu resource request. */
package com.mediatek.pps;

/** A request for Cpu resources: level and timeout in ms. */
public final class CpuResource {
    public final int level;
    public final int timeout;

    private CpuResource(int level, int timeout) {
        this.level = level;
        this.timeout = timeout;
    }

    /** Builds a request. */
    public static final class CpuResourceBuilder {
        private int level;
        private int timeout;

        public CpuResourceBuilder setCpuLevel(int level) {
            this.level = level;
            return this;
        }

        public CpuResourceBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public CpuResource create() {
            return new CpuResource(level, timeout);
        }
    }
}

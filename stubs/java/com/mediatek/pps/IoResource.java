/* Stand-in for the MediaTek PPS (performance) SDK: a Io resource request. */
package com.mediatek.pps;

/** A request for Io resources: level and timeout in ms. */
public final class IoResource {
    public final int level;
    public final int timeout;

    private IoResource(int level, int timeout) {
        this.level = level;
        this.timeout = timeout;
    }

    /** Builds a request. */
    public static final class IoResourceBuilder {
        private int level;
        private int timeout;

        public IoResourceBuilder setIoLevel(int level) {
            this.level = level;
            return this;
        }

        public IoResourceBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public IoResource create() {
            return new IoResource(level, timeout);
        }
    }
}

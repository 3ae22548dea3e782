/* Stand-in for the mPaaS logging API (LoggerFactory): trace logs go to android.util.Log. */
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;

/** Hands out the loggers. */
public final class LoggerFactory {
    private static final TraceLogger TRACE = new TraceLogger() {
        @Override public void verbose(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
        @Override public void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
        @Override public void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
        @Override public void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
        @Override public void warn(String tag, Throwable t) { Log.w(tag, t); }
        @Override public void warn(String tag, String msg, Throwable t) { Log.w(tag, String.valueOf(msg), t); }
        @Override public void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
        @Override public void error(String tag, Throwable t) { Log.e(tag, "", t); }
        @Override public void error(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
        @Override public void print(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
        @Override public void print(String tag, Throwable t) { Log.i(tag, "", t); }
    };

    private static final BehavorLogger BEHAVOR = new BehavorLogger();
    private static final LogContext LOG_CONTEXT = new LogContext();
    private static final DeviceProperty DEVICE_PROPERTY = new DeviceProperty();

    private LoggerFactory() {
    }

    public static TraceLogger getTraceLogger() {
        return TRACE;
    }

    public static BehavorLogger getBehavorLogger() {
        return BEHAVOR;
    }

    public static LogContext getLogContext() {
        return LOG_CONTEXT;
    }

    public static DeviceProperty getDeviceProperty() {
        return DEVICE_PROPERTY;
    }

    /** Writes behaviour events to the log. */
    public static final class BehavorLogger {
        public void event(String bizType, Behavor behavor) {
            Log.i("Behavor", bizType + " " + behavor);
        }
    }

    /** What the log context knows of this install and device. */
    public static final class LogContext {
        public String getChannelId() {
            return "default";
        }

        public boolean isLowEndDevice() {
            return getDevicePerformanceScore() < 2;
        }

        public int runningBit() {
            return System.getProperty("os.arch", "").contains("64") ? 64 : 32;
        }

        public int getDevicePerformanceScore() {
            return Runtime.getRuntime().availableProcessors();
        }
    }
}

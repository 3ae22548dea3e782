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
    private static final MpaasLogger MPAAS = new MpaasLogger();

    private LoggerFactory() {
    }

    public static TraceLogger getTraceLogger() {
        return TRACE;
    }

    public static BehavorLogger getBehavorLogger() {
        return BEHAVOR;
    }

    private static final ProcessInfo PROCESS_INFO = new ProcessInfo();

    public static ProcessInfo getProcessInfo() {
        return PROCESS_INFO;
    }

    /** The process the code runs in: the app runs in one process here, its main one. */
    public static final class ProcessInfo {
        public boolean isMainProcess() {
            return true;
        }
    }

    public static LogContext getLogContext() {
        return LOG_CONTEXT;
    }

    public static DeviceProperty getDeviceProperty() {
        return DEVICE_PROPERTY;
    }

    public static MpaasLogger getMpaasLogger() {
        return MPAAS;
    }

    /** Behaviour log of the mPaaS components, by business type. */
    public static final class MpaasLogger {
        public void behavior(Behavor behavor, BizType bizType, java.util.Map<String, String> extParams) {
            if (extParams != null) {
                for (java.util.Map.Entry<String, String> e : extParams.entrySet()) {
                    behavor.addExtParam(e.getKey(), e.getValue());
                }
            }
            Log.i("Behavor", (bizType == null ? null : bizType.getDesc()) + " " + behavor);
        }

        /** A behaviour event named by its seed id, with the component's version and parameters. */
        public void behavior(String seedId, BizType bizType, String version, java.util.Map<String, String> params) {
            Log.i("Behavor", (bizType == null ? null : bizType.getDesc()) + " " + seedId + " " + version + " " + params);
        }
    }

    /** Tells which spm were already counted as daily active today. */
    public interface LogDAUTracker {
        boolean isUploadedToday(String spm);

        void updateSpmUploadState(String spm);
    }

    /** Writes behaviour events to the log. */
    public static final class BehavorLogger {
        public void event(String bizType, Behavor behavor) {
            Log.i("Behavor", bizType + " " + behavor);
        }

        /** A click event. */
        public void click(Behavor behavor) {
            Log.i("Behavor", "click " + behavor);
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

        /** This device's id (the system's Android id). */
        public String getDeviceId() {
            try {
                android.content.Context ctx = com.alipay.mobile.framework.LauncherApplicationAgent.getInstance()
                        .getApplicationContext();
                String id = android.provider.Settings.Secure.getString(ctx.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
                return id == null ? "" : id;
            } catch (Throwable t) {
                return "";
            }
        }

        /** The app's version name. */
        public String getProductVersion() {
            try {
                android.content.Context ctx = com.alipay.mobile.framework.LauncherApplicationAgent.getInstance()
                        .getApplicationContext();
                return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            } catch (Throwable t) {
                return null;
            }
        }

        /** No daily-active tracker in this host. */
        public LogDAUTracker getLogDAUTracker() {
            return null;
        }

        /**
         * Sets the listener for auto-tracked page opens and clicks. This host has no auto-tracker, so
         * it is never called and not kept.
         */
        public void setBehavorLogListener(com.alipay.mobile.common.logging.api.behavor.BehavorLogListener listener) {
        }
    }
}

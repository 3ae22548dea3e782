/*
 * Wraps the native PPS SDK behind one lazily created instance whose public methods all lock that
 * instance. init reads two preference flags, loads the pps-jni library once per process and
 * initializes the SDK, recording a status code. The request methods get resource tokens and track
 * each with its caller tag until releaseResource or recycle removes it. recycle releases any
 * tokens still held, recycles the SDK and resets the status to 2 so init can run again.
 */
package com.alipay.mobile.quinox.mtk.pps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.utils.SharedPreferenceUtil;
import com.mediatek.pps.CpuResource;
import com.mediatek.pps.GpuResource;
import com.mediatek.pps.IoResource;
import com.mediatek.pps.PPS;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: PPS SDK wrapper
 * NOTE: only supports Android 8.1+
 */
public final class PpsWrapper {

    /**
     * Read from "enable_mtk_pps_sdk"; when false, init skips library loading and records status 3.
     */
    public boolean enableSdk;

    // whether to use pps sdk, read from preferences
    public boolean useSdk;

    // record the pps status: 0 ready, 1 so load failed, 2 not initialized, 3 not enabled, 4 init failed
    private int initStatus = 2;

    /**
     * Process-wide flags; since libLoadAttempted is set before the load, a failed load is never
     * retried.
     */
    private static boolean libLoaded;
    private static boolean libLoadAttempted;

    /**
     * Maps each outstanding token to the tag of the caller that requested it, so recycle can
     * release and log leftovers.
     */
    private final Map<String, String> unreleasedTokens = new HashMap<>();

    /**
     * The instance is built when Holder is first touched, which the JVM's class initialization
     * makes happen once.
     */
    public static final class Holder {
        public static final PpsWrapper INSTANCE = new PpsWrapper();
    }

    private PpsWrapper() {
    }

    /**
     * Whether pps is ready
     *
     */
    public final synchronized boolean isReady() {
        // Status 0 alone is not enough: with useSdk false, initSdk can return 0 after recycling
        // the SDK, and this still reports false.
        return libLoaded &&
            initStatus == 0 &&
            enableSdk && useSdk;
    }

    /**
     * get pps init status
     *
     */
    public final synchronized int getInitStatus() {
        return initStatus;
    }

    /**
     * init pps
     *
     */
    public final synchronized int init(@NonNull Context context, boolean enableEsg) {
        // Only status 2 triggers work; any other status is returned as is until recycle resets it.
        if (initStatus != 2) {
            return initStatus;
        }
        // Both flags default to false, so with no stored preferences the status becomes 3 and
        // nothing native is loaded.
        final SharedPreferences sp = SharedPreferenceUtil.getInstance().getDefaultSharedPreference(context);
        enableSdk = sp.getBoolean("enable_mtk_pps_sdk", false);
        useSdk = sp.getBoolean("use_mtk_pps_sdk", false);
        // record sdk init status
        initStatus = enableSdk ?
            (loadNativeLibrary() ? initSdk(context, enableEsg) : 1) :
            3;
        Log.d("PpsWrapper", "pps init status = " + initStatus +
            ", enableSdk: " + enableSdk + ", useSdk: " + useSdk);
        return initStatus;
    }

    /**
     * With useSdk false the SDK is initialized and recycled at once, so the returned code reflects
     * init only; any throwable becomes status 4.
     */
    private int initSdk(@NonNull Context context, boolean enableEsg) {
        try {
            if (useSdk) {
                final long l = SystemClock.elapsedRealtime();
                final int initRet = PPS.init(context, enableEsg);
                Log.d("PpsWrapper", "PPS SDK init time: " + (SystemClock.elapsedRealtime() - l));
                return initRet;
            } else {
                final int initRet = PPS.init(context, enableEsg);
                PPS.recycle();
                return initRet;
            }
        } catch (Throwable throwable) {
            Log.e("PpsWrapper", "init/recycle failed", throwable);
            return 4;
        }
    }

    /**
     * Release pps resources
     *
     */
    public final synchronized void recycle() {
        Log.d("PpsWrapper", "recycle pps sdk");
        // Outside the enabled, loaded, in-use configuration the status is reset without any SDK
        // call; a failed status 4 with both flags on still goes on to PPS.recycle.
        if (!libLoaded || initStatus == 2 || !enableSdk || !useSdk) {
            initStatus = 2;
            return;
        }
        final long l = SystemClock.elapsedRealtime();
        // Each leftover token is released on its own, so one failure is logged and the rest still
        // run; the map is cleared afterwards.
        if (!unreleasedTokens.isEmpty()) {
            Log.e("PpsWrapper", "request**Resource() and releaseResource() do not match, unreleased token size: "
                + unreleasedTokens.size());
            for (Map.Entry<String, String> entry : unreleasedTokens.entrySet()) {
                final String resourceToken = entry.getKey();
                Log.e("PpsWrapper", "unreleased token: " + resourceToken + ", from: " + entry.getValue());
                try {
                    PPS.releaseResource(resourceToken);
                } catch (Throwable throwable) {
                    Log.e("PpsWrapper", "fail release resource", throwable);
                }
            }
            unreleasedTokens.clear();
        }
        try {
            PPS.recycle();
        } catch (Throwable throwable) {
            Log.e("PpsWrapper", "recycle failed", throwable);
        }
        Log.d("PpsWrapper", "recycle pps sdk time: " + (SystemClock.elapsedRealtime() - l));
        // Back to 2 so a later init call repeats the full setup.
        initStatus = 2;
    }

    /**
     * Returns null when the library is absent or the wrapper is not ready; timeouts above 20000
     * are cut, e.g. 30000 becomes 20000, while the lower bound is only annotated. SDK exceptions
     * are not caught here.
     */
    public final synchronized String requestCpuResource(@NonNull String tag, @IntRange(from = 1L, to = 20000L) int timeout) {
        if (!libLoaded) {
            return null;
        }
        String token = null;
        if (isReady()) {
            timeout = Math.min(timeout, 20000);
            token = PPS.requireResource(new CpuResource.CpuResourceBuilder().setCpuLevel(0).setTimeout(timeout).create());
            // The token stays tracked until releaseResource or recycle removes it.
            unreleasedTokens.put(token, tag);
        }
        Log.d("PpsWrapper", "request cpu resource, from: " + tag + ", timeout: " + timeout + ", token: " + token);
        return token;
    }

    /**
     * Same flow and token tracking as requestCpuResource, using an IO resource at level 0.
     */
    public final synchronized String requestIoResource(@NonNull String tag, @IntRange(from = 1L, to = 20000L) int timeout) {
        if (!libLoaded) {
            return null;
        }
        String token = null;
        if (isReady()) {
            timeout = Math.min(timeout, 20000);
            token = PPS.requireResource(new IoResource.IoResourceBuilder().setIoLevel(0).setTimeout(timeout).create());
            unreleasedTokens.put(token, tag);
        }
        Log.d("PpsWrapper", "request io resource, from: " + tag + ", timeout: " + timeout + ", token: " + token);
        return token;
    }

    /**
     * Same flow and token tracking as requestCpuResource, using a GPU resource at level 0.
     */
    public final synchronized String requestGpuResource(@NonNull String tag, @IntRange(from = 1L, to = 20000L) int timeout) {
        if (!libLoaded) {
            return null;
        }
        String token = null;
        if (isReady()) {
            timeout = Math.min(timeout, 20000);
            token = PPS.requireResource(new GpuResource.GpuResourceBuilder().setGpuLevel(0).setTimeout(timeout).create());
            unreleasedTokens.put(token, tag);
        }
        Log.d("PpsWrapper", "request gpu resource, from: " + tag + ", timeout: " + timeout + ", token: " + token);
        return token;
    }

    public final synchronized void releaseResource(@Nullable String resourceToken) {
        // A null token or a wrapper that is not ready does nothing, leaving any tracked entry for
        // recycle; the removed tag is only logged and is null for an unknown token.
        if (resourceToken != null && isReady()) {
            Log.d("PpsWrapper", "release resourceToken: " + resourceToken
                + ", from: " + unreleasedTokens.remove(resourceToken));
            PPS.releaseResource(resourceToken);
        }
    }

    /**
     * Needs API level 27 or higher; below that it records failure without trying to load.
     */
    private static boolean loadNativeLibrary() {
        if (libLoadAttempted) {
            return libLoaded;
        }
        libLoadAttempted = true;
        boolean ret = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
        if (ret) {
            try {
                final long l = SystemClock.elapsedRealtime();
                System.loadLibrary("pps-jni");
                Log.d("PpsWrapper", "load pps-jni time: " + (SystemClock.elapsedRealtime() - l));
            } catch (Throwable throwable) {
                Log.e("PpsWrapper", "fail load pps-jni so");
                ret = false;
            }
        }
        libLoaded = ret;
        return ret;
    }

}

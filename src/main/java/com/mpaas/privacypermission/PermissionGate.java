/*
 * Holds a startup thread until the user accepts the privacy terms, and runs callbacks once they
 * are accepted. createInstance builds the singleton only when PrivacyUtil.NEW_PRIVACY is set. It
 * registers an activity lifecycle listener and subscribes to LauncherApplicationAgent's wait-init
 * notifications. waitForUserConform stores the MicroApplicationContext, releases the preInit
 * latch, and parks on the gate latch if shouldWaitForUserConfirm says so. update, on the main
 * thread, opens that gate when the main thread reports it is waiting for init, and reports a
 * deadlock if a thread was parked. notifyPrivacyAgreed hands the registered callbacks to a new
 * thread.
 */
package com.mpaas.privacypermission;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.FrameworkMonitor;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.quinox.startup.StartupSafeguard;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * User Permission Gate
 *
 */
public class PermissionGate implements Observer {

    public static final String TAG = "PermissionGate";

    /**
     * preInit latch
     */
    private CountDownLatch mPreInit = new CountDownLatch(1);

    /**
     * PermissionGate latch
     */
    private CountDownLatch mPermissionGate = new CountDownLatch(1);

    /**
     * Whether a thread is blocked waiting for the user to confirm the privacy terms
     */
    private volatile AtomicBoolean misWaitingUserConform = new AtomicBoolean(false);

    /**
     * init is waiting on main thread
     */
    private volatile AtomicBoolean mIsWaitingInitOnMainThread = new AtomicBoolean(false);

    /**
     * Assigned once by createInstance; stays null when NEW_PRIVACY is false, so getInstance then
     * returns null.
     */
    private static PermissionGate sInstance;
    /**
     * Null until waitForUserConform runs; a deadlock report made before then fails inside its try
     * and is only logged.
     */
    private MicroApplicationContext mMicroApplicationContext;

    /**
     * Set semantics drop duplicate registrations, and copy-on-write lets callbacks register while
     * notifyPrivacyAgreed takes its snapshot.
     */
    private final CopyOnWriteArraySet<PrivacyCallback> mPrivacyCallbacks = new CopyOnWriteArraySet<>();

    private final PPLifeCycle mPermissionGateActivityLifeCycle = new PPLifeCycle();

    /**
     * Identifies who asks shouldWaitForUserConfirm; QUINOX is checked against NEW_PRIVACY and
     * ignores an ongoing wait.
     */
    public @interface Caller {
        int QUINOX = 1;

        int LOGIN_GUIDE_HELPER = 2;

        int WAIT_FOR_USER_CONFIRM = 3;
    }

    private PermissionGate(Application application) {
        application.registerActivityLifecycleCallbacks(mPermissionGateActivityLifeCycle);
    }

    public static void createInstance(Application application) {
        if (PrivacyUtil.NEW_PRIVACY) {
            // A second call keeps the first instance and ignores its application argument.
            if (sInstance == null) {
                sInstance = new PermissionGate(application);
                try {
                    // If subscribing fails it is only logged, and update is then never called to
                    // open the gate.
                    LauncherApplicationAgent.addWaitInitObserver(sInstance);
                } catch (Throwable e) {
                    TraceLogger.w(TAG, "addWaitInitObserver fail:" + e);
                }
            }
        }
    }

    public static PermissionGate getInstance() {
        return sInstance;
    }


    private void reportPermissionDeadlock() {
        try {
            Map<String, String> args = new HashMap<>();
            Throwable throwable = new Throwable("reportPermissionDeadlock, isWaitingUserConform:" + misWaitingUserConform.toString());
            // Giving the throwable the main thread's stack makes the report show where the main
            // thread is blocked, not where this method was called.
            throwable.setStackTrace(Looper.getMainLooper().getThread().getStackTrace());
            args.put("StackTrace", Log.getStackTraceString(throwable));
            TraceLogger.e(TAG, throwable);
            FrameworkMonitor frameworkMonitor = FrameworkMonitor.getInstance(mMicroApplicationContext.getApplicationContext());
            frameworkMonitor.mtBizReport(TAG, misWaitingUserConform.toString(), args);
        } catch (Throwable e) {
            TraceLogger.e(TAG, e);
        }

    }

    public MicroApplicationContext getMicroApplicationContext() {
        return mMicroApplicationContext;
    }

    public PPLifeCycle getPermissionGateActivityLifeCycle() {
        return mPermissionGateActivityLifeCycle;
    }


    public CountDownLatch getPermissionGateCountDownLatch() {
        return mPermissionGate;
    }

    public CountDownLatch getPreInitCountDownLatch() {
        return mPreInit;
    }


    void notifyPrivacyAgreed() {
        TraceLogger.d(TAG, "notifyPrivacyAgreed() called");
        if (!mPrivacyCallbacks.isEmpty()) {
            // Snapshot then clear, so each callback fires once per agreement; ones registered
            // afterwards wait for the next call.
            PrivacyCallback[] callbacks = mPrivacyCallbacks.toArray(new PrivacyCallback[0]);
            mPrivacyCallbacks.clear();
            // The work runs on its own thread, off the caller's thread, and DeviceInfo is rebuilt
            // before any callback runs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DeviceInfo.forceRefreashInstance();
                    DeviceInfo.getInstance().refreashUtDid();
                    for (PrivacyCallback callback : callbacks) {
                        TraceLogger.d(TAG, "onTermsOfUseAgreed: " + callback);
                        callback.onTermsOfUseAgreed();
                    }
                }
            }, "onTermsOfUseAgreed-callback").start();
        }
    }

    public void registerPrivacyCallback(PrivacyCallback callback) {
        TraceLogger.d(TAG, "registerPrivacyCallback: " + callback);
        if (callback != null) {
            mPrivacyCallbacks.add(callback);
        }
    }

    public boolean shouldWaitForUserConfirm(Context context, @Caller int caller) {
        TraceLogger.d(TAG, "shouldWaitForUserConfirm: context=" + context + ", caller=" + caller);
        // With NEW_PRIVACY off, a QUINOX caller is never made to wait.
        if (caller == Caller.QUINOX && !PrivacyUtil.NEW_PRIVACY) {
            return false;
        }

        if (CommonbizPrivacyUtil.shouldShowTermsOfServiceDialog(context)) {
            TraceLogger.d(TAG, "should show TOS dialog");
            return true;
        } else if (caller != Caller.QUINOX && misWaitingUserConform.get()) {
            TraceLogger.d(TAG, "misWaitingUserConform is true");
            return true;
        }
        return false;
    }

    public void unregisterPrivacyCallback(PrivacyCallback callback) {
        TraceLogger.d(TAG, "unregisterPrivacyCallback: " + callback);
        if (callback != null) {
            mPrivacyCallbacks.remove(callback);
        }
    }

    @Override
    public void update(Observable o, Object arg) {

        // Only the main thread's state matters, so notifications raised on other threads are
        // ignored.
        if (Looper.getMainLooper() == null || Looper.getMainLooper().getThread() != Thread.currentThread()) {
            return;
        }

        // arg is unboxed as a Boolean; a null arg would throw NullPointerException here.
        mIsWaitingInitOnMainThread.set((Boolean) arg);
        if ((Boolean) arg) {
            TraceLogger.w(TAG, "update, mIsWaitingInitOnMainThread=" + mIsWaitingInitOnMainThread, new Throwable("stack"));
        } else {
            TraceLogger.w(TAG, "update, mIsWaitingInitOnMainThread=" + mIsWaitingInitOnMainThread);
        }

        if (mIsWaitingInitOnMainThread.get()) {
            // The count check only avoids a redundant log, since countDown on a zero latch has no
            // effect.
            if (getPermissionGateCountDownLatch().getCount() != 0) {
                TraceLogger.w(TAG, "CountDown PermissionGateCountDownLatch, misWaitingUserConform=" + misWaitingUserConform);
                getPermissionGateCountDownLatch().countDown();
            }

            // A parked thread means the main thread was blocked waiting on it; the gate has just
            // been forced open, and the event is reported.
            if (misWaitingUserConform.get()) {
                reportPermissionDeadlock();
            }
        }
    }

    public void waitForUserConform(Context application, MicroApplicationContext microApplicationContext) {
        mMicroApplicationContext = microApplicationContext;
        mPreInit.countDown();
        TraceLogger.i(TAG, "waitForUserConform() start. mPreInit.countDown()");

        boolean shouldWaitForUserConfirm = shouldWaitForUserConfirm(application, Caller.WAIT_FOR_USER_CONFIRM);
        TraceLogger.w(TAG, "waitForUserConform().shouldWaitForUserConfirm:" + shouldWaitForUserConfirm + ", mIsWaitingInitOnMainThread:" + mIsWaitingInitOnMainThread);
        if (shouldWaitForUserConfirm) {

            // Parking here while the main thread waits for init would leave both threads blocked,
            // so this reports and returns without waiting.
            if (mIsWaitingInitOnMainThread.get()) {
                reportPermissionDeadlock();
                return;
            }
            TraceLogger.i(TAG, "mPermissionGate.await() start:" + mPermissionGate.getCount());
            try {
                // Set before await so update and shouldWaitForUserConfirm can see that a thread is
                // parked.
                misWaitingUserConform.set(true);
                mPermissionGate.await();
                misWaitingUserConform.set(false);
                TraceLogger.i(TAG, "recover StartupPending and InternalPreparePending monitor");
                // After the gate opens, both StartupSafeguard pending flags are set back to true.
                StartupSafeguard.getInstance().setStartupPending(true);
                StartupSafeguard.getInstance().setInternalPreparePending(true);
            } catch (Exception e) {
                TraceLogger.w(TAG, e);
            } finally {
                TraceLogger.i(TAG, "mPermissionGate.await() end");
            }

        }
        TraceLogger.w(TAG, "waitForUserConform() end.");
    }
}

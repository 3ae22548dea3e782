/*
 * A process-wide singleton over the SharedPreferences file "push_pref", with string, long and int
 * getters and setters that catch and log exceptions. Every access holds the same lock object.
 * Writes use apply, so a true result means only that the edit was queued without an exception, not
 * that it has reached disk.
 */
package com.alipay.pushsdk.util;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;

public final class PushPrefs {
    private static final String FILE_NAME = "push_pref";

    /**
     * Created lazily by getInstance under the class lock; later calls ignore their context
     * argument.
     */
    private static PushPrefs instance = null;
    private final Object lock = new Object();
    private Context context;

    private PushPrefs(final Context context) {
        this.context = context;
    }

    public static synchronized PushPrefs getInstance(final Context context) {
        if (instance == null) {
            // The application context is stored so the singleton does not keep an Activity or
            // other short-lived context.
            instance = new PushPrefs(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null both for a missing key and on failure.
     */
    public final String getString(String key) {
        try {
            synchronized (this.lock) {
                return this.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key,
                        null);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }

    public final boolean putString(String key, String value) {
        try {
            synchronized (this.lock) {
                // apply updates the in-memory preferences at once, so a following getString sees
                // the value before the disk write finishes.
                this.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key,
                        value).apply();
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return false;
    }

    public final boolean putLong(String key, long value) {
        try {
            synchronized (this.lock) {
                this.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
                return true;
            }
        } catch (Exception e) {
            LogUtil.printErr(e);
        }
        return false;
    }

    /**
     * Returns 0 for a missing key and on failure, so a stored 0 cannot be told apart from absence.
     * getInt behaves the same way.
     */
    public final long getLong(String key) {
        try {
            synchronized (this.lock) {
                return this.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(key,
                        0L);
            }
        } catch (Exception e) {
            LogUtil.printErr(e);
        }
        return 0;
    }

    public final boolean putInt(String key, int value) {
        try {
            synchronized (this.lock) {
                this.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                        .putInt(key, value).apply();
                return true;
            }
        } catch (Exception e) {
            LogUtil.printErr(e);
        }
        return false;
    }

    public final int getInt(String key) {
        try {
            synchronized (this.lock) {
                return this.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(key, 0);
            }
        } catch (Exception e) {
            LogUtil.printErr(e);
        }
        return 0;
    }

}

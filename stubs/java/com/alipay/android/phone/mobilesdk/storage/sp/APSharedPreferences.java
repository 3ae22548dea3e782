/* Stand-in for the mPaaS storage SDK's APSharedPreferences: reads and an editor in one object. */
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.SharedPreferences;

/** Puts go to one pending editor until commit or apply. */
public class APSharedPreferences {
    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    APSharedPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public APSharedPreferences putString(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    public APSharedPreferences putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    public APSharedPreferences putInt(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    public APSharedPreferences putLong(String key, long value) {
        edit().putLong(key, value);
        return this;
    }

    public APSharedPreferences remove(String key) {
        edit().remove(key);
        return this;
    }

    public synchronized boolean commit() {
        boolean done = editor == null || editor.commit();
        editor = null;
        return done;
    }

    public synchronized void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}

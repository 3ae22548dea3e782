/* Stand-in for the Alipay client SDK's OpenAuthTask: no sign-in can happen here; every request answers "cancelled" (6001). */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Asks the payment client for an authorisation (e.g. an account sign-in). The stand-in never
 * authorises: {@link #execute} posts {@code onResult(}{@link #CANCELLED}{@code , memo, empty bundle)}
 * to the callback on the main thread.
 */
public class OpenAuthTask {
    /** resultCode of a granted authorisation (never given here). */
    public static final int OK = 9000;
    /** resultCode of a request the user cancelled: what every request answers here. */
    public static final int CANCELLED = 6001;
    /** memo that goes with {@link #CANCELLED}. */
    public static final String MEMO_CANCELLED = "用户取消";

    /** The client would be started over this activity; none is started here. */
    public OpenAuthTask(Activity activity) {
    }

    /**
     * Starts an authorisation of this kind with these parameters (e.g. "url"); the client would
     * return to the app through {@code scheme}. The result reaches {@code callback} on the main
     * thread: here always {@link #CANCELLED}.
     */
    public void execute(String scheme, BizType bizType, Map<String, String> params,
                        final Callback callback, boolean isShowLoading) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(CANCELLED, MEMO_CANCELLED, new Bundle());
            }
        });
    }

    /** Kind of authorisation asked for. */
    public enum BizType {
        AccountAuth
    }

    /** Result of an authorisation: resultCode 9000 means granted, with the grant in the bundle. */
    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }
}

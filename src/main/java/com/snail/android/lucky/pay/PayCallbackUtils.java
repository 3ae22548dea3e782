/*
 * Gives payment code a base callback that delivers at most one result per instance. The result
 * goes to onCallback on the calling thread, or is posted to the main thread when a subclass
 * overrides isAsync to return true. A later handlerCallback on an already-delivered instance is
 * ignored.
 */
package com.snail.android.lucky.pay;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

public class PayCallbackUtils {

    public static abstract class PayCallback{
        /**
         * Static, so every callback instance shares it; it is bound to the main looper, so posted
         * deliveries run on the UI thread.
         */
        private static Handler handler = new Handler(Looper.getMainLooper());
        private volatile boolean called = false;
        private final Object lock = new Object();

        protected boolean isAsync() {
            return false;
        }

        public void handlerCallback(final JSONObject value) {
            if (isAsync()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(value);
                    }
                });
            } else {
                deliver(value);
            }
        }

        // 只回调一次
        private void deliver(JSONObject object) {
            // The check and the set share the lock, so two racing deliveries cannot both pass.
            // onCallback itself runs outside the lock.
            synchronized (lock) {
                if (called) {
                    return;
                }
                called = true;
            }
            onCallback(object);
        }

        public abstract void onCallback(JSONObject object);
    }

}

/*
 * Records the time of every touch-down in the global H5Flag.lastTouchTime as wall-clock
 * milliseconds. onDown returns false, and TouchListener ignores the detector's result anyway, so
 * the web view's own touch handling is unaffected.
 */
package com.alipay.mobile.nebulax.engine.webview2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alipay.mobile.h5container.api.H5Flag;
import com.alipay.mobile.nebula.util.H5Log;

final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final NXWebView nxWebView;

    TouchGestureListener(NXWebView nxWebView1) {
        super();
        nxWebView = nxWebView1;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        H5Flag.lastTouchTime = System.currentTimeMillis();
        H5Log.d(nxWebView.logTag, "onDown " + H5Flag.lastTouchTime);
        return false;
    }
}

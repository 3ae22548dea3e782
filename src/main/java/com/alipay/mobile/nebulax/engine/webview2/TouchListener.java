/*
 * Feeds every touch on the web view to the GestureDetector built in NXWebView.init, which only
 * timestamps touch-downs. It always returns false, so the event is not consumed and the web view
 * still handles it.
 */
package com.alipay.mobile.nebulax.engine.webview2;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {
    final NXWebView nxWebView;
    final GestureDetector detector;

    TouchListener(NXWebView nxWebView1, GestureDetector touchDetector) {
        nxWebView = nxWebView1;
        detector = touchDetector;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return false;
    }
}

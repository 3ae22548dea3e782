package com.snail.android.lucky;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): runs the app from the manifest's launcher Activity and prints the screen.
 * System properties: {@code uri} (a deep link for the launch), {@code app} and {@code extras} (k=v,k=v: a
 * micro-app to start next), {@code type} (id=text), {@code tap} (id,id: taps in order),
 * {@code rpc.gateway.data} (the gateway's data file), {@code log} (true: the app's log to standard output).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() {
        if (Boolean.getBoolean("log")) {
            ShadowLog.stream = System.out;
        }
        String uri = System.getProperty("uri");
        Device device = new Device().launch(uri == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        String app = System.getProperty("app");
        if (app != null && !app.isEmpty()) {
            Bundle extras = new Bundle();
            for (String pair : System.getProperty("extras", "").split(",")) {
                if (pair.contains("=")) {
                    extras.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            device.startApp(app, extras);
        }
        String type = System.getProperty("type");
        if (type != null && type.contains("=")) {
            device.type(type.substring(0, type.indexOf('=')), type.substring(type.indexOf('=') + 1));
        }
        for (String id : System.getProperty("tap", "").split(",")) {
            if (!id.isEmpty()) {
                device.tap(id);
            }
        }
        System.out.println("=== screen ===\n" + device.screen());
    }
}

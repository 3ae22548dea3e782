/*
 * Hosts Flutter in a plain activity: each engine it configures gets a FlutterBasePlugin
 * registered, and its shell arguments point the engine at the AOT shared library name that
 * LSFlutter reports.
 */
package com.snail.android.lucky.activities;

import android.support.annotation.NonNull;

import com.snail.android.lucky.api.LSFlutter;
import com.snail.flutterbase.FlutterBasePlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;

public class LSFlutterActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new FlutterBasePlugin());
    }

    @Override
    @NonNull
    public final FlutterShellArgs getFlutterShellArgs() {
        FlutterShellArgs args = super.getFlutterShellArgs();
        // The library name is read from LSFlutter each time the engine asks for its shell
        // arguments.
        args.add("--aot-shared-library-name=" + LSFlutter.get().getAppSoFile());
        return args;
    }
}

/*
 * Fragment form of the same setup: it registers FlutterBasePlugin on its engine and appends
 * LSFlutter's AOT library name to the shell arguments, and LSFlutterFragmentActivity builds this
 * class instead of a plain FlutterFragment.
 */
package com.snail.android.lucky.activities;

import com.snail.android.lucky.api.LSFlutter;
import com.snail.flutterbase.FlutterBasePlugin;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;

public class LSFlutterFragment extends FlutterFragment {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new FlutterBasePlugin());
    }

    @Override
    public final FlutterShellArgs getFlutterShellArgs() {
        FlutterShellArgs args = super.getFlutterShellArgs();
        args.add("--aot-shared-library-name=" + LSFlutter.get().getAppSoFile());
        return args;
    }

}

package com.snail.android.lucky.activities;

import android.support.annotation.NonNull;

import com.snail.android.lucky.api.LSFlutter;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.d_2;

public class LSFlutterActivity extends FlutterActivity {

    @Override
    @NonNull
    public final d_2 b() {
        d_2 args = super.b();
        // Appends an --aot-shared-library-name flag naming the library file LSFlutter reports.
        args.a("--aot-shared-library-name=" + LSFlutter.get().getAppSoFile());
        return args;
    }
}

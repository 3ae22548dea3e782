package com.snail.android.lucky.activities;

import com.snail.android.lucky.api.LSFlutter;

import io.flutter.embedding.android.i;
import io.flutter.embedding.engine.d_2;

public class LSFlutterFragment extends i {

    @Override
    public final d_2 b() {
        d_2 args = super.b();
        // Same library-name flag as LSFlutterActivity; keep both in step.
        args.a("--aot-shared-library-name=" + LSFlutter.get().getAppSoFile());
        return args;
    }

}

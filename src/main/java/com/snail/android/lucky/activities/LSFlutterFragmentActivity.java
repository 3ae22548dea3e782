package com.snail.android.lucky.activities;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.fragment.app.f;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.api.LSFlutter;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.android.i;
import io.flutter.embedding.android.o;
import io.flutter.embedding.android.r;
import io.flutter.embedding.engine.d_2;

public class LSFlutterFragmentActivity extends FlutterFragmentActivity {

    private LSLoadingFragment loadingFragment;

    @Override
    protected final void f() {
        // The tag must match the one used when adding below, so a recreated activity reuses the
        // existing loading fragment instead of stacking a second one.
        f fragmentManager = e();
        loadingFragment = (LSLoadingFragment) fragmentManager.a("ls_loading_fragment");
        // LSLoadingFragment calls f() again after loading succeeds, so this method must handle
        // repeat calls: it removes the loading fragment first, then runs super.f().
        if (LSFlutter.get().isFlutterReady()) {
            if (loadingFragment != null) {
                fragmentManager.a().a(loadingFragment).b();
            }
            super.f();
        } else {
            if (loadingFragment == null) {
                loadingFragment = new LSLoadingFragment();
                fragmentManager.a().a(R.id.ls_fragment_container, loadingFragment, "ls_loading_fragment").b();
            }
            // 调整状态栏
            try {
                // The loading page draws edge to edge behind a transparent status bar. The
                // container is then padded by the top and bottom system insets so its content
                // stays clear of the bars.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LoggerFactory.getTraceLogger().info("WindowInsetsHelper", "requestApplyWindowInsets... ");
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                    getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                            LoggerFactory.getTraceLogger().info("LSFlutterFragmentActivity", "onApplyWindowInsets... ");
                            LSFlutterFragmentActivity.this.findViewById(R.id.ls_fragment_container).setPadding(0, insets.getSystemWindowInsetTop(), 0, insets.getSystemWindowInsetBottom());
                            // Consuming the insets stops child views from applying the same
                            // padding again.
                            return insets.consumeSystemWindowInsets();
                        }
                    });
                    getWindow().getDecorView().requestApplyInsets();
                }
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("LSFlutterFragmentActivity", "requestApplyWindowInsets", e);
            }
        }
    }

    @Override
    protected final i g() {
        io.flutter.embedding.android.f.a backgroundMode = k();
        o renderMode = l();
        // Only an opaque background gives opaque transparency; every other mode maps to
        // transparent.
        r transparencyMode = backgroundMode == io.flutter.embedding.android.f.a.opaque ? r.opaque : r.transparent;
        // The last value in this log is hard-coded true to match builder.h below; change both
        // together.
        LoggerFactory.getTraceLogger().debug("LSFlutterFragmentActivity",
                "Creating FlutterFragment with new engine:\n"
                        + "Background transparency mode: " + backgroundMode + "\n"
                        + "Dart entrypoint: " + i() + "\n"
                        + "Initial route: " + j() + "\n"
                        + "App bundle path: " + h() + "\n"
                        + "Will attach FlutterEngine to Activity: " + true);
        // LSFlutterFragment is used so its b() override adds the AOT library flag.
        i.b builder = new i.b(LSFlutterFragment.class);
        builder.a = i();
        builder.b = j();
        builder.d = h();
        builder.e = d_2.a(getIntent());
        builder.f = renderMode;
        builder.g = transparencyMode;
        builder.h = true;
        return builder.a();
    }
}

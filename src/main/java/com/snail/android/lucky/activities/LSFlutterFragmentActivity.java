/*
 * Shows a loading fragment until LSFlutter reports it is ready, then swaps in a Flutter fragment
 * built as LSFlutterFragment. ensureFlutterFragmentCreated is the single entry point: the
 * framework calls it, and LSLoadingFragment calls it again on success or retry. If fragment state
 * is already saved, the swap is deferred through pendingFlutterFragment and replayed from
 * onResumeFragments. While loading, the window is drawn edge to edge and the container is padded
 * by the system insets.
 */
package com.snail.android.lucky.activities;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.api.LSFlutter;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterShellArgs;

public class LSFlutterFragmentActivity extends FlutterFragmentActivity {

    /**
     * Looked up by tag on every call, so a loading fragment restored by the FragmentManager after
     * recreation is reused instead of duplicated.
     */
    private LSLoadingFragment loadingFragment;

    /**
     * Set when the Flutter fragment could not be committed because state was saved;
     * onResumeFragments clears it and retries.
     */
    private boolean pendingFlutterFragment;

    @Override
    protected final void ensureFlutterFragmentCreated() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        loadingFragment = (LSLoadingFragment) fragmentManager.findFragmentByTag("ls_loading_fragment");
        // LSLoadingFragment calls ensureFlutterFragmentCreated() again after loading succeeds, so
        // this method must handle repeat calls: it removes the loading fragment first, then runs
        // super.ensureFlutterFragmentCreated().
        if (LSFlutter.get().isFlutterReady()) {
            // A commit after onSaveInstanceState throws IllegalStateException, so the swap waits
            // until fragments resume.
            if (fragmentManager.isStateSaved()) {
                pendingFlutterFragment = true;
                return;
            }
            if (loadingFragment != null) {
                fragmentManager.beginTransaction().remove(loadingFragment).commit();
            }
            super.ensureFlutterFragmentCreated();
        } else {
            // Only one loading fragment is added; the tag lookup above keeps repeat calls from
            // stacking them.
            if (loadingFragment == null) {
                loadingFragment = new LSLoadingFragment();
                fragmentManager.beginTransaction().add(FRAGMENT_CONTAINER_ID, loadingFragment, "ls_loading_fragment").commit();
            }
            // 调整状态栏
            try {
                // The transparent status bar call needs API 21; older devices keep their default
                // window.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LoggerFactory.getTraceLogger().info("WindowInsetsHelper", "requestApplyWindowInsets... ");
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                    getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                        @Override
                        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                            LoggerFactory.getTraceLogger().info("LSFlutterFragmentActivity", "onApplyWindowInsets... ");
                            // Pads the fragment container by the top and bottom system insets so
                            // the loading view sits below the status bar and above the navigation
                            // bar; consuming the insets stops further dispatch.
                            LSFlutterFragmentActivity.this.findViewById(FRAGMENT_CONTAINER_ID).setPadding(0, insets.getSystemWindowInsetTop(), 0, insets.getSystemWindowInsetBottom());
                            return insets.consumeSystemWindowInsets();
                        }
                    });
                    getWindow().getDecorView().requestApplyInsets();
                }
            } catch (Throwable e) {
                // Window setup failures are only logged; the loading fragment has already been
                // added by this point.
                LoggerFactory.getTraceLogger().error("LSFlutterFragmentActivity", "requestApplyWindowInsets", e);
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Replays the swap deferred in ensureFlutterFragmentCreated once commits are allowed
        // again; the flag is cleared first, so that call can set it again if state is still saved.
        if (pendingFlutterFragment) {
            pendingFlutterFragment = false;
            ensureFlutterFragmentCreated();
        }
    }

    @Override
    protected final FlutterFragment createFlutterFragment() {
        FlutterActivityLaunchConfigs.BackgroundMode backgroundMode = getBackgroundMode();
        RenderMode renderMode = getRenderMode();
        // Only an opaque background yields an opaque Flutter surface; every other background mode
        // maps to transparent.
        TransparencyMode transparencyMode = backgroundMode == FlutterActivityLaunchConfigs.BackgroundMode.opaque ? TransparencyMode.opaque : TransparencyMode.transparent;
        // The last value in this log is hard-coded true to match shouldAttachEngineToActivity
        // below; change both together.
        LoggerFactory.getTraceLogger().debug("LSFlutterFragmentActivity",
                "Creating FlutterFragment with new engine:\n"
                        + "Background transparency mode: " + backgroundMode + "\n"
                        + "Dart entrypoint: " + getDartEntrypointFunctionName() + "\n"
                        + "Initial route: " + getInitialRoute() + "\n"
                        + "App bundle path: " + getAppBundlePath() + "\n"
                        + "Will attach FlutterEngine to Activity: " + true);
        // LSFlutterFragment is used so its getFlutterShellArgs() override adds the AOT library flag.
        return new FlutterFragment.NewEngineFragmentBuilder(LSFlutterFragment.class)
                .dartEntrypoint(getDartEntrypointFunctionName())
                .initialRoute(getInitialRoute())
                .appBundlePath(getAppBundlePath())
                .flutterShellArgs(FlutterShellArgs.fromIntent(getIntent()))
                .renderMode(renderMode)
                .transparencyMode(transparencyMode)
                .shouldAttachEngineToActivity(true)
                .build();
    }
}

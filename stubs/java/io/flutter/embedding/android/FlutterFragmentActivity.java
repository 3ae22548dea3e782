/* Stand-in for Flutter's FlutterFragmentActivity: a FragmentActivity holding one FlutterFragment (an empty view). */
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.flutter.embedding.engine.FlutterShellArgs;

/**
 * A FragmentActivity whose content view is one container ({@link #FRAGMENT_CONTAINER_ID}); on create
 * it calls {@link #ensureFlutterFragmentCreated()}, which adds the fragment from
 * {@link #createFlutterFragment()} under the tag {@link #TAG_FLUTTER_FRAGMENT} unless one is there.
 * No Dart code runs; the fragment shows an empty view.
 */
public class FlutterFragmentActivity extends FragmentActivity {
    /** Id of the container view the fragments go in. */
    public static final int FRAGMENT_CONTAINER_ID = 0x00F1F1A0;
    /** Tag of the FlutterFragment in the fragment manager. */
    protected static final String TAG_FLUTTER_FRAGMENT = "flutter_fragment";

    private FlutterFragment flutterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(FRAGMENT_CONTAINER_ID);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(container);
        ensureFlutterFragmentCreated();
    }

    /** Adds the FlutterFragment to the container unless it is already there; safe to call again. */
    protected void ensureFlutterFragmentCreated() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (flutterFragment == null) {
            flutterFragment = (FlutterFragment) fragmentManager.findFragmentByTag(TAG_FLUTTER_FRAGMENT);
        }
        if (flutterFragment == null) {
            flutterFragment = createFlutterFragment();
            fragmentManager.beginTransaction()
                    .add(FRAGMENT_CONTAINER_ID, flutterFragment, TAG_FLUTTER_FRAGMENT)
                    .commit();
        }
    }

    /** The FlutterFragment this activity shows, built from the starting Intent. */
    protected FlutterFragment createFlutterFragment() {
        FlutterActivityLaunchConfigs.BackgroundMode backgroundMode = getBackgroundMode();
        return new FlutterFragment.NewEngineFragmentBuilder()
                .dartEntrypoint(getDartEntrypointFunctionName())
                .initialRoute(getInitialRoute())
                .appBundlePath(getAppBundlePath())
                .flutterShellArgs(FlutterShellArgs.fromIntent(getIntent()))
                .renderMode(getRenderMode())
                .transparencyMode(backgroundMode == FlutterActivityLaunchConfigs.BackgroundMode.opaque
                        ? TransparencyMode.opaque : TransparencyMode.transparent)
                .shouldAttachEngineToActivity(true)
                .build();
    }

    /** From the Intent's background_mode extra; opaque by default. */
    protected FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        Intent intent = getIntent();
        String mode = intent == null ? null : intent.getStringExtra(FlutterActivityLaunchConfigs.EXTRA_BACKGROUND_MODE);
        if (mode != null) {
            try {
                return FlutterActivityLaunchConfigs.BackgroundMode.valueOf(mode);
            } catch (IllegalArgumentException ignored) {
                // falls back to the default
            }
        }
        return FlutterActivityLaunchConfigs.BackgroundMode.opaque;
    }

    /** surface for an opaque background, texture otherwise. */
    protected RenderMode getRenderMode() {
        return getBackgroundMode() == FlutterActivityLaunchConfigs.BackgroundMode.opaque
                ? RenderMode.surface : RenderMode.texture;
    }

    /** The Dart function the engine would run: "main". */
    protected String getDartEntrypointFunctionName() {
        return FlutterActivityLaunchConfigs.DEFAULT_DART_ENTRYPOINT;
    }

    /** The Intent's route extra, or "/". */
    protected String getInitialRoute() {
        Intent intent = getIntent();
        String route = intent == null ? null : intent.getStringExtra(FlutterActivityLaunchConfigs.EXTRA_INITIAL_ROUTE);
        return route != null ? route : FlutterActivityLaunchConfigs.DEFAULT_INITIAL_ROUTE;
    }

    /** The data of an ACTION_RUN Intent (a bundle path given at launch), else null. */
    protected String getAppBundlePath() {
        Intent intent = getIntent();
        if (intent != null && Intent.ACTION_RUN.equals(intent.getAction())) {
            return intent.getDataString();
        }
        return null;
    }

    /** Builds the Intent that opens a {@link FlutterFragmentActivity} (sub)class on a route. */
    public static class NewEngineIntentBuilder {
        private final Class<? extends FlutterFragmentActivity> activityClass;
        private String initialRoute = FlutterActivityLaunchConfigs.DEFAULT_INITIAL_ROUTE;

        public NewEngineIntentBuilder(Class<? extends FlutterFragmentActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        /** Extra: route; the background stays the default (opaque). */
        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(FlutterActivityLaunchConfigs.EXTRA_INITIAL_ROUTE, initialRoute);
        }
    }
}

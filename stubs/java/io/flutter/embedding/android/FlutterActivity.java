/* Stand-in for Flutter's FlutterActivity: a plain Activity showing an empty view, with a plugin-only engine (no Dart or renderer). */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;

/**
 * A screen that would host Flutter content. The stand-in runs no Dart code: it shows an empty
 * view. On create it makes a {@link FlutterEngine} (messenger and plugin registry only) and hands
 * it to {@link #configureFlutterEngine}, where subclasses add their plugins; the engine is
 * destroyed (plugins detached) with the activity. Start it with an Intent from
 * {@link NewEngineIntentBuilder}.
 */
public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) {
            flutterEngine.destroy();
            flutterEngine = null;
        }
    }

    /** Hook to set up the new engine, e.g. add plugins; does nothing by default. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** This activity's engine; null before onCreate and after onDestroy. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** The engine flags asked for by the Intent that started this activity. */
    public FlutterShellArgs getFlutterShellArgs() {
        return FlutterShellArgs.fromIntent(getIntent());
    }

    /** Builds the Intent that opens a {@link FlutterActivity} (sub)class on a route. */
    public static class NewEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private String initialRoute = FlutterActivityLaunchConfigs.DEFAULT_INITIAL_ROUTE;

        public NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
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

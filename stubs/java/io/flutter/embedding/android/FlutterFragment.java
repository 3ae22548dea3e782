/* Stand-in for Flutter's FlutterFragment: a plain Fragment showing an empty view, with a plugin-only engine (no Dart or renderer). */
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;

/**
 * A fragment that would host Flutter content. The stand-in runs no Dart code: it shows an empty
 * view. When attached it makes a {@link FlutterEngine} (messenger and plugin registry only) and
 * hands it to {@link #configureFlutterEngine}, where subclasses add their plugins; the engine is
 * destroyed (plugins detached) when the fragment is detached. Its route and engine flags come as
 * fragment arguments written by {@link NewEngineFragmentBuilder}; with no Dart code or renderer,
 * the builder's other settings are not kept.
 */
public class FlutterFragment extends Fragment {
    protected static final String ARG_INITIAL_ROUTE = "initial_route";
    protected static final String ARG_FLUTTER_INITIALIZATION_ARGS = "initialization_args";

    private FlutterEngine flutterEngine;

    public FlutterFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(context);
            configureFlutterEngine(flutterEngine);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (flutterEngine != null) {
            flutterEngine.destroy();
            flutterEngine = null;
        }
    }

    /** Hook to set up the new engine, e.g. add plugins; does nothing by default. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** This fragment's engine; null while detached. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    private Bundle args() {
        Bundle args = getArguments();
        return args != null ? args : new Bundle();
    }

    /** The engine flags given to the builder. */
    public FlutterShellArgs getFlutterShellArgs() {
        String[] flags = args().getStringArray(ARG_FLUTTER_INITIALIZATION_ARGS);
        return new FlutterShellArgs(flags != null ? flags : new String[0]);
    }

    public String getInitialRoute() {
        return args().getString(ARG_INITIAL_ROUTE);
    }

    /** Builds a FlutterFragment (sub)class with its route and engine flags as arguments. */
    public static class NewEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private String initialRoute = FlutterActivityLaunchConfigs.DEFAULT_INITIAL_ROUTE;
        private FlutterShellArgs shellArgs;

        public NewEngineFragmentBuilder() {
            this(FlutterFragment.class);
        }

        public NewEngineFragmentBuilder(Class<? extends FlutterFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        /** No Dart code runs here, so the entrypoint is not kept. */
        public NewEngineFragmentBuilder dartEntrypoint(String dartEntrypoint) {
            return this;
        }

        public NewEngineFragmentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        /** No Dart code runs here, so the bundle path is not kept. */
        public NewEngineFragmentBuilder appBundlePath(String appBundlePath) {
            return this;
        }

        public NewEngineFragmentBuilder flutterShellArgs(FlutterShellArgs shellArgs) {
            this.shellArgs = shellArgs;
            return this;
        }

        /** Nothing is rendered here, so the mode is not kept. */
        public NewEngineFragmentBuilder renderMode(RenderMode renderMode) {
            return this;
        }

        /** Nothing is rendered here, so the mode is not kept. */
        public NewEngineFragmentBuilder transparencyMode(TransparencyMode transparencyMode) {
            return this;
        }

        /** The engine is always the fragment's own, so the choice is not kept. */
        public NewEngineFragmentBuilder shouldAttachEngineToActivity(boolean shouldAttachEngineToActivity) {
            return this;
        }

        protected Bundle createArgs() {
            Bundle args = new Bundle();
            args.putString(ARG_INITIAL_ROUTE, initialRoute);
            if (shellArgs != null) {
                args.putStringArray(ARG_FLUTTER_INITIALIZATION_ARGS, shellArgs.toArray());
            }
            return args;
        }

        /** A new fragment of the builder's class, with the settings as its arguments. */
        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                fragment.setArguments(createArgs());
                return fragment;
            } catch (Exception e) {
                throw new RuntimeException("Could not instantiate FlutterFragment subclass ("
                        + fragmentClass.getName() + ")", e);
            }
        }
    }
}

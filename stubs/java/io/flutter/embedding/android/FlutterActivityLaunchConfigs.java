/* Stand-in for Flutter's FlutterActivityLaunchConfigs: Intent extra names and defaults of the Flutter screens. */
package io.flutter.embedding.android;

/**
 * Names of the Intent extras the Flutter screens read, and their defaults.
 */
public final class FlutterActivityLaunchConfigs {
    public static final String EXTRA_INITIAL_ROUTE = "route";
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";

    public static final String DEFAULT_DART_ENTRYPOINT = "main";
    public static final String DEFAULT_INITIAL_ROUTE = "/";

    private FlutterActivityLaunchConfigs() {
    }

    /** Whether the screen's background is opaque or see-through. */
    public enum BackgroundMode {
        opaque,
        transparent
    }
}

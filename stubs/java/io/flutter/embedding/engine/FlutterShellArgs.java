/* Stand-in for Flutter's FlutterShellArgs: the command-line flags an engine would start with. */
package io.flutter.embedding.engine;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Engine start-up flags such as {@code --aot-shared-library-name=...}. The stand-in engine does not
 * start, but the flags are kept and handed on as they would be.
 */
public class FlutterShellArgs {
    /** Boolean Intent extras that turn into a {@code --name} flag. */
    private static final String[] BOOLEAN_EXTRAS = {
            "trace-startup", "start-paused", "verbose-logging", "enable-software-rendering"
    };
    /** String Intent extra that turns into {@code --dart-flags=value}. */
    private static final String EXTRA_DART_FLAGS = "dart-flags";

    private final Set<String> args;

    public FlutterShellArgs(String[] args) {
        this.args = new LinkedHashSet<>(args == null ? new ArrayList<String>() : Arrays.asList(args));
    }

    public FlutterShellArgs(List<String> args) {
        this.args = new LinkedHashSet<>(args == null ? new ArrayList<String>() : args);
    }

    /** The flags an Intent asks for through its extras. */
    public static FlutterShellArgs fromIntent(Intent intent) {
        List<String> args = new ArrayList<>();
        if (intent != null) {
            for (String name : BOOLEAN_EXTRAS) {
                if (intent.getBooleanExtra(name, false)) {
                    args.add("--" + name);
                }
            }
            String dartFlags = intent.getStringExtra(EXTRA_DART_FLAGS);
            if (dartFlags != null) {
                args.add("--dart-flags=" + dartFlags);
            }
        }
        return new FlutterShellArgs(args);
    }

    public void add(String arg) {
        args.add(arg);
    }

    public void remove(String arg) {
        args.remove(arg);
    }

    public String[] toArray() {
        return args.toArray(new String[0]);
    }
}

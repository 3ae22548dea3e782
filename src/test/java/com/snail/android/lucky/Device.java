package com.snail.android.lucky;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.quinox.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The device's part under Robolectric: starts the activities the app asks for and lets time pass. */
public final class Device {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Opens the manifest's launcher Activity, as a tap on the app icon does, or the Activity a deep link resolves to. */
    public Device launch(Intent intent) {
        if (intent == null) {
            start(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
        } else {
            Application app = RuntimeEnvironment.getApplication();
            ResolveInfo found = app.getPackageManager().resolveActivity(intent.setPackage(app.getPackageName()), 0);
            startFromIntent(intent.setClassName(app, found.activityInfo.name));
        }
        return pump(30);
    }

    /** Starts a micro-app by id, as the app's own code does. */
    public Device startApp(String appId, Bundle params) {
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp("", appId, params);
        return pump(30);
    }

    /** Runs the main looper and background work for steps of 100 ms, starting each Activity and Service the app asks for. */
    public Device pump(int steps) {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(0, next); // newest first: start them oldest first
            }
            for (Intent next : started) {
                startFromIntent(next);
            }
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                startService(next);
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    private void startFromIntent(Intent intent) {
        Class<?> cls = componentClass(intent);
        if (cls != null) {
            start(cls.asSubclass(Activity.class), intent);
        }
    }

    private static void startService(Intent intent) {
        Class<?> cls = componentClass(intent);
        if (cls != null) {
            Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1);
        }
    }

    /** The class the intent names, or null for an intent without a component. */
    private static Class<?> componentClass(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void start(Class<? extends Activity> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        Activity top = top();
        if (top != null && !top.isFinishing()) {
            controllerOf(top).pause().stop();
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new IllegalStateException("not started here: " + activity);
    }

    /** The Activity on top, the finished ones dropped. */
    public Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /** Presses back on the top Activity. */
    public Device back() {
        top().onBackPressed();
        return pump(5);
    }

    /** Taps the view with this id name on the top Activity. */
    public Device tap(String idName) {
        view(idName).performClick();
        return pump(10);
    }

    /** Types text into the view with this id name. */
    public Device type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        return pump(2);
    }

    /** The shown view of the top Activity with this id name. */
    public View view(String idName) {
        View found = find(top().getWindow().getDecorView(), idName);
        if (found == null) {
            throw new IllegalArgumentException("no shown view " + idName + " on " + top().getClass().getName());
        }
        return found;
    }

    private static View find(View view, String idName) {
        if (!view.isShown()) {
            return null;
        }
        if (idName.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** What the user sees: the top Activity, then each shown view with an id or a text, indented by depth. */
    public String screen() {
        Activity top = top();
        StringBuilder out = new StringBuilder(top == null ? "(no activity)" : top.getClass().getName()).append('\n');
        if (top != null) {
            describe(top.getWindow().getDecorView(), 1, out);
        }
        return out.toString();
    }

    /** Every shown text of the top Activity, in order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(top().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        boolean named = id != null || (text != null && text.length() > 0);
        if (named) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), named ? depth + 1 : depth, out);
            }
        }
    }
}

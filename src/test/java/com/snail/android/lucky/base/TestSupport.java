package com.snail.android.lucky.base;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.service.AccountService;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Test support for the shared base: a gateway data file (the sample's replies plus a test's own), the gateway calls
 * sent since a mark, the shown dialog's views, waiting for the app, and the stored log-in of the account service.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Serves the sample replies overlaid with {@code replies} (a JSON object keyed by operation type). */
    public static void gateway(File dir, String replies) throws IOException {
        JSONObject data;
        try (InputStream in = RpcGateway.class.getClassLoader().getResourceAsStream("gateway/sample.json")) {
            data = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        data.putAll(JSON.parseObject(replies));
        File file = new File(dir, "gateway-" + System.nanoTime() + ".json");
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(RpcGateway.DATA_PROPERTY, file.getAbsolutePath());
    }

    /** Points the gateway back at its own data; call it in @After after {@link #gateway(File, String)}. */
    public static void clearGateway() {
        System.clearProperty(RpcGateway.DATA_PROPERTY);
    }

    /** The number of gateway calls so far, to pass to {@link #calls(int, String)}. */
    public static int mark() {
        return RpcGateway.calls().size();
    }

    /** The calls of this operation received after the mark. */
    public static List<RpcGateway.Call> calls(int mark, String operationType) {
        List<RpcGateway.Call> all = RpcGateway.calls();
        List<RpcGateway.Call> found = new ArrayList<>();
        for (RpcGateway.Call call : all.subList(Math.min(mark, all.size()), all.size())) {
            if (call.operationType.equals(operationType)) {
                found.add(call);
            }
        }
        return found;
    }

    /** The body of the last call of this operation so far, or "" if there was none. */
    public static String lastBody(String operationType) {
        List<RpcGateway.Call> found = calls(0, operationType);
        return found.isEmpty() ? "" : found.get(found.size() - 1).body;
    }

    /** The shown dialogs of this type, oldest first. */
    public static <T extends Dialog> List<T> dialogs(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                found.add(type.cast(dialog));
            }
        }
        return found;
    }

    /** The dialog shown last, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The shown view with this id name under root, or null. */
    public static View view(View root, String idName) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root.getId() != View.NO_ID) {
            try {
                if (idName.equals(root.getResources().getResourceEntryName(root.getId()))) {
                    return root;
                }
            } catch (Resources.NotFoundException ignored) {
                // an id without a name
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = view(((ViewGroup) root).getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every shown text under root, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The shown view under root whose text is this, or null. */
    public static View withText(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first view with this id name under root, looking only into views whose visibility is VISIBLE (so also
     * under roots not attached to a window, such as list rows and dialog content); fails if there is none.
     */
    public static View find(View root, String idName) {
        List<View> found = new ArrayList<>();
        collect(root, idName, found);
        if (found.isEmpty()) {
            throw new AssertionError("no shown " + idName);
        }
        return found.get(0);
    }

    private static void collect(View view, String idName, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            if (view.getId() != View.NO_ID && idName.equals(view.getResources().getResourceEntryName(view.getId()))) {
                out.add(view);
            }
        } catch (Resources.NotFoundException e) {
            // a view id with no name
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), idName, out);
            }
        }
    }

    /**
     * Taps the first view under root that shows this text, or the nearest ancestor that takes clicks (the row or
     * chip around the text); fails if no view shows the text.
     */
    public static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no text " + text);
        }
        View view = found.get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent(); // the row or chip around the text takes the tap
        }
        view.performClick();
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || !view.isShown()) {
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

    /** Lets time pass (100 ms steps) until done holds, for at most 30 s of device time. */
    public static void until(Device device, BooleanSupplier done) {
        pumpUntil(device, 300, done);
    }

    /**
     * Lets time pass (100 ms steps) until the condition holds, for at most 10 s of device time, and fails if it does
     * not. A RuntimeException from the condition (a view not shown yet, say) counts as "not yet".
     */
    public static void waitFor(Device device, BooleanSupplier condition) {
        pumpUntil(device, 100, () -> holds(condition));
        assertTrue(holds(condition));
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false; // not shown yet
        }
    }

    private static void pumpUntil(Device device, int steps, BooleanSupplier done) {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            device.pump(1);
        }
    }

    /** The registered account service. */
    public static AccountService account() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(AccountService.class.getName());
    }

    /** Stores a log-in as the account screens do after a successful sign-in. */
    public static void logIn(String uid, String token) {
        account().saveUserId(uid);
        account().saveToken(token);
    }
}

package com.snail.android.lucky.playbiz;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers for the play pages: gateway replies of the test's own, a signed-in user, dialogs and lists. */
public final class Play {
    private final JSONObject replies = new JSONObject();
    private final Path file;
    private final int firstCall = RpcGateway.calls().size();

    /** Starts an empty data file and points the gateway at it; {@link #close()} in @After. */
    public Play() throws IOException {
        file = Files.createTempFile("playbiz-gateway", ".json");
        System.setProperty(RpcGateway.DATA_PROPERTY, file.toString());
        write();
    }

    /** Sets the reply of operation alipay.mobile.aggrbillinfo.{op}; json may use single quotes and bare keys. */
    public Play reply(String op, String json) throws IOException {
        return reply(op, JSON.parseObject(json));
    }

    public Play reply(String op, JSONObject json) throws IOException {
        replies.put("alipay.mobile.aggrbillinfo." + op, json);
        write();
        return this;
    }

    private void write() throws IOException {
        Files.write(file, replies.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    public static void close() {
        System.clearProperty(RpcGateway.DATA_PROPERTY);
    }

    /** The request bodies of operation alipay.mobile.aggrbillinfo.{op} sent since this data file was made. */
    public List<JSONObject> sent(String op) {
        List<RpcGateway.Call> calls = RpcGateway.calls();
        List<JSONObject> bodies = new ArrayList<>();
        for (RpcGateway.Call call : calls.subList(firstCall, calls.size())) {
            if (call.operationType.equals("alipay.mobile.aggrbillinfo." + op)) {
                bodies.add(JSON.parseArray(call.body).getJSONObject(0));
            }
        }
        return bodies;
    }

    /** An error reply with a business error code, as the server sends one. */
    public static JSONObject failure(String errorCode, String errorMsg) {
        JSONObject reply = new JSONObject();
        reply.put("success", false);
        reply.put("errorCode", errorCode);
        reply.put("errorMsg", errorMsg);
        return reply;
    }

    public static void signIn() {
        TestSupport.logIn("u1", "t1");
    }

    public static Bundle extras(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }

    /** Pumps in 100 ms steps until the condition holds (at most 30 s of app time). */
    public static void until(Device device, BooleanSupplier condition) {
        TestSupport.until(device, condition);
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not reached; screen:\n" + device.screen());
        }
    }

    /** The shown views with this id name on the top Activity, in order. */
    public static List<View> all(Device device, String idName) {
        return all(device.top().getWindow().getDecorView(), idName);
    }

    /** The shown views with this id name under root, in order. */
    public static List<View> all(View root, String idName) {
        List<View> found = new ArrayList<>();
        collect(root, idName, found);
        return found;
    }

    /** The shown view with this id name and text on the top Activity. */
    public static View withText(Device device, String idName, String text) {
        for (View view : all(device, idName)) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        throw new AssertionError("no " + idName + " \"" + text + "\" on\n" + device.screen());
    }

    public static String text(Device device, String idName) {
        return ((TextView) device.view(idName)).getText().toString();
    }

    /** Texts of the latest dialog while it shows, else an empty list. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** Taps the view with this id name in the latest dialog. */
    public static void tapInDialog(Device device, String idName) {
        List<View> found = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), idName, found);
        found.get(0).performClick();
        device.pump(5);
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void collect(View view, String idName, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() != View.NO_ID) {
            try {
                if (idName.equals(view.getResources().getResourceEntryName(view.getId()))) {
                    out.add(view);
                }
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // ids made at run time have no name
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), idName, out);
            }
        }
    }
}

/*
 * Drives micro-app 80000002 through Device: it starts the launcher, asks for the app with extras
 * and reads the route the opened activity carries. The first test sees the loading page turn into
 * a retry page with no libraries present, then fakes installed native libraries in a temporary
 * folder so retry puts the Flutter fragment in place with that route, shell arguments and plugin.
 * The second checks the detail route's query, and that a start with null extras leaves the top
 * activity as it was.
 */
package com.snail.android.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.snail.android.lucky.activities.LSFlutterFragment;
import com.snail.android.lucky.activities.LSFlutterFragmentActivity;
import com.snail.android.lucky.ui.LSEmptyPageView;
import com.snail.flutterbase.FlutterBasePlugin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/** Micro-app 80000002 opens the Flutter guess pages, waiting on a loading page until Flutter is installed. */
@RunWith(RobolectricTestRunner.class)
public class FlutterGuessAppTest {
    /**
     * A fresh folder per test, removed afterwards, serves as the native library directory.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void guessTopWaitsOnTheLoadingPageThenOpensInFlutterOnceInstalled() throws Exception {
        Device device = new Device().launch(null);
        // The extra action=top becomes the route guess_top on the opened activity.
        device.startApp("80000002", extras("action", "top"));
        Activity guess = device.top();
        assertEquals(LSFlutterFragmentActivity.class, guess.getClass());
        assertEquals("guess_top", guess.getIntent().getStringExtra("route"));

        // Nothing can be downloaded here: the loading page turns to its retry page.
        device.pump(5);
        LSEmptyPageView retry = (LSEmptyPageView) device.view("ls_empty_view");

        // The libraries are installed with the app; retry now opens the Flutter page.
        File libs = folder.newFolder("lib");
        new File(libs, "libapp_3.8.0.so").createNewFile();
        new File(libs, "libflutter_2.2.1.so").createNewFile();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = libs.getPath();
        // Retry, then pump, must replace the loading fragment with the Flutter fragment under its
        // tag.
        retry.getButton().performClick();
        device.pump(5);

        Fragment flutter = ((FragmentActivity) guess).getSupportFragmentManager().findFragmentByTag("flutter_fragment");
        assertEquals(LSFlutterFragment.class, flutter.getClass());
        assertEquals(null, ((FragmentActivity) guess).getSupportFragmentManager().findFragmentByTag("ls_loading_fragment"));
        LSFlutterFragment page = (LSFlutterFragment) flutter;
        assertEquals("guess_top", page.getInitialRoute());
        // The AOT library argument must name the app library file in that folder.
        assertTrue(Arrays.asList(page.getFlutterShellArgs().toArray())
                .contains("--aot-shared-library-name=" + new File(libs, "libapp_3.8.0.so")));
        assertTrue(page.getFlutterEngine().getPlugins().has(FlutterBasePlugin.class));
    }

    @Test
    public void detailRouteCarriesTheIdsAndANullStartOpensNothing() {
        Device device = new Device().launch(null);
        // activityId and itemType are appended to guess_detail as a query, in that order.
        Bundle detail = extras("activityId", "A1");
        detail.putString("itemType", "2");
        device.startApp("80000002", detail);
        assertEquals("guess_detail?activityId=A1&itemType=2", device.top().getIntent().getStringExtra("route"));
        device.back();
        Activity home = device.top();

        // With null extras nothing new opens, so the same instance stays on top.
        device.startApp("80000002", null);
        assertSame(home, device.top());
    }

    private static Bundle extras(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}

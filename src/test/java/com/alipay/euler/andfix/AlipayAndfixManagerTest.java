/*
 * Checks both paths by which AlipayAndfixManager deletes apatch files. init reads the native crash
 * log in the crash directory; a StartupCrash: true line makes it remove the patch and count one
 * native crash in framework_preferences. setCleanPatchPattern stores a regular expression, and
 * filter removes the patches when a crash text matches it.
 */
package com.alipay.euler.andfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Hot patches are cleaned when the last native crash log marks a start-up crash, and when a
 * crash log matches the clean pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayAndfixManagerTest {

    /**
     * Creates the parent directories first so a fresh directory can take the file;
     * try-with-resources closes the writer, so the text is flushed before the manager reads it.
     */
    private static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    @Test
    public void startupCrashAndCleanPatternCleanThePatches() throws Exception {
        new Device().launch(null);
        Context ctx = RuntimeEnvironment.getApplication();
        File patch = write(new File(ctx.getFilesDir(), "apatch/fix1.apatch"), "patch");
        write(new File(ctx.getDir("crash", 0), "CrashSDK_1_jni.log"),
                "Build: 1\nStartupCrash: true\nbacktrace:\n");

        AlipayAndfixManager manager = AlipayAndfixManager.createInstance(ctx);
        manager.init("1.0.0", false);

        assertFalse(patch.exists());
        assertEquals(1, ctx.getSharedPreferences("framework_preferences", Context.MODE_PRIVATE)
                .getInt("native_crash_times", 0));

        // mistake: a pattern that does not compile keeps the previous one
        write(patch, "patch");
        manager.setCleanPatchPattern("libfoo\\.so");
        // "(" does not compile as a regex, so libfoo\.so stays in force: libbar.so leaves the
        // patch in place and libfoo.so removes it.
        manager.setCleanPatchPattern("(");
        manager.filter("signal 11 in libbar.so");
        assertTrue(patch.exists());
        manager.filter("signal 11 in libfoo.so");
        assertFalse(patch.exists());
    }
}

/*
 * Writes an xNN config into the app's files directory and calls the recogniser's init twice, first
 * with only the two model paths and then with the config path added, reading its progress from
 * Robolectric's captured log. The first call stops at the model check; the second parses the
 * config and then fails when the detector starts, so getInitRes stays false both times.
 */
package com.ant.phone.falcon.arplatform.algorithm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.ant.phone.xmedia.algorithm.ZFaceDetect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The xNN recogniser checks its three model files and reads its config before it asks the
 * native xNN engine, which is not built here, so no engine starts and frames are not processed;
 * face detection likewise stops at the missing native library.
 */
@RunWith(RobolectricTestRunner.class)
public class FalconXnnRecEngineTest {

    /**
     * Scans the log items Robolectric captured for one tag; an item matches when its message
     * contains the text, and items with no message are skipped.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void checksModelsThenStopsAtTheMissingEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "xnn");
        dir.mkdirs();
        File config = new File(dir, "config_goods.json");
        // Only the config is written to disk; the two .xnn paths are only names handed to init.
        Files.write(config.toPath(), ("{\"needDet\":1,\"detThr\":0.5,\"clsLabel\":[\"cup\"],"
                + "\"clsConf\":[0.9],\"clsOutName\":[\"杯子\"]}").getBytes("UTF-8"));
        String detect = new File(dir, "detect_goods.xnn").getAbsolutePath();
        String classify = new File(dir, "classify_goods.xnn").getAbsolutePath();

        FalconXnnRecEngine engine = new FalconXnnRecEngine("xNNRec");
        engine.setXnnHardWareSupport(true);
        // mistake: the config is missing
        engine.init(dir.getPath(), Arrays.asList(detect, classify), null);
        assertTrue(logged(FalconXnnRecEngine.TAG, "check models failed"));
        assertFalse(engine.getInitRes());

        // With three paths the model check passes, the config is parsed and logged under
        // XnnRecParam, and init then stops at the detector.
        engine.init(dir.getPath(), Arrays.asList(detect, classify, config.getAbsolutePath()), null);
        assertTrue(logged("XnnRecParam", "clsOutName[0]: 杯子"));
        assertTrue(logged(FalconXnnRecEngine.TAG, "xDet init failed"));
        assertFalse(engine.getInitRes());
        // 640 * 480 * 3 / 2 = 460800 bytes, the size of one 640x480 frame at 12 bits per pixel;
        // with no engine started, process returns null.
        assertNull(engine.process(new byte[640 * 480 * 3 / 2], 640, 480, null, 0, 90, 0));

        // Face detection is run before its init and is expected to return null; init is then
        // expected to return false.
        ZFaceDetect faces = new ZFaceDetect(app);
        assertNull(faces.run(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), new float[16], 80, true));
        assertFalse(faces.init("lucky", "face", "model", null));
    }
}

/*
 * Round-trips a hidden mark through the image service found in the launched app's context. A
 * solid-colour bitmap is marked with a one-byte token, and the marked copy is read back with the
 * same config. A second add with an empty token must fail. Listeners complete futures, and each
 * wait has a five-second limit, so callbacks on any thread are awaited.
 */
package com.alipay.mobile.beehive.imagebase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener;
import com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener;
import com.alipay.mobile.beehive.imagebase.service.BeeImageService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** A hidden mark is written into a picture and read back; an empty token is refused. */
@RunWith(RobolectricTestRunner.class)
public class BeeImageServiceTest {
    @Test
    public void markIsWrittenAndReadBackAndEmptyTokenRefused() throws Exception {
        // The app must be launched so the micro application context can look up the service by its
        // interface name.
        new Device().launch(null);
        BeeImageService service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(BeeImageService.class.getName());
        // A 32 by 32 bitmap filled with one colour gives the mark a uniform picture to hide in.
        Bitmap picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 40));
        // The same config bytes are passed to both the write and the read; the read is expected to
        // use them to find the mark.
        byte[] config = "cfg".getBytes(StandardCharsets.UTF_8);

        CompletableFuture<Bitmap> marked = new CompletableFuture<>();
        service.addHiddenMark(RuntimeEnvironment.getApplication(), picture, "t".getBytes(StandardCharsets.UTF_8), config,
                new AddListener(marked), null);
        // Any `onFailed` surfaces here as an ExecutionException, and no callback within five
        // seconds surfaces as a TimeoutException.
        Bitmap markedPicture = marked.get(5, TimeUnit.SECONDS);

        CompletableFuture<byte[]> read = new CompletableFuture<>();
        service.readHiddenMark(RuntimeEnvironment.getApplication(), markedPicture, config, new IReadMarkListener() {
            @Override
            public void onSuccess(byte[] token, Float threshold, Object extra) {
                read.complete(token);
            }

            @Override
            public void onFailed(int code, String msg, Object extra) {
                read.completeExceptionally(new AssertionError(code + " " + msg));
            }
        }, null);
        assertArrayEquals("t".getBytes(StandardCharsets.UTF_8), read.get(5, TimeUnit.SECONDS));

        CompletableFuture<Bitmap> refused = new CompletableFuture<>();
        AddListener emptyToken = new AddListener(refused);
        // An empty token; the failure text `AddListener` builds from it is checked below.
        service.addHiddenMark(RuntimeEnvironment.getApplication(), picture, new byte[0], config, emptyToken, null);
        try {
            refused.get(5, TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException e) {
            // `AddListener` joins code and message with a space, so this expects code -100 with
            // "token string invalid!".
            assertEquals("-100 token string invalid!", e.getCause().getMessage());
            return;
        }
        // Reached only when the future completed normally; a timeout throws out of the test
        // instead.
        assertTrue("empty token accepted", false);
    }

    /**
     * Turns the add callbacks into one future: success completes it with the marked bitmap, and
     * failure completes it exceptionally with "code msg".
     */
    private static final class AddListener implements IAddMarkListener {
        private final CompletableFuture<Bitmap> result;

        AddListener(CompletableFuture<Bitmap> result) {
            this.result = result;
        }

        @Override
        public void onSuccess(Bitmap markedBitmap, int quality, Object extra) {
            result.complete(markedBitmap);
        }

        @Override
        public void onFailed(int code, String msg, Object extra) {
            result.completeExceptionally(new AssertionError(code + " " + msg));
        }
    }
}

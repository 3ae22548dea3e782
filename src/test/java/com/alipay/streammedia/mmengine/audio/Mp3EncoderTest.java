/*
 * Drives the MP3 encoder's library loader with a callback that always throws UnsatisfiedLinkError,
 * then calls the encoder's init and encode methods without a loaded library.
 */
package com.alipay.streammedia.mmengine.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alipay.xmedia.mp3encoder.AudioRecorderParams;
import com.alipay.xmedia.mp3encoder.MP3EncoderException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The MP3 encoder needs its native library (LAME, not built here): a failed load and calls
 * without the library end in MP3EncoderException -5000, and a failed load is tried again.
 */
public class Mp3EncoderTest {

    @Test
    public void missingNativeLibraryGivesMinus5000() {
        final List<String> asked = new ArrayList<>();
        // Two rounds: if the first failed load were remembered as done, the second would not reach
        // the callback and the recorded names would hold one entry.
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                Mp3Encoder.loadLibrariesOnce(libName -> {
                    asked.add(libName);
                    throw new UnsatisfiedLinkError("no " + libName + " in java.library.path");
                });
                fail("library loaded");
            } catch (Exception e) {
                assertEquals(-5000, ((MP3EncoderException) e).getCode());
            }
        }
        assertEquals("[ijkengine-mp3, ijkengine-mp3]", asked.toString());

        // The library never loaded, so init and encode are each expected to throw with the same
        // -5000 code.
        Mp3Encoder encoder = new Mp3Encoder();
        try {
            encoder.audioEncoderInitMp3(new AudioRecorderParams());
            fail("encoder started without its library");
        } catch (Exception e) {
            assertEquals(-5000, ((MP3EncoderException) e).getCode());
        }
        try {
            encoder.audioEncoder4Mp3(new short[320], 320, new byte[2048]);
            fail("encoded without the library");
        } catch (Exception e) {
            assertEquals(-5000, ((MP3EncoderException) e).getCode());
        }
    }
}

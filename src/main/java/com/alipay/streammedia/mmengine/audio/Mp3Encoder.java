/*
 * Wraps a native MP3 encoder behind Java calls. The native library is loaded once per process
 * through a static, synchronized gate. After that, each instance follows the sequence init,
 * repeated encode, flush, close. Every step turns a thrown Error into MP3EncoderException with
 * code -5000, and encode and flush also turn a negative native return into that exception carrying
 * the returned code. The channel count saved at init decides whether encode splits interleaved
 * stereo samples before handing them to native code.
 */
package com.alipay.streammedia.mmengine.audio;

import com.alipay.xmedia.mp3encoder.AudioRecorderParams;
import com.alipay.xmedia.mp3encoder.ILibLoader;
import com.alipay.xmedia.mp3encoder.MP3EncoderException;

import lombok.SneakyThrows;

public class Mp3Encoder {
	
	/**
	 * Fallback loader used when loadLibrariesOnce receives null; it simply delegates to
	 * System.loadLibrary.
	 */
	private static final ILibLoader sLocalLibLoader = new ILibLoader() {
		@Override
		public final void loadLibrary(String libName) {
			System.loadLibrary(libName);
		}
	};
    /**
     * Set only after a load succeeds, so a failed load leaves it false and a later call tries
     * again.
     */
    private static volatile boolean mIsLibLoaded = false;

    // synchronized so that concurrent callers load the library only once
    @SneakyThrows
    public static void loadLibrariesOnce(ILibLoader loader) {
        synchronized (Mp3Encoder.class) {
            // Checked inside the class lock, so a caller that waited on the lock sees true and
            // skips a second load.
            if (!mIsLibLoaded) {
            	if(loader == null){
            		loader = sLocalLibLoader;
            	}
                try {
                    loader.loadLibrary("ijkengine-mp3");
                    mIsLibLoaded = true;
                } catch (Error e) {
                    // Link failures surface as Error subclasses such as UnsatisfiedLinkError; they
                    // are rethrown here with code -5000 and the original message.
                    throw new MP3EncoderException(-5000, e.getMessage());
                }
            }
        }
    }

    public Mp3Encoder() {
    }

    /**
     * mp3 encoder init
     *
     * @param params
     * @return 0
     */
    @SneakyThrows
    public int audioEncoderInitMp3(AudioRecorderParams params) {
        try {
            // Saved before lameInit, so init must run before audioEncoder4Mp3; until then
            // audioType is 0 and encode takes the non-stereo branch.
            audioType = params.getNumberOfChannels();
            lameInit(params.getSampleRate(),
                    params.getNumberOfChannels(),
                    params.getEncodeBitRate(),
                    params.getQuality4Mp3());
        } catch (Error e) {
            throw new MP3EncoderException(-5000, e.getMessage());
        }

        return 0;
    }

    /**
     * mp3 encoder of pcm transform mp3
     *
     * @param buffer          buffer which will be encoded
     * @param samplesPerFrame sample length
     * @param mp3buf          mp3 output buffer
     * @return number of encoded bytes
     */
    @SneakyThrows
    public int audioEncoder4Mp3(short[] buffer, int samplesPerFrame, byte[] mp3buf) {
        try {
            if (audioType == 2) {
				// split interleaved stereo samples into left and right channels
				int len = samplesPerFrame / 2;
				short[] left = new short[len];
				short[] right = new short[len];
				int leftIndex = 0;
				int rightIndex = 0;
				for (int i = 0; i < Math.min(buffer.length, len * 2); i++) {
					if (i % 2 == 0) {
						left[leftIndex++] = buffer[i];
					} else {
						right[rightIndex++] = buffer[i];
					}
				}
				// The variable is reused: from here on it holds the native return, which is the
				// number of MP3 bytes written to mp3buf or a negative error code.
				samplesPerFrame = lameEncode(left, right, len, mp3buf);
			} else {
				// For non-stereo input the same array is passed as both channels, with the full
				// sample count.
				samplesPerFrame = lameEncode(buffer, buffer, samplesPerFrame, mp3buf);
			}

            if (samplesPerFrame < 0) {
                throw new MP3EncoderException(samplesPerFrame, "mp3 encoder error");
            }
        } catch (Error e) {
            throw new MP3EncoderException(-5000, e.getMessage());
        }

        return samplesPerFrame;
    }

    /**
     * mp3 flush
     *
     * @param mp3buf
     * @return number of encoded bytes flushed
     */
    @SneakyThrows
    public int audioMp3Flush(byte[] mp3buf) {
        try {
            int outNum = lameFlush(mp3buf);

            if (outNum < 0) {
                throw new MP3EncoderException(outNum, "mp3 encoder flush error");
            }

            return outNum;
        } catch (Error e) {
            throw new MP3EncoderException(-5000, e.getMessage());
        }

    }

    /**
     * mp3 encoder close
     */
    @SneakyThrows
    public void audioEncoderDestory() {
        try {
            lameClose();
        } catch (Error e) {
            throw new MP3EncoderException(-5000, e.getMessage());
        }
    }

    /**
     * Channel count recorded by audioEncoderInitMp3; only the value 2 selects the split path in
     * audioEncoder4Mp3.
     */
    private int audioType;

    private native int lameEncode(short[] leftPcm, short[] rightPcm, int recordSamples,
                                   byte[] mp3buf);

    private native int lameFlush(byte[] mp3buf);

    private native void lameInit(int inSamplerate, int inChannel, int outBitrate, int nOutQuality);

    private native void lameClose();


}

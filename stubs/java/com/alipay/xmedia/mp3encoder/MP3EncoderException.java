/* Stand-in for the xmedia MP3 encoder API: an encoder failure with its code. */
package com.alipay.xmedia.mp3encoder;

/** An encoder failure: the native error code, or -5000 when the native library is missing. */
public class MP3EncoderException extends Exception {
    private final int code;

    public MP3EncoderException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

/* Stand-in for the video player (beehive): player display options. */
package com.alipay.mobile.beehive.video.views;

/**
 * Display options of the video player.
 */
public final class StreamPlayCon {
    /** The player's top bar is never shown. */
    public static final int ALWAYS_INVISIBLE = 2;

    private StreamPlayCon() {
    }
}

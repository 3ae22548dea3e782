/* Stand-in for the NebulaX engine library: EventTracker. */
package com.alipay.mobile.nebulax.kernel.track;

import android.os.SystemClock;
import android.util.Log;
import com.alipay.mobile.nebulax.kernel.node.Node;

/** EventTracker. */
public class EventTracker {
    /** A time stamp of one stage; its attributes can be added to. */
    public Event stub(Node node, TrackId trackId) {
    return stub(node, trackId, SystemClock.elapsedRealtime());
    }

    public Event stub(Node node, TrackId trackId, long time) {
    Log.d("NebulaX.Track", "stub " + trackId + " at " + time);
    return new Event().setType(String.valueOf(trackId));
    }

    public void event(Node node, Event event) {
    Log.d("NebulaX.Track", "event " + event.type + " " + event.getAttrs());
    }

    public void error(Node node, TrackId trackId, String message) {
    Log.w("NebulaX.Track", "error " + trackId + ": " + message);
    }
}

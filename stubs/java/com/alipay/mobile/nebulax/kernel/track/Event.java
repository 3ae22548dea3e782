/* Stand-in for the NebulaX engine library: Event. */
package com.alipay.mobile.nebulax.kernel.track;

import java.util.HashMap;
import java.util.Map;

/** Event. */
public class Event {
    protected final Map<String, Object> attrs = new HashMap<>();
    protected String type;
    protected String param;

    public Event setType(String type) {
    this.type = type;
    return this;
    }

    public Event setParam(String param) {
    this.param = param;
    return this;
    }

    public Event putAttr(EventAttr key, Object value) {
    attrs.put(key.name(), value);
    return this;
    }

    public Map<String, Object> getAttrs() {
    return attrs;
    }

    /** A behaviour record. */
    public static class Behavior extends Event {
    public final String name;

    public Behavior(String name) {
    this.name = name;
    }
    }

    /** A fatal error record: track id, message and codes. */
    public static class Fatal extends Event {
    public final TrackId trackId;
    public final String[] values;

    public Fatal(TrackId trackId, String... values) {
    this.trackId = trackId;
    this.values = values;
    }
    }
}

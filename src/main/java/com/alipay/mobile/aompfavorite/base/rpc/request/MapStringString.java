package com.alipay.mobile.aompfavorite.base.rpc.request;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * A string map sent as a list of entries (tag 1).
 */
public final class MapStringString extends Message {

    /** 键值对列表 */
    @ProtoField(tag = 1, label = Message.Label.REPEATED)
    public List<EntryStringString> entries;
    public static final List<EntryStringString> DEFAULT_ENTRIES = Collections.emptyList();
    public static final int TAG_ENTRIES = 1;

    public MapStringString() {
        super();
    }

    public MapStringString(MapStringString message) {
        super();
        if (message != null) {
            this.entries = copyOf(message.entries);
        }
    }

    /**
     * Sets a field by tag number and returns this for chaining. Unknown tags are ignored; a value
     * of the wrong type throws ClassCastException.
     */
    public MapStringString fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.entries = immutableCopyOf((List<EntryStringString>) value);
                break;
            default:
                break;
        }
        return this;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MapStringString)) {
            return false;
        }
        MapStringString o = (MapStringString) other;
        return equals(entries, o.entries);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (entries != null ? entries.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }
}

/*
 * Holds one nullable key and one nullable value for Wire serialization, with tag-based setting,
 * equality over both fields and a cached hash.
 */
package com.alipay.mobile.aompfavorite.base.rpc.request;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One key/value pair of a MapStringString.
 */
public final class EntryStringString extends Message {

    /** 键 */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String key;
    public static final String DEFAULT_KEY = "";
    public static final int TAG_KEY = 1;

    /** 值 */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String value;
    public static final String DEFAULT_VALUE = "";
    public static final int TAG_VALUE = 2;

    public EntryStringString() {
        super();
    }

    /**
     * A null source leaves both fields null.
     */
    public EntryStringString(EntryStringString message) {
        super();
        if (message != null) {
            this.key = message.key;
            this.value = message.value;
        }
    }

    /**
     * Sets a field by tag number and returns this for chaining. Unknown tags are ignored; a value
     * of the wrong type throws ClassCastException.
     */
    public EntryStringString fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.key = (String) value;
                break;
            case 2:
                this.value = (String) value;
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
        if (!(other instanceof EntryStringString)) {
            return false;
        }
        EntryStringString o = (EntryStringString) other;
        // Uses the inherited null-tolerant equals helper, so two entries whose keys are both null
        // can compare equal.
        return equals(key, o.key)
                && equals(value, o.value);
    }

    @Override
    public int hashCode() {
        // The hash is computed once into the inherited hashCode cache and is not reset on later
        // field writes. For example, key "a" with value null gives 97 * 37 = 3589.
        int result = hashCode;
        if (result == 0) {
            result = (key != null ? key.hashCode() : 0);
            result = result * 37 + (value != null ? value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}

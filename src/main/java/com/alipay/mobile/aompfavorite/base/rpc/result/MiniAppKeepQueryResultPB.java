/*
 * Wire protobuf message that adds two fields to the BaseRpcResultPB ones: a nullable hasKeep flag
 * under tag 5 and a repeated MiniAppKeepInfoPB list under tag 6. A message is built empty, copied
 * from another one, or filled field by field through fillTagValue. equals and hashCode first take
 * the base class's answer and then fold in these two fields.
 */
package com.alipay.mobile.aompfavorite.base.rpc.result;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * Answer of a favorite query: whether the asked app is a favorite, and the favorites list.
 */
public final class MiniAppKeepQueryResultPB extends BaseRpcResultPB {

    /** 是否已收藏 */
    @ProtoField(tag = 5, type = Message.Datatype.BOOL)
    public Boolean hasKeep;
    public static final Boolean DEFAULT_HASKEEP = false;
    public static final int TAG_HASKEEP = 5;

    /** 收藏列表 */
    @ProtoField(tag = 6, label = Message.Label.REPEATED)
    public List<MiniAppKeepInfoPB> keepMiniAppInfoResultList;
    public static final List<MiniAppKeepInfoPB> DEFAULT_KEEPMINIAPPINFORESULTLIST = Collections.emptyList();
    public static final int TAG_KEEPMINIAPPINFORESULTLIST = 6;

    public MiniAppKeepQueryResultPB() {
        super();
    }

    public MiniAppKeepQueryResultPB(MiniAppKeepQueryResultPB message) {
        super(message);
        // A null source leaves both fields null after the base copy.
        if (message != null) {
            this.hasKeep = message.hasKeep;
            this.keepMiniAppInfoResultList = copyOf(message.keepMiniAppInfoResultList);
        }
    }

    /**
     * Sets a field by tag number and returns this for chaining. Unknown tags are ignored; a value
     * of the wrong type throws ClassCastException.
     */
    public MiniAppKeepQueryResultPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 5:
                this.hasKeep = (Boolean) value;
                break;
            case 6:
                // The list is stored through immutableCopyOf rather than as the caller's
                // reference.
                this.keepMiniAppInfoResultList = immutableCopyOf((List<MiniAppKeepInfoPB>) value);
                break;
            default:
                // Tags other than 5 and 6 are handed to BaseRpcResultPB.fillTagValue.
                super.fillTagValue(tag, value);
                break;
        }
        return this;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MiniAppKeepQueryResultPB)) {
            return false;
        }
        MiniAppKeepQueryResultPB o = (MiniAppKeepQueryResultPB) other;
        return super.equals(other)
                && equals(hasKeep, o.hasKeep)
                && equals(keepMiniAppInfoResultList, o.keepMiniAppInfoResultList);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed.
        // Field changes after the first call are therefore not reflected, and a sum that is itself
        // 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = super.hashCode();
            result = result * 37 + (hasKeep != null ? hasKeep.hashCode() : 0);
            // A null list adds 1, while a null hasKeep adds 0.
            result = result * 37 + (keepMiniAppInfoResultList != null ? keepMiniAppInfoResultList.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }
}

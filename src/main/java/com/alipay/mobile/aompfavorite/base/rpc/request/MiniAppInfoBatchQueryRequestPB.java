/*
 * Request message for a batch query of mini app info, with one repeated string field of app IDs
 * under protobuf tag 1. It extends the Wire Message base class, whose copy, compare and hash-cache
 * helpers are used here. fillTagValue sets the field by tag number, and equals and hashCode look
 * only at appIds.
 */
package com.alipay.mobile.aompfavorite.base.rpc.request;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MiniAppInfoBatchQueryRequestPB
        extends Message
{

    /** 小程序AppId 列表 */
    @ProtoField(tag = 1, label = Message.Label.REPEATED, type = Message.Datatype.STRING)
        public List<String> appIds;
    
    public static final List<String> DEFAULT_APPIDS = Collections.emptyList();
    
    public static final int TAG_APPIDS = 1;
    

    public MiniAppInfoBatchQueryRequestPB(MiniAppInfoBatchQueryRequestPB message) {
        super();
        if (message != null) {
            // A null source leaves appIds unset instead of failing.
            this.appIds = copyOf(message.appIds);
        }
    }

    public MiniAppInfoBatchQueryRequestPB() {
        super();
    }

    /**
     * Unknown tags fall to default and are ignored, and the same instance is returned. For tag 1
     * the object must be a List, or the cast throws ClassCastException.
     */
    public final MiniAppInfoBatchQueryRequestPB fillTagValue(int tag, Object object) {
        switch (tag) {
            case 1:
                this.appIds = immutableCopyOf((List<String>) object);
                break;
            default:
                break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof MiniAppInfoBatchQueryRequestPB)) return false;
        boolean eq = true;
        MiniAppInfoBatchQueryRequestPB another = (MiniAppInfoBatchQueryRequestPB)object;
        eq = eq && equals(this.appIds, another.appIds);
        return eq;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.hashCode;
        // Zero means the hash is not yet worked out, so it is computed once and stored in the
        // inherited field. A null list hashes to 1, the same as an empty list, since List.hashCode
        // with no elements is 1.
        if (hashCode == 0) {
            hashCode = this.appIds != null ? this.appIds.hashCode() : 1;
            this.hashCode = hashCode;
        }
        return hashCode;
    }

}

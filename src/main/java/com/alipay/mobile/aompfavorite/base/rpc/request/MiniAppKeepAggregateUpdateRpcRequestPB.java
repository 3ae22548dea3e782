/*
 * Request message that carries a batch of favorite keep updates as one repeated field of
 * MiniAppKeepUpdatePB under tag 1, so several changes travel in a single RPC. It is filled either
 * through the copy constructor or tag by tag through fillTagValue. equals and hashCode depend only
 * on updateList.
 */
package com.alipay.mobile.aompfavorite.base.rpc.request;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MiniAppKeepAggregateUpdateRpcRequestPB
        extends Message
{

    /** 更新列表 */
    @ProtoField(tag = 1, label = Message.Label.REPEATED)
        public List<MiniAppKeepUpdatePB> updateList;
    
    public static final List<MiniAppKeepUpdatePB> DEFAULT_UPDATELIST = Collections.emptyList();
    
    public static final int TAG_UPDATELIST = 1;
    

    public MiniAppKeepAggregateUpdateRpcRequestPB(MiniAppKeepAggregateUpdateRpcRequestPB message) {
        super();
        if (message != null) {
            // A null source leaves updateList unset instead of failing.
            this.updateList = copyOf(message.updateList);
        }
    }

    public MiniAppKeepAggregateUpdateRpcRequestPB() {
        super();
    }

    /**
     * Only tag 1 is handled, and the object must be a List or the cast throws ClassCastException.
     * Other tags are ignored, and the instance is returned for chaining.
     */
    public final MiniAppKeepAggregateUpdateRpcRequestPB fillTagValue(int tag, Object object) {
        switch (tag) {
            case 1:
                this.updateList = immutableCopyOf((List<MiniAppKeepUpdatePB>) object);
                break;
            default:
                break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof MiniAppKeepAggregateUpdateRpcRequestPB)) return false;
        boolean eq = true;
        MiniAppKeepAggregateUpdateRpcRequestPB another = (MiniAppKeepAggregateUpdateRpcRequestPB)object;
        eq = eq && equals(this.updateList, another.updateList);
        return eq;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.hashCode;
        // Zero marks an uncomputed hash, so the value is cached after the first call. A null list
        // gives 1, as an empty list does.
        if (hashCode == 0) {
            hashCode = this.updateList != null ? this.updateList.hashCode() : 1;
            this.hashCode = hashCode;
        }
        return hashCode;
    }

}

/*
 * Carries the app id list, business type and extra info of one favorite change request. The copy
 * constructor, the tag-based setter, equality and the cached hash all cover the same three fields.
 */
package com.alipay.mobile.aompfavorite.base.rpc.request;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * Request to add or cancel favorites, or to pin or unpin them, for a list of app ids.
 */
public final class MiniAppKeepRpcRequestPB extends Message {

    /** 小程序AppId 列表 */
    @ProtoField(tag = 1, label = Message.Label.REPEATED, type = Message.Datatype.STRING)
    public List<String> appIds;
    public static final List<String> DEFAULT_APPIDS = Collections.emptyList();
    public static final int TAG_APPIDS = 1;

    /** 业务类型 */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String bizType;
    public static final String DEFAULT_BIZTYPE = "";
    public static final int TAG_BIZTYPE = 2;

    /** 扩展信息 */
    @ProtoField(tag = 3)
    public MapStringString extraInfo;
    public static final int TAG_EXTRAINFO = 3;

    public MiniAppKeepRpcRequestPB() {
        super();
    }

    public MiniAppKeepRpcRequestPB(MiniAppKeepRpcRequestPB message) {
        super();
        if (message != null) {
            // The list goes through copyOf while extraInfo is assigned directly, so the copy and
            // the source share one MapStringString.
            this.appIds = copyOf(message.appIds);
            this.bizType = message.bizType;
            this.extraInfo = message.extraInfo;
        }
    }

    /**
     * Sets a field by tag number and returns this for chaining. Unknown tags are ignored; a value
     * of the wrong type throws ClassCastException.
     */
    public MiniAppKeepRpcRequestPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                // The list is stored through immutableCopyOf, unlike the plain assignments of
                // bizType and extraInfo.
                this.appIds = immutableCopyOf((List<String>) value);
                break;
            case 2:
                this.bizType = (String) value;
                break;
            case 3:
                this.extraInfo = (MapStringString) value;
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
        if (!(other instanceof MiniAppKeepRpcRequestPB)) {
            return false;
        }
        MiniAppKeepRpcRequestPB o = (MiniAppKeepRpcRequestPB) other;
        // List equality is ordered, so the same ids in a different order make two requests
        // unequal.
        return equals(appIds, o.appIds)
                && equals(bizType, o.bizType)
                && equals(extraInfo, o.extraInfo);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list hashes to 1 rather than 0, so with all three fields null the result is
            // (1 * 37 + 0) * 37 + 0 = 1369. The value stays cached after later field writes.
            result = (appIds != null ? appIds.hashCode() : 1);
            result = result * 37 + (bizType != null ? bizType.hashCode() : 0);
            result = result * 37 + (extraInfo != null ? extraInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}

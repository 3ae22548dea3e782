/*
 * Wire message of four nullable fields (appId, bizType, extraInfo and action) with a
 * field-by-field copy constructor, a tag-driven setter, equality over all four fields and a lazily
 * cached hash.
 */
package com.alipay.mobile.aompfavorite.base.rpc.request;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One pending change in an aggregate update: the app, its business type, extra info and the action name.
 */
public final class MiniAppKeepUpdatePB extends Message {

    /** 小程序AppId */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String appId;
    public static final String DEFAULT_APPID = "";
    public static final int TAG_APPID = 1;

    /** 业务类型 */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String bizType;
    public static final String DEFAULT_BIZTYPE = "";
    public static final int TAG_BIZTYPE = 2;

    /** 扩展信息 */
    @ProtoField(tag = 3)
    public MapStringString extraInfo;
    public static final int TAG_EXTRAINFO = 3;

    /** 操作 */
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public String action;
    public static final String DEFAULT_ACTION = "";
    public static final int TAG_ACTION = 4;

    public MiniAppKeepUpdatePB() {
        super();
    }

    public MiniAppKeepUpdatePB(MiniAppKeepUpdatePB message) {
        super();
        if (message != null) {
            this.appId = message.appId;
            this.bizType = message.bizType;
            // extraInfo is assigned by reference, so the copy and the source share one
            // MapStringString; the three strings are immutable.
            this.extraInfo = message.extraInfo;
            this.action = message.action;
        }
    }

    /**
     * Sets a field by tag number and returns this for chaining. Unknown tags are ignored; a value
     * of the wrong type throws ClassCastException.
     */
    public MiniAppKeepUpdatePB fillTagValue(int tag, Object value) {
        // Tag 4 sets action; tags outside 1 to 4 fall to default and leave every field as it was.
        switch (tag) {
            case 1:
                this.appId = (String) value;
                break;
            case 2:
                this.bizType = (String) value;
                break;
            case 3:
                this.extraInfo = (MapStringString) value;
                break;
            case 4:
                this.action = (String) value;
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
        if (!(other instanceof MiniAppKeepUpdatePB)) {
            return false;
        }
        MiniAppKeepUpdatePB o = (MiniAppKeepUpdatePB) other;
        // Two updates are equal only when all four fields are equal, nulls included, so two
        // messages with every field null compare equal.
        return equals(appId, o.appId)
                && equals(bizType, o.bizType)
                && equals(extraInfo, o.extraInfo)
                && equals(action, o.action);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Null fields hash to 0, so an all-null message gives 0, which matches the uncached
            // state and is recomputed on each call. For example, appId "a" alone gives 97 * 37 *
            // 37 * 37 = 4913341.
            result = (appId != null ? appId.hashCode() : 0);
            result = result * 37 + (bizType != null ? bizType.hashCode() : 0);
            result = result * 37 + (extraInfo != null ? extraInfo.hashCode() : 0);
            result = result * 37 + (action != null ? action.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}

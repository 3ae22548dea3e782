package com.alipay.mobile.aompfavorite.base.rpc.request;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Request to ask whether one app is a favorite, or (no appId) for the whole favorites list.
 */
public final class MiniAppKeepQueryRequestPB extends Message {

    /** 小程序AppId */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String appId;
    public static final String DEFAULT_APPID = "";
    public static final int TAG_APPID = 1;

    /** 扩展信息 */
    @ProtoField(tag = 2)
    public MapStringString extraInfo;
    public static final int TAG_EXTRAINFO = 2;

    public MiniAppKeepQueryRequestPB() {
        super();
    }

    public MiniAppKeepQueryRequestPB(MiniAppKeepQueryRequestPB message) {
        super();
        if (message != null) {
            this.appId = message.appId;
            this.extraInfo = message.extraInfo;
        }
    }

    /**
     * Sets a field by tag number and returns this for chaining. Unknown tags are ignored; a value
     * of the wrong type throws ClassCastException.
     */
    public MiniAppKeepQueryRequestPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.appId = (String) value;
                break;
            case 2:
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
        if (!(other instanceof MiniAppKeepQueryRequestPB)) {
            return false;
        }
        MiniAppKeepQueryRequestPB o = (MiniAppKeepQueryRequestPB) other;
        return equals(appId, o.appId)
                && equals(extraInfo, o.extraInfo);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (appId != null ? appId.hashCode() : 0);
            result = result * 37 + (extraInfo != null ? extraInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}

/*
 * Wire message for one favorites list entry with four nullable fields, a copy constructor, a
 * tag-based setter, four-field equality and a lazily cached hash. isTop is a boxed Boolean, so an
 * entry can be pinned, unpinned or unset.
 */
package com.alipay.mobile.aompfavorite.base.rpc.result;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One favorite in the favorites list: app id, name, icon and whether it is pinned on top.
 */
public final class MiniAppKeepInfoPB extends Message {

    /** 小程序AppId */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String appId;
    public static final String DEFAULT_APPID = "";
    public static final int TAG_APPID = 1;

    /** 小程序名称 */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String name;
    public static final String DEFAULT_NAME = "";
    public static final int TAG_NAME = 2;

    /** icon 地址 */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String iconUrl;
    public static final String DEFAULT_ICONURL = "";
    public static final int TAG_ICONURL = 3;

    /** 是否置顶 */
    @ProtoField(tag = 4, type = Message.Datatype.BOOL)
    public Boolean isTop;
    public static final Boolean DEFAULT_ISTOP = false;
    public static final int TAG_ISTOP = 4;

    public MiniAppKeepInfoPB() {
        super();
    }

    /**
     * A null source yields an entry with all four fields null. Otherwise each field is copied by
     * reference, which is enough since String and Boolean are immutable.
     */
    public MiniAppKeepInfoPB(MiniAppKeepInfoPB message) {
        super();
        if (message != null) {
            this.appId = message.appId;
            this.name = message.name;
            this.iconUrl = message.iconUrl;
            this.isTop = message.isTop;
        }
    }

    /**
     * Sets a field by tag number and returns this for chaining. Unknown tags are ignored; a value
     * of the wrong type throws ClassCastException.
     */
    public MiniAppKeepInfoPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.appId = (String) value;
                break;
            case 2:
                this.name = (String) value;
                break;
            case 3:
                this.iconUrl = (String) value;
                break;
            case 4:
                // A null value is accepted here and leaves the pin state unset rather than false.
                this.isTop = (Boolean) value;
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
        if (!(other instanceof MiniAppKeepInfoPB)) {
            return false;
        }
        MiniAppKeepInfoPB o = (MiniAppKeepInfoPB) other;
        // An entry with isTop null is not equal to one with isTop false, since the comparison
        // works on the boxed values.
        return equals(appId, o.appId)
                && equals(name, o.name)
                && equals(iconUrl, o.iconUrl)
                && equals(isTop, o.isTop);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Boolean hashes are 1231 for true and 1237 for false. For example, appId, name and
            // iconUrl null with isTop true gives 0 * 37 * 37 * 37 + 1231 = 1231, and that value is
            // cached.
            result = (appId != null ? appId.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
            result = result * 37 + (isTop != null ? isTop.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}

/*
 * Result message describing one mini app with four string fields: app ID, name, icon URL and
 * slogan, under tags 1 to 4. The fields are public and may be null. The copy constructor copies
 * all four references, and fillTagValue sets one field per tag. equals and hashCode both cover all
 * four fields, so equal messages also hash the same.
 */
package com.alipay.mobile.aompfavorite.base.rpc.result;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MiniAppInfoPB
        extends Message
{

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
    
    /** 小程序的宣传语 */
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
        public String slogan;
    
    public static final String DEFAULT_SLOGAN = "";
    
    public static final int TAG_SLOGAN = 4;
    

    public MiniAppInfoPB(MiniAppInfoPB message) {
        super();
        // Passing null yields a message with every field null.
        if (message != null) {
            this.appId = message.appId;
            this.name = message.name;
            this.iconUrl = message.iconUrl;
            this.slogan = message.slogan;
        }
    }

    public MiniAppInfoPB() {
        super();
    }

    /**
     * Each case casts to String, so a non-String value for tags 1 to 4 throws ClassCastException.
     * Other tags are ignored, and the same instance is returned for chaining.
     */
    public final MiniAppInfoPB fillTagValue(int tag, Object object) {
        switch (tag) {
            case 1:
                this.appId = (String) object;
                break;
            case 2:
                this.name = (String) object;
                break;
            case 3:
                this.iconUrl = (String) object;
                break;
            case 4:
                this.slogan = (String) object;
                break;
            default:
                break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof MiniAppInfoPB)) return false;
        boolean eq = true;
        MiniAppInfoPB another = (MiniAppInfoPB)object;
        eq = eq && equals(this.appId, another.appId);
        eq = eq && equals(this.name, another.name);
        eq = eq && equals(this.iconUrl, another.iconUrl);
        eq = eq && equals(this.slogan, another.slogan);
        return eq;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.hashCode;
        // Because the local starts at 0 inside this branch, the first step is just the appId hash,
        // and each later field folds in as 37 times the previous value plus its own hash. Example:
        // appId "a" with the other fields null gives 97, then 3589, 132793 and finally 4913341. If
        // every field is null the result stays 0, so nothing is cached and the hash is recomputed
        // on each call.
        if (hashCode == 0) {
            int result = this.appId != null ? this.appId.hashCode() : 0;
            hashCode = 37 * hashCode + result;
            result = this.name != null ? this.name.hashCode() : 0;
            hashCode = 37 * hashCode + result;
            result = this.iconUrl != null ? this.iconUrl.hashCode() : 0;
            hashCode = 37 * hashCode + result;
            result = this.slogan != null ? this.slogan.hashCode() : 0;
            hashCode = 37 * hashCode + result;
            this.hashCode = hashCode;
        }
        return hashCode;
    }

}

/*
 * Wire message holding the four common result fields. It is not final:
 * MiniAppInfoBatchQueryResultPB extends it, adds tag 5, passes other tags to this fillTagValue and
 * calls super in its equals, hashCode and copy constructor.
 */
package com.alipay.mobile.aompfavorite.base.rpc.result;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Common answer of the favorite rpcs: success, the result code and message, and a numeric code.
 */
public class BaseRpcResultPB extends Message {

    /** 是否成功 */
    @ProtoField(tag = 1, type = Message.Datatype.BOOL)
    public Boolean success;
    public static final Boolean DEFAULT_SUCCESS = false;
    public static final int TAG_SUCCESS = 1;

    /** 结果码 */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String resultCode;
    public static final String DEFAULT_RESULTCODE = "";
    public static final int TAG_RESULTCODE = 2;

    /** 结果信息 */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String resultMsg;
    public static final String DEFAULT_RESULTMSG = "";
    public static final int TAG_RESULTMSG = 3;

    /** 数字结果码 */
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public Integer code;
    public static final Integer DEFAULT_CODE = 0;
    /**
     * Tags 1 to 4 are taken here, so subclass fields start at tag 5.
     */
    public static final int TAG_CODE = 4;

    public BaseRpcResultPB() {
        super();
    }

    /**
     * Subclass copy constructors call this with their source, so a null source leaves all four
     * fields null.
     */
    public BaseRpcResultPB(BaseRpcResultPB message) {
        super();
        if (message != null) {
            this.success = message.success;
            this.resultCode = message.resultCode;
            this.resultMsg = message.resultMsg;
            this.code = message.code;
        }
    }

    /**
     * Sets a field by tag number and returns this for chaining. Unknown tags are ignored; a value
     * of the wrong type throws ClassCastException.
     */
    public BaseRpcResultPB fillTagValue(int tag, Object value) {
        // Subclass setters reach this switch through super for tags they do not own; a tag unknown
        // here as well is ignored.
        switch (tag) {
            case 1:
                this.success = (Boolean) value;
                break;
            case 2:
                this.resultCode = (String) value;
                break;
            case 3:
                this.resultMsg = (String) value;
                break;
            case 4:
                this.code = (Integer) value;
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
        if (!(other instanceof BaseRpcResultPB)) {
            return false;
        }
        BaseRpcResultPB o = (BaseRpcResultPB) other;
        // Checks all four fields with null-tolerant equality; the subclass equals calls this first
        // and then compares its own field.
        return equals(success, o.success)
                && equals(resultCode, o.resultCode)
                && equals(resultMsg, o.resultMsg)
                && equals(code, o.code);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The cache field is shared with subclasses: super.hashCode() stores this base value
            // before the subclass overwrites it. For example, success true (hash 1231) with the
            // rest null gives 1231 * 37 * 37 * 37 = 62353843.
            result = (success != null ? success.hashCode() : 0);
            result = result * 37 + (resultCode != null ? resultCode.hashCode() : 0);
            result = result * 37 + (resultMsg != null ? resultMsg.hashCode() : 0);
            result = result * 37 + (code != null ? code.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}

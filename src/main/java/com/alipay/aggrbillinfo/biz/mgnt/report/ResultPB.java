/*
 * Wire protobuf result message with an INT32 status on tag 1 and error code and message strings on
 * tags 2 and 3, which are set directly, copied, or filled by tag number.
 */
package com.alipay.aggrbillinfo.biz.mgnt.report;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResultPB extends Message {

    public static final int TAG_RESULTSTATUS = 1;
    public static final int TAG_ERRORCODE = 2;
    public static final int TAG_ERRORMSG = 3;

    public static final Integer DEFAULT_RESULTSTATUS = 0;
    public static final String DEFAULT_ERRORCODE = "";
    public static final String DEFAULT_ERRORMSG = "";

    /** 返回结果状态 */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public Integer resultStatus;

    /** 错误码 */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String errorCode;

    /** 错误信息 */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String errorMsg;

    public ResultPB() {
    }

    public ResultPB(ResultPB builder) {
        super();
        // A null source leaves all three fields null rather than taking the DEFAULT_ values.
        if (builder == null) {
            return;
        }
        this.resultStatus = builder.resultStatus;
        this.errorCode = builder.errorCode;
        this.errorMsg = builder.errorMsg;
    }

    /**
     * Tags other than 1 to 3 are ignored; tag 1 needs an Integer and tags 2 and 3 need a String,
     * or the cast throws.
     */
    public ResultPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case TAG_RESULTSTATUS:
                this.resultStatus = (Integer) value;
                break;
            case TAG_ERRORCODE:
                this.errorCode = (String) value;
                break;
            case TAG_ERRORMSG:
                this.errorMsg = (String) value;
                break;

        }
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ResultPB)) {
            return false;
        }
        ResultPB other = (ResultPB) obj;
        // Compares all three fields with the inherited null-aware helper, so two instances with
        // every field null are equal.
        return equals(resultStatus, other.resultStatus)
            && equals(errorCode, other.errorCode)
            && equals(errorMsg, other.errorMsg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks an empty cache, so a hash that works out to 0, as with status 0 and both
        // strings empty, is recomputed on every call.
        if (result == 0) {
            result = (resultStatus != null ? resultStatus.hashCode() : 0);
            result = result * 37 + (errorCode != null ? errorCode.hashCode() : 0);
            result = result * 37 + (errorMsg != null ? errorMsg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}

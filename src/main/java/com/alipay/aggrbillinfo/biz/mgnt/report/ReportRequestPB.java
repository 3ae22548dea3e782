/*
 * Wire protobuf message for a report with two string fields, type on tag 1 and content on tag 2,
 * which are set directly, copied from another instance, or filled by tag number.
 */
package com.alipay.aggrbillinfo.biz.mgnt.report;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 上报
 */
public final class ReportRequestPB extends Message {

    public static final int TAG_TYPE = 1;
    public static final int TAG_CONTENT = 2;

    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_CONTENT = "";

    /** 类型 */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String type;

    /** 内容 */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String content;

    public ReportRequestPB() {
    }

    public ReportRequestPB(ReportRequestPB builder) {
        super();
        // A null source leaves both fields null; the DEFAULT_ constants are not applied here.
        if (builder == null) {
            return;
        }
        this.type = builder.type;
        this.content = builder.content;
    }

    /**
     * Tags other than 1 and 2 fall through and change nothing, and a non-String value for a known
     * tag throws ClassCastException; returns this for chaining.
     */
    public ReportRequestPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case TAG_TYPE:
                this.type = (String) value;
                break;
            case TAG_CONTENT:
                this.content = (String) value;
                break;

        }
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ReportRequestPB)) {
            return false;
        }
        ReportRequestPB other = (ReportRequestPB) obj;
        return equals(type, other.type)
            && equals(content, other.content);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means the hash is not yet computed; for example, type "a" and null content give
        // 97*37 = 3589, which is stored for later calls.
        if (result == 0) {
            result = (type != null ? type.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}

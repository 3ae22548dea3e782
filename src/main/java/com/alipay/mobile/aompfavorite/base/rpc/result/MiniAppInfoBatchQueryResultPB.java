package com.alipay.mobile.aompfavorite.base.rpc.result;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * Answer of a batch app info query: the infos in the order of the asked ids.
 */
public final class MiniAppInfoBatchQueryResultPB extends BaseRpcResultPB {

    /** 小程序信息列表 */
    @ProtoField(tag = 5, label = Message.Label.REPEATED)
    public List<MiniAppInfoPB> miniAppInfoList;
    public static final List<MiniAppInfoPB> DEFAULT_MINIAPPINFOLIST = Collections.emptyList();
    public static final int TAG_MINIAPPINFOLIST = 5;

    public MiniAppInfoBatchQueryResultPB() {
        super();
    }

    public MiniAppInfoBatchQueryResultPB(MiniAppInfoBatchQueryResultPB message) {
        super(message);
        if (message != null) {
            this.miniAppInfoList = copyOf(message.miniAppInfoList);
        }
    }

    /**
     * Sets a field by tag number and returns this for chaining. Unknown tags are ignored; a value
     * of the wrong type throws ClassCastException.
     */
    public MiniAppInfoBatchQueryResultPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 5:
                this.miniAppInfoList = immutableCopyOf((List<MiniAppInfoPB>) value);
                break;
            default:
                super.fillTagValue(tag, value);
                break;
        }
        return this;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MiniAppInfoBatchQueryResultPB)) {
            return false;
        }
        MiniAppInfoBatchQueryResultPB o = (MiniAppInfoBatchQueryResultPB) other;
        return super.equals(other)
                && equals(miniAppInfoList, o.miniAppInfoList);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = super.hashCode();
            result = result * 37 + (miniAppInfoList != null ? miniAppInfoList.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }
}

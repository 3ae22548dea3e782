package com.alipay.mobile.aompfavorite.common;

/**
 * Answer of a favorites call: success, the result code as text and as a number, a message and
 * the data (a Boolean or a list of favorites).
 */
public class TinyAppFavouriteResponse<T> {
    public boolean success;
    public String resultCode;
    public String resultMsg;
    public int resultIntCode;
    public T resultData;

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Sets the fields one by one; create() gives the answer. */
    public static class Builder {
        private boolean success;
        private String resultCode;
        private String resultMsg;
        private int resultIntCode;
        private Object resultData;

        public Builder setSuccess(Boolean success) {
            this.success = success != null && success;
            return this;
        }

        public Builder setResultCode(String resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
            return this;
        }

        public Builder setResultIntCode(Integer resultIntCode) {
            this.resultIntCode = resultIntCode == null ? 0 : resultIntCode;
            return this;
        }

        public Builder setResultData(Object resultData) {
            this.resultData = resultData;
            return this;
        }

        @SuppressWarnings("unchecked")
        public TinyAppFavouriteResponse create() {
            TinyAppFavouriteResponse response = new TinyAppFavouriteResponse();
            response.success = success;
            response.resultCode = resultCode;
            response.resultMsg = resultMsg;
            response.resultIntCode = resultIntCode;
            response.resultData = resultData;
            return response;
        }
    }
}

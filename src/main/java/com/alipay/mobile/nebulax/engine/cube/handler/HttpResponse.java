/*
 * Carries the result of one engine resource request back to the engine as an ICKHttpResponse.
 * Values are set on the nested builder's package-private fields and copied into the final fields
 * by build. The data array is shared by reference, not cloned.
 */
package com.alipay.mobile.nebulax.engine.cube.handler;

import com.antfin.cube.platform.handler.ICKRequestHandler;

public final class HttpResponse implements ICKRequestHandler.ICKHttpResponse {

    private int statusCode;
    private byte[] data;

    private String errorCode;
    private String errorMessage;

    private HttpResponse(ResponseBuilder builder) {
        this.statusCode = builder.statusCode;
        this.data = builder.data;
        this.errorCode = builder.errorCode;
        this.errorMessage = builder.errorMessage;
    }

    @Override
    public final int getStatusCode() {
        return statusCode;
    }

    @Override
    public final byte[] getData() {
        return data;
    }

    @Override
    public final String getErrorCode() {
        return errorCode;
    }

    @Override
    public final String getErrorMessage() {
        return errorMessage;
    }

    public static ResponseBuilder newBuilder() {
        return new ResponseBuilder();
    }

    /**
     * The fields have no setters and are written directly by classes in this package. Any field
     * left unset keeps its default, so statusCode is 0 and the rest are null.
     */
    public static final class ResponseBuilder {
        int statusCode;
        byte[] data;
        String errorCode;
        String errorMessage;

        public final HttpResponse build() {
            return new HttpResponse(this);
        }
    }
}

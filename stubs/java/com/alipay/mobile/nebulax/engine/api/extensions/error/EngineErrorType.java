/* Stand-in for the NebulaX engine library: EngineErrorType. */
package com.alipay.mobile.nebulax.engine.api.extensions.error;

/** EngineErrorType. */
public enum EngineErrorType {
    JS_EXCEPTION("js_exception"), COMMON_EXCEPTION("common_exception"), ASSERT_EXCEPTION("assert_exception");

    private final String value;

    EngineErrorType(String value) {
    this.value = value;
    }

    public String value() {
    return value;
    }
}

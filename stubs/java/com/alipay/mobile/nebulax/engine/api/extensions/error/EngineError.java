/* Stand-in for the NebulaX engine library: EngineError. */
package com.alipay.mobile.nebulax.engine.api.extensions.error;

import com.alipay.mobile.nebulax.engine.api.model.EngineType;

/** EngineError. */
public class EngineError {
    public EngineType engineType;
    public EngineErrorType engineErrorType;
    public String title;
    public String description;
}

/* Stand-in for the NebulaX engine library: EngineType. */
package com.alipay.mobile.nebulax.engine.api.model;

/** EngineType. */
public enum EngineType {
    WEB, CUBE
}

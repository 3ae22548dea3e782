/* Stand-in for the Cube engine library: CubeSPALoadResult. */
package com.alipay.mobile.nebulax.engine.api.extensions.cube;

/** CubeSPALoadResult. */
public class CubeSPALoadResult {
    /** Outcome of loading an SPA script. */
    public enum CubeSPALoadResultType { SUCCESS, DOWNLAOD_ERROR, PARSE_ERROR, UNKONW_ERROR }

    public CubeSPALoadResultType resultType;
    public String body;
}

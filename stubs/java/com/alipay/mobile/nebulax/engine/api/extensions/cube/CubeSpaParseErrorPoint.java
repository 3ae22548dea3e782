/* Stand-in for the Cube engine library: CubeSpaParseErrorPoint. */
package com.alipay.mobile.nebulax.engine.api.extensions.cube;

/** CubeSpaParseErrorPoint. */
public interface CubeSpaParseErrorPoint {
    void onParseError();
}

/* Stand-in for the Cube engine library: CKErrorType. */
package com.antfin.cube.platform.handler;

/** CKErrorType. */
public enum CKErrorType {
    JS_EXCEPTION, COMMON_EXCEPTION, ASSERT_EXCEPTION
}

/* Stand-in for the Cube engine library: ICKExceptionHandler. */
package com.antfin.cube.platform.handler;

/** ICKExceptionHandler. */
public interface ICKExceptionHandler {
    void error(CKException ex);
}

/* Stand-in for the Cube engine library: CKEnvironment. */
package com.antfin.cube.platform.api;

/** CKEnvironment. */
public class CKEnvironment {

    public static Object getCubeUaInfo() {
        return null;
    }
}

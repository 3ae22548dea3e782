/* Stand-in for the H5 container (Nebula): the host's sign-in state. */
package com.alipay.mobile.nebula.provider;

/** Tells the container who is signed in. */
public interface H5LoginProvider {
    /** The signed-in user's id, or null. */
    String getUserId();
}

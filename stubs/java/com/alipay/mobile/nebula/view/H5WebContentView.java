/* Stand-in for the H5 container (Nebula): a custom view slot. */
package com.alipay.mobile.nebula.view;

/**
 * A view a H5ViewProvider may supply; the container uses its own when the provider gives null.
 */
public interface H5WebContentView {
}

/* Stand-in for the H5 container (Nebula): names the bundle holding replacement resources. */
package com.alipay.mobile.nebula.provider;

/**
 * Names the bundle whose resources replace the container's own.
 */
public interface H5ReplaceResourceProvider {
    String getReplaceResourcesBundleName();
}

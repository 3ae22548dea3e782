/* Stand-in for the security guard SDK's dynamic data encryption component: encrypt/decrypt strings for local storage. */
package com.alibaba.wireless.security.open.dynamicdataencrypt;

import com.alibaba.wireless.security.open.SecException;

/**
 * Turns strings into a stored form and back; what {@code dynamicEncryptDDp} writes,
 * {@code dynamicDecryptDDp} reads back unchanged.
 */
public interface IDynamicDataEncryptComponent {

    String dynamicEncryptDDp(String data) throws SecException;

    String dynamicDecryptDDp(String data) throws SecException;
}

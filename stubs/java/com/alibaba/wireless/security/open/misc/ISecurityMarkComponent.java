/* Stand-in for the security guard SDK's hidden image mark component. */
package com.alibaba.wireless.security.open.misc;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

/**
 * encrypt: input "Bitmap", "id" (token bytes), "config"; output "Bitmap" (marked) and "quality".
 * decrypt: input "Bitmap", "config"; output "id" and "threshold".
 */
public interface ISecurityMarkComponent {
    HashMap<String, Object> encrypt(HashMap<String, Object> input) throws SecException;

    HashMap<String, Object> decrypt(HashMap<String, Object> input) throws SecException;
}

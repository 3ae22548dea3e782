/* Stand-in for the security guard SDK's SecurityGuardManager; its dynamic data "encryption" is NOT encryption, only a reversible Base64 (NO_WRAP) of the UTF-8 bytes, and the security body data is "". */
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.util.Base64;

import com.alibaba.wireless.security.open.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.alibaba.wireless.security.open.securitybody.ISecurityBodyComponent;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Hands out the security components. The dynamic data component round-trips strings through
 * Base64 (decrypting anything its encrypt did not write throws {@link SecException}
 * {@link #ERROR_BAD_DATA}); the security body component answers an empty string; other component
 * types are not available (null).
 */
public final class SecurityGuardManager {
    /** SecException code: no context given. */
    public static final int ERROR_NO_CONTEXT = 101;
    /** SecException code: null or malformed data. */
    public static final int ERROR_BAD_DATA = 602;

    private static volatile SecurityGuardManager instance;

    private final IDynamicDataEncryptComponent dynamicDataEncrypt = new Base64DataComponent();
    private final ISecurityBodyComponent securityBody = new EmptySecurityBody();

    private SecurityGuardManager() {
    }

    /** The one manager. */
    public static SecurityGuardManager getInstance(Context context) throws SecException {
        if (context == null) {
            throw new SecException("no context", ERROR_NO_CONTEXT);
        }
        if (instance == null) {
            synchronized (SecurityGuardManager.class) {
                if (instance == null) {
                    instance = new SecurityGuardManager();
                }
            }
        }
        return instance;
    }

    public IDynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return dynamicDataEncrypt;
    }

    /** The component of this type, or null when it is not available. */
    public <T> T getInterface(Class<T> componentClass) throws SecException {
        if (componentClass == IDynamicDataEncryptComponent.class) {
            return componentClass.cast(dynamicDataEncrypt);
        }
        if (componentClass == ISecurityBodyComponent.class) {
            return componentClass.cast(securityBody);
        }
        return null;
    }

    /** Reversible Base64 of the UTF-8 bytes (not encryption). */
    private static final class Base64DataComponent implements IDynamicDataEncryptComponent {
        @Override
        public String dynamicEncryptDDp(String data) throws SecException {
            if (data == null) {
                throw new SecException("null data", ERROR_BAD_DATA);
            }
            return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }

        @Override
        public String dynamicDecryptDDp(String data) throws SecException {
            if (data == null) {
                throw new SecException("null data", ERROR_BAD_DATA);
            }
            byte[] bytes;
            try {
                bytes = Base64.decode(data, Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                throw new SecException("malformed data", ERROR_BAD_DATA);
            }
            // Only what dynamicEncryptDDp writes is accepted: the decoder alone skips stray characters.
            if (!Base64.encodeToString(bytes, Base64.NO_WRAP).equals(data)) {
                throw new SecException("malformed data", ERROR_BAD_DATA);
            }
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** No risk data on this build: always "". */
    private static final class EmptySecurityBody implements ISecurityBodyComponent {
        @Override
        public String getSecurityBodyDataEx(String timeStamp, String appKey, String authCode,
                                            HashMap<String, String> extendParams, int flag, int env) {
            return "";
        }
    }
}

/* Stand-in for the security guard SDK's SecurityGuardManager; its dynamic data "encryption" is NOT encryption, only a reversible Base64 (NO_WRAP) of the UTF-8 bytes, the security body data is "", and its hidden image mark is plain bits. */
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
    private final com.alibaba.wireless.security.open.misc.ISecurityMarkComponent securityMark = new PlainMarkComponent();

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
        if (componentClass == com.alibaba.wireless.security.open.misc.ISecurityMarkComponent.class) {
            return componentClass.cast(securityMark);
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

    /**
     * Not a secure mark: the token is written in plain bits into the lowest bit of each pixel's blue
     * channel (a 32-bit length, then the bytes), on a copy of the bitmap, and read back the same way.
     * A bitmap too small for the token throws {@link SecException} {@link #ERROR_BAD_DATA}; a bitmap
     * with no readable mark reads as null.
     */
    private static final class PlainMarkComponent implements com.alibaba.wireless.security.open.misc.ISecurityMarkComponent {
        @Override
        public HashMap<String, Object> encrypt(HashMap<String, Object> input) throws SecException {
            android.graphics.Bitmap src = input == null ? null : (android.graphics.Bitmap) input.get("Bitmap");
            byte[] id = input == null ? null : (byte[]) input.get("id");
            if (src == null || id == null) {
                throw new SecException("no bitmap or id", ERROR_BAD_DATA);
            }
            int width = src.getWidth();
            long capacity = (long) width * src.getHeight();
            if (capacity < 32L + 8L * id.length) {
                throw new SecException("bitmap too small for the mark", ERROR_BAD_DATA);
            }
            android.graphics.Bitmap dest = src.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
            int bit = 0;
            for (int i = 31; i >= 0; i--) {
                writeBit(dest, width, bit++, (id.length >>> i) & 1);
            }
            for (byte b : id) {
                for (int i = 7; i >= 0; i--) {
                    writeBit(dest, width, bit++, (b >>> i) & 1);
                }
            }
            HashMap<String, Object> out = new HashMap<>();
            out.put("Bitmap", dest);
            out.put("quality", 100);
            return out;
        }

        @Override
        public HashMap<String, Object> decrypt(HashMap<String, Object> input) throws SecException {
            android.graphics.Bitmap src = input == null ? null : (android.graphics.Bitmap) input.get("Bitmap");
            if (src == null) {
                throw new SecException("no bitmap", ERROR_BAD_DATA);
            }
            int width = src.getWidth();
            long capacity = (long) width * src.getHeight();
            if (capacity < 32) {
                return null;
            }
            int bit = 0;
            int length = 0;
            for (int i = 0; i < 32; i++) {
                length = (length << 1) | readBit(src, width, bit++);
            }
            if (length < 0 || 32L + 8L * length > capacity) {
                return null;
            }
            byte[] id = new byte[length];
            for (int k = 0; k < length; k++) {
                int v = 0;
                for (int i = 0; i < 8; i++) {
                    v = (v << 1) | readBit(src, width, bit++);
                }
                id[k] = (byte) v;
            }
            HashMap<String, Object> out = new HashMap<>();
            out.put("id", id);
            out.put("threshold", 1.0f);
            return out;
        }

        private static void writeBit(android.graphics.Bitmap bitmap, int width, int index, int value) {
            int x = index % width;
            int y = index / width;
            int pixel = bitmap.getPixel(x, y);
            bitmap.setPixel(x, y, (pixel & ~1) | value);
        }

        private static int readBit(android.graphics.Bitmap bitmap, int width, int index) {
            return bitmap.getPixel(index % width, index / width) & 1;
        }
    }
}

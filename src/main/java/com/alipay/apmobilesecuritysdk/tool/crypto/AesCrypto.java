package com.alipay.apmobilesecuritysdk.tool.crypto;

import android.util.Base64;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) for values the SDK keeps in SharedPreferences. A key is any text: the
 * AES key is the first 16 bytes of its SHA-256. The cipher text is Base64 of a random 16-byte IV
 * followed by the encrypted UTF-8 bytes.
 */
public class AesCrypto {

    private static final String DEFAULT_KEY = "apse.local.settings";

    /** The key shared by every install, for settings that are not bound to this app. */
    public static String getDefaultKey() {
        return DEFAULT_KEY;
    }

    /** The key of this app: the default key bound to the app's package name. */
    public static String getKey() {
        String packageName = "";
        try {
            packageName = LauncherApplicationAgent.getInstance().getApplicationContext().getPackageName();
        } catch (Throwable ignored) {
        }
        return DEFAULT_KEY + ":" + packageName;
    }

    /** Encrypts the UTF-8 bytes of value with key. */
    public static String encrypt(String key, String value) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(value.getBytes("UTF-8"));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Decrypts text made by encrypt with the same key; throws when the key or the text is wrong. */
    public static String decrypt(String key, String cipherText) throws Exception {
        byte[] in = Base64.decode(cipherText, Base64.DEFAULT);
        if (in.length <= 16) {
            throw new IllegalArgumentException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(Arrays.copyOfRange(in, 0, 16)));
        return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}

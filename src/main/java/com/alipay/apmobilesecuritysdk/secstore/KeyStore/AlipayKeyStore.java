/*
 * Wraps the platform AndroidKeyStore as a singleton that, when first built, makes sure an RSA key
 * pair exists under a fixed alias, and then encrypts or decrypts strings with a pair looked up by
 * the caller's alias. encrypt uses the certificate's public key with RSA/ECB/PKCS1Padding and
 * returns Base64 text. decrypt reverses this with the private key and returns the UTF-8 plaintext.
 * Neither method throws: a failure comes back as a short marker string in place of the result, so
 * callers must tell markers apart from real output. Both methods rely on the keyStore loaded by
 * the constructor, so getInstance must run first.
 */
package com.alipay.apmobilesecuritysdk.secstore.KeyStore;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public class AlipayKeyStore {

    /**
     * Loaded once in the constructor and stays null if the AndroidKeyStore provider cannot be
     * obtained; later calls then fail inside their try blocks and return their marker strings.
     */
    KeyStore keyStore ;
    static AlipayKeyStore instance = null;

    /**
     * Lazily creates the one instance under a class lock, so concurrent first calls build only one
     * object; the context passed on any later call is ignored.
     */
    public static AlipayKeyStore getInstance(Context context){
        synchronized (AlipayKeyStore.class){
            if (instance == null){
                instance = new AlipayKeyStore(context);
            }
        }
        return  instance;
    }

    private AlipayKeyStore(Context context) {
        try {
            keyStore = KeyStore
                    .getInstance("AndroidKeyStore");
            // load(null) must run before the AndroidKeyStore can be queried; this keystore takes
            // no stream or password.
            keyStore.load(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // KeyPairGeneratorSpec and the AndroidKeyStore generator are only used from API 18
        // (JELLY_BEAN_MR2) up, so on older releases no key is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String certPwd = "alipay";
            if ("".equals(certPwd)){
                return;
            }
            try {
                // Key pair does not exist, create it
                if (!keyStore.containsAlias("alipay")) {
                    Calendar start = Calendar.getInstance();
                    Calendar end = Calendar.getInstance();
                    // The self-signed certificate is valid from now for one year, and a key is
                    // generated only when the alias is absent.
                    end.add(Calendar.YEAR, 1);
                    KeyPairGeneratorSpec spec = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        spec = new KeyPairGeneratorSpec.Builder(context)
                                .setAlias("alipay")
                                .setSubject(
                                        new X500Principal(
                                                "CN=Sample Name, O=Android Authority"))
                                .setSerialNumber(BigInteger.ONE)
                                .setStartDate(start.getTime())
                                .setEndDate(end.getTime()).build();
                    }
                    // Generate a key pair for encryption
                    KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA",
                            "AndroidKeyStore");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        kpg.initialize(spec);
                    }
                    // generateKeyPair stores the new pair in AndroidKeyStore under the alias, so
                    // the returned KeyPair object does not need to be kept.
                    kpg.generateKeyPair();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t){

            }
        }
    }


    /**
     * Returns Base64 (NO_WRAP) ciphertext or a marker string. param_exce means an empty alias or
     * text, build_version_exce means below API 18, and encry_exce means a step threw, such as an
     * unknown alias leaving privateKeyEntry null.
     */
    public final  String encrypt(String toEncryptPlainText, String alias) {
        String error = "";
        if ("".equals(alias) || "".equals(toEncryptPlainText)){
            return "param_exce";
        }
        try {
            error = "encry_exce";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                error = "build_version_exce";
            } else {
                // Get the reference to the key pair
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore
                        .getEntry(alias, null);

                if (toEncryptPlainText.isEmpty()) {
                    error = "";
                } else {
                    String CIPHER2_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

                    Cipher cipher = Cipher.getInstance(CIPHER2_TRANSFORMATION);

                    // Initialize Cipher for ENCRYPT_MODE
                    cipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());

                    // Create the CipherOutputStream to handle the encryption
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    CipherOutputStream cipherOutputStream = new CipherOutputStream(
                            outputStream, cipher);
                    // Write plaintext into CipherOutputStream then close
                    cipherOutputStream.write(toEncryptPlainText.getBytes("UTF-8"));
                    // Closing the CipherOutputStream runs doFinal, which writes the RSA output
                    // block, so outputStream must not be read before this close.
                    cipherOutputStream.close();

                    byte[] cipherText = outputStream.toByteArray();

                    // Return a string representation of the cipher text
                    error = Base64.encodeToString(cipherText, Base64.NO_WRAP);
                }
            }
        } catch (Exception e) {
            MLog.error("store", e.getMessage());
            MLog.error("store", e.toString());
            return  error;
        } catch (Throwable t){
            return  error;
        }
        return error;
    }



    /**
     * Reverses encrypt. Base64.DEFAULT decoding also accepts the NO_WRAP output. The method
     * returns param_exce for empty inputs, build_version_exce below API 18, and decry_exce on any
     * exception, such as bad Base64, a wrong key or an unknown alias.
     */
    public final  String decrypt(String toDecrypt, String alias) {
        String error = "";
        if ("".equals(alias) || "".equals(toDecrypt)){
            return  "param_exce";
        }
        try {
            error = "decry_exce";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Get the key pair from key store
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore
                        .getEntry(alias, null);

                // decrypt the text
                String CIPHER2_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
                Cipher output = Cipher.getInstance(CIPHER2_TRANSFORMATION);
                output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

                CipherInputStream cipherInputStream = new CipherInputStream(
                        new ByteArrayInputStream(Base64.decode(toDecrypt, Base64.DEFAULT)), output);
                ArrayList<Byte> values = new ArrayList<Byte>();
                int nextByte;
                // Reads the plaintext one byte at a time until end of stream; the length is not
                // known in advance, so the bytes are collected in a list and copied into an array
                // below.
                while ((nextByte = cipherInputStream.read()) != -1) {
                    values.add((byte) nextByte);
                }

                byte[] bytes = new byte[values.size()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = values.get(i);
                }

                // return the plain text version
                return new String(bytes, 0, bytes.length, "UTF-8");
            } else {
                return  "build_version_exce";
            }
        } catch (Exception e) {
            return  error;
        } catch (Throwable t){
            return  error;
        }
    }
}

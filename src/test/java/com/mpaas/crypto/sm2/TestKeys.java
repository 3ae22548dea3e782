package com.mpaas.crypto.sm2;

import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

/** Test keys of our own, as PEM for the encryptors, and the private halves to read their output. */
public final class TestKeys {
    private TestKeys() {
    }

    public static KeyPair sm2() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        return generator.generateKeyPair();
    }

    public static KeyPair rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** "-----BEGIN PUBLIC KEY-----", the X.509 key in Base64 (64-character lines, or one line), the end line. */
    public static String pem(KeyPair keys, boolean lines) {
        Base64.Encoder encoder = lines ? Base64.getMimeEncoder(64, "\n".getBytes()) : Base64.getEncoder();
        String sep = lines ? "\n" : "";
        return "-----BEGIN PUBLIC KEY-----" + sep + encoder.encodeToString(keys.getPublic().getEncoded())
                + sep + "-----END PUBLIC KEY-----";
    }

    /** Reads an SM2 C1||C3||C2 block with BouncyCastle's own engine. */
    public static byte[] sm2Decrypt(KeyPair keys, byte[] block) throws Exception {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(((ECPrivateKey) keys.getPrivate()).getD(), SM2Params.domainParams));
        return engine.processBlock(block, 0, block.length);
    }

    public static byte[] rsaDecrypt(PrivateKey key, byte[] block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(block);
    }

    /** The size bytes of all from the offset on. */
    public static byte[] block(byte[] all, int from, int size) {
        return Arrays.copyOfRange(all, from, from + size);
    }

    public static int toInt(byte[] b) {
        return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }

    public static long littleEndianLong(byte[] b) {
        long l = 0;
        for (int i = 7; i >= 0; i--) {
            l = (l << 8) | (b[i] & 0xFF);
        }
        return l;
    }
}

/*
 * Builds RsaEncryptor from a PEM key in three layouts, encrypts single key codes and decrypts them
 * with the matching private key, then checks the packet doFinalEncryption builds and what a
 * malformed key or an empty list gives.
 */
package com.mpaas.crypto.sm2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mpaas.safekeyboard.common.Utils;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** RSA/ECB/PKCS1 encryption of typed keys and the final packet (keys, three decoys, the time last). */
@RunWith(RobolectricTestRunner.class)
public class RsaEncryptorTest {

    @Test
    public void encryptsWithAKeyWrittenOnLinesOnOneLineOrAsPkcs1() throws Exception {
        KeyPair keys = TestKeys.rsa();
        for (boolean lines : new boolean[]{true, false}) {
            // The key code is packed as four big-endian bytes, so '7' (0x37) is encrypted as 0, 0,
            // 0, 0x37.
            byte[] block = new RsaEncryptor(TestKeys.pem(keys, lines)).encrypt(Utils.Companion.intToByteArray('7'));

            // A 2048-bit key gives 256-byte blocks whatever the plaintext length.
            assertEquals(256, block.length);
            assertArrayEquals(new byte[]{0, 0, 0, '7'}, TestKeys.rsaDecrypt(keys.getPrivate(), block));
        }
        // The PKCS#1 form holds only the RSAPublicKey structure taken out of the X.509
        // SubjectPublicKeyInfo, under its own RSA PUBLIC KEY header; the encryptor is expected to
        // accept it too.
        String pkcs1 = "-----BEGIN RSA PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(
                SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()).parsePublicKey().getEncoded())
                + "\n-----END RSA PUBLIC KEY-----";
        byte[] block = new RsaEncryptor(pkcs1).encrypt(Utils.Companion.intToByteArray('8'));
        assertArrayEquals(new byte[]{0, 0, 0, '8'}, TestKeys.rsaDecrypt(keys.getPrivate(), block));
    }

    @Test
    public void finalPacketLeavesTheCallersListAndEndsWithTheTime() throws Exception {
        KeyPair keys = TestKeys.rsa();
        RsaEncryptor encryptor = new RsaEncryptor(TestKeys.pem(keys, true));
        ArrayList<byte[]> typed = new ArrayList<>();
        typed.add(encryptor.encrypt(Utils.Companion.intToByteArray('a')));
        typed.add(encryptor.encrypt(Utils.Companion.intToByteArray('b')));
        long before = System.currentTimeMillis();

        byte[] packet = encryptor.doFinalEncryption(typed);

        // The caller's list still holds its two entries, so the decoys and the time block are
        // added somewhere else.
        assertEquals(2, typed.size());
        // Two typed blocks plus three decoys and the time block, each 256 bytes: (2 + 4) * 256 =
        // 1536.
        assertEquals((2 + 4) * 256, packet.length);
        List<Integer> keysSeen = new ArrayList<>();
        // Only the first five blocks are keys or decoys; decoys may sit between the keys, but the
        // typed keys must come out in typing order.
        for (int i = 0; i < 5; i++) {
            int value = TestKeys.toInt(TestKeys.rsaDecrypt(keys.getPrivate(), TestKeys.block(packet, i * 256, 256)));
            if (value == 'a' || value == 'b') {
                keysSeen.add(value);
            } else {
                // A decoy is 255, 511, 767 or 1023: low byte 0xFF and at most 1023.
                assertTrue("decoy " + value, value >= 255 && value <= 1023 && (value & 0xFF) == 0xFF);
            }
        }
        assertEquals(List.of((int) 'a', (int) 'b'), keysSeen);
        // The last block decrypts to a millisecond time in little-endian order, taken during
        // doFinalEncryption, so it lies between the clock readings before and after.
        long time = TestKeys.littleEndianLong(TestKeys.rsaDecrypt(keys.getPrivate(), TestKeys.block(packet, 5 * 256, 256)));
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }

    @Test
    public void badKeyOrNoInput() throws Exception {
        // The Base64 between the markers does not decode to a key, and encrypt is expected to fail
        // with NullPointerException.
        RsaEncryptor broken = new RsaEncryptor("-----BEGIN PUBLIC KEY-----MIIBnotakey-----END PUBLIC KEY-----");
        assertThrows(NullPointerException.class, () -> broken.encrypt(new byte[]{0, 0, 0, '7'}));

        RsaEncryptor encryptor = new RsaEncryptor(TestKeys.pem(TestKeys.rsa(), false));
        // Null and an empty list both give null, not an empty packet.
        assertNull(encryptor.doFinalEncryption(null));
        assertNull(encryptor.doFinalEncryption(new ArrayList<>()));
    }
}

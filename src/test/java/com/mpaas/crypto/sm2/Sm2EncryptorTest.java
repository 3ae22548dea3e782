/*
 * Builds Sm2Encryptor from a PEM key made by TestKeys, encrypts key codes and reads each block
 * back with BouncyCastle's SM2 engine in C1C3C2 mode, then checks the layout of the final packet
 * and what a malformed key or an empty list gives.
 */
package com.mpaas.crypto.sm2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mpaas.safekeyboard.common.Utils;

import org.junit.Test;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;

/** SM2 encryption of typed keys (C1||C3||C2, no DER) and the final packet with decoys and a timestamp. */
public class Sm2EncryptorTest {

    @Test
    public void encryptsOneKeySoBouncyCastleReadsIt() throws Exception {
        KeyPair keys = TestKeys.sm2();
        Sm2Encryptor encryptor = new Sm2Encryptor(TestKeys.pem(keys, true));

        byte[] block = encryptor.encrypt(Utils.Companion.intToByteArray('1'));

        // 65-byte point C1, 32-byte digest C3 and the 4-byte key code as C2: 65 + 32 + 4 = 101.
        assertEquals(101, block.length);
        assertEquals(0x04, block[0]); // C1 is an uncompressed point
        assertArrayEquals(new byte[]{0, 0, 0, 0x31}, TestKeys.sm2Decrypt(keys, block));
    }

    @Test
    public void finalPacketKeepsTheKeysInOrderAmongThreeDecoysAndEndsWithTheTime() throws Exception {
        KeyPair keys = TestKeys.sm2();
        Sm2Encryptor encryptor = new Sm2Encryptor(TestKeys.pem(keys, true));
        ArrayList<byte[]> typed = new ArrayList<>();
        typed.add(encryptor.encrypt(Utils.Companion.intToByteArray('1')));
        typed.add(encryptor.encrypt(Utils.Companion.intToByteArray('2')));
        long before = System.currentTimeMillis();

        byte[] packet = encryptor.doFinalEncryption(typed);

        // Five 101-byte blocks (two keys, three decoys) and a time block of 65 + 32 + 8 = 105
        // bytes, 610 in all.
        assertEquals(5 * 101 + 105, packet.length);
        List<Integer> keysSeen = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            int value = TestKeys.toInt(TestKeys.sm2Decrypt(keys, TestKeys.block(packet, i * 101, 101)));
            if (value == '1' || value == '2') {
                keysSeen.add(value);
            } else {
                assertTrue("decoy " + value, value >= 255 && value <= 1023 && (value & 0xFF) == 0xFF);
            }
        }
        assertEquals(List.of((int) '1', (int) '2'), keysSeen);
        // The time block starts after the five key blocks, at 5 * 101 = 505, and decrypts to an
        // eight-byte little-endian millisecond count.
        long time = TestKeys.littleEndianLong(TestKeys.sm2Decrypt(keys, TestKeys.block(packet, 505, 105)));
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }

    @Test
    public void badKeyOrNoInput() throws Exception {
        // The text between the markers is not Base64 of a key; encrypt is expected to throw
        // NullPointerException.
        Sm2Encryptor broken = new Sm2Encryptor("-----BEGIN PUBLIC KEY-----\nnot a key\n-----END PUBLIC KEY-----");
        assertThrows(NullPointerException.class, () -> broken.encrypt(new byte[]{0, 0, 0, 0x31}));

        Sm2Encryptor encryptor = new Sm2Encryptor(TestKeys.pem(TestKeys.sm2(), true));
        // Null and an empty list both give null.
        assertNull(encryptor.doFinalEncryption(null));
        assertNull(encryptor.doFinalEncryption(new ArrayList<>()));
    }
}

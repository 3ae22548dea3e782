/*
 * Four separate checks on low-level helpers: SM2Cipher output read back by BouncyCastle's SM2
 * engine, hex parsing, range edits on the EncryptedDataInfo item list, and the keyboard utility's
 * character classes and int packing.
 */
package com.mpaas.crypto.sm2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.mpaas.safekeyboard.common.Utils;

import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.junit.Test;

import java.security.KeyPair;
import java.security.SecureRandom;

/** The SM2 cipher and curve helpers, the list of encrypted items, and the key-code helpers. */
public class LowLevelTest {

    @Test
    public void sm2CipherOutputOfSeveralDigestBlocksIsReadByBouncyCastle() throws Exception {
        KeyPair keys = TestKeys.sm2();
        // The public key goes in as an uncompressed point (0x04, X, Y: 65 bytes) and is decoded
        // onto SM2Params' curve, so the cipher and the decrypting engine share one domain.
        byte[] point = ((ECPublicKey) keys.getPublic()).getQ().getEncoded(false);
        SM2Cipher cipher = new SM2Cipher();
        cipher.init(new ParametersWithRandom(
                new ECPublicKeyParameters(SM2Params.curve.decodePoint(point), SM2Params.domainParams), new SecureRandom()));
        byte[] text = new byte[70]; // three 32-byte key stream blocks, the last one cut to 6 bytes
        // Distinct byte values (0, 7, 14, ...) make a misplaced or repeated key stream block show
        // up in the comparison.
        for (int i = 0; i < text.length; i++) {
            text[i] = (byte) (i * 7);
        }

        byte[] out = cipher.encrypt(text, text.length);

        // 65 bytes of C1 point, 32 of C3 digest and C2 as long as the text: 65 + 32 + 70 = 167.
        assertEquals(65 + 32 + 70, out.length);
        assertArrayEquals(text, TestKeys.sm2Decrypt(keys, out));
    }

    @Test
    public void hexToBytes() {
        // Case is ignored, "0a" giving 0x0A and "FF" 0xFF; an odd count of digits such as three
        // throws.
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF}, SM2Params.hexToBytes("0aFF"));
        assertThrows(IllegalArgumentException.class, () -> SM2Params.hexToBytes("0aF"));
    }

    @Test
    public void itemsAreReplacedAndDeletedByRange() {
        byte[] one = {1};
        byte[] two = {2};
        byte[] three = {3};
        byte[] four = {4};
        // The list starts empty whatever the constructor's argument: an empty range [i, i)
        // inserts, so these two calls add two items and the next makes three.
        EncryptedDataInfo info = new EncryptedDataInfo(1);
        info.replaceRange(0, 0, one);
        info.replaceRange(1, 1, two);

        info.replaceRange(5, 5, three); // a start past the end appends
        assertEquals(3, info.getItems().size());
        assertSame(three, info.getItems().get(2));

        // Items 0 and 1 (one and two) are replaced by four, leaving four, three.
        info.replaceRange(0, 2, four); // [0, 2) gives way to one item
        assertEquals(2, info.getItems().size());
        assertSame(four, info.getItems().get(0));
        assertSame(three, info.getItems().get(1));

        // [1, 2) removes only index 1, the item three.
        info.deleteRange(1, 2);
        assertEquals(1, info.getItems().size());
        assertSame(four, info.getItems().get(0));
    }

    @Test
    public void keyCodes() {
        // Digits give 0, letters of either case 1, symbols 2 and other characters -1; a space
        // counts as a letter only when the second argument is true, and a negative code stays -1
        // even then.
        assertEquals(0, Utils.Companion.getInputCharacterType('5', false));
        assertEquals(1, Utils.Companion.getInputCharacterType('a', false));
        assertEquals(1, Utils.Companion.getInputCharacterType('Z', false));
        assertEquals(2, Utils.Companion.getInputCharacterType('#', false));
        assertEquals(-1, Utils.Companion.getInputCharacterType(' ', false));
        assertEquals(1, Utils.Companion.getInputCharacterType(' ', true));
        assertEquals(-1, Utils.Companion.getInputCharacterType(-5, true));
        // 258 = 0x0102, written big-endian into four bytes: 0, 0, 1, 2.
        assertArrayEquals(new byte[]{0, 0, 1, 2}, Utils.Companion.intToByteArray(258));
    }
}

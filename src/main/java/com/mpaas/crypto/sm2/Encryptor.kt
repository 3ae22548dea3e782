/*
 * Defines the contract shared by the RSA and SM2 encryptors, which covers encrypting one block,
 * padding a list with encrypted random blocks and packing the final payload; EncryptorHelpers
 * holds the random-insert and little-endian logic both delegate to.
 */
package com.mpaas.crypto.sm2

import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.Utils
import java.util.Random
import kotlin.math.abs

interface Encryptor {
    fun encrypt(bytes: ByteArray): ByteArray
    fun doFinalEncryption(bytes: ArrayList<ByteArray>?): ByteArray?
    fun insertRandomBytes(bytes: ArrayList<ByteArray>)
    fun longToBytes(l: Long): ByteArray

    object EncryptorHelpers {
        fun randomInsertBytes(encryptor: Encryptor, bytes: ArrayList<ByteArray>) {
            LogWrapper.debug("mpaas_keyboard_encrypt", "randomInsertBytes input lenght:${bytes.size}")
            val random = Random()
            val i: Int = abs((System.currentTimeMillis() % 1000).toInt());
            // The bound is the current millisecond within its second, at least 1. Because or binds
            // looser than +, the low byte is forced to 0xFF, so randomInt falls in 255..1023; e.g.
            // nextInt 300 gives 301 or 255 = 511.
            val randomInt = random.nextInt(if (i > 0) i else 1) + 1 or 0xff;
            // The remainder is below bytes.size, so the random block always lands before an
            // existing element, never at the end.
            val index = randomInt % bytes.size
            val encryptedBytes = encryptor.encrypt(Utils.intToByteArray(randomInt))
            bytes.add(index, encryptedBytes)
            LogWrapper.debug("mpaas_keyboard_encrypt", "randomInsertBytes random index:$index")
        }

        fun longToBytes(l: Long): ByteArray {
            // Little-endian: byte 0 holds the lowest 8 bits, so 0x0102 becomes 02 01 00 00 00 00
            // 00 00.
            val result = ByteArray(8)
            result[0] = (l and 0xFF).toByte()
            result[1] = ((l shr 8) and 0xFF).toByte()
            result[2] = ((l shr 16) and 0xFF).toByte()
            result[3] = ((l shr 24) and 0xFF).toByte()
            result[4] = ((l shr 32) and 0xFF).toByte()
            result[5] = ((l shr 40) and 0xFF).toByte()
            result[6] = ((l shr 48) and 0xFF).toByte()
            result[7] = ((l shr 56) and 0xFF).toByte()
            return result
        }
    }
}

/*
 * A cipher used when no real type is set: each key becomes one zero byte, no random bytes are
 * inserted, and the final result is always null.
 */
package com.mpaas.safekeyboard.biz.encrypt

import com.mpaas.crypto.sm2.Encryptor

class NoOpEncryptor : Encryptor {
    override fun longToBytes(value: Long): ByteArray {
        return Encryptor.EncryptorHelpers.longToBytes(value)
    }

    override fun encrypt(input: ByteArray): ByteArray {
        return ByteArray(1)
    }

    override fun insertRandomBytes(input: ArrayList<ByteArray>) {
    }

    override fun doFinalEncryption(input: ArrayList<ByteArray>?): ByteArray? {
        return null
    }
}

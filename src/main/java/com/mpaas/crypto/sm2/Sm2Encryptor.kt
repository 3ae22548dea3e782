/*
 * Encrypts input with an SM2 public key and packs encrypted items into one payload. The
 * constructor extracts the public point from a PEM SubjectPublicKeyInfo as hex. Each encryption
 * decodes that hex into a curve point and runs SM2Cipher with a fresh SecureRandom.
 * doFinalEncryption concatenates fixed 101-byte blocks, inserts three encrypted random blocks at
 * random block boundaries and appends the encrypted timestamp. If parsing failed, the hex stays
 * null and every encryption throws NullPointerException.
 */
package com.mpaas.crypto.sm2

import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.SafekeyboardLogger
import com.mpaas.safekeyboard.common.Utils
import java.io.StringReader
import java.security.SecureRandom
import java.util.Random
import kotlin.math.abs
import org.bouncycastle.asn1.ASN1InputStream
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.crypto.InvalidCipherTextException
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.params.ParametersWithRandom
import org.bouncycastle.math.ec.ECPoint
import org.bouncycastle.openssl.PEMParser

class Sm2Encryptor(publicKey: String) : Encryptor {
    /**
     * Hex of the encoded public point, or null when parsing failed.
     */
    private var publicKeyPem: String? = null

    companion object {
        private fun parsePublicKey(key: String):String? {
            var resultKey: String? = null
            try {
                val pemParser = PEMParser(StringReader(key))
                val pemObject = pemParser.readPemObject()
                pemParser.close()
                val pemObjectContent = pemObject.content
                val derObject = ASN1InputStream(pemObjectContent)
                val obj = derObject.readObject()
                val subjectPublicKeyInfo = obj as ASN1Sequence
                derObject.close()
                // Element 1 of SubjectPublicKeyInfo is the key BIT STRING; element 0 is the
                // algorithm identifier.
                val subjectPublicKeyData: DERBitString = subjectPublicKeyInfo.getObjectAt(1) as DERBitString
                val subjectPublicKeyStr = subjectPublicKeyData.toString()
                // BouncyCastle renders the bit string as '#' plus the hex of its DER encoding.
                // Dropping 7 characters therefore removes '#' and three header bytes (tag,
                // one-byte length, unused-bits count), leaving the point's hex.
                resultKey = if (subjectPublicKeyStr.length > 7) subjectPublicKeyStr.substring(7, subjectPublicKeyStr.length) else null
            } catch (e: Exception) {
                SafekeyboardLogger.writeEncryptException("encryptFailed", "sm2",
                    1, e)
                LogWrapper.error("mpaas_keyboard_encrypt", "sm2 pem format error$e")
                return null
            }
            // Logged in its own try so that a logging failure cannot discard the parsed key.
            try {
                SafekeyboardLogger.writeSuccessLog("encryptInit", "sm2")
            }
            catch (e: Exception) {
                SafekeyboardLogger.writeEncryptException("encryptFailed", "sm2",
                    1, e)
                LogWrapper.error("mpaas_keyboard_encrypt", "sm2 pem format error$e")
            }
            return resultKey
        }

        private fun sm2Encrypt(publicKey: String, bytes: ByteArray, outLen: Int): ByteArray {
            val pubPoint: ECPoint = SM2Params.curve.decodePoint(SM2Params.hexToBytes(publicKey))
            val publicKeyParameters = ECPublicKeyParameters(pubPoint, SM2Params.domainParams)
            val parametersWithRandom = ParametersWithRandom(publicKeyParameters, SecureRandom())
            val sm2Cipher = SM2Cipher()
            sm2Cipher.init(parametersWithRandom)
            val result = sm2Cipher.encrypt(bytes, outLen)
            // A valid result is exactly 97 bytes longer than the plaintext, e.g. 101 for a 4-byte
            // block and 105 for the 8-byte timestamp; any other size is treated as a cipher error.
            if (result == null || result.size != 97 + bytes.size) {
                System.err.println("[sm2 encrypt]: result in one illegal: ${result?.size}")
                throw InvalidCipherTextException("sm2 encrypt error")
            }
            SafekeyboardLogger.writeSuccessLog("encryptSuccess", "sm2")
            return result
        }
    }

    init {
        publicKeyPem = parsePublicKey(publicKey)
    }

    // 在随机位置插入一个加密后的随机块
    private fun insertRandomBlock(blocks: ByteArray): ByteArray {
        val random = Random()
        val i: Int = abs((System.currentTimeMillis() % 1000).toInt())
        val randomInt = random.nextInt(if (i > 0) i else 1) + 1 or 0xff
        // The new buffer has room for exactly one 101-byte block, so Utils.intToByteArray must
        // yield 4 bytes here.
        val result = ByteArray(blocks.size + 97 + 4)
        try {
            // The index counts whole blocks. With 3 blocks (303 bytes) and randomInt 511, index is
            // 511 % 3 = 1, so the new block goes at offset 101, before the second block and never
            // after the last one.
            val index = randomInt % (blocks.size / (97 + 4))
            val bytes = Utils.intToByteArray(randomInt)
            val encryptedRandom = sm2Encrypt(publicKeyPem?: throw NullPointerException(), bytes, bytes.size)

            System.arraycopy(blocks, 0, result, 0, index * (97 + 4))
            System.arraycopy(encryptedRandom, 0, result, index * (97 + 4), encryptedRandom.size)
            System.arraycopy(blocks,  index * (97 + 4), result, index * (97 + 4) + encryptedRandom.size,  blocks.size - index * (97 + 4))
            return result
        } catch (e: InvalidCipherTextException) {
            SafekeyboardLogger.writeEncryptException("encryptFailed", "sm2", 2, e)
            e.printStackTrace()
        }
        return blocks
    }

    override fun longToBytes(l: Long): ByteArray {
        return Encryptor.EncryptorHelpers.longToBytes(l)
    }

    override fun doFinalEncryption(bytesList: ArrayList<ByteArray>?): ByteArray? {
        if (bytesList == null || bytesList.isEmpty()) {
            return null
        }
        // Sized at 101 bytes per item, so each element must be the SM2 encryption of 4 bytes.
        val clientInfo = ByteArray(bytesList.size * (97 + 4))
        var off = 0
        for (token in bytesList) {
            for (s in token) {
                clientInfo[off++] = s
            }
        }
        // Each pass recounts the blocks, so two items grow 202, 303, 404, then 505 bytes; adding
        // the 105-byte timestamp gives 610.
        val encryptedList: ByteArray = insertRandomBlock(insertRandomBlock(insertRandomBlock(clientInfo)))
        val encryptedCurrentTimeMillsBytes = longToBytes(System.currentTimeMillis())

        try {
            val encryptedTimeMsLongBytes = sm2Encrypt(publicKeyPem ?: throw NullPointerException(), encryptedCurrentTimeMillsBytes, 8)
            LogWrapper.debug("mpaas_keyboard_encrypt", "encryptedCurrentTimeMillsBytes length:${encryptedTimeMsLongBytes.size}")
            val result = ByteArray(encryptedList.size + encryptedTimeMsLongBytes.size)
            System.arraycopy(encryptedList, 0, result, 0, encryptedList.size)
            System.arraycopy(encryptedTimeMsLongBytes, 0, result, encryptedList.size, encryptedTimeMsLongBytes.size)
            return result

        } catch (e: InvalidCipherTextException) {
            SafekeyboardLogger.writeEncryptException("encryptFailed", "sm2",
                2, e)
            e.printStackTrace()
        }
        // Null here means the timestamp encryption failed, as distinct from the empty-input null
        // returned above.
        return null
    }

    override fun encrypt(bytes: ByteArray): ByteArray {
        val encryptedBytes = sm2Encrypt(publicKeyPem ?: throw NullPointerException(), bytes, bytes.size)
        return encryptedBytes
    }

    override fun insertRandomBytes(bytes: ArrayList<ByteArray>) {
        Encryptor.EncryptorHelpers.randomInsertBytes(this, bytes)
    }

}

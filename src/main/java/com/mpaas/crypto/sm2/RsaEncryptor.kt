/*
 * Encrypts input with an RSA public key under PKCS#1 v1.5 padding and packs encrypted items into
 * one payload. The constructor parses the key once. A failure there is only logged and leaves the
 * key null, so later encryption fails. doFinalEncryption copies the caller's blocks and adds three
 * encrypted random blocks through EncryptorHelpers. It then appends the encrypted current time and
 * concatenates everything.
 */
package com.mpaas.crypto.sm2

import android.util.Base64
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.SafekeyboardLogger
import org.bouncycastle.asn1.DERNull
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class RsaEncryptor constructor(publicKey: String): Encryptor {
    /**
     * Stays null until init succeeds; every cipher call depends on it.
     */
    private var rsaPublicKey: RSAPublicKey? = null

    init {
        try {
            // Strips the PEM armor so only the Base64 DER is decoded: an X.509 SubjectPublicKeyInfo,
            // or under the RSA PUBLIC KEY armor a PKCS#1 RSAPublicKey, which is wrapped in one.
            val formatedPublicKey = publicKey.replace("-----BEGIN PUBLIC KEY-----","")
                .replace("-----END PUBLIC KEY-----","")
                .replace("-----BEGIN RSA PUBLIC KEY-----","")
                .replace("-----END RSA PUBLIC KEY-----","")
            LogWrapper.debug("mpaas_keyboard_encrypt", "RSA publickey length:${formatedPublicKey.length}")
            val keyFactory = KeyFactory.getInstance("RSA")
            val keyBytes = Base64.decode(formatedPublicKey, Base64.NO_WRAP)
            // The branch tests the original string, so the PKCS#1 wrapping applies only when the
            // RSA PUBLIC KEY armor was present. The algorithm identifier carries the rsaEncryption
            // OID with a NULL parameter.
            val x509KeySpec = X509EncodedKeySpec(if (!publicKey.contains("-----BEGIN RSA PUBLIC KEY-----")) keyBytes
                else SubjectPublicKeyInfo(AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE), keyBytes).encoded)
            LogWrapper.debug("mpaas_keyboard_encrypt", "x509KeySpec length:${x509KeySpec}")
            rsaPublicKey = keyFactory.generatePublic(x509KeySpec) as RSAPublicKey
            SafekeyboardLogger.writeSuccessLog("encryptInit", "rsa")
        } catch (e: Exception) {
            SafekeyboardLogger.writeEncryptException("encryptFailed", "rsa", 1, e)
            LogWrapper.error("mpaas_keyboard_encrypt", "RSA: init exception$e")
        }
    }

    private fun rsaEncrypt(bytes: ByteArray): ByteArray {
        var outData: ByteArray? = null
        try {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
            outData = cipher.doFinal(bytes)
            SafekeyboardLogger.writeSuccessLog("encryptSuccess", "rsa")
        } catch (e: Exception) {
            SafekeyboardLogger.writeEncryptException("encryptFailed", "rsa", 2, e)
            LogWrapper.error("mpaas_keyboard_encrypt", "RSA encrypt: encrypt exception$e")
        }
        // Failures are logged with code 2 and then surface as a NullPointerException, so callers
        // get either a full ciphertext or an exception, never null.
        return outData ?: throw NullPointerException()
    }

    override fun longToBytes(l: Long): ByteArray {
        return Encryptor.EncryptorHelpers.longToBytes(l)
    }

    override fun doFinalEncryption(bytesList: ArrayList<ByteArray>?): ByteArray? {
        if (bytesList == null || bytesList.isEmpty()) {
            return null
        }
        LogWrapper.debug("mpaas_keyboard_encrypt", "doFinalEncryption---begin")
        val mutableDataList = ArrayList<ByteArray>()
        // Each array is copied, so the three insertions and the timestamp append below do not
        // alter the caller's list or arrays.
        for (element in bytesList) {
            val data = ByteArray(element.size)
            System.arraycopy(element, 0, data, 0, element.size)
            mutableDataList.add(data)
        }
        if (mutableDataList.size == 0) {
            return null
        }
        insertRandomBytes(mutableDataList)
        insertRandomBytes(mutableDataList)
        insertRandomBytes(mutableDataList)

        // PKCS#1 v1.5 output is as long as the key modulus, e.g. 256 bytes for a 2048-bit key, so
        // this block's length serves as the block size below.
        val encryptedCurrentTimeMillsBytes = encrypt(
            longToBytes(System.currentTimeMillis()))
        mutableDataList.add(encryptedCurrentTimeMillsBytes)

        // The buffer assumes every element is one RSA ciphertext. For example, two items with a
        // 2048-bit key give 2 + 3 random + 1 timestamp = 6 blocks, which is 1536 bytes.
        val clientInfo = ByteArray(encryptedCurrentTimeMillsBytes.size * mutableDataList.size)
        var off = 0
        for (token in mutableDataList) {
            for (s in token) {
                clientInfo[off++] = s
            }
        }
        LogWrapper.debug("mpaas_keyboard_encrypt", "doFinalEncryption---end")
        return clientInfo
    }

    override fun encrypt(bytes: ByteArray): ByteArray {
        val encryptedBytes = rsaEncrypt(bytes)
        val threadName = Thread.currentThread().name
        LogWrapper.debug("mpaas_keyboard_encrypt", "Encrypt RSA encryptChar threadName:$threadName input char:${bytes} encryptResult size:${encryptedBytes.size}")
        return encryptedBytes
    }

    override fun insertRandomBytes(bytes: ArrayList<ByteArray>) {
        Encryptor.EncryptorHelpers.randomInsertBytes(this, bytes)
    }
}

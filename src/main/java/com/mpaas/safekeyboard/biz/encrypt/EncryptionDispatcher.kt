/*
 * A process-wide singleton that sends each key operation to one of two lazily created encryptors.
 * The main-thread one is used unless the target's encrypt params set encryptInUiThread to false.
 * It also builds the cipher those encryptors use, chosen from the params' encryptType.
 */
package com.mpaas.safekeyboard.biz.encrypt

import com.mpaas.crypto.sm2.Encryptor
import com.mpaas.crypto.sm2.RsaEncryptor
import com.mpaas.crypto.sm2.Sm2Encryptor
import com.mpaas.safekeyboard.common.api.EncryptParams
import com.mpaas.safekeyboard.common.api.OperationInfo

class EncryptionDispatcher private constructor() {

    companion object Holder {
        private var instance : EncryptionDispatcher? = null

        @Synchronized
        fun getInstance(): EncryptionDispatcher {
            if (instance == null) {
                instance = EncryptionDispatcher()
            }
            return instance!!
        }
    }

    private var backgroundEncryptor: WorkerThreadEncryptor? = null
    private var uiEncryptor: MainThreadEncryptor? = null

    private fun isUiThreadEncrypt(params: EncryptParams?): Boolean {
        // Null params count as UI-thread encryption.
        return params?.encryptInUiThread ?: true
    }

    fun createCipher(params: EncryptParams?): Encryptor {
        params?.let {
            // Only "rsa" and "sm2" get a real cipher, and both need a non-null publicKey. Null
            // params or any other type, "none" included, fall back to NoOpEncryptor.
            when (it.encryptType) {
                "rsa" -> {
                    return RsaEncryptor(it.publicKey!!)
                }
                "sm2" -> {
                    return Sm2Encryptor(it.publicKey!!)
                }
            }
        }
        return NoOpEncryptor()
    }


    /**
     * Each encryptor is created on first need and then reused, so targets with the same setting
     * share one queue and their key presses are handled in arrival order.
     */
    fun dispatch(operationInfo: OperationInfo) {
        var encryptParams = operationInfo.target.params.encryptParams
        if (isUiThreadEncrypt(encryptParams)) {
            if (uiEncryptor == null) {
                uiEncryptor = MainThreadEncryptor()
            }
        } else {
            if (backgroundEncryptor == null) {
                backgroundEncryptor = WorkerThreadEncryptor()
            }
        }

        if (isUiThreadEncrypt(encryptParams)) {
            uiEncryptor!!.enqueue(operationInfo)
        } else {
            backgroundEncryptor!!.enqueue(operationInfo)
        }

    }
}

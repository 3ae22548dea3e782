/*
 * Runs key operations on its own background HandlerThread. It keeps the per-id ciphertext list:
 * keys append one encrypted item, delete removes the last, clear empties the list, and finish
 * joins them into one Base64 string. Results go to the target's callbacks from the background
 * thread.
 */
package com.mpaas.safekeyboard.biz.encrypt

import android.os.HandlerThread
import android.os.Looper
import android.util.Base64
import com.mpaas.crypto.sm2.EncryptedDataInfo
import com.mpaas.safekeyboard.common.Constant
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.Utils
import com.mpaas.safekeyboard.common.api.OperationInfo

class WorkerThreadEncryptor : BaseEncryptor() {
    private var handlerThread: HandlerThread? = null

    override fun getLooper(): Looper {
        // The thread is created and started only on the first call. HandlerThread.getLooper waits
        // until that thread has prepared its looper.
        if (handlerThread == null) {
            handlerThread = HandlerThread("mpaas_keyboard_encryption")
            handlerThread!!.start()
        }
        return handlerThread!!.looper
    }

    override fun handleOperation(info: OperationInfo) {
        LogWrapper.debug("mpaas_keyboard_encrypt", "EncryptionThread handle operation")
        val keyCode = info.primaryCode
        var encryptedInput = encryptedInputs[info.target.params.id]
        when (keyCode) {
            -4 -> { // 完成
                // Finish joins the stored items. A null cipher result, as from NoOpEncryptor,
                // passes null to onFinishedInput.
                val output = EncryptionDispatcher.getInstance().createCipher(info.target.params.encryptParams).doFinalEncryption(encryptedInput?.items)
                val result = output?.let { Constant.VERSION + Base64.encode(it, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING).toString(Charsets.UTF_8) }
                info.target.onFinishedInput(result)
            }
            -5 -> { // 删除按钮
                // With no items, size 0 is still reported. Otherwise the last item is dropped; for
                // example, 5 items becomes 4, and 4 is reported.
                if (encryptedInput == null || encryptedInput.items.size <= 0) {
                    info.target.onKeyboardDelete(0)
                    return
                }
                encryptedInput.deleteRange(encryptedInput.items.size - 1, encryptedInput.items.size)
                info.target.onKeyboardDelete(encryptedInput.items.size)
            }
            -3 -> { // 清空按钮
                // Clear empties the items but leaves the map entry for reuse.
                encryptedInput?.items?.clear()
                info.target.onKeyboardClear()
            }
            else -> {
                val encryptParams = info.target.params.encryptParams
                val output = EncryptionDispatcher.getInstance().createCipher(encryptParams).encrypt(Utils.intToByteArray(keyCode))
                LogWrapper.debug("mpaas_keyboard_encrypt", "encryptedInput size:${output!!.size}")

                // 如果没有输入过，整个就是新的输入
                output?.let { result ->
                    if (encryptedInput == null) {
                        encryptedInput = EncryptedDataInfo(result.size)
                        encryptedInputs[info.target.params.id] = encryptedInput!!
                    }
                    // Keys always append, so start and end are both the current count; for
                    // example, 2 items gives range 2..2.
                    val startIndex = encryptedInput!!.items.size
                    val endIndex = encryptedInput!!.items.size
                    // 达到长度限制，忽略
                    if (encryptParams != null && encryptParams.maxLength >= 0 && encryptParams.maxLength <= encryptedInput!!.items.size) {
                        LogWrapper.debug("mpaas_keyboard_encrypt", "NumberLetterKeyboard reached max length ignored")
                        info.target.onKeyboardAdd(1, startIndex, "", -1)
                        return
                    }

                    encryptedInput!!.replaceRange(startIndex, endIndex, result)
                    // Only type "none" sends the real character; other types send a mask, along
                    // with the new count and the character type.
                    if (encryptParams?.encryptType == "none") {
                        LogWrapper.debug("mpaas_keyboard_encrypt", "NumberLetterKeyboard reached max length ignored")
                        info.target.onKeyboardAdd(0, encryptedInput!!.items.size, keyCode.toChar().toString(), Utils.getInputCharacterType(keyCode, info.enableSpace()))
                        return
                    }
                    info.target.onKeyboardAdd(0, encryptedInput!!.items.size, "*", Utils.getInputCharacterType(keyCode, info.enableSpace()))
                }

            }
        }
    }

}

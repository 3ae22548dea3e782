/*
 * Handles key operations on the main thread and keeps the per-id ciphertext list in step with what
 * the target shows. For a non-EditText target it appends or removes one encrypted item at the end
 * and reports through the target's callbacks. EditText targets go to handleEditTextOperation,
 * which edits at the cursor or selection and changes the text through post. Finish joins all items
 * into one final ciphertext.
 */
package com.mpaas.safekeyboard.biz.encrypt

import android.os.Looper
import android.util.Base64
import android.widget.EditText
import com.mpaas.crypto.sm2.EncryptedDataInfo
import com.mpaas.safekeyboard.common.Constant
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.Utils
import com.mpaas.safekeyboard.common.api.OperationInfo

class MainThreadEncryptor : BaseEncryptor() {
    /**
     * Because the handler runs on the main thread, handleOperation can touch views directly.
     */
    override fun getLooper(): Looper {
        return Looper.getMainLooper()
    }


    // 目标为 EditText 时，按光标位置更新密文并修改编辑框内容
    private fun handleEditTextOperation(info: OperationInfo) {
        LogWrapper.debug("mpaas_keyboard_encrypt", "EncryptionThread handle operation")
        val editText = info.target as EditText
        val keyCode = info.primaryCode
        // Stored items are indexed like the field's characters, so cursor and selection offsets
        // are used directly as item ranges.
        var encryptedInput = encryptedInputs[info.target.params.id]
        when (keyCode) {
            -5 -> { // 删除按钮
                // Nothing is done when there are no stored items or the field is empty.
                if (encryptedInput == null || encryptedInput!!.items.size <= 0 || editText.text == null || editText.text.length <= 0) {
                    return
                }
                // With a bare cursor at 3, the range passed is 2..3, the character just before the
                // cursor. With a selection, its own start and end are passed.
                if (editText.selectionStart > 0 && editText.selectionStart == editText.selectionEnd) {
                    encryptedInput!!.deleteRange(editText.selectionStart - 1, editText.selectionStart)
                    // The text change is posted, so it runs after this message and reads the
                    // cursor again at that time. The ciphertext has already been changed at this
                    // point.
                    editText.post {
                        editText.text?.delete(editText.selectionStart - 1, editText.selectionStart)
                    }
                } else {
                    encryptedInput!!.deleteRange(editText.selectionStart, editText.selectionEnd)
                    editText.post {
                        editText.text?.delete(editText.selectionStart, editText.selectionEnd)
                    }
                }
            }
            -3 -> { // 清空按钮
                // Clear empties the items but keeps the map entry, so later input reuses the same
                // EncryptedDataInfo.
                encryptedInput?.items?.clear()
                editText.post {
                    editText.setText("")
                    info.target.onKeyboardClear()
                }
            }
            else -> {
                val encryptParams = info.target.params.encryptParams
                // Each key code is turned into bytes and encrypted as its own item. With
                // NoOpEncryptor this yields a single zero byte.
                val output = EncryptionDispatcher.getInstance().createCipher(encryptParams).encrypt(Utils.intToByteArray(keyCode))
                LogWrapper.debug("mpaas_keyboard_encrypt", "encryptedInput size:${output!!.size}")

                // 如果没有输入过，整个就是新的输入
                output?.let { result ->
                    if (encryptedInput == null) {
                        encryptedInput = EncryptedDataInfo(result.size)
                        encryptedInputs[info.target.params.id] = encryptedInput!!
                    }
                    // 达到长度限制，忽略
                    if (encryptParams != null && encryptParams.maxLength >= 0 && encryptParams.maxLength <= encryptedInput!!.items.size) {
                        LogWrapper.debug("mpaas_keyboard_encrypt", "NumberLetterKeyboard reached max length ignored")
                        info.target.onKeyboardAdd(1, encryptedInput!!.items.size, "", -1)
                        return
                    }
                    // The new item replaces the selected items, or is inserted at the cursor when
                    // nothing is selected, matching the text replaced below.
                    encryptedInput!!.replaceRange(editText.selectionStart, editText.selectionEnd, result)
                    // Only type "none" shows the real character; every other type shows a mask.
                    if (encryptParams?.encryptType == "none") {
                        editText.post {
                            editText.text?.replace(editText.selectionStart, editText.selectionEnd, keyCode.toChar().toString())
                        }
                        return
                    }
                    editText.post {
                        editText.text?.replace(editText.selectionStart, editText.selectionEnd, "*")
                    }
                }

            }
        }
    }

    override fun handleOperation(info: OperationInfo) {
        LogWrapper.debug("mpaas_keyboard_encrypt", "EncryptionThread handle operation")
        val keyCode = info.primaryCode
        var encryptedInput = encryptedInputs[info.target.params.id]
        when (keyCode) {
            -4 -> { // 完成
                // Finish joins all stored items with the target's cipher. The result is prefixed
                // with Constant.VERSION and given as URL-safe Base64 without padding or line
                // breaks. When the cipher returns null, as NoOpEncryptor does, onFinishedInput
                // gets null.
                val output = EncryptionDispatcher.getInstance().createCipher(info.target.params.encryptParams).doFinalEncryption(encryptedInput?.items)
                val result = output?.let { Constant.VERSION + Base64.encode(it, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING).toString(Charsets.UTF_8) }
                info.target.onFinishedInput(result)
            }
            -5 -> { // 删除按钮
                // EditText targets take the cursor-aware path for delete, clear and key input;
                // only finish is shared.
                if (info.target is EditText) {
                    handleEditTextOperation(info)
                    return
                }
                // An empty or missing list still reports a delete with size 0.
                if (encryptedInput == null || encryptedInput.items.size <= 0) {
                    info.target.onKeyboardDelete(0)
                    return
                }
                // This removes the last item; for example, 4 items gives range 3..4, and the new
                // size 3 is reported.
                encryptedInput.deleteRange(encryptedInput.items.size - 1, encryptedInput.items.size)
                info.target.onKeyboardDelete(encryptedInput.items.size)
            }
            -3 -> { // 清空按钮
                if (info.target is EditText) {
                    handleEditTextOperation(info)
                    return
                }
                encryptedInput?.items?.clear()
                info.target.onKeyboardClear()
            }
            else -> {
                if (info.target is EditText) {
                    handleEditTextOperation(info)
                    return
                }
                val encryptParams = info.target.params.encryptParams
                val output = EncryptionDispatcher.getInstance().createCipher(encryptParams).encrypt(Utils.intToByteArray(keyCode))
                LogWrapper.debug("mpaas_keyboard_encrypt", "encryptedInput size:${output!!.size}")

                // 如果没有输入过，整个就是新的输入
                output?.let { result ->
                    if (encryptedInput == null) {
                        encryptedInput = EncryptedDataInfo(result.size)
                        encryptedInputs[info.target.params.id] = encryptedInput!!
                    }
                    val startIndex = encryptedInput!!.items.size
                    val endIndex = encryptedInput!!.items.size
                    // 达到长度限制，忽略
                    if (encryptParams != null && encryptParams.maxLength >= 0 && encryptParams.maxLength <= encryptedInput!!.items.size) {
                        LogWrapper.debug("mpaas_keyboard_encrypt", "NumberLetterKeyboard reached max length ignored")
                        info.target.onKeyboardAdd(1, startIndex, "", -1)
                        return
                    }

                    encryptedInput!!.replaceRange(startIndex, endIndex, result)
                    if (encryptParams?.encryptType == "none") {
                        // The add is reported with status 0, the new item count, the shown text
                        // and the character type from Utils.
                        info.target.onKeyboardAdd(0, encryptedInput!!.items.size, keyCode.toChar().toString(), Utils.getInputCharacterType(keyCode, info.enableSpace()))
                        return
                    }
                    info.target.onKeyboardAdd(0, encryptedInput!!.items.size, "*", Utils.getInputCharacterType(keyCode, info.enableSpace()))
                }

            }
        }
    }

}

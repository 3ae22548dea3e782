/*
 * Defines what each secure keyboard exposes: a type string from the companion constants, the
 * wrapped Android Keyboard and a way to apply UI parameters. It also gives default key handling
 * that wraps character and delete keys in OperationInfo objects and sends them to the encryption
 * dispatcher.
 */
package com.mpaas.safekeyboard.biz.view

import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.biz.encrypt.EncryptionDispatcher
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.UiParams
import com.mpaas.safekeyboard.common.Utils
import com.mpaas.safekeyboard.common.api.IInputTarget
import com.mpaas.safekeyboard.common.api.OperationInfo

/**
 * 安全键盘的通用方法，类型定义如下：
 * characterInput  字符型输入
 * operation 操作型方式。
 */
interface IKeyboard {
    /**
     * 获取当前的键盘类型，类型信息包括：
     * [NUMBER]  数字输入。
     * [LETTER_NUMBER] 字母数字输入。
     * [FULL]  全键盘输入。
     * 作用是标记该Keyboard的类型。
     * @return String
     */
    val type: String

    companion object {
        const val NUMBER = "number_only"
        const val LETTER_NUMBER = "letter_number"
        const val FULL = "full"
    }

    /**
     * 设置键盘的 UI 参数。
     */
    fun applyUiParams(uiParams: UiParams)

    /**
     * 获取 Android 原生的键盘对象。
     */
    val keyboard: Keyboard

    /**
     * 判断 [key] 是否是字符型按钮。
     */
    fun isCharacterInput(key: Int): Boolean {
        // Passes false for the space flag, unlike onKey, so for a clickable full-keyboard space
        // the answer can differ from what onKey treats as a character.
        return Utils.getInputCharacterType(key, false) >= 0
    }

    /**
     * 提供给键盘的按钮执行操作，包括字符型和非字符型按钮。
     */
    fun onKey(target: IInputTarget, key: Int): Boolean {
        LogWrapper.debug("mpaas_keyboard_ui", "NumberKeyboard onKey")
        var handle = false
        // 针对全键盘的时候需要特殊处理，因为全键盘空格是直接输入文本
        val spaceConvertInput = target.params.uiParams
            .inputType == "full" && target.params
            .uiParams.fullKeyboardUiParams.spaceKey.isClickable
        // The flag is true only for full input whose space key is clickable, and it is handed to
        // the character lookup; any result of 0 or more is dispatched as input.
        if (Utils.getInputCharacterType(key, spaceConvertInput) >= 0) {
            val info = OperationInfo(
                target,
                key
            )
            EncryptionDispatcher.getInstance().dispatch(info)
            handle = true
        } else if (key == Keyboard.KEYCODE_DELETE) {
            val info = OperationInfo(
                target,
                key
            )
            EncryptionDispatcher.getInstance().dispatch(info)
            handle = true
        }
        // Returns false for every other key code, leaving that key to the caller.
        return handle
    }

}

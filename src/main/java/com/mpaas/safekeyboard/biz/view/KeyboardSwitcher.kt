/*
 * Keeps one current keyboard for the view. It starts with a letter keyboard built at once and
 * builds the second numeric-letter keyboard only on first request. Each switch reuses the cached
 * instance and then reports the current one through the change callback.
 */
package com.mpaas.safekeyboard.biz.view

import android.content.Context

/**
 * 键盘切换器，该类内部维护着两种键盘类型的管理。
 * param [context] 当前的运行上下文。
 * param [keyboardWidth] 键盘的最小宽度。
 * param [keyboardHeight] 键盘的高度信息。
 *
 */
internal class KeyboardSwitcher(
    private var context: Context,
    private var keyboardWidth: Int,
    private var keyboardHeight: Int,
    changeCallback: ChangeCallback
) : KeyboardSwitch {

    private var changeCallback: ChangeCallback? = changeCallback

    private var letterKeyboard: LetterKeyboard? = LetterKeyboard(
        context, keyboardWidth,
        this
    )
    private var number_letter_keyboard2: NumberLetterKeyboard2? = null

    @JvmField
    var currentKeyboard: IKeyboard? = letterKeyboard


    /**
     * Types other than LETTER and NUMBER_LETTER2 leave currentKeyboard unchanged, but the callback
     * still fires with it.
     */
    override fun switchKeyboard(type: Int) {
        when (type) {
            LETTER -> {
                if (letterKeyboard == null) {
                    letterKeyboard = LetterKeyboard(context, keyboardWidth, this)
                }
                currentKeyboard = letterKeyboard
            }

            NUMBER_LETTER2 -> {
                // Built once on the first switch and kept for later switches.
                if (number_letter_keyboard2 == null) {
                    number_letter_keyboard2 = NumberLetterKeyboard2(
                        context, keyboardWidth, this
                    )
                }
                currentKeyboard = number_letter_keyboard2
            }

            else -> {}
        }
        changeCallback?.onChange(currentKeyboard!!)
    }

    interface ChangeCallback {
        fun onChange(iKeyboard: IKeyboard)
    }

    companion object {
        const val LETTER = 0
        const val NUMBER_LETTER2 = 1
    }
}

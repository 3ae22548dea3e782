/*
 * Lays out a three-column numeric keypad whose digit keys can be shuffled and whose -100 key can
 * become a decimal point. The init block reads gap sizes from a dimension resource, derives key
 * width from the given width and key height from the inherited keyboardHeight, then places keys in
 * reading order by list index. applyUiParams switches the dot key in either direction.
 * shuffleNumberKeys permutes the digits across the existing keys. Key handling is left wholly to
 * the IKeyboard default.
 */
package com.mpaas.safekeyboard.biz.view

import android.content.Context
import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.KeyboardResources
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.UiParams
import com.mpaas.safekeyboard.common.api.IInputTarget
import java.security.SecureRandom
import java.util.Collections
import kotlin.math.ceil

/**
 * 全数字键盘
 */
class NumberKeyboard(context: Context, width: Int) : BaseKeyboard(
    context, KeyboardResources.KeyboardMode.keyboard_num_only, width
), IKeyboard {
    /**
     * Digit codes gathered on the first shuffle and permuted in place on every call; index i pairs
     * with numberKeys[i].
     */
    private var numberValues: MutableList<Int>? = null
    private var numberKeys: MutableList<Keyboard.Key>? = null

    override val type: String get() {
        return "number_only"
    }

    /**
     * Works in both directions: with containDot, code -100 becomes '.'; without it, a '.' key goes
     * back to -100 with a blank label. The keys always reflect the latest call.
     */
    override fun applyUiParams(params: UiParams) {
        val uiParams = params.numberKeyboardUiParams
        if (uiParams.containDot) {
            for (key in keys) {
                if (key.codes[0] == -100) {
                    key.codes[0] = '.'.code
                    key.label = "."
                }
            }
        } else {
            for (key in keys) {
                if (key.codes[0] == '.'.code) {
                    key.codes[0] = -100
                    key.label = " "
                }
            }
        }
    }

    override fun isCharacterInput(keyCode: Int): Boolean {
        // Always false for this keypad, whereas the letter keyboards defer to IKeyboard.
        return false
    }

    override fun onKey(target: IInputTarget, keyCode: Int): Boolean {
        LogWrapper.debug("mpaas_keyboard_ui", "NumberKeyboard onKey")
        return super<IKeyboard>.onKey(target, keyCode)
    }

    override val keyboard: Keyboard get() {
        return this
    }

    init {
        horizontalGap = context.resources.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_only_number_gap)
        verticalGap = context.resources.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_only_number_gap)
        // Three columns with two gaps; e.g. width 1080 and gap 12 give ceil(1056 / 3) = 352.
        keyWidth = ceil(((width - 2 * horizontalGap) * 1f / 3).toDouble()).toInt()
        // Four rows, three gaps and one top padding share the inherited keyboardHeight, which is
        // not recomputed here.
        keyHeight =
            ceil(((keyboardHeight - verticalPadding - 3 * verticalGap) * 1f / 4).toDouble()).toInt()
        for ((index, key) in keys.withIndex()) {
            key.width = this.keyWidth
            key.height = this.keyHeight
            // Column is index % 3 and row is index / 3, e.g. index 7 sits at column 1, row 2. x
            // starts at 0 with no side padding.
            key.x = index % 3 * (this.keyWidth + horizontalGap)
            key.y = index / 3 * (this.keyHeight + verticalGap) + verticalPadding
        }
    }

    fun shuffleNumberKeys() {
        LogWrapper.debug("mpaas_keyboard_ui", "key count:" + keys.size)
        // Digit keys (codes 48..57) and their codes are gathered only on the first call; later
        // calls reshuffle the same lists.
        if (numberKeys == null) {
            numberKeys = ArrayList()
            numberValues = ArrayList()
            for (key in keys) {
                val keyCode = key.codes[0]
                if (48 <= keyCode && 57 >= keyCode) {
                    numberKeys!!.add(key)
                    numberValues!!.add(keyCode)
                }
            }
        }
        // Shuffles only the values; keys keep their positions, so the loop below writes a new code
        // and label onto each digit key.
        Collections.shuffle(numberValues, SecureRandom())
        val size = numberValues!!.size
        for (index in 0 until size) {
            val key = numberKeys!![index]
            val value = numberValues!![index]
            // value - 48 gives the digit shown, e.g. 55 gives the label "7".
            key.label = (value - 48).toString()
            key.codes[0] = value
        }
    }
}

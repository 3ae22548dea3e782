/*
 * Lays out a four-row keyboard with a digit row above three letter rows and handles its shift key.
 * The init block logs the given width and height, assigns each key a row from its first code, and
 * positions it from inherited sizes, gaps and paddings. Positioning relies on list order: digits
 * at 0..9, the first letter row at 10..19, the second at 20..28 and the third at 29..37.
 * keyboardHeight is recomputed for four rows. onKey lets the IKeyboard default handle a key first
 * and handles only -1 itself.
 */
package com.mpaas.safekeyboard.biz.view

import android.content.Context
import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.KeyboardResources
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.UiParams
import com.mpaas.safekeyboard.common.api.IInputTarget
import java.util.Locale
import kotlin.math.ceil

/**
 * 字母数字键盘
 */
class NumberLetterKeyboard(context: Context, width: Int, height: Int) : BaseKeyboard(
    context, KeyboardResources.KeyboardMode.keyboard_num_letter, width
), IKeyboard {
    override val type: String get() {
        return "letter_number"
    }

    override fun applyUiParams(params: UiParams) {}
    /**
     * Defers to the IKeyboard default, named explicitly.
     */
    override fun isCharacterInput(keyCode: Int): Boolean {
        return super<IKeyboard>.isCharacterInput(keyCode)
    }

    override fun onKey(target: IInputTarget, keyCode: Int): Boolean {
        LogWrapper.debug("mpaas_keyboard_ui", "NumberLetterKeyboard onKey")
        // Only keys the shared handler declines reach the shift case; this keyboard has no
        // mode-switch or line-feed handling.
        if (!super<IKeyboard>.onKey(target, keyCode)) {
            when (keyCode) {
                -1 -> {
                    // Same case flip as the letter keyboard: keys with codes in 97..122 or 65..90
                    // are relabelled and shifted by 32, with the direction taken from the new flag
                    // value.
                    this.isUpperCase = !isUpperCase
                    for (key in keys) {
                        val keyCode: Int = key.codes[0]
                        if (97 > keyCode || 122 < keyCode) {
                            if (65 > keyCode || 90 < keyCode) {
                                continue
                            }
                        }
                        val label = key.label?.toString()
                        key.label =
                            if (isUpperCase) label?.lowercase(Locale.getDefault()) else label?.uppercase(Locale.getDefault())
                        key.codes[0] =
                            if (isUpperCase) key.codes[0] + 32 else key.codes[0] - 32
                    }
                }
            }
        }
        // Reports every key as handled, whether matched or not.
        return true
    }

    override val keyboard: Keyboard get() {
        return this
    }

    /**
     * Returns the first key whose isInside accepts the point, or an empty array; callers see at
     * most one index.
     */
    override fun getNearestKeys(x: Int, y: Int): IntArray {
        for (i in keys.indices) {
            if (keys[i].isInside(x, y)) {
                return intArrayOf(i)
            }
        }
        return intArrayOf()
    }

    init {
        LogWrapper.debug(
            "mpaas_keyboard_ui",
            "NumberLetterKeyboard width:$width height:$height"
        )
        // Centring offset for the nine-key second letter row; e.g. width 1080, keyWidth 96 and gap
        // 12 give 60.
        val gapX = ((width - keyWidth * 9 - horizontalGap * 8) * 1f / 2)
        // Shared width of the two wide keys on the last row, filling what seven normal keys, eight
        // gaps and the side paddings leave, rounded up.
        val sideKeyWidth =
            ceil(((width - 2 * horizontalPadding - keyWidth * 7 - 8 * horizontalGap) * 1f / 2).toDouble())
                .toInt()
        // Four rows: the digit row plus three letter rows, with three gaps and padding above and
        // below.
        keyboardHeight = this.keyHeight * 4 + this.verticalGap * 3 + 2 * verticalPadding
        for ((index, key) in keys.withIndex()) {
            val keyCode = key.codes[0]
            // Unlisted codes default to row 0.
            var row = 0
            if (48 <= keyCode && 57 >= keyCode) {
                row = 0
            } else if (111 <= keyCode && 114 >= keyCode) {
                row = 1
            } else if (setOf(
                    119,
                    101,
                    116,
                    121,
                    117,
                    105
                ).contains(keyCode)
            ) {
                row = 1
            } else if (setOf(97, 100, 102, 103, 104, 106, 107, 108, 115).contains(keyCode)) {
                row = 2
            } else if (setOf(-1, 122, 120, 99, 118, 98, 110, 109, -5).contains(keyCode)) {
                row = 3
            }
            key.width = this.keyWidth
            key.height = this.keyHeight
            // Same vertical formula as the letter keyboard: r rows and r gaps below the top
            // padding.
            key.y = verticalGap * row + verticalPadding + key.height * row
            when (row) {
                0, 1 -> {
                    // Digits at indices 0..9 and the first letter row at 10..19 both map to
                    // columns 0..9 through index % 10; only their y differs.
                    key.x = horizontalGap + index % 10 * (this.keyWidth + horizontalGap)
                }
                2 -> {
                    // Offset by 20 because this row begins after the twenty keys of rows 0 and 1.
                    key.x = gapX.toInt() + (index - 20) % 9 * (this.keyWidth + horizontalGap)
                }
                3 -> {
                    if (key.codes[0] == -1) {
                        key.width = sideKeyWidth
                    } else if (key.codes[0] == -5) {
                        key.width = sideKeyWidth
                    } else {
                        key.width = this.keyWidth
                    }
                    // Column within the last row, taking that row to occupy indices 29..37. Column
                    // 0 sits at the left padding; later columns follow sideKeyWidth and one gap,
                    // e.g. column 2 at padding + 148 + 12 + 108.
                    val tempIndex = (index - 29) % 9
                    if (0 < tempIndex) {
                        key.x =
                            horizontalPadding + sideKeyWidth + horizontalGap + (tempIndex - 1) * (this.keyWidth + horizontalGap)
                    } else {
                        key.x = horizontalPadding
                    }
                }
            }
            LogWrapper.debug(
                "mpaas_keyboard_ui",
                "after key{x:" + key.x + " y:" + key.y + " w:" + key.width + " h:" + key.height + " label:" + (key.label
                    ?: "null").toString() + "}"
            )
        }
    }
}

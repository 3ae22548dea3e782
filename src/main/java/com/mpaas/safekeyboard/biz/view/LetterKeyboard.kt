/*
 * Lays out a four-row letter keyboard in pixels and handles its shift, mode-switch and line-feed
 * keys. The constructor loads the keyboard_letter_only layout through the inherited base and gives
 * each key a row from its first code. It then sets each key's x, y, width and height from
 * inherited key sizes, gaps and paddings, and recomputes keyboardHeight. Row placement depends on
 * the order of keys: the second row must sit at indices 10..18 and the third at 19..27. When a key
 * is pressed, onKey lets the IKeyboard default handler try it first and handles only codes -2, -1
 * and -101 itself.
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
 * 全键盘
 *
 */
class LetterKeyboard : BaseKeyboard, IKeyboard {
    /**
     * Receives switchKeyboard(1) when key -2 is pressed; it is set once in the constructor.
     */
    private val typeCallback: KeyboardSwitch

    override val type: String get() {
        return "full"
    }

    override fun applyUiParams(params: UiParams) {}
    constructor(context: Context, width: Int, keyboardTypeCallback: KeyboardSwitch) : super(
        context, KeyboardResources.KeyboardMode.keyboard_letter_only, width
    ) {
        typeCallback = keyboardTypeCallback
        LogWrapper.debug("mpaas_keyboard_ui", "LetterKeyboard width:$width")
        // Left offset that centres nine keys and eight gaps in the full width; e.g. width 1080,
        // keyWidth 96 and gap 12 give (1080 - 864 - 96) / 2 = 60.
        val gapX = ((width - keyWidth * 9 - horizontalGap * 8) * 1f / 2)
        // Width of each of the two wide third-row keys (-1 and -5). They share what is left after
        // the side paddings, seven normal keys and eight gaps, rounded up; e.g. with padding 8,
        // (1080 - 16 - 672 - 96) / 2 = 148.
        val sideKeyWidth =
            ceil(((width - 2 * horizontalPadding - keyWidth * 7 - 8 * horizontalGap) * 1f / 2).toDouble())
                .toInt()
        // The space bar spans five key widths and the four gaps between them, e.g. 5 * 96 + 4 * 12
        // = 528.
        val spaceWidth = keyWidth * 5 + horizontalGap * 4
        // Width of each key beside the space bar on the bottom row, splitting what remains after
        // padding, space and two gaps, e.g. (1080 - 16 - 528 - 24) / 2 = 256.
        val symbolKetWidth =
            ceil(((width - 2 * horizontalPadding - spaceWidth - 2 * horizontalGap) * 1f / 2).toDouble())
                .toInt()
        // Four rows, three gaps between them, and padding above and below.
        keyboardHeight = this.keyHeight * 4 + this.verticalGap * 3 + 2 * verticalPadding
        for ((index, key) in keys.withIndex()) {
            val keyCode = key.codes[0]
            // Any code not listed below keeps the default row 0.
            var row = 0
            // The ten first-row codes are 111..114 plus the six codes in the set that follows.
            if (111 <= keyCode && 114 >= keyCode) {
                row = 0
            } else if (setOf(
                    119,
                    101,
                    116,
                    121,
                    117,
                    105
                ).contains(keyCode)
            ) {
                row = 0
            } else if (setOf(97, 100, 102, 103, 104, 106, 107, 108, 115).contains(keyCode)) {
                row = 1
            } else if (setOf(-1, 122, 120, 99, 118, 98, 110, 109, -5).contains(keyCode)) {
                row = 2
            } else if (setOf(-2, 32, -101).contains(keyCode)) {
                row = 3
            }
            key.width = keyWidth
            key.height = keyHeight
            // Row r starts r rows and r gaps below the top padding; e.g. row 2 with keyHeight 150,
            // verticalGap 10 and padding 8 sits at 2 * 10 + 8 + 2 * 150 = 328.
            key.y = verticalGap * row + verticalPadding + key.height * row
            when (row) {
                0 -> {
                    // Uses the key's list index as its column, so the first row must occupy
                    // indices 0..9.
                    key.x = horizontalGap + index % 10 * (keyWidth + horizontalGap)
                }
                1 -> {
                    // Subtracting 10 maps indices 10..18 to columns 0..8, placed after the
                    // centring offset.
                    key.x = gapX.toInt() + (index - 10) % 9 * (keyWidth + horizontalGap)
                }
                2 -> {
                    if (key.codes[0] == -1) {
                        key.width = sideKeyWidth
                    } else if (key.codes[0] == -5) {
                        key.width = sideKeyWidth
                    } else {
                        key.width = keyWidth
                    }
                    // Position within the third row, taking that row to occupy indices 19..27.
                    // Column 0 sits flush at the left padding; later columns start after
                    // sideKeyWidth plus one gap, e.g. column 3 at padding + 148 + 12 + 2 * 108.
                    val tempIndex = (index - 19) % 9
                    if (0 < tempIndex) {
                        key.x =
                            horizontalPadding + sideKeyWidth + horizontalGap + (tempIndex - 1) * (keyWidth + horizontalGap)
                    } else {
                        key.x = horizontalPadding
                    }
                }
                3 -> {
                    // The bottom row runs left to right: -2 at the padding, then the space bar,
                    // then -101, each separated by one horizontal gap.
                    if (key.codes[0] == -2) {
                        key.width = symbolKetWidth
                        key.x = horizontalPadding
                    } else if (key.codes[0] == 32) {
                        key.width = spaceWidth
                        key.x = horizontalPadding + symbolKetWidth + horizontalGap
                    } else if (key.codes[0] == -101) {
                        key.width = symbolKetWidth
                        key.x =
                            horizontalPadding + symbolKetWidth + horizontalGap + spaceWidth + horizontalGap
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

    /**
     * Explicitly picks the IKeyboard default implementation.
     */
    override fun isCharacterInput(keyCode: Int): Boolean {
        return super<IKeyboard>.isCharacterInput(keyCode)
    }

    override fun onKey(target: IInputTarget, keyCode: Int): Boolean {
        LogWrapper.debug("mpaas_keyboard_ui", "NumberLetterKeyboard onKey")
        // Only codes that the shared IKeyboard handler declines reach the keyboard-specific cases
        // below.
        if (!super<IKeyboard>.onKey(target, keyCode)) {
            when (keyCode) {
                -2 -> {
                    typeCallback.switchKeyboard(1)
                }
                -1 -> {
                    // Flips the flag, then rewrites every key whose first code lies in 97..122 or
                    // 65..90; the nested range checks skip all other keys.
                    this.isUpperCase = !isUpperCase
                    for (key in keys) {
                        val keyCode: Int = key.codes[0]
                        if (97 > keyCode || 122 < keyCode) {
                            if (65 > keyCode || 90 < keyCode) {
                                continue
                            }
                        }
                        val label = key.label?.toString()
                        // If the flag is now true, labels go to lower case and codes rise by 32;
                        // otherwise labels go to upper case and codes drop by 32. E.g. code 65
                        // becomes 97 when the flag turns true, and a null label stays null.
                        key.label =
                            if (isUpperCase) label?.lowercase(Locale.getDefault()) else label?.uppercase(Locale.getDefault())
                        key.codes[0] =
                            if (isUpperCase) key.codes[0] + 32 else key.codes[0] - 32
                    }
                }
                -101 -> {
                    target.onLineFeedKeyClicked()
                }
            }
        }
        // Returns true even when no case matched, so every key is reported as handled.
        return true
    }

    override val keyboard: Keyboard get() {
        return this
    }

    /**
     * Returns the index of the first key whose isInside accepts the point, or an empty array when
     * none does, so callers get at most one candidate.
     */
    override fun getNearestKeys(x: Int, y: Int): IntArray {
        for (i in keys.indices) {
            if (keys[i].isInside(x, y)) {
                return intArrayOf(i)
            }
        }
        return intArrayOf()
    }
}

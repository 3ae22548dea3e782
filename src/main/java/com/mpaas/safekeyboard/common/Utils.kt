/*
 * Defines integer key codes for non-character keys and page switches, and static helpers that
 * classify a typed code as a digit, letter or other character, split an int into bytes, and load
 * colors and drawables through the theme-aware resource calls on Android versions that offer them.
 */
package com.mpaas.safekeyboard.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build

class Utils {
    companion object {
        const val KEYCODE_SWITCH = -1

        const val KEYCODE_DELETE = -5

        const val KEYCODE_SPACE = 32

        const val KEYCODE_MODE_CHANGE = -2
        const val KEYCODE_CANCEL = -3
        const val KEYCODE_DONE = -4
        const val KEYCODE_ENTER = -101
        const val KEYCODE_SPACE_INVALID = -100

        const val KEYCODE_SWITCH_TO_SPECIAL_LETTER_PAGE_ONE = -2
        const val KEYCODE_SWITCH_TO_SPECIAL_LETTER_PAGE_TWO = -21
        const val KEYCODE_SWITCH_TO_LETTER = -22
        const val KEYCODE_SWITCH_BACK_TO_SPECIAL_LETTER_PAGE_ONE = -23

        // 0 for a digit, 1 for a letter (or an allowed space), 2 for any other positive code, -1 otherwise
        fun getInputCharacterType(code: Int, validSpace: Boolean): Int {
            // Examples: '7' gives 0, 'q' or 'Q' gives 1, '!' (33) gives 2, 32 gives 1 only when
            // validSpace is true and otherwise -1, and 0 or a negative key code gives -1.
            var type = 1
            if (code < '0'.toInt() || code > '9'.toInt()) {
                type = if (code < 'a'.toInt() || code > 'z'.toInt()) {
                    if (code < 'A'.toInt() || code > 'Z'.toInt()) {
                        if (code == 32 && validSpace) {
                            1
                        } else {
                            if (code > 0 && code != 32) 2 else -1
                        }
                    } else {
                        1
                    }
                } else {
                    1
                }
            } else {
                type = 0
            }
            return type
        }

        /**
         * Big-endian order: 0x01020304 becomes [1, 2, 3, 4]. Masking with 0xFF after each shift
         * drops the sign bits, so -1 becomes four bytes that each hold 0xFF.
         */
        fun intToByteArray(value: Int): ByteArray {
            return byteArrayOf((value shr 24 and 0xFF).toByte(),
                    (value shr 16 and 0xFF).toByte(),
                    (value shr 8 and 0xFF).toByte(),
                    (value and 0xFF).toByte())
        }

        fun getColor(context: Context, id: Int): Int {
            // The overload that takes a theme exists only from API 23 (M), so older versions fall
            // back to the one-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return context.resources.getColor(id, context.theme)
            } else {
                return context.resources.getColor(id)
            }
        }

        fun getDrawable(context: Context, id: Int): Drawable {
            // Same pattern as getColor, except that the themed getDrawable overload is available
            // from API 21 (LOLLIPOP).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return context.resources.getDrawable(id, context.theme)
            } else {
                return context.resources.getDrawable(id)
            }
        }

    }
}

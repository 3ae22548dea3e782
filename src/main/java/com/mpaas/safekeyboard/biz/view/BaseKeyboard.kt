/*
 * Sizes an Android Keyboard from a given width. The constructor derives one key width for a
 * ten-key row, a key height from a fixed aspect ratio, and a four-row total height. The height and
 * minimum width getters then return those stored values instead of the base class's own.
 */
package com.mpaas.safekeyboard.biz.view

import android.content.Context
import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.KeyboardResources
import com.mpaas.safekeyboard.common.LogWrapper
import kotlin.math.ceil

abstract class BaseKeyboard(
    context: Context,
    xmlLayoutResId: Int,
    width: Int
) : Keyboard(context, xmlLayoutResId) {

    private var minWidth = 0

    /**
     * Key height is this many times the key width.
     */
    private var keyAspectRatio = 1.33f

    internal var horizontalPadding: Int = context.resources.getDimensionPixelSize(
        KeyboardResources.Dimen.mpaas_keyboard_alpha_padding_horizontal
    )

    internal var verticalPadding: Int = context.resources.getDimensionPixelSize(
        KeyboardResources.Dimen.mpaas_keyboard_alpha_padding_vertical
    )

    internal var horizontalGap = context.resources.getDimensionPixelSize(
        KeyboardResources.Dimen.mpaas_keyboard_alpha_key_horizontal_gap
    )

    internal var verticalGap = context.resources.getDimensionPixelSize(
        KeyboardResources.Dimen.mpaas_keyboard_alpha_key_vertical_gap
    )

    internal var isUpperCase = true

    internal var keyboardHeight = 0

    init {
        minWidth = width
        // Ten keys and nine gaps fill the width inside both side paddings, rounded up; e.g. width
        // 1080, padding 20 and gap 10 give ceil(950 / 10) = 95.
        setKeyWidth(
            (ceil(((width - horizontalPadding * 2 - horizontalGap * 9) * 1.0f / 10).toDouble())).toInt()
        )
        setKeyHeight((ceil((getKeyWidth() * keyAspectRatio).toDouble())).toInt())
        // Four rows with three gaps between them, plus top and bottom padding; a key width of 95
        // gives a key height of ceil(126.35) = 127.
        keyboardHeight = getKeyHeight() * 4 + verticalGap * 3 + verticalPadding * 2
    }

    public override fun getHeight(): Int {
        LogWrapper.debug("mpaas_keyboard_ui", "getHeight " + keyboardHeight.toString())
        return keyboardHeight
    }

    public override fun getMinWidth(): Int {
        LogWrapper.debug("mpaas_keyboard_ui", "getHeight " + minWidth.toString())
        return minWidth
    }
}

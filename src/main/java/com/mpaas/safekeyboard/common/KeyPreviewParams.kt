/*
 * Holds the key preview's background, text size, text colour, height and horizontal padding;
 * equality compares only tmp.
 */
package com.mpaas.safekeyboard.common

import android.graphics.drawable.Drawable

/**
 * 按键预览 Ui 参数
 */
data class KeyPreviewParams(var tmp: String?) {
    var bg: Drawable? = null

    var textSize: Int = 0

    var textColor: Int = 0

    var height: Int = 0

    var paddingHorizontal: Int = 0
}

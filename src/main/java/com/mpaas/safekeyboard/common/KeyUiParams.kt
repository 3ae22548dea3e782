/*
 * Holds one key group's mutable text, background, icon, text size, text colour and clickable flag;
 * equality compares only text.
 */
package com.mpaas.safekeyboard.common

import android.graphics.drawable.Drawable

/**
 * 按键 ui 参数
 */
data class KeyUiParams(var text: String?) {

    var bg: Drawable? = null
    var icon: Drawable? = null

    var textSize = 0
    var textColor = 0
    var isClickable: Boolean = false
}

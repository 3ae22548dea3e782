/*
 * Gathers the UI settings for one keyboard instance: a sub-parameter object for each of the three
 * keyboard layouts, plus the title bar settings and background color. All of them are derived from
 * the theme and press-effect flag passed at construction.
 */
package com.mpaas.safekeyboard.common

import android.content.Context
import com.mpaas.safekeyboard.KeyboardResources
import com.mpaas.safekeyboard.common.view.TitleBarUiParams

data class UiParams(var context: Context, private val theme: String, private val enablePressEffect: Boolean, var inputType: String) {
    var enablePreview = false
    /**
     * Property initializers run in declaration order before the init block, so these objects exist
     * when initDefault fills them.
     */
    val numberKeyboardUiParams = NumberKeyboardUiParams(false)
    val letterNumberKeyboardUiParams = LetterNumberKeyboardUiParams("")
    val fullKeyboardUiParams = FullKeyboardUiParams("")
    val titleBarUiParams = TitleBarUiParams(context, theme)
    /**
     * Stays 0 for any theme other than "white" or "black".
     */
    var keyboardBg = 0

    init {
        initDefault()
        when (theme) {
            "white" -> {
                keyboardBg = Utils.getColor(context, KeyboardResources.Color2.mpaas_keyboard_white_theme_keyboard_bg)
            }
            "black" -> {
                keyboardBg = Utils.getColor(context, KeyboardResources.Color2.mpaas_keyboard_dark_theme_keyboard_bg)
            }
        }
    }

    private fun initDefault() {
        numberKeyboardUiParams.initDefault(context, theme, enablePressEffect)
        letterNumberKeyboardUiParams.initDefault(context, theme, enablePressEffect)
        fullKeyboardUiParams.initDefault(context, theme, enablePressEffect)
    }

}

/*
 * Sets up the keyboard title bar's appearance. At construction it loads the title and done text
 * and their pixel text sizes from resources, then picks both text colours by theme. Height and
 * icon stay null until a caller sets them.
 */
package com.mpaas.safekeyboard.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import com.mpaas.safekeyboard.R
import com.mpaas.safekeyboard.common.Utils

/**
 * 键盘标题栏UI参数类。
 */
data class TitleBarUiParams(var context: Context, var theme: String) {

    /**
     * 标题栏高度。
     */
    var height: Int? = null

    /**
     * 标题栏左上角的图标。
     */
    var titleBarIcon: Drawable? = null

    /**
     * 标题文案。
     */
    var title = ""

    /**
     * 完成文案。
     */
    var done = ""

    /**
     * 标题字体大小。
     */
    var titleTextSize: Int = 0

    /**
     * 完成字体大小。
     */
    var doneTextSize: Int = 0

    /**
     * 标题字体颜色。
     */
    var titleTextColor: Int = 0

    /**
     * 完成字体颜色。
     */
    var doneTextColor: Int = 0

    /**
     * Runs after the property initializers above, so these resource values replace the
     * empty-string and zero defaults.
     */
    init {
        title = context.resources.getString(R.string.mpaas_keyboard_titlebar_title)
        done = context.resources.getString(R.string.mpaas_keyboard_titlebar_done)
        titleTextSize = context.resources.getDimensionPixelSize(R.dimen.mpaas_keyboard_titlebar_title_textsize)
        doneTextSize = context.resources.getDimensionPixelSize(R.dimen.mpaas_keyboard_titlebar_done_textsize)
        // Only "black" and "white" are matched; any other theme leaves both text colours at 0.
        when(theme) {
            "black" -> {
                titleTextColor = Utils.getColor(context, R.color.mpaas_keyboard_dark_theme_titlebar_title)
                doneTextColor = Utils.getColor(context, R.color.mpaas_keyboard_dark_theme_titlebar_done)
            }
            "white" -> {
                titleTextColor = Utils.getColor(context, R.color.mpaas_keyboard_white_theme_titlebar_title)
                doneTextColor = Utils.getColor(context, R.color.mpaas_keyboard_white_theme_titlebar_done)
            }
        }
    }
}

/*
 * Holds the per-key styling for a digits-only keyboard and fills it from app resources for a black
 * or white theme. initDefault writes text size, backgrounds, colors and the delete icon into three
 * KeyUiParams objects. getKeyUiParams then maps each Keyboard.Key to one of them by its first
 * code. The objects are changed in place, so their values mean something only after initDefault
 * has run, and a second call overwrites the first theme.
 */
package com.mpaas.safekeyboard.common

import android.content.Context
import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.KeyboardResources

/**
 * random is the only constructor property, so it alone drives the generated equals, hashCode, copy
 * and toString; containDot and the key styles are ignored by them.
 */
data class NumberKeyboardUiParams(var random: Boolean) : IUiParams {

    var containDot = false

    val lowerLeftKey = KeyUiParams(null) //左下键
    val deleteKey = KeyUiParams(null) //删除键
    val commonKey = KeyUiParams(null) //其他普通子键


    /**
     * Reads only codes[0], so each key must carry at least one code. 46 is the ASCII code of '.',
     * and both it and -100 map to the lower-left style; -5 matches Keyboard.KEYCODE_DELETE. A
     * digit key with code 49 ('1') gets commonKey.
     */
    override fun getKeyUiParams(key: Keyboard.Key): KeyUiParams {
        // 46 为小数点，-5 为删除键
        val res = when (key.codes[0]) {
            46 -> lowerLeftKey
            -100 -> lowerLeftKey
            -5 -> deleteKey
            else -> commonKey
        }
        return res
    }

    /**
     * All three keys get the same text-size dimension, read as whole pixels, for any theme. In
     * both themes lowerLeftKey and deleteKey use the same special-key background resource, and
     * only deleteKey receives an icon; enablePressEffect picks each drawable or its _no_press
     * variant. Theme strings other than "black" or "white" leave backgrounds, colors and icons
     * unchanged.
     */
    fun initDefault(context: Context, theme: String, enablePressEffect: Boolean) {

        commonKey.textSize = context.resources.getDimensionPixelSize(
            KeyboardResources.Dimen.mpaas_keyboard_key_only_number_textsize
        )
        lowerLeftKey.textSize = context.resources.getDimensionPixelSize(
            KeyboardResources.Dimen.mpaas_keyboard_key_only_number_textsize
        )
        deleteKey.textSize = context.resources.getDimensionPixelSize(
            KeyboardResources.Dimen.mpaas_keyboard_key_only_number_textsize
        )

        when (theme) {
            "black" -> {
                commonKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) {
                        KeyboardResources.Drawable2.bg_dark_theme_only_number
                    } else {
                        KeyboardResources.Drawable2.bg_dark_theme_only_number_no_press
                    }
                )
                commonKey.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )

                lowerLeftKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) {
                        KeyboardResources.Drawable2.bg_dark_theme_special_key_only_number
                    } else {
                        KeyboardResources.Drawable2.bg_dark_theme_special_key_only_number_no_press
                    }
                )
                lowerLeftKey.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )


                deleteKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) {
                        KeyboardResources.Drawable2.bg_dark_theme_special_key_only_number
                    } else {
                        KeyboardResources.Drawable2.bg_dark_theme_special_key_only_number_no_press
                    }
                )
                deleteKey.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )
                // The black theme takes the ic_white_* delete icons and the white theme the
                // ic_black_* ones.
                deleteKey.icon = Utils.getDrawable(
                    context,
                    if (enablePressEffect) KeyboardResources.Drawable2.ic_white_delete
                    else KeyboardResources.Drawable2.ic_white_delete_no_press
                )
            }
            "white" -> {
                commonKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) {
                        KeyboardResources.Drawable2.bg_white_theme_only_number
                    } else {
                        KeyboardResources.Drawable2.bg_white_theme_only_number_no_press
                    }
                )
                commonKey.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )
                lowerLeftKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) {
                        KeyboardResources.Drawable2.bg_white_theme_special_key_only_number
                    } else {
                        KeyboardResources.Drawable2.bg_white_theme_special_key_only_number_no_press
                    }
                )
                lowerLeftKey.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )

                deleteKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) {
                        KeyboardResources.Drawable2.bg_white_theme_special_key_only_number
                    } else {
                        KeyboardResources.Drawable2.bg_white_theme_special_key_only_number_no_press
                    }
                )
                deleteKey.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )
                deleteKey.icon = Utils.getDrawable(
                    context,
                    if (enablePressEffect) KeyboardResources.Drawable2.ic_black_delete
                    else KeyboardResources.Drawable2.ic_black_delete_no_press
                )
            }
        }
    }
}

/*
 * Holds the per-key styling for a letter keyboard and fills it from app resources for a black or
 * white theme. initDefault writes text size, backgrounds, icons and text colors into four
 * KeyUiParams objects and one KeyPreviewParams. getKeyUiParams later picks one of the key objects
 * by the key's first code, and getSwitchUpperStateUiParams returns the style for the locked
 * upper-case state. The objects are created once and changed in place, so initDefault must run
 * before their values are read, and a second call overwrites the earlier theme.
 */
package com.mpaas.safekeyboard.common

import android.content.Context
import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.KeyboardResources

/**
 * Only tmp is a constructor property, so the generated equals, hashCode and toString use tmp
 * alone; two instances with the same tmp compare equal even when their key styles differ.
 */
data class LetterNumberKeyboardUiParams(private val tmp: String) : IUiParams {

    val switchKey = KeyUiParams(null) //逻辑切换键
    val switchUpperStateKey = KeyUiParams(null) //逻辑切换键，大写锁定态
    val deleteKey = KeyUiParams(null) //删除键
    val commonKey = KeyUiParams(null) //其他普通子键
    /**
     * Its padding, height and text size are filled for any theme, but its bg and textColor only
     * for "black" or "white".
     */
    val previewParams = KeyPreviewParams(null)

    override fun getSwitchUpperStateUiParams() = switchUpperStateKey

    /**
     * Only codes[0] is inspected, so the key's codes array must hold at least one entry or the
     * lookup throws. -1 and -5 match Keyboard.KEYCODE_SHIFT and Keyboard.KEYCODE_DELETE, and a
     * letter key whose codes start with 97 falls to commonKey. The upper-case switch style is
     * never returned here; it comes only from getSwitchUpperStateUiParams.
     */
    override fun getKeyUiParams(key: Keyboard.Key): KeyUiParams {
        // -1 为切换键，-5 为删除键
        val res = when (key.codes[0]) {
            -1 -> switchKey
            -5 -> deleteKey
            else -> commonKey
        }
        return res
    }

    /**
     * Sizes come from getDimensionPixelSize, so they are whole pixels. Only commonKey gets a text
     * size here; switchKey, deleteKey and switchUpperStateKey keep whatever textSize they already
     * had. enablePressEffect chooses between each drawable and its _no_press variant, except for
     * the upper-case switch icon and the preview background, which have one resource per theme.
     */
    internal fun initDefault(context: Context, theme: String, enablePressEffect: Boolean) {
        previewParams.paddingHorizontal = context.resources.getDimensionPixelSize(
            KeyboardResources.Dimen.mpaas_keyboard_preview_padding_horizontal
        )
        previewParams.height = context.resources.getDimensionPixelSize(
            KeyboardResources.Dimen.mpaas_keyboard_preview_height
        )
        previewParams.textSize = context.resources.getDimensionPixelSize(
            KeyboardResources.Dimen.mpaas_keyboard_preview_textsize
        )

        commonKey.textSize = context.resources.getDimensionPixelSize(
            KeyboardResources.Dimen.mpaas_keyboard_key_textsize
        )

        // Only "black" and "white" are matched. Any other theme string leaves all backgrounds,
        // icons and colors as they were, while the sizes above are still applied.
        when (theme) {
            "black" -> {
                commonKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) {
                        KeyboardResources.Drawable2.bg_dark_theme_letters
                    } else {
                        KeyboardResources.Drawable2.bg_dark_theme_letters_no_press
                    }
                )

                commonKey.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )

                previewParams.bg = Utils.getDrawable(
                    context,
                    KeyboardResources.Drawable2.bg_dark_theme_preview
                )
                previewParams.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )
                deleteKey.icon = Utils.getDrawable(
                    context,
                    if (enablePressEffect
                    ) KeyboardResources.Drawable2.ic_white_delete
                    else KeyboardResources.Drawable2.ic_white_delete_no_press
                )
                // The delete and switch keys use the same special-key background resource, each
                // fetched by its own getDrawable call.
                deleteKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect
                    ) KeyboardResources.Drawable2.bg_dark_theme_special_key_letters
                    else KeyboardResources.Drawable2.bg_dark_theme_special_key_letters_no_press
                )
                deleteKey.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )

                switchKey.icon = Utils.getDrawable(
                    context,
                    if (enablePressEffect
                    ) KeyboardResources.Drawable2.ic_white_switch
                    else KeyboardResources.Drawable2.ic_white_switch_no_press
                )
                switchKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect
                    ) KeyboardResources.Drawable2.bg_dark_theme_special_key_letters
                    else KeyboardResources.Drawable2.bg_dark_theme_special_key_letters_no_press
                )
                switchKey.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )

                // Reuses the Drawable object just assigned to commonKey.bg instead of loading a
                // new one, so this line must follow that assignment. Moved earlier, it would copy
                // the previous theme's background, or the initial value on a first call.
                switchUpperStateKey.bg = commonKey.bg
                switchUpperStateKey.icon = Utils.getDrawable(
                    context,
                    KeyboardResources.Drawable2.ic_white_switch_pressed
                )
                switchUpperStateKey.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )
            }
            "white" -> {
                commonKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) {
                        KeyboardResources.Drawable2.bg_white_theme_letters
                    } else {
                        KeyboardResources.Drawable2.bg_white_theme_letters_no_press
                    }
                )
                commonKey.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )

                previewParams.bg = Utils.getDrawable(
                    context,
                    KeyboardResources.Drawable2.bg_white_theme_preview
                )
                previewParams.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )
                deleteKey.icon = Utils.getDrawable(
                    context,
                    if (enablePressEffect
                    ) KeyboardResources.Drawable2.ic_black_delete
                    else KeyboardResources.Drawable2.ic_black_delete_no_press
                )
                deleteKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect
                    ) KeyboardResources.Drawable2.bg_white_special_key_letters
                    else KeyboardResources.Drawable2.bg_white_special_key_letters_no_press
                )
                deleteKey.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )

                switchKey.icon = Utils.getDrawable(
                    context,
                    if (enablePressEffect
                    ) KeyboardResources.Drawable2.ic_black_switch
                    else KeyboardResources.Drawable2.ic_black_switch_no_press
                )
                switchKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect
                    ) KeyboardResources.Drawable2.bg_white_special_key_letters
                    else KeyboardResources.Drawable2.bg_white_special_key_letters_no_press
                )
                switchKey.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )

                // As in the black branch, this shares commonKey's Drawable object, so commonKey.bg
                // must already be set earlier in this branch.
                switchUpperStateKey.bg = commonKey.bg
                switchUpperStateKey.icon = Utils.getDrawable(
                    context,
                    KeyboardResources.Drawable2.ic_black_switch_pressed
                )
                switchUpperStateKey.textColor = Utils.getColor(
                    context, KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )
            }
        }
    }
}

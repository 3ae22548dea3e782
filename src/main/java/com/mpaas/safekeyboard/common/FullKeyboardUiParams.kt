/*
 * Sorts each key of a full letter keyboard into one of several KeyUiParams style groups by its
 * first key code, and fills those groups from theme resources. The default getters in IUiParams
 * read bg, icon, textColor and textSize from whatever getKeyUiParams returns. Every key that lands
 * in a group shares that group's single mutable KeyUiParams object. Until initDefault runs, every
 * group holds null drawables and zero sizes and colours. Only tmp takes part in equals, hashCode
 * and toString, because all other state is declared in the class body.
 */
package com.mpaas.safekeyboard.common

import android.content.Context
import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.KeyboardResources

/**
 * 全键盘 UI参数配置
 */
data class FullKeyboardUiParams(var tmp: String) : IUiParams {

    /**
     * 按键切换按键(特殊按键 -1)，用于大小写键盘切换
     */
    val switchKey = KeyUiParams(null)

    /**
     * 按键切换按键大写状态(特殊按键 -1)
     */
    val switchUpperStateKey = KeyUiParams(null)

    /**
     * 按键切换至特殊页1按键(特殊按键 -2)
     */
    val switchToSpecialPageOne = KeyUiParams(null)

    /**
     * 按键切换至特殊页2按键(特殊按键 -21)
     */
    val switchToSpecialPageTwo = KeyUiParams(null)

    /**
     * 按键返回特殊页1按键(特殊按键 -23)，用于特殊页2切换至特殊页1
     */
    val switchBackToSpecialPageOne = KeyUiParams(null)

    /**
     * 按键切换回字母键盘按键(特殊按键 -22)
     */
    val switchToLetter = KeyUiParams(null)

    /**
     * 删除键(特殊按键 -5，[android.inputmethodservice.Keyboard.KEYCODE_DELETE])
     */
    val deleteKey = KeyUiParams(null)

    /**
     * 空格键(特殊按键 32)
     */
    val spaceKey = KeyUiParams(null)

    /**
     * 换行键(特殊按键 -101)
     */
    val lineFeedKey = KeyUiParams(null)

    /**
     * 除上述特殊按键外，其他按键使用的 ui
     */
    val commonKey = KeyUiParams(null)

    /**
     * 按键预览
     */
    val previewParams = KeyPreviewParams(null)

    /**
     * Only key.codes[0] picks the group, so a key with several codes is styled by its first one,
     * and codes must hold at least one entry. For example, codes {-5, 8} resolve to deleteKey, and
     * 97 falls through to commonKey.
     */
    override fun getKeyUiParams(key: Keyboard.Key): KeyUiParams {
        return when (key.codes[0]) {
            // KEYCODE_SHIFT is -1. This group gives the shift key its normal look; its upper-case
            // look comes from switchUpperStateKey through getSwitchUpperStateUiParams.
            Keyboard.KEYCODE_SHIFT -> switchKey
            -22 -> switchToLetter
            // KEYCODE_MODE_CHANGE is -2.
            Keyboard.KEYCODE_MODE_CHANGE -> switchToSpecialPageOne
            -21 -> switchToSpecialPageTwo
            -23 -> switchBackToSpecialPageOne
            -101 -> lineFeedKey
            // KEYCODE_DELETE is -5.
            Keyboard.KEYCODE_DELETE -> deleteKey
            // 32 is the code of the space character.
            32 -> spaceKey
            else -> commonKey
        }
    }

    /**
     * Returns the group's text for the six codes listed here; shift, delete and ordinary keys get
     * null. Each text starts as null from its constructor and initDefault never sets it, so these
     * labels stay null unless a caller assigns text on the group objects.
     */
    override fun getKeyLabel(key: Keyboard.Key): String? {
        return when (key.codes[0]) {
            Keyboard.KEYCODE_MODE_CHANGE -> switchToSpecialPageOne.text
            -22 -> switchToLetter.text
            -21 -> switchToSpecialPageTwo.text
            -23 -> switchBackToSpecialPageOne.text
            -101 -> lineFeedKey.text
            32 -> spaceKey.text
            else -> null
        }
    }

    /**
     * Overrides the IUiParams default of null with the always-present switchUpperStateKey, so
     * getUpperStateBg and getUpperStateIcon return its bg and icon.
     */
    override fun getSwitchUpperStateUiParams(): KeyUiParams? {
        return switchUpperStateKey
    }

    /**
     * Pixel sizes load for any theme string. Drawables and colours load only for "black" or
     * "white"; any other theme leaves them null and 0. enablePressEffect chooses between the
     * normal and the _no_press drawable for the ordinary, delete, shift and switch-to-letter keys
     * only. A repeat call overwrites the same objects in place.
     */
    internal fun initDefault(context: Context, theme: String, enablePressEffect: Boolean) {
        // The preview popup's padding, height and text size come from dimension resources as whole
        // pixels.
        previewParams.paddingHorizontal =
            context.resources.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_preview_padding_horizontal)
        previewParams.height =
            context.resources.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_preview_height)
        previewParams.textSize =
            context.resources.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_preview_textsize)
        // Ordinary keys get the normal key text size, and the text-labelled special keys below get
        // the special size. switchKey, deleteKey and switchUpperStateKey are not sized here and
        // keep textSize 0.
        commonKey.textSize =
            context.resources.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_key_textsize)
        spaceKey.textSize =
            context.resources.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_key_special_textsize)
        lineFeedKey.textSize =
            context.resources.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_key_special_textsize)
        switchToLetter.textSize =
            context.resources.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_key_special_textsize)
        switchToSpecialPageOne.textSize =
            context.resources.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_key_special_textsize)
        switchToSpecialPageTwo.textSize =
            context.resources.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_key_special_textsize)
        switchBackToSpecialPageOne.textSize =
            context.resources.getDimensionPixelSize(KeyboardResources.Dimen.mpaas_keyboard_key_special_textsize)

        // The two branches set the same fields in the same order and differ only in the resource
        // sets they read. A theme matching neither branch changes nothing further.
        when (theme) {
            "black" -> {
                commonKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) KeyboardResources.Drawable2.bg_dark_theme_letters
                    else KeyboardResources.Drawable2.bg_dark_theme_letters_no_press
                )
                commonKey.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )
                previewParams.bg =
                    Utils.getDrawable(context, KeyboardResources.Drawable2.bg_dark_theme_preview)
                previewParams.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )
                // Delete and shift receive icons, not text. Both choose their icon and their
                // background by enablePressEffect.
                deleteKey.icon = Utils.getDrawable(
                    context,
                    if (enablePressEffect) KeyboardResources.Drawable2.ic_white_delete
                    else KeyboardResources.Drawable2.ic_white_delete_no_press
                )
                deleteKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) KeyboardResources.Drawable2.bg_dark_theme_special_key_letters
                    else KeyboardResources.Drawable2.bg_dark_theme_special_key_letters_no_press
                )
                deleteKey.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )
                switchKey.icon = Utils.getDrawable(
                    context,
                    if (enablePressEffect) KeyboardResources.Drawable2.ic_white_switch
                    else KeyboardResources.Drawable2.ic_white_switch_no_press
                )
                switchKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) KeyboardResources.Drawable2.bg_dark_theme_special_key_letters
                    else KeyboardResources.Drawable2.bg_dark_theme_special_key_letters_no_press
                )
                switchKey.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )

                // Reuses the Drawable object just assigned to commonKey, so both groups hold one
                // instance. This line must stay after that assignment; placed earlier, it would
                // copy the previous value, which is null on the first call.
                switchUpperStateKey.bg = commonKey.bg
                // The upper-case icon is the pressed variant whatever enablePressEffect is.
                switchUpperStateKey.icon =
                    Utils.getDrawable(context, KeyboardResources.Drawable2.ic_white_switch_pressed)
                switchUpperStateKey.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )

                // Space and line feed take the invalid-key background whatever enablePressEffect
                // is.
                spaceKey.bg = Utils.getDrawable(
                    context,
                    KeyboardResources.Drawable2.bg_dark_theme_invalid_key
                )
                spaceKey.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )
                lineFeedKey.bg = Utils.getDrawable(
                    context,
                    KeyboardResources.Drawable2.bg_dark_theme_invalid_key
                )
                lineFeedKey.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )

                switchToLetter.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) KeyboardResources.Drawable2.bg_dark_theme_special_key_letters
                    else KeyboardResources.Drawable2.bg_dark_theme_special_key_letters_no_press
                )
                switchToLetter.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )

                // The three special-page keys always take the _no_press background, even when
                // enablePressEffect is true.
                switchToSpecialPageOne.bg = Utils.getDrawable(
                    context,
                    KeyboardResources.Drawable2.bg_dark_theme_special_key_letters_no_press
                )
                switchToSpecialPageOne.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )

                switchToSpecialPageTwo.bg = Utils.getDrawable(
                    context,
                    KeyboardResources.Drawable2.bg_dark_theme_special_key_letters_no_press
                )
                switchToSpecialPageTwo.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )

                switchBackToSpecialPageOne.bg = Utils.getDrawable(
                    context,
                    KeyboardResources.Drawable2.bg_dark_theme_special_key_letters_no_press
                )
                // Every group in this branch, the preview included, shares the one dark-theme key
                // colour.
                switchBackToSpecialPageOne.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_dark_theme_key_color
                )
            }

            "white" -> {
                // Mirrors the black branch using white-theme resources.
                commonKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) KeyboardResources.Drawable2.bg_white_theme_letters
                    else KeyboardResources.Drawable2.bg_white_theme_letters_no_press
                )
                commonKey.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )
                previewParams.bg =
                    Utils.getDrawable(context, KeyboardResources.Drawable2.bg_white_theme_preview)
                previewParams.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )
                deleteKey.icon = Utils.getDrawable(
                    context,
                    if (enablePressEffect) KeyboardResources.Drawable2.ic_black_delete
                    else KeyboardResources.Drawable2.ic_black_delete_no_press
                )
                deleteKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) KeyboardResources.Drawable2.bg_white_special_key_letters
                    else KeyboardResources.Drawable2.bg_white_special_key_letters_no_press
                )
                deleteKey.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )
                switchKey.icon = Utils.getDrawable(
                    context,
                    if (enablePressEffect) KeyboardResources.Drawable2.ic_black_switch
                    else KeyboardResources.Drawable2.ic_black_switch_no_press
                )
                switchKey.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) KeyboardResources.Drawable2.bg_white_special_key_letters
                    else KeyboardResources.Drawable2.bg_white_special_key_letters_no_press
                )
                switchKey.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )

                // Must follow the commonKey.bg assignment above, for the same reason as in the
                // black branch.
                switchUpperStateKey.bg = commonKey.bg
                switchUpperStateKey.icon =
                    Utils.getDrawable(context, KeyboardResources.Drawable2.ic_black_switch_pressed)
                switchUpperStateKey.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )

                // As in the black branch, the background does not depend on enablePressEffect.
                spaceKey.bg =
                    Utils.getDrawable(context, KeyboardResources.Drawable2.bg_white_theme_invalid_key)
                spaceKey.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )
                lineFeedKey.bg =
                    Utils.getDrawable(context, KeyboardResources.Drawable2.bg_white_theme_invalid_key)
                lineFeedKey.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )

                switchToLetter.bg = Utils.getDrawable(
                    context,
                    if (enablePressEffect) KeyboardResources.Drawable2.bg_white_special_key_letters
                    else KeyboardResources.Drawable2.bg_white_special_key_letters_no_press
                )
                switchToLetter.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )

                // Fixed _no_press background, as in the black branch.
                switchToSpecialPageOne.bg = Utils.getDrawable(
                    context,
                    KeyboardResources.Drawable2.bg_white_special_key_letters_no_press
                )
                switchToSpecialPageOne.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )

                switchToSpecialPageTwo.bg = Utils.getDrawable(
                    context,
                    KeyboardResources.Drawable2.bg_white_special_key_letters_no_press
                )
                switchToSpecialPageTwo.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )

                switchBackToSpecialPageOne.bg = Utils.getDrawable(
                    context,
                    KeyboardResources.Drawable2.bg_white_special_key_letters_no_press
                )
                // Every group in this branch shares the one white-theme key colour.
                switchBackToSpecialPageOne.textColor = Utils.getColor(
                    context,
                    KeyboardResources.Color2.mpaas_keyboard_white_theme_key_color
                )
            }
        }
    }
}

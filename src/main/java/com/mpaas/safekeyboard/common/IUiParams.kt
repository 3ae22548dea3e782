package com.mpaas.safekeyboard.common

import android.graphics.drawable.Drawable
import android.inputmethodservice.Keyboard

/**
 * 用于 [Keyboard.Key] 上 ui 参数管理
 */
interface IUiParams {

    /**
     * 获取按键背景 [android.graphics.drawable.Drawable]
     * 若按键为特殊按键将自动查找适配的 Ui 参数，否则采用默认(不存在特殊按键 ui)
     */
    fun getBg(key: Keyboard.Key): Drawable? {
        // Bg, icon, text color and text size all come from getKeyUiParams, so overriding that one
        // method restyles every property of a key at once.
        return getKeyUiParams(key).bg
    }

    /**
     * 获取按键图标 [android.graphics.drawable.Drawable]
     * 部分按键会存在图标，比如：删除、大小写切换等
     * 若按键为特殊按键将自动查找适配的 Ui 参数，否则采用默认(不存在特殊按键 ui)
     */
    fun getKeyIcon(key: Keyboard.Key): Drawable? {
        return getKeyUiParams(key).icon
    }

    /**
     * 获取按键文案，默认返回 null
     */
    fun getKeyLabel(key: Keyboard.Key): String? = null

    /**
     * 获取按键文案颜色
     * 与文案配合使用，若按键为特殊按键将自动查找适配的 Ui 参数，否则采用默认(不存在特殊按键 ui)
     */
    fun getKeyTextColor(key: Keyboard.Key): Int {
        // Returns 0 when the matched params were never given a color, since KeyUiParams starts at
        // 0.
        return getKeyUiParams(key).textColor
    }

    /**
     * 获取按键文案大小
     * 与文案配合使用，若按键为特殊按键将自动查找适配的 Ui 参数，否则采用默认(不存在特殊按键 ui)
     */
    fun getKeyTextSize(key: Keyboard.Key): Int {
        return getKeyUiParams(key).textSize
    }

    /**
     * 获取当前按键对应的 Ui 参数，会根据不同的 key codes 映射至不同的 Ui 参数
     */
    fun getKeyUiParams(key: Keyboard.Key): KeyUiParams

    /**
     * 获取小写切大写切换时按键的 Ui 参数
     */
    fun getSwitchUpperStateUiParams(): KeyUiParams? = null

    /**
     * 小写切大写时，大写状态的背景，取自 [getSwitchUpperStateUiParams]
     */
    fun getUpperStateBg(): Drawable? {
        // Null unless getSwitchUpperStateUiParams is overridden, because its default returns null.
        return getSwitchUpperStateUiParams()?.bg
    }

    /**
     * 小写切大写时，大写状态的图标，取自 [getSwitchUpperStateUiParams]
     */
    fun getUpperStateIcon(): Drawable? {
        return getSwitchUpperStateUiParams()?.icon
    }
}

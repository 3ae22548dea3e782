package com.mpaas.safekeyboard.biz.view

/**
 * 全键盘的页切换：字母页按 -2 切到数字符号页，数字符号页按 -22 切回字母页。
 * type 取 [KeyboardSwitcher.LETTER] 或 [KeyboardSwitcher.NUMBER_LETTER2]。
 */
interface KeyboardSwitch {
    fun switchKeyboard(type: Int)
}

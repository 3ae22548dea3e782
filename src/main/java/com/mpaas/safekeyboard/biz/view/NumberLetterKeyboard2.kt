/*
 * Lays out and drives a four-row keyboard of digits and punctuation on top of BaseKeyboard, which
 * can flip between a primary layout and an alternate symbol layout. The init block sizes and
 * places every key loaded by the base class. It finds each key's row with getKeyRow from the code
 * the key carries, then replaces that code by picking from the code tables with the key's index in
 * the list. onKey turns the -21 and -23 keys into layout toggles: they set primaryLayout and call
 * updateKeyCodes, which reruns the code and label mapping without touching geometry. The key list
 * order must stay fixed: ten row-0 keys, ten row-1 keys, seven row-2 keys, then the bottom row.
 */
package com.mpaas.safekeyboard.biz.view

import android.content.Context
import android.inputmethodservice.Keyboard
import com.mpaas.safekeyboard.KeyboardResources
import com.mpaas.safekeyboard.common.Constant
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.UiParams
import com.mpaas.safekeyboard.common.api.IInputTarget

class NumberLetterKeyboard2(
    context: Context, width: Int, keyboardTypeCallback: KeyboardSwitch
) : BaseKeyboard(
    context, KeyboardResources.KeyboardMode.keyboard_special_letter, width
), IKeyboard {

    /**
     * Nullable holder for the switcher passed in; onKey calls it with 0 when the ABC key (-22) is
     * pressed.
     */
    private var callback: KeyboardSwitch? = keyboardTypeCallback

    // 数字按键码
    private val digitCodes = arrayOf(
        '1'.toInt(), '2'.toInt(), '3'.toInt(), '4'.toInt(), '5'.toInt(),
        '6'.toInt(), '7'.toInt(), '8'.toInt(), '9'.toInt(), '0'.toInt()
    )

    // 符号按键码
    private val symbolCodes = arrayOf(
        '['.toInt(), ']'.toInt(), '{'.toInt(), '}'.toInt(), '#'.toInt(),
        '%'.toInt(), '^'.toInt(), '*'.toInt(), '+'.toInt(), '='.toInt()
    )

    // 标点按键码
    private val punctuationCodes = arrayOf(
        '-'.toInt(), '/'.toInt(), ':'.toInt(), ';'.toInt(), '('.toInt(),
        ')'.toInt(), '$'.toInt(), '&'.toInt(), '@'.toInt(), '"'.toInt()
    )

    // 其它标点按键码
    private val altPunctuationCodes = arrayOf(
        '_'.toInt(), '\\'.toInt(), '|'.toInt(), '~'.toInt(), '<'.toInt(),
        '>'.toInt(), '€'.toInt(), '£'.toInt(), '¥'.toInt(), '\u00B7'.toInt()
    )

    // 第三行按键码，含切换符号的按键码
    private val lastRowCodes = arrayOf(
        -21, '.'.toInt(), ','.toInt(),
        '?'.toInt(), '!'.toInt(), '\''.toInt(), -5
    )

    // 和上一个按键码类似，区别-只有1个
    private val altLastRowCodes = arrayOf(
        -23, '.'.toInt(), ','.toInt(),
        '?'.toInt(), '!'.toInt(), '\''.toInt(), -5
    )

    // 最后一行按键码中，不含符号切换键码的
    private val bottomRowCodes = arrayOf(-22, '\u0020'.toInt(), -101)

    // 与最后一行按键码相同
    private val altBottomRowCodes: Array<Int> = bottomRowCodes

    // 是否是主布局，非主布局则为键盘上的符号键、其它标点
    private var primaryLayout: Boolean = true

    /**
     * baseWidth splits the width left after padding and eight gaps into seven equal row-2 keys,
     * rounded up; e.g. width 1080 with padding and gap 10 gives ceil(980/7) = 140.
     */
    init {
        LogWrapper.debug(
            Constant.TAG_UI, "LetterKeyboard width:" + width
        )

        // 等间距
        val baseWidth = Math.ceil(
            (1f * (width - horizontalPadding * 2 - horizontalGap * 8) / 7f).toDouble()
        )
            .toInt()
        // The space key spans five standard keys plus the four gaps between them; with keyWidth 96
        // and gap 10 that is 520.
        val spaceKeyWidth = keyWidth * 5 + horizontalGap * 4
        // The ABC and line-feed keys share what remains after padding, the space key and two gaps,
        // so with the numbers above each gets ceil(520/2) = 260.
        val sideKeyWidth = Math.ceil(
            (1f * (width - horizontalPadding * 2 - spaceKeyWidth - horizontalGap * 2) / 2f).toDouble()
        ).toInt()

        val keys = keys
        // Position of the key in the list, which selects its column in the code tables.
        var i = 0

        // 遍历所有key，为其修改宽高低。每遍历1个，索引递增
        for (key in keys) {
            // The row comes from the code the key carries now, before it is overwritten below, so
            // the codes loaded by the base class must appear in the tables; a code found in none
            // of them falls into row 0.
            val row = getKeyRow(key)

            key.width = keyWidth
            key.height = keyHeight
            // Rows stack down from the top padding, e.g. row 2 sits at verticalPadding + 2 *
            // (keyHeight + verticalGap).
            key.y = verticalPadding + key.height * row + verticalGap * row

            when (row) {
                0 -> {
                    val column = (i + 0) % 10
                    // Row-0 columns come straight from i, e.g. i = 3 gives x = horizontalGap + 3 *
                    // (keyWidth + horizontalGap) and code '4', or '}' in the alternate layout.
                    key.x = horizontalGap + i % 10 * (keyWidth + horizontalGap)
                    key.codes[0] = if (primaryLayout) digitCodes[column] else symbolCodes[column]
                }

                1 -> {
                    // Row 1 starts at list index 10, so i = 14 maps to column 4: '(' in the
                    // primary layout, '<' otherwise.
                    val column = (i - 10) % 10
                    key.x = horizontalGap + i % 10 * (keyWidth + horizontalGap)
                    key.codes[0] =
                        if (primaryLayout) punctuationCodes[column] else altPunctuationCodes[column]
                }

                2 -> {
                    // Row 2 has seven keys starting at index 20; i = 23 gives column 3, '?' in
                    // either layout, since only the first entry differs between the two tables.
                    val column = (i - 20) % 7
                    key.codes[0] = if (primaryLayout) lastRowCodes[column] else altLastRowCodes[column]
                    key.width = baseWidth

                    // 上档/特殊字符/删除键
                    if (key.codes[0] == -21 || key.codes[0] == -23) {
                        // The toggle key is pinned to the left padding and delete (-5) to the
                        // right edge, while the middle keys step by baseWidth + horizontalGap from
                        // just after the toggle; e.g. with baseWidth 140 and padding and gap 10,
                        // ',' at column 2 lands at 10 + 140 + 20 + 150 = 320.
                        key.x = horizontalPadding
                    } else if (key.codes[0] == -5) {
                        key.x = width - horizontalPadding - baseWidth
                    } else {
                        key.x = horizontalPadding + baseWidth + horizontalGap * 2 + (column - 1) * (baseWidth + horizontalGap)
                    }
                }

                // Bottom-row keys are matched by code, not column; both tables here are the same
                // array, so these codes never change with the layout, and a row-3 key with any
                // other code keeps keyWidth and its loaded x.
                3 -> {
                    // ABC切换、空格、换行
                    if (key.codes[0] == -22) {
                        key.width = sideKeyWidth
                        key.x = horizontalPadding
                        key.codes[0] = if (primaryLayout) bottomRowCodes[0] else altBottomRowCodes[0]
                    } else if (key.codes[0] == '\u0020'.toInt()) {
                        key.width = spaceKeyWidth
                        key.x = horizontalPadding + sideKeyWidth + horizontalGap
                        key.codes[0] = if (primaryLayout) bottomRowCodes[1] else altBottomRowCodes[1]
                    } else if (key.codes[0] == -101) {
                        key.width = sideKeyWidth
                        key.x = horizontalPadding + sideKeyWidth + horizontalGap + spaceKeyWidth + horizontalGap
                        key.codes[0] = if (primaryLayout) bottomRowCodes[2] else altBottomRowCodes[2]
                    }
                }
            }

            // Printable codes show their own character and the three toggle codes get text labels,
            // while -5 and -101 keep whatever label the base class loaded.
            if (key.codes[0] > 0) {
                key.label = key.codes[0].toChar().toString() + ""
            } else if (key.codes[0] == -21) {
                key.label = "#+="
            } else if (key.codes[0] == -22) {
                key.label = "ABC"
            } else if (key.codes[0] == -23) {
                key.label = "123"
            }

            LogWrapper.debug(
                Constant.TAG_UI, "key{x:" + key.x + " y:" + key.y + " w:" + key.width + " h:" + key.height + " label:" + (if (key.label == null) "null" else key.label) + "}"
            )
            // Incremented for every key, including bottom-row ones, so all placement depends on
            // list order.
            i++
        }
    }

    /**
     * Searches the tables from the top row down and checks each primary table together with its
     * alternate, so a key keeps its row after updateKeyCodes swaps its code, e.g. '}' still maps
     * to row 0; a code in no table returns 0.
     */
    private fun getKeyRow(key: Keyboard.Key): Int {
        val code = key.codes[0]
        var row = 0
        if (!digitCodes.contains(code) && !symbolCodes.contains(code)) {
            if (!punctuationCodes.contains(code) && !altPunctuationCodes.contains(
                    code
                )
            ) {
                if (!lastRowCodes.contains(code) && !altLastRowCodes.contains(code)) {
                    if (bottomRowCodes.contains(code) || altBottomRowCodes.contains(code)) {
                        row = 3
                    }
                } else {
                    row = 2
                }
            } else {
                row = 1
            }
        }
        return row
    }

    /**
     * Repeats the code and label mapping from init for the current primaryLayout and leaves x, y
     * and size alone; because it works from list index and current code, running it twice with the
     * same flag yields the same codes.
     */
    private fun updateKeyCodes() {
        // 获取键盘上的所有按键
        val keys = keys
        var i = 0
        // 遍历所有key，更新code
        for (key in keys) {
            val row = getKeyRow(key)
            when (row) {
                0 -> {
                    val column = (i + 0) % 10
                    key.codes[0] = if (primaryLayout) digitCodes[column] else symbolCodes[column]
                }

                1 -> {
                    val column = (i - 10) % 10
                    key.codes[0] =
                        if (primaryLayout) punctuationCodes[column] else altPunctuationCodes[column]
                }

                2 -> {
                    val column = (i - 20) % 7
                    key.codes[0] = if (primaryLayout) lastRowCodes[column] else altLastRowCodes[column]
                }

                3 -> {
                    // ABC切换、空格、换行
                    if (key.codes[0] == -22) {
                        key.codes[0] = if (primaryLayout) bottomRowCodes[0] else altBottomRowCodes[0]
                    } else if (key.codes[0] == '\u0020'.toInt()) {
                        key.codes[0] = if (primaryLayout) bottomRowCodes[1] else altBottomRowCodes[1]
                    } else if (key.codes[0] == -101) {
                        key.codes[0] = if (primaryLayout) bottomRowCodes[2] else altBottomRowCodes[2]
                    }
                }
            }
            if (key.codes[0] > 0) {
                key.label = key.codes[0].toChar().toString() + ""
            } else if (key.codes[0] == -21) {
                key.label = "#+="
            } else if (key.codes[0] == -22) {
                key.label = "ABC"
            } else if (key.codes[0] == -23) {
                key.label = "123"
            }
            i++
        }
    }

    override val type: String get() {
        return Constant.InputType.FULL
    }

    override fun applyUiParams(params: UiParams) {
    }

    override fun isCharacterInput(keyCode: Int): Boolean = super<IKeyboard>.isCharacterInput(keyCode)

    /**
     * The IKeyboard default handles the key first, and only when it returns false are the toggle,
     * ABC and line-feed codes handled here; any other code does nothing, and the method returns
     * true for every code.
     */
    override fun onKey(target: IInputTarget, keyCode: Int): Boolean {
        LogWrapper.debug(Constant.TAG_UI, "NumberLetterKeyboard onKey")
        if (!super<IKeyboard>.onKey(target, keyCode)) {
            when (keyCode) {
                -22 -> {
                    // 点击ABC key
                    callback?.switchKeyboard(0)
                }

                -21 -> {
                    // 点击#+=key //特殊字符
                    primaryLayout = false
                    updateKeyCodes()
                }

                -23 -> {
                    //点击123key 数字键
                    primaryLayout = true
                    updateKeyCodes()
                }

                -101 -> {
                    target.onLineFeedKeyClicked()
                }
            }
        }
        return true
    }

    override val keyboard: Keyboard get() = this

    /**
     * Reports at most one key: the index of the first key whose bounds contain (x, y), or an empty
     * array when the point hits none.
     */
    override fun getNearestKeys(x: Int, y: Int): IntArray {
        val allKeys = keys
        for (i in allKeys.indices) {
            val key = allKeys[i]
            if (key.isInside(x, y)) {
                return intArrayOf(i)
            }
        }
        return IntArray(0)
    }
}

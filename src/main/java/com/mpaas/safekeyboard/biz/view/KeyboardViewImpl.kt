/*
 * Draws a secure keyboard itself on top of the shared KeyboardView. updateKeyboard must run first
 * to bind the IKeyboard and its UiParams and to style the key preview; until uiParams is set,
 * onDraw does nothing beyond the base drawing. For each key, onDraw takes the background, label,
 * text colour, text size and icon from the parameter group that matches the keyboard's type
 * string, and number parameters serve as a fallback for most lookups. Icons are attached to a key
 * only while drawKeyIcon paints them and are cleared afterwards.
 */
package com.mpaas.safekeyboard.biz.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.inputmethodservice.Keyboard
import android.util.AttributeSet
import com.mpaas.safekeyboard.common.KeyboardView
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.UiParams

class KeyboardViewImpl(context: Context, attris: AttributeSet) : KeyboardView(context, attris) {

    var ikeyboard: IKeyboard? = null
    var uiParams: UiParams? = null

    var hideCallback: HideCallback? = null

    // 图标相对按键尺寸的缩放除数
    private val iconScale = 2


    /**
     * Closes the inherited preview popup if the base view has created one.
     */
    fun dismissPreview() {
        if (mPreviewPopup != null) {
            mPreviewPopup.dismiss()
        }
    }

    /**
     * Order matters: the base view gets the Android keyboard first, then the parameters are
     * applied to the IKeyboard, and only then is the preview styled from them.
     */
    fun updateKeyboard(keyboard: IKeyboard, uiParams: UiParams) {
        super.setKeyboard(keyboard.keyboard)
        this.ikeyboard = keyboard
        this.uiParams = uiParams
        ikeyboard!!.applyUiParams(uiParams)
        // Keyboards of any other class keep padding and height at 0, so the preview height becomes
        // 0; position stays 0, so the preview text never gets vertical padding.
        var padding = 0
        var position = 0
        var height = 0;
        if (ikeyboard is NumberLetterKeyboard) {
            mPreviewText.background = uiParams.letterNumberKeyboardUiParams.previewParams.bg
            padding = uiParams.letterNumberKeyboardUiParams.previewParams.paddingHorizontal;
            height = uiParams.letterNumberKeyboardUiParams.previewParams.height
            mPreviewText.setPadding(padding, position, padding, position)
            val commonKey = uiParams.letterNumberKeyboardUiParams.commonKey
            mPreviewText.setTextColor(commonKey.textColor)
        } else if (ikeyboard is LetterKeyboard || ikeyboard is NumberLetterKeyboard2) {
            mPreviewText.background = uiParams.fullKeyboardUiParams.previewParams.bg
            padding = uiParams.fullKeyboardUiParams.previewParams.paddingHorizontal
            height = uiParams.fullKeyboardUiParams.previewParams.height
            mPreviewText.setPadding(padding, position, padding, position)
            var commonKey = uiParams.fullKeyboardUiParams.commonKey
            mPreviewText.setTextColor(commonKey.textColor)
        }
        mPreviewText.invalidate()
        mPreviewHeight = height;
    }

    /**
     * Divides by display density and rounds halves up; e.g. 100 px at density 2.0 gives 50.5,
     * which truncates to 50.
     */
    private fun pxToDp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (uiParams == null) {
            return
        }
        // Filling the whole canvas after the base draw paints over its output, so every visible
        // key comes from the loop below.
        canvas?.drawColor(uiParams!!.keyboardBg)
        LogWrapper.debug("mpaas_keyboard_ui", "KeyboardViewImpl onDraw")
        if (ikeyboard != null) {
            try {
                // Iterates the keys of the Android keyboard bound to the base view, which
                // updateKeyboard set from ikeyboard.
                val keys = keyboard.keys
                for (key in keys) {
                    when (ikeyboard!!.type) {
                        IKeyboard.FULL -> {
                            // Only the full keyboard rewrites labels, and only when its parameters
                            // give a non-empty one; the key keeps the new label for later draws.
                            val keyLabel = uiParams!!.fullKeyboardUiParams.getKeyLabel(key)
                            if (!keyLabel.isNullOrEmpty()) {
                                key.label = keyLabel
                            }
                        }
                    }

                    LogWrapper.debug(
                        "mpaas_keyboard_ui",
                        "KeyboardViewImpl keyWidth:" + key.width.toString() + " keyHeight:" + key.height
                    )

                    // A null canvas throws here, and the outer catch then stops drawing all
                    // remaining keys.
                    if (canvas == null) {
                        throw NullPointerException()
                    }
                    // Unknown types fall back to number parameters. A null background makes the
                    // next line throw outside the inner try, which also ends the loop.
                    var keyBg: Drawable? =
                        when (ikeyboard!!.type) {
                            IKeyboard.LETTER_NUMBER -> {
                                uiParams!!.letterNumberKeyboardUiParams.getBg(key)
                            }

                            IKeyboard.FULL -> {
                                uiParams!!.fullKeyboardUiParams.getBg(key)
                            }

                            IKeyboard.NUMBER -> {
                                uiParams!!.numberKeyboardUiParams.getBg(key)
                            }

                            else -> {
                                uiParams!!.numberKeyboardUiParams.getBg(key)
                            }
                        }

                    // The key's current drawable state selects the background's state before the
                    // background is stretched over the key's full rectangle.
                    keyBg!!.state = key.currentDrawableState
                    keyBg.setBounds(key.x, key.y, key.x + key.width, key.y + key.height)
                    keyBg.draw(canvas)

                    // Only the first code decides the icon. A shift key on a BaseKeyboard in lower
                    // case shows the upper-state icon, and keyboard types other than LETTER_NUMBER
                    // and FULL then get no icon.
                    val pressedDrawable = when (key.codes[0]) {
                        Keyboard.KEYCODE_SHIFT -> {
                            if (keyboard is BaseKeyboard && !(keyboard as BaseKeyboard).isUpperCase) {
                                when (ikeyboard!!.type) {
                                    IKeyboard.LETTER_NUMBER -> {
                                        uiParams!!.letterNumberKeyboardUiParams.getUpperStateIcon()!!
                                    }

                                    IKeyboard.FULL -> {
                                        uiParams!!.fullKeyboardUiParams.getUpperStateIcon()!!
                                    }

                                    else -> {
                                        null
                                    }
                                }
                            } else {
                                getKeyIcon2(ikeyboard!!.type, key)
                            }
                        }

                        else -> {
                            getKeyIcon2(ikeyboard!!.type, key)
                        }
                    }

                    // Errors in text or icon drawing are caught per key, so the next key is still
                    // drawn.
                    try {
                        val rect = Rect()

                        val mPaint = Paint()
                        mPaint.textAlign = Paint.Align.CENTER
                        mPaint.isAntiAlias = true
                        val typeColor = ikeyboard!!.type
                        val textColor: Int =
                            when (typeColor) {
                                IKeyboard.LETTER_NUMBER -> uiParams!!.letterNumberKeyboardUiParams.getKeyTextColor(key)
                                IKeyboard.FULL -> uiParams!!.fullKeyboardUiParams.getKeyTextColor(key)
                                IKeyboard.NUMBER -> uiParams!!.numberKeyboardUiParams.getKeyTextColor(key)
                                else -> uiParams!!.numberKeyboardUiParams.getKeyTextColor(key)
                            }

                        mPaint.color = textColor
                        val typeSize = ikeyboard!!.type
                        val textSize = when (typeSize) {
                            IKeyboard.LETTER_NUMBER -> uiParams!!.letterNumberKeyboardUiParams.getKeyTextSize(
                                key
                            )

                            IKeyboard.FULL -> uiParams!!.fullKeyboardUiParams.getKeyTextSize(key)
                            IKeyboard.NUMBER -> uiParams!!.numberKeyboardUiParams.getKeyTextSize(
                                key
                            )

                            else -> uiParams!!.numberKeyboardUiParams.getKeyTextSize(key)
                        }
                        mPaint.textSize = textSize.toFloat()
                        if (key.label != null) {
                            // Positive codes centre the baseline using text size minus descent;
                            // e.g. y 0, height 100, size 40 and descent 10 give a baseline of 50 +
                            // 15 = 65.
                            if (key.codes[0] > 0) {
                                canvas.drawText(
                                    key.label.toString(),
                                    (key.x + key.width / 2).toFloat(),
                                    key.y + key.height / 2 + (mPaint.textSize - mPaint.descent()) / 2,
                                    mPaint
                                )
                            } else {
                                // Other codes centre on the measured label bounds, adding half
                                // their height to the key's vertical middle.
                                mPaint.getTextBounds(
                                    key.label.toString(),
                                    0,
                                    key.label.toString().length,
                                    rect
                                )
                                canvas.drawText(
                                    key.label.toString(),
                                    key.x + 1.0f * key.width / 2,
                                    key.y + 1.0f * key.height / 2 + rect.height() * 1.0f / 2,
                                    mPaint
                                )
                            }
                        }


                        if (pressedDrawable != null) {

                            // Set only for this draw; drawKeyIcon clears it again.
                            key.icon = pressedDrawable

                            val context = context
                            val drawable: Drawable = key.icon
                            // Both intrinsic sizes are converted with pxToDp before they are
                            // compared with the key's size.
                            val dpHeight: Int = pxToDp(context, drawable.intrinsicHeight.toFloat())
                            val dpWidth: Int = pxToDp(context, drawable.intrinsicWidth.toFloat())

                            // Draws at that size only when the key is at least iconScale times as
                            // large in both directions.
                            when (key.width >= dpWidth * iconScale && key.height >= dpHeight * iconScale) {
                                true -> {
                                    drawKeyIcon(canvas, key, dpWidth, dpHeight)
                                }

                                else -> {
                                    // Scales the height to the key width; e.g. a 60 x 30 icon at
                                    // density 1 on a 100 x 100 key gives 50, which fits, so it is
                                    // drawn at 50 x 25.
                                    val dpHeight1 = (dpHeight / ((1.0 * dpWidth) / key.width)).toInt()
                                    when (dpHeight1 <= key.height) {
                                        true -> {
                                            drawKeyIcon(canvas, key, key.width / iconScale, dpHeight1 / iconScale)
                                        }

                                        else -> {
                                            // When the width-fitted height is too tall, the width
                                            // is scaled to the key height instead, and both sides
                                            // are again divided by iconScale.
                                            val dpHeight2: Int =
                                                (dpWidth / ((1.0 * dpHeight) / key.height)).toInt()
                                            drawKeyIcon(canvas, key, dpHeight2 / iconScale, key.height / iconScale)
                                        }
                                    }
                                }
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 获取按钮图标
     */
    private fun getKeyIcon2(keyboardType: String, key: Keyboard.Key): Drawable? {
        // Unlike the background, text colour and text size lookups, unknown types get no icon
        // rather than falling back to the number parameters.
        return when (keyboardType) {

            IKeyboard.LETTER_NUMBER -> {
                uiParams!!.letterNumberKeyboardUiParams.getKeyIcon(key)
            }

            IKeyboard.FULL -> {
                uiParams!!.fullKeyboardUiParams.getKeyIcon(key)
            }

            IKeyboard.NUMBER -> {
                uiParams!!.numberKeyboardUiParams.getKeyIcon(key)
            }

            else -> null
        }
    }

    /**
     * Centres a drawable_w by drawable_h box in the key; e.g. x 10, width 100 and drawable width
     * 50 give left 35 and right 85.
     */
    private fun drawKeyIcon(canvas: Canvas, key: Keyboard.Key, drawable_w: Int, drawable_h: Int) {
        val left = key.x + (key.width - drawable_w) / 2
        val top = key.y + (key.height - drawable_h) / 2
        val right = key.x + (key.width + drawable_w) / 2
        val bottom = key.y + (key.height + drawable_h) / 2
        val currentDrawableState: IntArray = key.currentDrawableState
        // A first code of 0 leaves the icon's own state unchanged.
        if (key.codes[0] != 0) {
            key.icon.state = currentDrawableState
        }
        key.icon.setBounds(left, top, right, bottom)
        key.icon.draw(canvas)
        // Clearing the icon leaves the key without one between draws, so onDraw must pick it again
        // each time.
        key.icon = null
    }


    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // Measuring is left to the base view; only the resulting height is logged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        LogWrapper.debug(
            "mpaas_keyboard_ui",
            "KeyboardViewImpl measuredHeight:" + measuredHeight.toString()
        )
    }

    interface HideCallback {
        fun onHideKeyboard()
    }

}

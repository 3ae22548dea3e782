/*
 * Edit field for a custom safe keyboard. It reads keyboard styling, input type and encryption
 * settings from its xml attributes once in init and packs them into an InputTargetParams that the
 * keyboard reads through params. Touching the field hides the system soft keyboard and tries to
 * keep it from opening on focus. The keyboard then edits the text through onKeyboardAdd,
 * onKeyboardDelete and onKeyboardClear, each posted to the UI thread. It delivers the final result
 * through onFinishedInput, which forwards it to the callback set by initEncryptParam.
 */
package com.mpaas.safekeyboard.view

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.mpaas.safekeyboard.KeyboardResources
import com.mpaas.safekeyboard.api.IEncryptResultCallback
import com.mpaas.safekeyboard.common.UiParams
import com.mpaas.safekeyboard.common.api.EncryptParams
import com.mpaas.safekeyboard.common.api.IInputTarget
import com.mpaas.safekeyboard.common.api.InputTargetParams
import java.lang.reflect.InvocationTargetException

/**
 * 密码输入框.
 */
open class SafeKeyboardEditText(context: Context, attrs: AttributeSet) : EditText(context, attrs),
    IInputTarget {

    /**
     * Receives the final result in onFinishedInput; until initEncryptParam or a direct assignment
     * sets it, results are dropped.
     */
    var encryptCallback: IEncryptResultCallback? = null

    /**
     * Assigned in init before getUiParams runs, because that method branches on it; defaults to
     * "number_only" when the attribute is absent.
     */
    private var keyboardInputType: String

    /**
     * Built once in init and returned by params; initEncryptParam later writes the public key into
     * its encryptParams object.
     */
    private val targetParams: InputTargetParams

    init {
        // Reads maxLength from the standard Android attribute namespace, giving -1 when absent;
        // the value is stored in the encryption params.
        val maxLength = attrs.getAttributeIntValue(
            "http://schemas.android.com/apk/res/android",
            "maxLength", -1
        )
        val keyboardAttrs = context.obtainStyledAttributes(
            attrs,
            KeyboardResources.Styleable.SafeKeyboardEditText
        )
        val encryptType = keyboardAttrs?.getString(KeyboardResources.Styleable.SafeKeyboardEditText_encrypt_type)
        keyboardInputType =
            keyboardAttrs?.getString(KeyboardResources.Styleable.SafeKeyboardEditText_input_type) ?: "number_only"
        // An absent encrypt_type becomes "none"; the second constructor argument is left null
        // here.
        val encryptParams = EncryptParams(encryptType ?: "none", null)
        encryptParams.maxLength = maxLength
        // id is the view id the View constructor has already read from the layout.
        val builder = InputTargetParams.Builder(id, context)
        targetParams = builder
            .uiParams(getUiParams(keyboardAttrs!!))
            .encryptParams(encryptParams)
            .build()
        // Recycled only after getUiParams has read every attribute it needs, since a recycled
        // TypedArray must not be read again.
        keyboardAttrs.recycle()
        
        // Each touch hides the system keyboard; returning false leaves the touch unconsumed, so
        // the EditText still takes focus and places the cursor.
        setOnTouchListener {
            _, _ ->
            hideSystemKeyBoard()
            false
        }
    }

    /**
     * auto config UI params from xml attributes.
     */
    private fun getUiParams(keyboardAttrs: TypedArray): UiParams {
        // Starts from the defaults UiParams builds for the theme and input type, then overrides a
        // field only when its attribute was given. Absent drawables are null, and absent sizes,
        // colours and heights are -1. A missing or empty ui_theme becomes "black".
        val theme = keyboardAttrs.getString(KeyboardResources.Styleable.SafeKeyboardEditText_ui_theme)
        val safeTheme = if (theme.isNullOrEmpty()) "black" else theme
        val enablePressEffect = keyboardAttrs.getBoolean(KeyboardResources.Styleable.SafeKeyboardEditText_enable_press_effect, false)
        val uiParams = UiParams(context, safeTheme, enablePressEffect, keyboardInputType)
        val keyBg = keyboardAttrs.getDrawable(KeyboardResources.Styleable.SafeKeyboardEditText_key_bg)
        val keySpecialBg = keyboardAttrs.getDrawable(KeyboardResources.Styleable.SafeKeyboardEditText_key_special_bg)
        // Dimensions come back in pixels, so 16dp at density 2 gives 32.
        val keyTextSize = keyboardAttrs.getDimensionPixelSize(
            KeyboardResources.Styleable.SafeKeyboardEditText_key_textsize,
            -1
        )
        val keySpecialTextSize = keyboardAttrs.getDimensionPixelSize(
            KeyboardResources.Styleable.SafeKeyboardEditText_key_special_textsize,
            -1
        )
        val keyTextColor = keyboardAttrs.getColor(KeyboardResources.Styleable.SafeKeyboardEditText_key_textcolor, -1)
        val previewHeight = keyboardAttrs.getDimensionPixelSize(
            KeyboardResources.Styleable.SafeKeyboardEditText_preview_height,
            -1
        )
        // Only the keyboard matching keyboardInputType is customised; any other value skips every
        // override here, and only enablePreview below is applied.
        when (keyboardInputType) {
            "letter_number" -> {
                if (null != keyBg) {
                    uiParams.letterNumberKeyboardUiParams.commonKey.bg = keyBg
                }
                if (-1 != keyTextSize) {
                    uiParams.letterNumberKeyboardUiParams.commonKey.textSize = keyTextSize
                }
                // key_special_bg and key_special_textsize go to the switch and delete keys, while
                // key_textcolor goes to all three key kinds.
                if (null != keySpecialBg) {
                    uiParams.letterNumberKeyboardUiParams.switchKey.bg = keySpecialBg
                    uiParams.letterNumberKeyboardUiParams.deleteKey.bg = keySpecialBg
                }
                if (-1 != keySpecialTextSize) {
                    uiParams.letterNumberKeyboardUiParams.switchKey.textSize = keySpecialTextSize
                    uiParams.letterNumberKeyboardUiParams.deleteKey.textSize = keySpecialTextSize
                }
                if (-1 != keyTextColor) {
                    uiParams.letterNumberKeyboardUiParams.commonKey.textColor = keyTextColor
                    uiParams.letterNumberKeyboardUiParams.switchKey.textColor = keyTextColor
                    uiParams.letterNumberKeyboardUiParams.deleteKey.textColor = keyTextColor
                }
                if (-1 != previewHeight) {
                    uiParams.letterNumberKeyboardUiParams.previewParams.height = previewHeight
                }
            }
            "number_only" -> {

                // contain dot is effective on number keyboard only.
                uiParams.numberKeyboardUiParams.random = keyboardAttrs.getBoolean(KeyboardResources.Styleable.SafeKeyboardEditText_random,
                    uiParams.numberKeyboardUiParams.random)
                // Like random above, an absent attribute keeps the value UiParams already holds.
                uiParams.numberKeyboardUiParams.containDot = keyboardAttrs.getBoolean(KeyboardResources.Styleable.SafeKeyboardEditText_contain_dot,
                    uiParams.numberKeyboardUiParams.containDot)

                if (null != keyBg) {
                    uiParams.numberKeyboardUiParams.commonKey.bg = keyBg
                }
                if (-1 != keyTextSize) {
                    uiParams.numberKeyboardUiParams.commonKey.textSize = keyTextSize
                }
                // Special keys on this keyboard are the lower-left key and delete; preview_height
                // is not applied in this branch.
                if (null != keySpecialBg) {
                    uiParams.numberKeyboardUiParams.lowerLeftKey.bg = keySpecialBg
                    uiParams.numberKeyboardUiParams.deleteKey.bg = keySpecialBg
                }
                if (-1 != keySpecialTextSize) {
                    uiParams.numberKeyboardUiParams.lowerLeftKey.textSize = keySpecialTextSize
                    uiParams.numberKeyboardUiParams.deleteKey.textSize = keySpecialTextSize
                }
                if (-1 != keyTextColor) {
                    uiParams.numberKeyboardUiParams.commonKey.textColor = keyTextColor
                    uiParams.numberKeyboardUiParams.lowerLeftKey.textColor = keyTextColor
                    uiParams.numberKeyboardUiParams.deleteKey.textColor = keyTextColor
                }
            }
            "full" -> {
                if (null != keyBg) {
                    uiParams.fullKeyboardUiParams.commonKey.bg = keyBg
                }
                if (-1 != keyTextSize) {
                    uiParams.fullKeyboardUiParams.commonKey.textSize = keyTextSize
                }
                // On the full keyboard every non-letter key counts as special: the three page
                // switches, back to letters, delete, space and line feed.
                if (null != keySpecialBg) {
                    uiParams.fullKeyboardUiParams.switchToSpecialPageOne.bg = keySpecialBg
                    uiParams.fullKeyboardUiParams.switchToSpecialPageTwo.bg = keySpecialBg
                    uiParams.fullKeyboardUiParams.switchBackToSpecialPageOne.bg = keySpecialBg
                    uiParams.fullKeyboardUiParams.switchToLetter.bg = keySpecialBg
                    uiParams.fullKeyboardUiParams.deleteKey.bg = keySpecialBg
                    uiParams.fullKeyboardUiParams.spaceKey.bg = keySpecialBg
                    uiParams.fullKeyboardUiParams.lineFeedKey.bg = keySpecialBg
                }
                if (-1 != keySpecialTextSize) {
                    uiParams.fullKeyboardUiParams.switchToSpecialPageOne.textSize = keySpecialTextSize
                    uiParams.fullKeyboardUiParams.switchToSpecialPageTwo.textSize = keySpecialTextSize
                    uiParams.fullKeyboardUiParams.switchBackToSpecialPageOne.textSize = keySpecialTextSize
                    uiParams.fullKeyboardUiParams.switchToLetter.textSize = keySpecialTextSize
                    uiParams.fullKeyboardUiParams.deleteKey.textSize = keySpecialTextSize
                    uiParams.fullKeyboardUiParams.spaceKey.textSize = keySpecialTextSize
                    uiParams.fullKeyboardUiParams.lineFeedKey.textSize = keySpecialTextSize
                }
                if (-1 != keyTextColor) {
                    uiParams.fullKeyboardUiParams.commonKey.textColor = keyTextColor
                    uiParams.fullKeyboardUiParams.switchToSpecialPageOne.textColor = keyTextColor
                    uiParams.fullKeyboardUiParams.switchToSpecialPageTwo.textColor = keyTextColor
                    uiParams.fullKeyboardUiParams.switchBackToSpecialPageOne.textColor = keyTextColor
                    uiParams.fullKeyboardUiParams.switchToLetter.textColor = keyTextColor
                    uiParams.fullKeyboardUiParams.deleteKey.textColor = keyTextColor
                    uiParams.fullKeyboardUiParams.spaceKey.textColor = keyTextColor
                    uiParams.fullKeyboardUiParams.lineFeedKey.textColor = keyTextColor
                }
                if (-1 != previewHeight) {
                    uiParams.fullKeyboardUiParams.previewParams.height = previewHeight
                }
            }
        }
        // Applied after the when, so it takes effect for every input type, keeping the UiParams
        // default when the attribute is absent.
        uiParams.enablePreview = keyboardAttrs.getBoolean(KeyboardResources.Styleable.SafeKeyboardEditText_enable_preview,
            uiParams.enablePreview)
        return uiParams
    }

    private fun hideSystemKeyBoard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The hide call is made only while the input method manager reports itself active.
        if (imm.isActive) {
            // 点击 EditText 后隐藏系统键盘
            imm.hideSoftInputFromWindow(windowToken, 0)
        }

        // 禁用系统键盘弹出
        val methodName: String? = when {
            // Picks the focus method name by platform level; below 14 there is none, so the field
            // falls back to TYPE_NULL input, which keeps the system keyboard from opening for it.
            Build.VERSION.SDK_INT >= 16 -> {
                "setShowSoftInputOnFocus"
            }
            Build.VERSION.SDK_INT >= 14 -> {
                "setSoftInputShownOnFocus"
            }
            else -> {
                null
            }
        }
        if (null == methodName) {
            inputType = InputType.TYPE_NULL
        } else {
            try {
                // Looked up by reflection on EditText with a primitive boolean parameter and
                // invoked with false, so focusing the field no longer shows the system keyboard.
                val setShowSoftInputOnFocus =
                    EditText::class.java.getMethod(methodName, Boolean::class.javaPrimitiveType)
                setShowSoftInputOnFocus.isAccessible = true
                setShowSoftInputOnFocus.invoke(this, false)
            } catch (e: NoSuchMethodException) {
                // Only a missing method falls back to TYPE_NULL; the other failures below are
                // printed and leave the input type as it is.
                inputType = InputType.TYPE_NULL
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * returns all keyboard-related params.
     */
    override val params: InputTargetParams get() {
        return this.targetParams
    }

    /**
     * 初始化加密参数.
     */
    fun initEncryptParam(key: String?, callback: IEncryptResultCallback) {
        // encryptParams is always set in init, so the !! holds; the key lands in the same object
        // that params exposes.
        targetParams.encryptParams!!.publicKey = key
        this.encryptCallback = callback

    }

    /**
     * 加密结束时，返回加密密文.
     */
    override fun onFinishedInput(result: String?) {
        // Both branches forward the result as given, null included; nothing happens when no
        // callback is set.
        if (result != null) {
            encryptCallback?.onFinishedInput(result)
        } else {
            encryptCallback?.onFinishedInput(null)
        }
    }

    /**
     * appends [value] to the end of the text when [errorCode] is 0.
     */
    override fun onKeyboardAdd(errorCode: Int, count: Int, value: String, inputType: Int) {
        // Posted to the view's UI thread, so the keyboard may call this from any thread; count and
        // inputType are not used. With text "12" and value "3" the field becomes "123" and the
        // cursor moves to 3; a non-zero errorCode leaves the text unchanged.
        post {
            if (errorCode == 0) {
                setText(text.toString() + value)
                setSelection(text.length)
            }
        }
    }

    /**
     * remove all characters.
     */
    override fun onKeyboardClear() {
        // Also posted, so it is ordered with any add or delete already queued on the UI thread.
        post { setText("") }
    }

    /**
     * removes the last character of the text.
     */
    override fun onKeyboardDelete(count: Int) {
        // Removes exactly one character whatever count is: "123" becomes "12" with the cursor at
        // 2, and empty text is left alone.
        post {
            if (text.isNotEmpty()) {
                val inputStr = text.toString()
                setText(inputStr.substring(0, text.length - 1))
                setSelection(text.length)
            }
        }
    }
}

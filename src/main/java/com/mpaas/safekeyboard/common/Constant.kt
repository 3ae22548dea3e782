/*
 * Holds the SDK's shared constants: log tags built from one prefix, grouped string and int codes
 * for themes, keyboard types, encryption and input errors, plus a flag saying whether the logging
 * library is usable. The flag is set only by the instance init block, so it stays false until
 * something constructs a Constant.
 */
package com.mpaas.safekeyboard.common

import com.alipay.mobile.common.logging.api.LoggerFactory

class Constant {
    companion object {
        /**
         * A var rather than a const, so its value can be reassigned at runtime.
         */
        var VERSION: String = "02"

        const val TAG: String = "mpaas_keyboard"
        const val TAG_UI: String = TAG + "_ui"
        const val TAG_ENCRYPT: String = TAG + "_encrypt"
        const val TAG_LICENCE: String = TAG + "_licence"
        const val TAG_LOGGER: String = TAG + "_logger"

        var hasLoggingBundle = false
    }

    /**
     * Probes the trace logger on each construction; any Throwable, such as a missing class, leaves
     * hasBundle false, and each new instance overwrites the earlier result.
     */
    init {
        var hasBundle = false
        try {
            LoggerFactory.getTraceLogger().debug(TAG, "Test if has log bundle")
            hasBundle = true
        } catch (thr: Throwable) {
            // ignored
        }
        hasLoggingBundle = hasBundle
    }

    /**
     * 键盘输入框颜色主题类型
     */
    class ThemeType {
        companion object {
            // 黑色主题
            const val BLACK: String = "black"

            // 白色主题
            const val WHITE: String = "white"
        }
    }

    /**
     * SDK 支持的三种键盘类型
     */
    class InputType {
        /**
         * FULL is the value NumberLetterKeyboard2 reports as its type.
         */
        companion object {
            // 全键盘
            const val FULL: String = "full"

            // 字母、数字键盘
            const val ALPHA_NUMBER: String = "letter_number"

            // 数字键盘
            const val NUMBER_ONLY: String = "number_only"
        }
    }

    /**
     * 加密类型
     */
    class EncryptType {
        companion object {
            // 不加密
            const val NONE: String = "none"

            // SM2加密
            const val SM2: String = "sm2"

            // RSA加密
            const val RSA: String = "rsa"
        }
    }

    /**
     * 字符输入的错误码
     */
    class ErrorCode {
        companion object {
            //无错
            const val NO_ERROR: Int = 0

            ///超长
            const val LENGTH_EXCEEDED: Int = 1
        }
    }

    /**
     * 数字键盘、英文键盘、符号键盘
     */
    class CharacterInputType {
        companion object {
            ///数字键盘
            const val NUMBER: Int = 0

            ///英文字母
            const val LETTER: Int = 1

            //特殊符号，如$#@+
            const val SPECIAL_LETTER: Int = 2
        }
    }
}

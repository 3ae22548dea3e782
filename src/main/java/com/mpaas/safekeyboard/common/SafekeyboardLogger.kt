/*
 * Sends safe-keyboard behavior events to the mPaaS logger, tagged with the SAFE_KEYBOARD biz type
 * and an SDK version read once when the companion object is initialized. Each public write method
 * builds a small string map keyed by LogKey constants and passes it to writeLog with a seed id.
 * writeLog records the behavior event and also writes the seed id and each parameter as trace
 * lines. Every step, including the version lookup, is skipped when Constant.hasLoggingBundle is
 * false, so the logging library is then never called.
 */
package com.mpaas.safekeyboard.common

import com.alipay.mobile.common.logging.api.BizType
import com.alipay.mobile.common.logging.api.LoggerFactory
import com.alipay.mobile.common.logging.api.utils.SdkVersionUtil
import kotlin.collections.LinkedHashMap

class SafekeyboardLogger {
    /**
     * Keys of the parameter map handed to writeLog; the same keys appear in the behavior event and
     * in the trace lines.
     */
    class LogKey {
        companion object {
            const val encryptType = "encryptType"
            const val errorCode = "errorCode"
            const val errorMsg = "errorMsg"
            const val errorStackTrace = "errorStackTrace"
            const val keyboardType = "keyboardType"
        }
    }

    /**
     * Codes callers pass to writeEncryptException; they are stored as decimal text, so
     * ENCRYPT_ENCRYPT_FAILED is logged as "2".
     */
    class EncryptErrorCode {
        companion object {
            const val ENCRYPT_INIT_FAILED = 1
            const val ENCRYPT_ENCRYPT_FAILED = 2
        }
    }

    /**
     * Seed ids name the event kind in the behavior log; writeInitKeyboard uses keyboardInit
     * itself, while the other ids are passed in by callers.
     */
    class SeedId {
        companion object {
            const val keyboardInit = "keyboardInit"
            const val encryptInitSuccess = "encryptInit"
            const val encryptSuccess = "encryptSuccess"
            const val encryptFailed = "encryptFailed"
            const val encryptTriggerFinished = "encryptTriggerFinished"
        }
    }

    companion object {
        /**
         * Keeps its initial value unless Constant.hasLoggingBundle is true when the companion
         * object is first initialized.
         */
        private var sdkVersion = ""

        init {
            if (Constant.hasLoggingBundle) {
                sdkVersion = SdkVersionUtil.getVersion("com.mpaas.safekeyboard.BuildConfig")
            }
        }

        /**
         * Writes one trace line for the event, then one per parameter in the map's iteration
         * order; a null map gives only the first line.
         */
        private fun writeLog(seedId: String, params: Map<String, String>?) {
            if (Constant.hasLoggingBundle) {
                LoggerFactory.getMpaasLogger().behavior(seedId, BizType.SAFE_KEYBOARD, sdkVersion, params)
                LoggerFactory.getTraceLogger().info("mpaas_keyboard_logger", "writeLog seedId:$seedId bizType:${BizType.SAFE_KEYBOARD} sdkVersion$sdkVersion params:")
                if (params != null) {
                    for ((key, value) in params) {
                        LoggerFactory.getTraceLogger().info("mpaas_keyboard_logger", "writeLog param.key:$key param.value:$value")
                    }
                }
            }
        }

        fun writeEncryptException(seedId: String, encryptType: String, errorCode: Int, e: java.lang.Exception?) {
            if (Constant.hasLoggingBundle) {
                // LinkedHashMap keeps insertion order, so the trace lines list errorCode,
                // errorMsg, stack trace and encryptType in that order.
                val params = LinkedHashMap<String, String>().apply {
                    put(LogKey.errorCode, "$errorCode")
                    put(LogKey.errorMsg, "$e")
                    // Joins the stack frames one per line; a null exception makes both this value
                    // and errorMsg the text "null".
                    put(LogKey.errorStackTrace, "${e?.stackTrace?.joinToString("\n")}")
                    put(LogKey.encryptType, encryptType)
                }
                writeLog(seedId, params)
            }
        }

        fun writeInitKeyboard(keyboardType: String, encryptType: String) {
            if (Constant.hasLoggingBundle) {
                val params = mapOf(
                        Pair(LogKey.encryptType, encryptType),
                        Pair(LogKey.keyboardType, keyboardType)
                )
                writeLog(SeedId.keyboardInit, params)
            }
        }

        fun writeSuccessLog(seedId: String, encryptType: String) {
            if (Constant.hasLoggingBundle) {
                val params = mapOf(
                        Pair(LogKey.encryptType, encryptType)
                )
                writeLog(seedId, params)
            }
        }
    }
}

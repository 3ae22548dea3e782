/*
 * Forwards debug and error messages to LoggerFactory's trace logger when Constant.hasLoggingBundle
 * is set and otherwise writes nothing; init copies the debuggable flag from the shared
 * ApplicationInfoProvider.
 */
package com.mpaas.safekeyboard.common

import android.content.Context
import com.alipay.mobile.common.logging.api.LoggerFactory

/** This class is mpaasLogger wrapper class. */
internal class LogWrapper {
  companion object {
    var isDebuggable: Boolean = false

    /**
     * Only a null provider context is replaced, so the first context supplied is kept.
     */
    fun init(context: Context) {
      val provider = ApplicationInfoProvider.getInstance()
      if (provider.context == null) {
        provider.context = context
      }
      isDebuggable = provider.isDebuggable
    }

    fun debug(tag: String, info: String) {
      if (Constant.hasLoggingBundle) {
        LoggerFactory.getTraceLogger().debug(tag, info)
      } else if (isDebuggable) {
        // 未接入日志组件时不输出
      }
    }

    fun error(tag: String, info: String) {
      if (Constant.hasLoggingBundle) {
        LoggerFactory.getTraceLogger().error(tag, info)
      } else if (isDebuggable) {
        // 未接入日志组件时不输出
      }
    }
  }
}

package com.mpaas.safekeyboard.common

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * 保存键盘所在应用的 Context，并据此判断应用是否为可调试包。
 */
internal class ApplicationInfoProvider private constructor() {

    /**
     * Only the application context is kept, so an Activity passed in is not held.
     */
    var context: Context? = null
        set(value) {
            field = value?.applicationContext ?: value
        }

    /**
     * True when the app is built debuggable; false while no context is set.
     */
    val isDebuggable: Boolean
        get() {
            val flags = context?.applicationInfo?.flags ?: 0
            return flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        }

    companion object {
        private val instance = ApplicationInfoProvider()

        @JvmStatic
        fun getInstance(): ApplicationInfoProvider {
            return instance
        }
    }
}

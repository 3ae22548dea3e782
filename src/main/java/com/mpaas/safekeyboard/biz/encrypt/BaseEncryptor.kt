/*
 * Queues key operations onto the thread of a Looper the subclass supplies. enqueue posts each one
 * as a what-0 Message, and handleOperation later runs them one by one, in order, on that thread.
 */
package com.mpaas.safekeyboard.biz.encrypt

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.mpaas.crypto.sm2.EncryptedDataInfo
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.api.OperationInfo

abstract class BaseEncryptor {

    // 按输入框 id 保存的密文
    val encryptedInputs = LinkedHashMap<Int, EncryptedDataInfo>()
    // 从 operationDispatcher 分发过来的密码键盘按键队列
    private val handler: Handler? = object: Handler(getLooper()) {
        override fun handleMessage(msg: Message?) {
            if (msg != null && msg.what == 0) {
                handleOperation(msg.obj as OperationInfo)
            }
        }
    }

    init {
        LogWrapper.debug("mpaas_keyboard_encrypt", "EncryptionThread start encryption independentThread")
    }

    abstract fun getLooper(): Looper

    abstract fun handleOperation(info: OperationInfo)

    fun enqueue(operationInfo: OperationInfo) {

        // 将任务分发到加密线程中进行处理
        val message = Message()
        message.what = 0
        message.obj = operationInfo
        handler!!.sendMessage(message)
    }
}

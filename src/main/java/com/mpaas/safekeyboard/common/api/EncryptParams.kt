/*
 * Holds encryption settings for one input field: type, optional public key, max length (default
 * -1) and an encrypt-in-UI-thread flag (default true).
 */
package com.mpaas.safekeyboard.common.api

class EncryptParams(encryptType: String, publicKey: String?) {

    /**
     * 加密类型。
     */
    var encryptType: String = encryptType

    /**
     * 加密的公钥。
     */
    var publicKey: String? = publicKey

    /**
     * 密码的最大长度，即控制输入的最大字符个数，默认-1。
     */
    var maxLength = -1

    /**
     * 是否在UI线程中加密，默认true。
     */
    var encryptInUiThread = true
}

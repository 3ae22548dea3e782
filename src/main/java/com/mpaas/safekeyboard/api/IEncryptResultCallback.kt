/*
 * Callback that receives the input's result string, which may be null.
 */
package com.mpaas.safekeyboard.api

interface IEncryptResultCallback {

    fun onFinishedInput(result: String?)

}

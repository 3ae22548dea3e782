package com.mpaas.safekeyboard.common.api

/**
 * 键盘输入框接口，由使用方实现，以便在输入框中执行相关操作。
 */
interface IInputTarget {

    /**
     * 返回输入框的相关参数。
     *
     * @return 输入框的相关参数 [InputTargetParams]
     */
    val params: InputTargetParams

    /**
     * 键盘键清空键的回调。
     */
    fun onKeyboardClear() {}

    /**
     * 键盘回格键的回调。
     *
     * @param count 字符个数
     */
    fun onKeyboardDelete(count: Int) {}

    /**
     * 键盘输入键的回调。
     *
     * @param errorCode 错误码
     * @param count 字符个数
     * @param value 输入的值
     * @param inputType 输入类型
     */
    fun onKeyboardAdd(errorCode: Int, count: Int, value: String, inputType: Int) {}

    /**
     * 键盘完成键的回调。
     *
     * @param result 输入结果
     */
    fun onFinishedInput(result: String?)

    /**
     * 键盘换行键的回调。
     *
     */
    fun onLineFeedKeyClicked() {}
}

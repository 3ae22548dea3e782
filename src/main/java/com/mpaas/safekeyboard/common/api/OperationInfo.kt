/*
 * Pairs an input target with a key code; enableSpace is true only when the input type is "full"
 * and the space key is clickable.
 */
package com.mpaas.safekeyboard.common.api

data class OperationInfo(var target:IInputTarget, var primaryCode:Int) {
    fun enableSpace(): Boolean {
        if (target.params.uiParams.inputType == "full")
            return target.params.uiParams.fullKeyboardUiParams.spaceKey.isClickable
        return false
    }
}

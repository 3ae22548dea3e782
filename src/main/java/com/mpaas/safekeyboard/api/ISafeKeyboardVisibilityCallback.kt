package com.mpaas.safekeyboard.api

/**
 * Callback for keyboard visibility changes, given as a View visibility constant.
 */
interface ISafeKeyboardVisibilityCallback {
    /**
     * @param visibility one of {@link View#VISIBLE}, {@link View#INVISIBLE}, or
     *        {@link View#GONE}.
     */
    fun onKeyboardVisibilityChanged(visibility: Int)

}

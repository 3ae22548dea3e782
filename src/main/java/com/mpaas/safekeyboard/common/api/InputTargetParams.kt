/*
 * Builds the parameters an input target reports through a Builder, the only way to create them
 * since the constructor is private. The Builder starts from UiParams made with "black", false and
 * "number_only" and an EncryptParams of type "none" with no key. Its setters replace those, and
 * build() copies the current values into a new instance.
 */
package com.mpaas.safekeyboard.common.api

import android.content.Context
import com.mpaas.safekeyboard.common.UiParams

class InputTargetParams private constructor(builder: Builder) {

    /**
     * 输入域的ID。
     */
    var id = -1

    /**
     * 输入域的UI等相关的参数。
     */
    var uiParams: UiParams

    /**
     * 输入域加密的相关参数。
     */
    var encryptParams: EncryptParams? = null

    /**
     * Assigns references once, so a later builder change does not reach this instance, but the
     * UiParams and EncryptParams objects themselves are shared.
     */
    init {
        this.encryptParams = builder.encryptParams
        this.uiParams = builder.uiParams
        this.id = builder.id
    }

    class Builder(id: Int, context: Context) {

        /**
         * 输入域的ID。
         */
        var id = -1

        /**
         * 输入域的UI等相关的参数。
         */
        var uiParams = UiParams(context, "black", false, "number_only")

        /**
         * 输入域加密的相关参数。
         */
        var encryptParams: EncryptParams? = EncryptParams("none", null)

        init {
            this.id = id
        }

        /**
         * Returns the same builder so calls chain, e.g. Builder(1, ctx).encryptParams(e).build().
         */
        fun encryptParams(encryptParams: EncryptParams): Builder {
            this.encryptParams = encryptParams
            return this
        }

        fun uiParams(uiParams: UiParams): Builder {
            this.uiParams = uiParams
            return this
        }

        /**
         * Each call makes a new instance from the builder's values at that moment.
         */
        fun build(): InputTargetParams {
            return InputTargetParams(this)
        }
    }
}

/*
 * Declares a single no-argument callback, onShake, for reacting to the phone being shaken.
 */
package com.snail.android.lucky.base.api.callback;

public interface ShakeListener {

    /**
     * 手机晃动时的监听
     */
    void onShake();
}

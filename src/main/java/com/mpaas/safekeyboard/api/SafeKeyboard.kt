/*
 * Connects input targets to a SafeKeyboardView, but only after a licence check in the constructor
 * returns CHECK_PASS. If the check fails, the fields stay null, and registration, focus monitoring
 * and target switching do nothing. The rootView constructor also watches global focus changes and
 * routes focus to the targets registered through monitorFocus(id, input), matched by view id.
 * clear and triggerGetEncryptOperation build an OperationInfo with an operation code and hand it
 * to EncryptionDispatcher, whatever the licence state.
 */
package com.mpaas.safekeyboard.api

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import com.mpaas.safekeyboard.biz.LicenceVerifier
import com.mpaas.safekeyboard.biz.encrypt.EncryptionDispatcher
import com.mpaas.safekeyboard.common.LogWrapper
import com.mpaas.safekeyboard.common.SafekeyboardLogger
import com.mpaas.safekeyboard.common.api.IInputTarget
import com.mpaas.safekeyboard.common.api.OperationInfo
import com.mpaas.safekeyboard.view.SafeKeyboardEditText
import com.mpaas.safekeyboard.view.SafeKeyboardView

class SafeKeyboard {

    private var rootView: View? = null
    private var keyboardView: SafeKeyboardView? = null
    private var hasValidLicence: Boolean = false
    /**
     * Maps a view id to its input target. It is created lazily on the first registration, so it is
     * null until then.
     */
    private var iKeyboards: HashMap<Int, IInputTarget>? = null

    /**
     * 若此通道初始化，则每次获取密文或者摘要时，必须通过{@link #changeInputTarget()}传入当前聚焦的输入控件负责人
     */
    constructor(context: Context, keyboardView: SafeKeyboardView) {
        //keyboard license check
        hasValidLicence =
            LicenceVerifier.checker.checkLicence(context) == LicenceVerifier.CHECK_PASS
        if (hasValidLicence) {
            this.keyboardView = keyboardView
            LogWrapper.init(context)
        }
    }

    constructor(rootView: View, keyboardView: SafeKeyboardView) {
        //keyboard license check
        hasValidLicence =
            LicenceVerifier.checker.checkLicence(rootView.context) == LicenceVerifier.CHECK_PASS
        if (hasValidLicence) {
            this.rootView = rootView
            this.keyboardView = keyboardView
            monitorFocus()
            LogWrapper.init(rootView.context)
        }
    }

    /**
     * Registering an id that is already present replaces the earlier target for that id.
     */
    fun monitorFocus(id: Int, input: SafeKeyboardEditText) {
        if (hasValidLicence) {
            if (iKeyboards == null) {
                iKeyboards = HashMap()
            }
            iKeyboards?.put(id, input)
            // The click listener is attached only when the input is also an EditText, so a click
            // re-selects the target even if the field already had focus.
            if (input is EditText) {
                input.setOnClickListener(object : View.OnClickListener{

                    override fun onClick(view: View) {
                        changeInputTarget(input)
                    }
                })
            }
        }
    }

    /**
     * When the licence failed, keyboardView is null and this call does nothing.
     */
    fun changeInputTarget(target: IInputTarget) {
        keyboardView?.changeInputTarget(target)
    }

    private fun monitorFocus() {
        if (hasValidLicence && null != rootView) {
            val viewTreeObserver: ViewTreeObserver? = rootView?.viewTreeObserver
            viewTreeObserver?.addOnGlobalFocusChangeListener(ViewTreeObserver.OnGlobalFocusChangeListener { oldFocusView: View?, newFocusView: View? ->
                if (newFocusView != null) {
                    LogWrapper.debug(
                        "mpaas_keyboard_ui",
                        "monitorEditFocusState focus changed oldFocusView:" + oldFocusView + " newFocusView:" + newFocusView
                    )
                    // Null newFocusView is ignored above. The "== true" treats a map that was
                    // never created as having no registered ids.
                    if (iKeyboards?.containsKey(newFocusView.id) == true) {
                        // The focused view itself is used when it implements IInputTarget;
                        // otherwise the target registered under its id is used.
                        changeInputTarget(newFocusView as? IInputTarget ?: iKeyboards!![newFocusView.id]!!)
                    } else {
                        // Focus moving to any unregistered view hides the keyboard.
                        keyboardView?.visibility = View.GONE
                    }
                }
            })
        }
    }

    fun clear(target: IInputTarget) {
        // -3: clear operation
        val operationInfo = OperationInfo(target, -3)
        // This dispatches even without a valid licence, because no hasValidLicence check is made
        // here.
        EncryptionDispatcher.getInstance().dispatch(operationInfo)
    }

    fun triggerGetEncryptOperation(target: IInputTarget){
        // -4: encrypt operation
        val operationInfo = OperationInfo(target, -4)
        EncryptionDispatcher.getInstance().dispatch(operationInfo)

        // The success log runs after the dispatch; if encryptParams is null, the !! throws at this
        // point, once dispatch has already happened.
        SafekeyboardLogger.writeSuccessLog("encryptTriggerFinished", target.params.encryptParams!!.encryptType)
    }

}

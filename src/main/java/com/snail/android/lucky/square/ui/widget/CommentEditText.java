/*
 * An EditText that tells an optional listener when the back key arrives before the input method
 * sees it, so the screen can react to back while the soft keyboard is still up.
 */
package com.snail.android.lucky.square.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CommentEditText extends EditText {
    public interface BackListener {
        void onBack();
    }

    private BackListener backListener;

    public CommentEditText(Context context) {
        super(context);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // 判断如果点击的是“返回键”　
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The key action is not checked, so the listener runs for each back key event
            // delivered here, down and up alike.
            if (backListener != null) {
                backListener.onBack();
            }
        }
        // The event is never consumed here, so the default back handling, such as closing the
        // keyboard, still runs after the listener.
        return super.onKeyPreIme(keyCode, event);
    }

}

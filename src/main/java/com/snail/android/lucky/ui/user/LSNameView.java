/*
 * Text view that shows a user's nickname, shortening long names to about the width of a
 * five-character reference string plus an ellipsis; a null user record clears the text.
 */
package com.snail.android.lucky.ui.user;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;
import com.alipay.mobile.antui.basic.AUTextView;

public class LSNameView extends AUTextView {

    public LSNameView(Context context) {
        super(context);
    }

    public LSNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSNameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setUserName(String nick) {
        try {
            int length = nick.length();
            if (length < 6) {
                setText(nick);
                return;
            }
            TextPaint paint = getPaint();
            float fiveTextWidth = paint.measureText("啊啊啊啊啊");
            float nameTextWidth = paint.measureText(nick);
            // Scales the character count by how much wider the name is than the reference: length
            // 10, name 100 px, reference 50 px gives 10 * 50 / 100 = 5, so the text becomes the
            // first 4 characters plus the ellipsis.
            int count = (int) (length * fiveTextWidth / nameTextWidth);
            count = Math.max(count, 5);
            if (count < length) {
                setText(nick.substring(0, count - 1) + "…");
            } else {
                setText(nick);
            }
        } catch (Throwable error) {
            // A null nickname throws on length(), and any failure falls back to the unshortened
            // text.
            setText(nick);
        }
    }

    public void setUserName(UserShowInfoVo showInfoVo) {
        if (showInfoVo == null) {
            setText("");
        } else {
            setUserName(showInfoVo.nickName);
        }
    }
}

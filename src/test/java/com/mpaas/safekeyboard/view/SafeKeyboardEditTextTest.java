/*
 * Builds SafeKeyboardEditText from Robolectric attribute sets and checks the input target params
 * derived from them: encryption type and length limit, keyboard type, dot key, theme colours and
 * special-key backgrounds. The last test also sends key codes through the shared
 * EncryptionDispatcher and decrypts the resulting packet with a test key pair to see which keys
 * were accepted.
 */
package com.mpaas.safekeyboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.mpaas.crypto.sm2.TestKeys;
import com.mpaas.safekeyboard.KeyboardResources;
import com.mpaas.safekeyboard.biz.encrypt.EncryptionDispatcher;
import com.mpaas.safekeyboard.common.FullKeyboardUiParams;
import com.mpaas.safekeyboard.common.KeyUiParams;
import com.mpaas.safekeyboard.common.api.InputTargetParams;
import com.mpaas.safekeyboard.common.api.OperationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.util.Base64;

/** The secure edit text takes its keyboard and encryption settings from XML and keeps the system IME away. */
@RunWith(RobolectricTestRunner.class)
public class SafeKeyboardEditTextTest {

    @Test
    public void xmlAttributesBecomeTheFieldsParams() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // android:maxLength becomes the encryption params' max length, and no public key is set
        // until initEncryptParam is called.
        SafeKeyboardEditText field = new SafeKeyboardEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(KeyboardResources.Attr.encrypt_type, "sm2")
                .addAttribute(KeyboardResources.Attr.input_type, "number_only")
                .addAttribute(KeyboardResources.Attr.contain_dot, "true")
                .addAttribute(android.R.attr.maxLength, "6")
                .build());

        InputTargetParams params = field.getParams();
        assertEquals("sm2", params.getEncryptParams().getEncryptType());
        assertNull(params.getEncryptParams().getPublicKey());
        assertEquals(6, params.getEncryptParams().getMaxLength());
        assertEquals("number_only", params.getUiParams().getInputType());
        assertTrue(params.getUiParams().getNumberKeyboardUiParams().getContainDot());
        // no ui_theme: the black theme
        assertEquals(activity.getColor(KeyboardResources.Color2.mpaas_keyboard_dark_theme_keyboard_bg),
                params.getUiParams().getKeyboardBg());
    }

    @Test
    public void fullKeyboardSpecialKeysAllTakeTheXmlBackground() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // One key_special_bg value must reach all five special keys of the full keyboard.
        SafeKeyboardEditText field = new SafeKeyboardEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(KeyboardResources.Attr.input_type, "full")
                .addAttribute(KeyboardResources.Attr.key_special_bg, "#FF112233")
                .build());

        FullKeyboardUiParams full = field.getParams().getUiParams().getFullKeyboardUiParams();
        for (KeyUiParams key : new KeyUiParams[]{full.getSwitchToSpecialPageOne(), full.getSwitchToSpecialPageTwo(),
                full.getSwitchBackToSpecialPageOne(), full.getSwitchToLetter(), full.getDeleteKey()}) {
            // Each background must be a ColorDrawable of exactly that ARGB colour.
            assertEquals(0xFF112233, ((ColorDrawable) key.getBg()).getColor());
        }
    }

    @Test
    public void touchKeepsTheSystemImeAwayAndKeysPastTheLimitLeaveTheText() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // maxLength 1 lets the field accept a single key only.
        SafeKeyboardEditText field = new SafeKeyboardEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(KeyboardResources.Attr.encrypt_type, "sm2")
                .addAttribute(android.R.attr.maxLength, "1")
                .build());
        activity.setContentView(field);

        long now = SystemClock.uptimeMillis();
        // A down and up on the field, then an idled looper, must leave the system soft keyboard
        // hidden, with showSoftInputOnFocus off.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(field.getShowSoftInputOnFocus());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        KeyPair keys = TestKeys.sm2();
        String[] result = {null};
        field.initEncryptParam(TestKeys.pem(keys, true), r -> result[0] = r);
        for (int code : new int[]{'1', '2', -4}) { // '2' is past android:maxLength
            // Codes go through the singleton dispatcher with the field as their target.
            EncryptionDispatcher.Holder.getInstance().dispatch(new OperationInfo(field, code));
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Only the first digit is kept, shown masked as a single asterisk.
        assertEquals("*", field.getText().toString());
        // The first two characters of the result are skipped and the rest is URL-safe Base64: four
        // 101-byte blocks plus 105 trailing bytes, 509 bytes in all.
        byte[] packet = Base64.getUrlDecoder().decode(result[0].substring(2));
        assertEquals(4 * 101 + 105, packet.length);
        int typed = 0;
        // Each block decrypts with the private key to an int; the test counts how many of the four
        // equal '1' and expects exactly one.
        for (int i = 0; i < 4; i++) {
            int value = TestKeys.toInt(TestKeys.sm2Decrypt(keys, TestKeys.block(packet, i * 101, 101)));
            typed += value == '1' ? 1 : 0;
        }
        assertEquals(1, typed);
    }
}

/*
 * Builds an activity with a safe-keyboard field, a plain EditText and the keyboard view, confirms
 * the licence check answers 5, then drives focus, clear and the encrypted-result request through
 * SafeKeyboard. With the licence refused, focus leaves the keyboard view gone and empty, clear
 * still empties the field, and the result callback receives null.
 */
package com.mpaas.safekeyboard.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mpaas.crypto.sm2.TestKeys;
import com.mpaas.safekeyboard.KeyboardResources;
import com.mpaas.safekeyboard.biz.LicenceVerifier;
import com.mpaas.safekeyboard.view.SafeKeyboardEditText;
import com.mpaas.safekeyboard.view.SafeKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The safe keyboard checks its licence first. No licence is shipped, so it is refused (5): focus
 * shows no keyboard, while clearing a field and asking for its encrypted input still answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeKeyboardTest {

    @Test
    public void refusedLicenceShowsNoKeyboardButClearAndDoneStillAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The field is set to SM2 through the encrypt_type attribute, as layout XML would do.
        SafeKeyboardEditText field = new SafeKeyboardEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(KeyboardResources.Attr.encrypt_type, "sm2").build());
        field.setId(View.generateViewId());
        EditText other = new EditText(activity);
        SafeKeyboardView keyboardView = new SafeKeyboardView(activity, Robolectric.buildAttributeSet().build());
        root.addView(field);
        root.addView(other);
        root.addView(keyboardView);
        activity.setContentView(root);

        // All the assertions below rest on this refusal.
        assertEquals(5, LicenceVerifier.INSTANCE.getChecker().checkLicence(activity));
        SafeKeyboard keyboard = new SafeKeyboard(root, keyboardView);
        keyboard.monitorFocus(field.getId(), field);
        // monitorFocus is expected to attach no click listener to the field while the licence is
        // refused.
        assertFalse(field.hasOnClickListeners());

        field.requestFocus();
        keyboard.changeInputTarget(field);
        // Idling the main looper lets any posted show request run first, so the GONE below is not
        // only a matter of timing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(field.isFocused());
        assertEquals(View.GONE, keyboardView.getVisibility());
        // No key views were added to the keyboard view either.
        assertEquals(0, keyboardView.getChildCount());
        other.requestFocus(); // an unregistered view
        assertEquals(View.GONE, keyboardView.getVisibility());

        String[] result = {"unset"};
        // The callback stores what the field hands back; the "unset" start tells a call with null
        // apart from no call at all.
        field.initEncryptParam(TestKeys.pem(TestKeys.sm2(), true), r -> result[0] = r);
        field.setText("12");
        // clear is expected to empty the field even though its text was set directly rather than
        // typed.
        keyboard.clear(field);
        keyboard.triggerGetEncryptOperation(field);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", field.getText().toString());
        assertNull(result[0]); // nothing was typed through the keyboard
    }
}

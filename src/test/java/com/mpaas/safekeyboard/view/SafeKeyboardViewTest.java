/*
 * Builds SafeKeyboardView with a title and done text and checks that, with the licence refused
 * under test, it stays gone with no children, and that its visibility callback fires only on real
 * changes.
 */
package com.mpaas.safekeyboard.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.mpaas.safekeyboard.KeyboardResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The keyboard view checks the licence when it is built; refused, it stays empty and gone. */
@RunWith(RobolectricTestRunner.class)
public class SafeKeyboardViewTest {

    @Test
    public void refusedLicenceLeavesTheViewEmptyAndGone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SafeKeyboardView view = new SafeKeyboardView(activity, Robolectric.buildAttributeSet()
                .addAttribute(KeyboardResources.Attr.title, "请输入支付密码")
                .addAttribute(KeyboardResources.Attr.done, "确定")
                .build());

        assertEquals(View.GONE, view.getVisibility());
        assertEquals(0, view.getChildCount());

        List<Integer> changes = new ArrayList<>();
        view.setVisibilityCallback(changes::add);
        // Setting GONE while already gone, then VISIBLE twice, must report only the one change to
        // VISIBLE.
        view.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        assertEquals(List.of(View.VISIBLE), changes); // once per change
    }
}

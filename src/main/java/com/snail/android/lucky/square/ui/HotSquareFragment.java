/*
 * Square list fragment whose requests and adapter use the scene "HOT".
 */
package com.snail.android.lucky.square.ui;

public class HotSquareFragment extends SquareFragment {
    @Override
    public final String getScene() {
        return "HOT";
    }
}

/*
 * A square scene fragment whose only override reports the scene key "HOT".
 */
package com.snail.android.lucky.square.api;

public class HotSquareFragment extends SquareSceneFragment {

    @Override
    public String getScene() {
        return "HOT";
    }
}

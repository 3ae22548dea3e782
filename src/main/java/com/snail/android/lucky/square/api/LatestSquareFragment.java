/*
 * A square scene fragment whose only override reports the scene key "LATEST".
 */
package com.snail.android.lucky.square.api;

public class LatestSquareFragment extends SquareSceneFragment {

    @Override
    public String getScene() {
        return "LATEST";
    }
}

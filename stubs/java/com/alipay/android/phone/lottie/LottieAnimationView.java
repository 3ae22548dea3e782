/* Stand-in for the mPaaS Lottie animation view: a plain view that ignores animation data. */
package com.alipay.android.phone.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.json.JSONObject;

/**
 * Animation view. The stand-in draws nothing: animation files and playback settings are ignored.
 */
public class LottieAnimationView extends View {

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimation(JSONObject animation) {
    }

    public void setImageAssetsFolder(String folder) {
    }

    public void loop(boolean loop) {
    }

    public void setSpeed(float speed) {
    }

    public void playAnimation() {
    }
}

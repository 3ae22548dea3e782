/* Stand-in for the mPaaS Lottie animation view: a plain view that ignores animation data. */
package com.alipay.android.phone.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.json.JSONObject;

/**
 * Animation view. The stand-in keeps the playback settings but draws nothing: animation files
 * are ignored.
 */
public class LottieAnimationView extends View {

    private JSONObject animation;
    private String imageAssetsFolder;
    private boolean looping;
    private float speed = 1f;
    private boolean animating;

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
        this.animation = animation;
    }

    public void setImageAssetsFolder(String folder) {
        this.imageAssetsFolder = folder;
    }

    public void loop(boolean loop) {
        this.looping = loop;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void playAnimation() {
        animating = true;
    }
}

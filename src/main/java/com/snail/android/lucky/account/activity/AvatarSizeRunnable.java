/*
 * Squares the avatar image after layout by copying its measured width into its layout height.
 */
package com.snail.android.lucky.account.activity;

import android.widget.LinearLayout;

class AvatarSizeRunnable implements Runnable {

    final UpdateAvatarActivity activity;

    AvatarSizeRunnable(UpdateAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int width = activity.avatarImage.getWidth();
        // The cast requires the image to sit in a LinearLayout; any other parent type would make
        // it throw here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.avatarImage.getLayoutParams();
        layoutParams.height = width;
        activity.avatarImage.setLayoutParams(layoutParams);
    }
}

/*
 * A title bar for the H5 container whose theme switches also recolor the title texts and buttons.
 * After the superclass switch, each title text is recolored only if it currently holds -13421773
 * or -15692055 (or white, for the blue theme), so any other color survives. The back, menu and
 * disclaimer buttons always get the theme's state color.
 */
package com.snail.android.lucky.base.titlebar;

import android.content.Context;
import android.graphics.Color;

import com.alipay.mobile.h5container.api.H5TitleBar;
import com.alipay.mobile.nebula.util.H5StateListUtils;

public final class ThemedTitleBar extends H5TitleBar {

    public ThemedTitleBar(Context context) {
        super(context);
    }

    @Override
    public final void switchToWhiteTheme() {
        super.switchToWhiteTheme();

        // E.g. a title at -15692055 turns white, while a title at any color other than these two
        // keeps it.
        if (btText.getCurrentTextColor() == -13421773 || btText.getCurrentTextColor() == -15692055) {
            btText.setTextColor(Color.WHITE);
        }
        if (btText1.getCurrentTextColor() == -13421773 || btText1.getCurrentTextColor() == -15692055) {
            btText1.setTextColor(Color.WHITE);
        }
        btBack.setTextColor(H5StateListUtils.getStateColor(Color.WHITE));
        btMenu.setTextColor(H5StateListUtils.getStateColor(Color.WHITE));
        btMenu1.setTextColor(H5StateListUtils.getStateColor(Color.WHITE));
        disClaimer.setTextColor(H5StateListUtils.getStateColor(Color.WHITE));
    }

    @Override
    public final void switchToBlueTheme() {
        super.switchToBlueTheme();

        if (btText.getCurrentTextColor() == Color.WHITE || btText.getCurrentTextColor() == -15692055) {
            btText.setTextColor(-13421773);
        }
        if (btText1.getCurrentTextColor() == Color.WHITE || btText1.getCurrentTextColor() == -15692055) {
            btText1.setTextColor(-13421773);
        }
        btBack.setTextColor(H5StateListUtils.getStateColor(-13421773));
        btMenu.setTextColor(H5StateListUtils.getStateColor(-13421773));
        btMenu1.setTextColor(H5StateListUtils.getStateColor(-13421773));
        disClaimer.setTextColor(H5StateListUtils.getStateColor(-6710887));
    }
}

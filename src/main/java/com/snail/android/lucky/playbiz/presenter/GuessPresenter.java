/*
 * Holds the view, package-visible so callbacks in this package can report guess results to it.
 */
package com.snail.android.lucky.playbiz.presenter;

import com.snail.android.lucky.playbiz.ui.callback.GuessOpenCallback;

public final class GuessPresenter {
    GuessOpenCallback view;
    public GuessPresenter(GuessOpenCallback view) {
        this.view = view;
    }
}

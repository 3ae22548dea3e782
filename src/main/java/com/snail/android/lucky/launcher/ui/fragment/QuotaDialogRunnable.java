/*
 * Runs DivinationShowTask for the given source. Under a LauncherView host it is deferred through
 * the privacy dialog's doAfterUserConfirm; in any other activity it runs at once.
 */
package com.snail.android.lucky.launcher.ui.fragment;

import com.snail.android.lucky.launcher.LauncherView;

final class QuotaDialogRunnable implements Runnable {

    final HomeFragment fragment;
    final String source;

    QuotaDialogRunnable(HomeFragment fragment, String source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override public void run() {
        if (fragment.activity instanceof LauncherView) {
            ((LauncherView) fragment.activity).getPrivacyDialog().doAfterUserConfirm(new DivinationShowTask(fragment, source));
        } else {
            new DivinationShowTask(fragment, source).run();
        }
    }
}

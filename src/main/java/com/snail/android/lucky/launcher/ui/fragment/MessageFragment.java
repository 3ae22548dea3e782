package com.snail.android.lucky.launcher.ui.fragment;

/**
 * 消息tab: the messages H5 page (arguments from H5PageRouter.getMessageTabInfo()) hosted like the
 * mine tab. The page shows one account's messages, so it is dropped when the account changes.
 */
public class MessageFragment extends H5OfflineFragment {

    /**
     * Exits and removes the loaded message page. The next time the tab shows, a new page is
     * created with the current account's userId and token; a tab on screen now reloads at once.
     */
    public void clearMessages() {
        if (h5Page != null) {
            h5Page.exitPage();
        }
        if (contentContainer != null && pageView != null) {
            contentContainer.removeView(pageView);
        }
        pageView = null;
        h5Page = null;
        initializing.set(false);
        h5PageLoaded.set(false);
        if (getUserVisibleHint() && isResumed()) {
            tryInitWebView();
        }
    }
}

package com.alipay.mobile.monitor.track.spm;

import android.view.View;

/**
 * The automatic click/expose tracker, told of every page the spm tracker follows.
 */
public interface IAutoTrackIntegrator {
    void addPageInfo(String viewKey, PageInfo pageInfo);

    void updatePageInfo(String viewKey, PageInfo pageInfo);

    void removePageInfo(String viewKey);

    void tagViewEntityContentId(View view, String contentId);
}

/*
 * Contract for the launcher screen on top of ISquare: it exposes window insets, current tab and
 * the privacy dialog helper, and accepts offsets, goods binding into RecyclerView holders, gift
 * box display, loading state, refresh and reset.
 */
package com.snail.android.lucky.launcher;

import android.support.v7.widget.RecyclerView;
import android.view.WindowInsets;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsGiftBoxVo;
import com.snail.android.lucky.base.api.ui.helper.PrivacyDialogHelper;
import com.snail.android.lucky.square.api.ISquare;

public interface LauncherView extends ISquare {

    WindowInsets getWindowInsets();

    void setOffset(int horizontalOffset, int verticalOffset);

    void bindItem(IndexItemVo goods, RecyclerView.ViewHolder viewHolder);

    void showGiftBox(PropsGiftBoxVo propsGiftBoxVo);

    void setLoading(boolean loading);

    PrivacyDialogHelper getPrivacyDialog();

    int getCurrentTab();

    void refresh();

    void reset();

}

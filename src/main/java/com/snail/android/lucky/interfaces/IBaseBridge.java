package com.snail.android.lucky.interfaces;

import android.view.WindowInsets;

/**
 * Implemented by the hosting Context; views check getContext() against this interface before
 * calling it.
 */
public interface IBaseBridge {

    /**
     * 应用的启动次数
     */
    int getAppLaunchCount();

    /**
     * 返回窗口的 WindowInsets
     * @return 窗口插入信息
     */
    WindowInsets getWindowInsets();

    /**
     * 展开二楼
     * @return 引导视图的顶部边距（px），不大于0时不展示
     */
    int showSecondFloorGuide();

    /**
     * 隐藏二楼
     * @param runnable 退出回调
     */
    void hideSecondFloorGuide( Runnable runnable );

}

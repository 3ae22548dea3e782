/*
 * Plain holder for one home tab: its selected and unselected icons, its fragment and its title.
 */
package com.snail.android.lucky.launcher.common.model;

import android.support.v4.app.Fragment;

/**
 * 定义Tab Item相关外观和承载体
 */

public class HomeTabModel {

    public int iconResIdSelect;//Tab选中时的图标资源Id
    public int iconResIdUnSelect;//Tab未选中时的图标资源Id
    public Fragment fragment;//Tab所承载的内容
    public String mainTitle;//Tab主标题
}

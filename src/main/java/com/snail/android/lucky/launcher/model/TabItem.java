package com.snail.android.lucky.launcher.model;

import android.support.v4.app.Fragment;

/**
 * 首页tab标签
 */
public final class TabItem {
  public int colorRes; // tab 按钮的颜色
  public int iconRes; // tab 按钮的图标
  public int iconType; // 大于0时 iconView 显示 position 指向的图片
  public int position = 0; // tab 按钮代表fragment的下标
  public String title; // tab 按钮的文本
  public Fragment fragment; // tab 按钮指向的 Fragment
}

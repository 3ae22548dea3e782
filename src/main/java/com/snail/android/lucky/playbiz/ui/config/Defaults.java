/*
 * Holds a fixed ratio of 0.5 in a private final field.
 */
package com.snail.android.lucky.playbiz.ui.config;

/**
 * 默认变量设置
 **/
public final class Defaults {

	private final float ratio = 0.5f;

	public Defaults() {

	}
}

/*
 * After the base preInit, uses reflection on two platform classes: it looks up
 * PackageParser$Package's String constructor and makes it accessible, then sets ActivityThread's
 * mHiddenApiWarningShown to true on the current ActivityThread object. Each step has its own try
 * block, so a failure in either one is logged as a warning and stops neither the other step nor
 * startup.
 */
package com.snail.android.lucky.launcher;

import android.app.Application;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 预初始化时通过反射放开 PackageParser$Package 的构造器，并屏蔽隐藏 API 警告
 */
public class MockLauncherApplicationAgent extends LauncherApplicationAgent {

    static final String TAG = "MockLauncherApplicationAgent";

    public MockLauncherApplicationAgent(Application app, Object appInfoBundle) {
        super(app, appInfoBundle);
    }

    @Override
    public void preInit() {
        super.preInit();
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");

            Constructor<?> pkgc = aClass.getDeclaredConstructor(String.class);
            // The constructor is made accessible but is neither invoked nor kept here.
            pkgc.setAccessible(true);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().warn(TAG, e);
        }

        try {
            Class<?> aClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = aClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // With the flag already true, the warning counts as shown.
            mHiddenApiWarningShown.setBoolean(currentActivityThread, true);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().warn(TAG, e);
        }
    }

    @Override
    public void postInit() {
        super.postInit();
    }
}

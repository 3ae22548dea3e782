/*
 * Hooks the app framework's page lifecycle into KCart sensor collection. registerAspects reads the
 * stored KCart config and, unless its switch is 0 or rush time is active, registers an
 * after-execution advice on activity lifecycle methods and a local broadcast receiver for launcher
 * tab changes. Both pass their work to the TaskScheduleService as a parallel task and end in
 * startOrSwitchNewPage. That method either switches the shared KCart SensorCollectManager to the
 * new page or starts collection for a known page.
 */
package com.alipay.edge.sensors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;

import com.alipay.apmobilesecuritysdk.sensors.biz.SensorCollectBiz;
import com.alipay.apmobilesecuritysdk.sensors.config.SensorConfigStorage;
import com.alipay.apmobilesecuritysdk.sensors.data.PageName;
import com.alipay.apmobilesecuritysdk.sensors.engine.SensorCollectManager;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.tool.RushTimeTool;
import com.alipay.mobile.aspect.Advice;
import com.alipay.mobile.aspect.FrameworkPointCutManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

public class KCartSensorEntry {
    /**
     * 注册切面事件
     */
    public static void registerAspects () {
        try {
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            // Either condition skips both the aspect and the broadcast registration, so this call
            // installs no callbacks at all.
            if (SensorConfigStorage.loadKCartConfig(context).getSensorSwitch() == 0L || RushTimeTool.isRushTime()) {
                //0表示关闭，大促期间也不注册切面
                MLog.info("edge", "registerKCartAspect() sensor switch off, not register aspect.");
                return;
            }

            //列出需要注册的切面事件，注册之
            String[] aspects = new String[] {
                    "void com.alipay.mobile.framework.app.ui.BaseActivity.onResume()",
                    "void com.alipay.mobile.framework.app.ui.BaseActivity.onPause()",
                    "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onResume()",
                    "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onPause()",
                    "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.startActivity(Intent)"
            };
            // The advice receives the full method signature strings listed above, and the runnable
            // below compares against them exactly, so a signature changed in the list must be
            // changed there too.
            FrameworkPointCutManager.getInstance().registerPointCutAdvice(aspects, new Advice() {
                @Override
                public void onExecutionAfter(final String methodName, final Object target, Object[] args) {
                    //两个边界条件:在主线程中执行，method和target均不为空
                    if (Looper.myLooper() != Looper.getMainLooper() || methodName == null || target == null)
                        return;

                    // The service lookup runs on every qualifying callback, and the work is handed
                    // to a parallel task so sensor handling does not run on the main thread that
                    // called the lifecycle method.
                    TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
                    taskScheduleService.parallelExecute(new Runnable() {
                        @Override
                        public void run() {
                            // The page name is the runtime class name of the activity instance, so
                            // each subclass counts as its own page.
                            String pageName = target.getClass().getName();
                            // Only the two onResume signatures lead to collection; pause events
                            // and startActivity calls reach this runnable but do nothing.
                            if (methodName.equals("void com.alipay.mobile.framework.app.ui.BaseActivity.onResume()")
                                    || methodName.equals("void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onResume()")) {
                                //页面调用了onResume
                                startOrSwitchNewPage(pageName);
                            } else if (methodName.equals("void com.alipay.mobile.framework.app.ui.BaseActivity.onPause()")
                                    || methodName.equals("void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onPause()")) {
                                //页面调用了onPause
                            }
                        }
                    }, "SensorCollect");
                }

                @Override
                public void onExecutionBefore(String methodName, Object target, Object[] args) {
                }

                @Override
                public Pair<Boolean, Object> onExecutionAround(String methodName, Object target, Object[] args) {
                    return null;
                }

                @Override
                public void onCallBefore(String methodName, Object target, Object[] args) {
                }

                @Override
                public Pair<Boolean, Object> onCallAround(String methodName, Object target, Object[] args) {
                    return null;
                }

                @Override
                public void onCallAfter(String methodName, Object target, Object[] args) {
                }
            });

            //额外监听页面切换广播
            LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, final Intent intent) {
                            // The action is read on the receiving thread and captured, together
                            // with the intent, for the background task.
                            final String action = intent.getAction();
                            TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
                            taskScheduleService.parallelExecute(new Runnable() {
                                @Override
                                public void run() {
                                    // The filter below registers only this action. The tab id
                                    // comes from the string extra named data and is used as the
                                    // page name, and any failure while switching is discarded.
                                    if (action.equals("com.alipay.mobile.LAUNCHER_TAB_CHANGED")) {
                                        try {
                                            String tabId = intent.getStringExtra("data");
                                            startOrSwitchNewPage(tabId);
                                        } catch (Throwable e) {
                                            //nop
                                        }
                                    }
                                }
                            }, "SensorCollect");
                        }
                    }
            , new IntentFilter() {{
                        addAction("com.alipay.mobile.LAUNCHER_TAB_CHANGED");
                    }
                    }

            );

            // Any throwable during registration is swallowed, so a failure shows only as a missing
            // success log line.
            MLog.info("edge", "registerKCartAspect() success. switch on,register aspect.");
        } catch (Throwable e) {
            //nop
        }
    }

    /**
     * 采集进行中则切换页面，否则仅对已知页面开始采集
     */
    private static void startOrSwitchNewPage(String pageName) {
        // Every caller shares the KCart manager instance, so tab changes and activity resumes
        // switch the same collection.
        SensorCollectManager manager = SensorCollectManager.getInstance(SensorCollectBiz.KCART);
        // While collection is running, every page is switched to, known or not. When it is
        // stopped, collection starts only for names that PageName maps to a nonzero code; for
        // example, an unknown class name with code 0 is ignored.
        if (manager.running.get()) {
            manager.switchToPage(pageName);
        } else {
            MLog.info("edge", "startOrSwitchNewPage() pageName = " + pageName);
            if (PageName.getPageCode(pageName) != 0) {
                manager.switchToPage(pageName);
                // Because the page is switched first, the manager already holds this page when
                // startCollect runs.
                manager.startCollect();
            }
        }
    }
}

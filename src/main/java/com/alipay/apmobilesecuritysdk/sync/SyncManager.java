/*
 * Bridges the long-link sync service to in-app listeners. The first addListener call registers
 * five business channels with one shared callback. Each incoming message on those channels is then
 * parsed on the thread pool, and every "pl" payload goes to all listeners before the message is
 * acknowledged. Commands are acknowledged as received and handled without being processed.
 */
package com.alipay.apmobilesecuritysdk.sync;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.apmobilesecuritysdk.tool.mlog.BehaviorType;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.mlog.Mdap;
import com.alipay.apmobilesecuritysdk.tool.thread.ThreadPoolFrame;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SyncManager {
    private static final String TAG = "sync";

    /**
     * 唯一的SyncManager实例
     */
    private static volatile SyncManager instance = null;

    /**
     * gw longlink服务
     */
    LongLinkSyncService longLinkService = null;

    /**
     * 长连接消息监听者
     */
    List<SyncListener> listeners = null;

    /**
     * 表示是否已经注册过业务
     */
    private AtomicBoolean registered = null;

    private SyncManager() {
        // May be null when the service is unavailable; every use of longLinkService checks for
        // that, so registration and acknowledgements are then skipped.
        longLinkService = (LongLinkSyncService) LauncherApplicationAgent.getInstance()
            .getMicroApplicationContext()
            .getExtServiceByInterface(LongLinkSyncService.class.getName());
        // Copy-on-write lets the pool thread in onReceiveMessage iterate while addListener appends
        // from another thread, without locking or concurrent-modification errors.
        listeners = new CopyOnWriteArrayList<SyncListener>();
        // Stays false until all five channels are registered; with a null longLinkService it never
        // turns true, so each addListener retries registration.
        registered = new AtomicBoolean(false);
    }

    /**
     * 获取SyncManager的实例
     *
     * @return SyncManager的实例
     */
    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    /**
     * 注册各个业务
     */
    private synchronized void registerBusinesses() {
        // Checked again under the lock because addListener reads the flag without it; two racing
        // callers would otherwise both register every channel.
        if (longLinkService != null && !registered.get()) {
            String biz = "EDGE-SINGLE";
            longLinkService.registerBiz(biz);
            // callback is already set here, since field initializers run before the constructor
            // body and this method needs an existing instance.
            longLinkService.registerBizCallback(biz, callback);
            MLog.info(TAG, "registerBiz() " + biz + " register success!");

            biz = "EDGE-GLOBAL";
            longLinkService.registerBiz(biz);
            longLinkService.registerBizCallback(biz, callback);
            MLog.info(TAG, "registerBiz() " + biz + " register success!");

            biz = "EDGE-SINGLE-USER";
            longLinkService.registerBiz(biz);
            longLinkService.registerBizCallback(biz, callback);
            MLog.info(TAG, "registerBiz() " + biz + " register success!");

            biz = "EDGE-CONFIG";
            longLinkService.registerBiz(biz);
            longLinkService.registerBizCallback(biz, callback);
            MLog.info(TAG, "registerBiz() " + biz + " register success!");

            biz = "EDGE-RESOURCE";
            longLinkService.registerBiz(biz);
            longLinkService.registerBizCallback(biz, callback);
            MLog.info(TAG, "registerBiz() " + biz + " register success!");

            registered.set(true);
        }
    }

    /**
     * 添加sync监听
     *
     * @param listener sync监听器
     */
    public final void addListener(SyncListener listener) {
        // Unsynchronized fast path: once registered, adding a listener never takes the lock.
        if (!registered.get()) {
            registerBusinesses();
        }
        // A listener added twice is stored twice and receives each payload twice.
        listeners.add(listener);
    }

    /**
     * 长连接消息回调
     */
    private volatile ISyncCallback callback = new ISyncCallback() {

        @Override
        public final void onReceiveCommand(final SyncCommand command) {
            MLog.info(TAG, "onReceiveCommand() received command data: " + command.toString());
            if (longLinkService != null) {
                longLinkService.reportCmdReceived(command.userId, command.biz, command.id);
                longLinkService.reportCommandHandled(command.userId, command.biz, command.id);
            }
        }

        @Override
        public final void onReceiveMessage(final SyncMessage message) {
            if (message != null) {
                ThreadPoolFrame.getInstance().executeUrgent(new Runnable() {
                    @Override
                    public final void run() {
                        MLog.info(TAG, "handleMessage() server incoming message :" + message.toString());

                        try {
                            String cp = message.msgData;

                            // For example, msgData [{"pl":"a"},{"x":1}] delivers "a" once to each
                            // listener and skips the second element.
                            JSONArray arr = JSON.parseArray(cp);

                            for (int i = 0; i < arr.size(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                if (obj.containsKey("pl")) {
                                    String pl = obj.getString("pl");
                                    // 通知所有监听者
                                    for (SyncListener listener : listeners) {
                                        listener.onSync(message.biz, pl);
                                        // Logged inside the listener loop, so one payload with
                                        // three listeners yields three behavior records.
                                        Mdap.logBehavor(BehaviorType.UC_EDGE_SYNC, new String[]{pl});
                                    }
                                }
                            }

                        } catch (Throwable e) {
                            // A parse failure or a listener exception ends delivery of this
                            // message's remaining payloads but not the acknowledgement below.
                            MLog.errorWithThrowable(TAG, e);
                        }

                        // 上报消息已接收
                        if (longLinkService != null) {
                            // Placed after the try block, so the message is acknowledged whether
                            // or not its payloads were delivered.
                            longLinkService.reportMsgReceived(message.userId, message.biz, message.id);
                        }
                    }
                });
            }
        }
    };
}

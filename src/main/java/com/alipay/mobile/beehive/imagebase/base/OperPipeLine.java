/*
 * Runs submitted tasks one at a time, in the order they were submitted, on a single background
 * looper thread. The constructor starts that thread and binds a handler to its looper. submit
 * wraps each accepted task in a message, and the handler callback unwraps it, runs it and logs how
 * long it took. quit drops the messages still queued and then stops the thread, so queued tasks
 * that have not started never run.
 */
package com.alipay.mobile.beehive.imagebase.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alipay.mobile.beehive.imagebase.utils.LogUtils;
import com.alipay.mobile.framework.handler.PausableHandler;

/**
 * 在独立线程上按提交顺序执行操作任务的管道。
 */
public class OperPipeLine {
    private static final String TAG = "OperPipeLine";
    /**
     * Message code that marks a queued task; quit removes only messages with this code.
     */
    private static final int OPER_RUN = 1000;
    private HandlerThread mRunnableThread;
    private Handler mHandler;

    public OperPipeLine() {
        mRunnableThread = new HandlerThread("oper-pipeline");
        mRunnableThread.start();
        mHandler = new PausableHandler(mRunnableThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what) {
                    case OPER_RUN:
                        // Only OperTask payloads are run; a message with any other object is
                        // consumed and ignored.
                        if(msg.obj != null && msg.obj instanceof OperTask) {
                            final OperTask operTask = (OperTask) msg.obj;
                            LogUtils.d(TAG, "run, task=" + operTask);
                            long ts = System.currentTimeMillis();
                            operTask.run();
                            LogUtils.d(TAG, "run, task finished, taskes " + (System.currentTimeMillis() - ts) + " ms");
                        }
                        break;
                }
                // Returning true tells the handler the message is fully handled, whatever its
                // code.
                return true;
            }
        });
    }

    public void submit(OperTask task) {
        // Rejected tasks are only logged and never reach the thread, so no listener callback fires
        // for them.
        if(task != null && task.isValid()) {
            Message msg = mHandler.obtainMessage();
            msg.what = OPER_RUN;
            msg.obj = task;
            mHandler.sendMessage(msg);
        } else {
            LogUtils.e(TAG, "submit, task is null or invalid, task=" + task);
        }
    }

    public void quit() {
        if(mHandler != null) {
            // Clears pending runs first so only a task already executing when quit is called can
            // still finish.
            mHandler.removeMessages(OPER_RUN);
        }

        if(mRunnableThread != null) {
            mRunnableThread.quit();
        }
    }
}

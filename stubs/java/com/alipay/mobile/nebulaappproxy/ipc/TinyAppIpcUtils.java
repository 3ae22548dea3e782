/* Stand-in for the mini-app layer of the H5 container (Nebula app proxy): calls between lite processes and the
   main process. Only one process runs here, so a task runs in this process. */
package com.alipay.mobile.nebulaappproxy.ipc;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.liteprocess.LiteProcessApi;
import com.alipay.mobile.nebula.util.H5Utils;

/** Runs tasks "in the main process": here, in this process, as the main process (on the IO pool when async). */
public final class TinyAppIpcUtils {
    private TinyAppIpcUtils() {
    }

    public static boolean isLiteProcess() {
        return LiteProcessApi.isLiteProcess();
    }

    public static void runOnMainProcess(final TinyAppIpcTask task) {
        if (task == null) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                final JSONObject[] result = new JSONObject[1];
                LiteProcessApi.runAsMainProcess(new Runnable() {
                    @Override
                    public void run() {
                        result[0] = task.execute(task.getParam());
                    }
                });
                if (task.getCallback() != null) {
                    task.getCallback().callback(result[0]);
                }
            }
        };
        if (task.isAsync()) {
            H5Utils.getExecutor("IO").execute(run);
        } else {
            run.run();
        }
    }
}

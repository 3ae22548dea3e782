/*
 * Receives Xiaomi push callbacks and hands them on. Pass-through messages go to
 * XiaoMiMsgAdapter.handleMessage. Clicked notifications are converted by
 * XiaoMiMsgAdapter.fromMiMessage and passed to UtilForProxy.notifyProxyMessage with the flag true,
 * while arrived notifications are only logged. On a "register" command with result code 0, both
 * command callbacks store the first command argument in regId, but only onCommandResult also
 * reports it through UtilForProxy.notifyTokenSuccess with the type from MiPushProxy.
 */
package com.alipay.pushsdk.thirdparty.xiaomi;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.UtilForProxy;
import com.mpaas.push.external.mi.MiPushProxy;
import com.mpaas.push.external.mi.XiaoMiMsgAdapter;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaoMiMsgReceiver extends PushMessageReceiver {
    /**
     * Holds the id from the last successful register result of either callback; here it is read
     * only to pass to notifyTokenSuccess.
     */
    private String regId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtil.d("mMi:MsgReceiver", "onReceivePassThroughMessage is called. " + message.toString());
        XiaoMiMsgAdapter.handleMessage(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.d("mMi:MsgReceiver", "onNotificationMessageClicked is called. " + message.toString());
        UtilForProxy.notifyProxyMessage(context, XiaoMiMsgAdapter.fromMiMessage(message), true);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtil.d("mMi:MsgReceiver", "onNotificationMessageArrived is called. " + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // Null guards: a null context or message is logged and nothing is reported.
        if (context == null) {
            LogUtil.d("mMi:MsgReceiver", "onCommandResult:" + "context is null");
            return;
        }
        if (message == null) {
            LogUtil.d("mMi:MsgReceiver", "onCommandResult:" + "message is null");
            return;
        }
        LogUtil.d("mMi:MsgReceiver", "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Example: arguments ["abc"] give "abc"; null or empty arguments give null, which is then
        // stored and reported as the token if the result code is 0.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if ("register".equals(command)) {
            // Result code 0 counts as success; any other code logs register_fail and reports
            // nothing.
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
                UtilForProxy.notifyTokenSuccess(context, regId, MiPushProxy.getInstance(context).getType());
                log = "register_success";
            } else {
                log = "register_fail";
            }
        } else {
            log = " other command:" + command;
        }
        LogUtil.d("mMi:MsgReceiver", log);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.d("mMi:MsgReceiver", "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
                log = "register_success";
            } else {
                log = "register_fail";
            }
        } else {
            // For other commands this callback logs the reason text, where onCommandResult logs
            // the command name.
            log = message.getReason();
        }
        LogUtil.d("mMi:MsgReceiver", log);
    }

}

/* Stand-in for the Xiaomi push SDK: the receiver apps extend for the channel's callbacks. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the channel's broadcasts ({@link MiPushClient#ACTION_RECEIVE}): a command result
 * (extra "key_command") goes to onReceiveRegisterResult (register only) and onCommandResult; a
 * message (extra "key_message", with "message_type" 0 pass-through, 1 clicked, 2 arrived) to the
 * matching method.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra("key_command");
        if (command != null) {
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
            return;
        }
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("key_message");
        if (message != null) {
            switch (intent.getIntExtra("message_type", 0)) {
                case 1:
                    onNotificationMessageClicked(context, message);
                    break;
                case 2:
                    onNotificationMessageArrived(context, message);
                    break;
                default:
                    onReceivePassThroughMessage(context, message);
                    break;
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}

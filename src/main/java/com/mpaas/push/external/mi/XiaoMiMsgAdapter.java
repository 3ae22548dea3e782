/*
 * Turns Xiaomi MiPushMessage payloads into NotifierInfo. handleMessage parses the message content
 * as JSON, builds a NotifierInfo and passes it to DataHelper2 with a package-specific
 * show-notification action. It does this only on devices that pass Creator's Xiaomi and MIUI
 * checks, and the result is cached in static fields. fromIntent and fromMiMessage serve
 * MiPushProxy.processMessage. They take the serialized message out of an intent and merge its
 * title and description into the message-data JSON.
 */
package com.mpaas.push.external.mi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.util.DataHelper2;
import com.alipay.pushsdk.util.log.LogUtil;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米消息适配
 * <p/>
 */
public final class XiaoMiMsgAdapter {

    /**
     * Set once the device check has run. Being public, it can be reset from outside to make the
     * next message check again.
     */
    public static boolean checked = false;

    /**
     * Cached device-check result, meaningful only after checked is true.
     */
    private static boolean shouldRegXiaoMi = false;

    public static void handleMessage(Context context, MiPushMessage paramMiPushMessage) {
        if (paramMiPushMessage == null) {
            LogUtil.d("mMi:XiaoMiMsgAdapter", "processMessage message is null");
            return;
        }
        LogUtil.d("mMi:XiaoMiMsgAdapter", "processMessage " + paramMiPushMessage.toString());
        // The device check runs at most once per process. When it fails, every message is
        // dropped.
        if (!checked) {
            // isMIUI runs before isMiPhone here, the reverse of Creator.create, so the property is
            // read on every brand.
            shouldRegXiaoMi = Creator.isMIUI() && Creator.isMiPhone();
            checked = true;
        }
        if (!shouldRegXiaoMi) {
            LogUtil.d("mMi:XiaoMiMsgAdapter", "processMessage shouldRegXiaoMi is false");
            return;
        }

        // Empty content is skipped with no log. Content that is not valid JSON throws inside the
        // try and is only logged.
        if (!TextUtils.isEmpty(paramMiPushMessage.getContent())) {
            try {
                JSONObject jSONObject = new JSONObject(paramMiPushMessage.getContent());
                DataHelper2 dataHelper = new DataHelper2(context);
                NotifierInfo info = DataHelper2.buildNotifierInfo(jSONObject);
                // The action is the package name plus ".push.action.SHOW_NOTIFICATION", e.g.
                // com.example.app.push.action.SHOW_NOTIFICATION.
                dataHelper.processMsg(info, context.getPackageName() + ".push.action.SHOW_NOTIFICATION");
            } catch (Exception e) {
                LogUtil.printErr(e);
            }
        }
    }

    public static NotifierInfo fromIntent(Intent intent) {
        NotifierInfo info = null;
        try {
            // A null intent, a missing "key_message" extra or a wrong type makes this line or
            // fromMiMessage throw. The exception is caught below, and the method returns null.
            MiPushMessage message = (MiPushMessage)intent.getSerializableExtra("key_message");
            info = fromMiMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Only JSONException is caught. A null msg makes getTitle throw a NullPointerException, which
     * reaches the caller.
     */
    public static NotifierInfo fromMiMessage(MiPushMessage msg) {
        NotifierInfo notifierInfo = null;
        try {
            String miMsgTitle = msg.getTitle();
            String miMsgContent = msg.getDescription();
            notifierInfo = NotifierInfo.create(msg.getContent());
            String miMsgExtras = notifierInfo.getMsgData();
            // If the message data is not valid JSON, the catch replaces the result with an empty
            // NotifierInfo rather than null.
            JSONObject extras = new JSONObject(miMsgExtras);
            // Title and description overwrite any existing "title" or "content" keys. Data {"a":1}
            // with title "Hi" and description "Body" becomes
            // {"a":1,"title":"Hi","content":"Body"}.
            extras.put("title", miMsgTitle);
            extras.put("content", miMsgContent);
            // 重置一下部分字段
            notifierInfo.setMsgData(extras.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            notifierInfo = new NotifierInfo();
        }
        return notifierInfo;
    }

}

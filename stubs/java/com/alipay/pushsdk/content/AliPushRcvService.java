/* Stand-in for the mPaaS push SDK's AliPushRcvService: the app's push receiver service, fed by Intents. */
package com.alipay.pushsdk.content;

import android.app.IntentService;
import android.content.Intent;

/**
 * Base of the app's push receiver. The push channel would start it with Intents; the stand-in has
 * no channel, but any Intent of these actions is handed on (on the service's worker thread):
 * {@link #ACTION_MESSAGE} (extras key, value, title, body, from_notification),
 * {@link #ACTION_ID} (extra id) and {@link #ACTION_THIRD_ID} (extras id, platform). A message not
 * from a notification goes to {@link #handleActionReceived} unless
 * {@link #useDefaultNotification} claims it. Needs a manifest entry for the subclass.
 */
public abstract class AliPushRcvService extends IntentService {
    public static final String ACTION_MESSAGE = "com.alipay.pushsdk.action.MESSAGE";
    public static final String ACTION_ID = "com.alipay.pushsdk.action.ID";
    public static final String ACTION_THIRD_ID = "com.alipay.pushsdk.action.THIRD_ID";
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_VALUE = "value";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BODY = "body";
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_PLATFORM = "platform";

    public AliPushRcvService() {
        super("AliPushRcvService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_MESSAGE: {
                boolean fromNotification = intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);
                if (fromNotification || !useDefaultNotification(intent.getStringExtra(EXTRA_TITLE),
                        intent.getStringExtra(EXTRA_BODY))) {
                    handleActionReceived(intent.getStringExtra(EXTRA_KEY), intent.getStringExtra(EXTRA_VALUE),
                            fromNotification);
                }
                break;
            }
            case ACTION_ID:
                handleActionId(intent.getStringExtra(EXTRA_ID));
                break;
            case ACTION_THIRD_ID:
                handleActionThirdId(intent.getStringExtra(EXTRA_ID), intent.getIntExtra(EXTRA_PLATFORM, 0));
                break;
            default:
                break;
        }
    }

    /** True when the SDK should show its own notification for this message instead of the app. */
    protected abstract boolean useDefaultNotification(String title, String body);

    /** A message arrived (fromNotification false) or its notification was tapped (true). */
    protected abstract void handleActionReceived(String key, String value, boolean fromNotification);

    /** The device token of the push channel. */
    protected abstract void handleActionId(String actionId);

    /** The token of a phone maker's push channel, and which channel it is. */
    protected abstract void handleActionThirdId(String thirdActionId, int platform);
}

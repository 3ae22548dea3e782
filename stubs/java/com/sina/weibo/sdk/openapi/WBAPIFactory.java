/* Stand-in for the Weibo SDK's WBAPIFactory: makes an IWBAPI whose shares report "client not installed". */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.ShareResultActivity;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Makes the share API. The client app cannot be reached here, so a share starts
 * {@link ShareResultActivity} for result (request code {@link ShareResultActivity#REQUEST_CODE}),
 * which returns at once with the error {@link ShareResultActivity#ERROR_NOT_INSTALLED}; passed to
 * {@code doResultIntent} it reaches the callback's {@code onError}. Data without that error means
 * the user backed out ({@code onCancel}); data not from a share is ignored.
 */
public final class WBAPIFactory {
    private WBAPIFactory() {
    }

    /** The share API for this activity (or context). */
    public static IWBAPI createWBAPI(Context context) {
        return new LocalApi(context);
    }

    private static final class LocalApi implements IWBAPI {
        private final Context context;

        LocalApi(Context context) {
            this.context = context;
        }

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            // No client is reached, so the registration data is not needed.
        }

        @Override
        public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
            if (!(context instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) context;
            try {
                activity.startActivityForResult(new Intent(activity, ShareResultActivity.class),
                        ShareResultActivity.REQUEST_CODE);
            } catch (ActivityNotFoundException ignored) {
                // ShareResultActivity is not declared in the manifest: nothing can be reported.
            }
        }

        @Override
        public void doResultIntent(Intent data, WbShareCallback callback) {
            if (data == null || callback == null || !data.getBooleanExtra(ShareResultActivity.EXTRA_SHARE_RESULT, false)) {
                return;
            }
            if (data.hasExtra(ShareResultActivity.EXTRA_ERROR_CODE)) {
                callback.onError(new UiError(data.getIntExtra(ShareResultActivity.EXTRA_ERROR_CODE, 0),
                        data.getStringExtra(ShareResultActivity.EXTRA_ERROR_MESSAGE), null));
            } else {
                callback.onCancel();
            }
        }
    }
}

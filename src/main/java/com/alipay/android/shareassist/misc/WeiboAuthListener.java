package com.alipay.android.shareassist.misc;

import android.os.Bundle;

/** Outcome of a Weibo sign-in through the Weibo client (SsoHandler). */
public interface WeiboAuthListener {
    /** Signed in; the values carry access_token, expires_in, refresh_token and uid. */
    void onComplete(Bundle values);

    void onCancel();

    void onError();

    /** The Weibo client could not be used for the sign-in. */
    void onSsoFailed();
}

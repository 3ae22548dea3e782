/*
 * Receives image-upload events from the multimedia service and forwards start, success and error
 * to the activity's main-thread handler as runnables. The progress dialog and the follow-up user
 * update therefore run on the UI thread.
 */
package com.snail.android.lucky.account.activity;

import android.graphics.drawable.Drawable;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageUploadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUploadRsp;

class AvatarUploadCallback implements APImageUploadCallback {

    final UpdateAvatarActivity activity;

    AvatarUploadCallback(UpdateAvatarActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCompressSucc(Drawable drawable) {

    }

    @Override
    public void onStartUpload(APMultimediaTaskModel taskModel) {
        // Shows the blocking progress dialog, which stays up until a later success, failure or
        // error runnable dismisses it.
        activity.handler.post(new ShowProgressRunnable(this));
    }



    @Override
    public void onProcess(APMultimediaTaskModel taskModel, int percent) {

    }

    @Override
    public void onSuccess(APImageUploadRsp rsp) {
        activity.handler.post(new UploadSuccessRunnable(this, rsp));
    }

    @Override
    public void onError(APImageUploadRsp rsp, Exception error) {
        activity.handler.post(new UploadFailureRunnable(this));
    }
}

/*
 * Timer task that OppoPushManager schedules after a failed registration. When run, it calls
 * getRegister on the shared PushManager, found again through OppoPushManager.
 */
package com.mpaas.push.external.oppo;

import android.content.Context;

import java.util.TimerTask;

public final class RegisterRetryTask extends TimerTask {

    private Context context;

    public RegisterRetryTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        OppoPushManager.getInstance(context).pushManager.getRegister();
    }
}

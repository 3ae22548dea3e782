/*
 * Relays the auto sign-in broadcast, with its action matched ignoring case, from the system
 * broadcast path onto the in-process LocalBroadcastManager bus.
 */
package com.snail.android.lucky.launcher.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class AlarmManagerReveiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		// 自动签到
		if("com.snail.android.action.ACTION_AUTO_SIGN_IN".equalsIgnoreCase(action)) {
			// The new intent carries only the action, so extras on the received intent are not
			// forwarded.
			Intent signIntent = new Intent(action);
			LocalBroadcastManager.getInstance(context).sendBroadcast(signIntent);
		}
	}
}

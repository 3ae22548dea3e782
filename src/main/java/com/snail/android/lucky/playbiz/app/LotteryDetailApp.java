/*
 * Mini-app that opens LotteryResultsActivity with the last bundle it was given as the intent
 * extras. onCreate and onRestart store the bundle in savedState. onStart and onRestart launch the
 * activity through the micro-application context, so a restart both replaces the state and
 * launches again.
 */
package com.snail.android.lucky.playbiz.app;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.snail.android.lucky.playbiz.ui.LotteryResultsActivity;

public class LotteryDetailApp extends ActivityApplication {
	private Bundle savedState;
	@Override
	public String getEntryClassName() {
		// No entry class is named; launchDetailActivity starts the activity explicitly instead.
		return null;
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		this.savedState = bundle;
	}

	@Override
	protected void onDestroy(Bundle bundle) {
	}

	@Override
	protected void onRestart(Bundle bundle) {
		this.savedState = bundle;
		launchDetailActivity(savedState);
	}

	@Override
	protected void onStart() {
		launchDetailActivity(savedState);
	}

	@Override
	protected void onStop() {
	}
	
	private void launchDetailActivity(Bundle bundle){
		Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
    	Intent intent = new Intent(application,LotteryResultsActivity.class);
    	intent.putExtras(bundle);
    	getMicroApplicationContext().startActivity(this, intent);
	}
}

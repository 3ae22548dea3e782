/*
 * Micro application that opens a goods-feed activity each time it starts or restarts, choosing the
 * screen from the launch bundle. onCreate only keeps the preload bundle and onStart launches with
 * it. onRestart replaces it with the new bundle before launching, so the field always holds the
 * latest launch data.
 */
package com.snail.android.lucky.launcher.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.snail.android.lucky.launcher.ui.activities.CommonGoodsFeedsActivity;
import com.snail.android.lucky.launcher.ui.activities.QuotaGoodsFeedsActivity;

/*
 * Description: 商品流App
 */
public class GoodsFeedsApp extends ActivityApplication {
    private Bundle launchBundle;

    @Override
    protected void onCreate(Bundle preloadData) {
        launchBundle = preloadData;
    }

    @Override
    protected void onStart() {
        LoggerFactory.getTraceLogger().info("GoodsFeedsApp", "onStart");
        startTargetActivity(launchBundle);
    }

    @Override
    protected void onRestart(Bundle bundle) {
        LoggerFactory.getTraceLogger().info("GoodsFeedsApp", "doStartApp");
        launchBundle = bundle;
        startTargetActivity(launchBundle);
    }

    @Override
    protected void onStop() {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    @Override
    public String getEntryClassName() {
        return null;
    }

    private void startTargetActivity(Bundle bundle){
        Class<?> classTemp = null;
        // A bundle with a non-empty paramStr opens the common feed. A null bundle, a missing key
        // or paramStr="" all fall through to the quota feed.
        if(bundle != null && !TextUtils.isEmpty(bundle.getString("paramStr"))){
            classTemp = CommonGoodsFeedsActivity.class;
        } else {
            classTemp = QuotaGoodsFeedsActivity.class;
        }
        Intent intent = new Intent(LauncherApplicationAgent.getInstance().getApplicationContext(), classTemp);
        // A null bundle still starts the activity, just without extras.
        if(bundle != null){
            intent.putExtras(bundle);
        }
        getMicroApplicationContext().startActivity(this, intent);
    }


}

/*
 * Activity that receives the result of an Alipay share-SDK share, writes a behavior log entry for
 * it and passes the outcome to the ShareService listener. Both onCreate and onNewIntent give the
 * current intent to the lazily built IAPApi, with this activity as the event handler that receives
 * a(BaseResp). The static appId must be set before the api is first built. Result code 0 means
 * success, -2 means the user cancelled, and any other code is an unknown error. The activity
 * finishes on every path through a.
 */
package com.alipay.android.shareassist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;

import java.util.HashMap;
import java.util.Map;

public class DefaultAlipayCallbackActivity extends Activity implements IAPAPIEventHandler {

    /**
     * Read only when the api is first built, so a later change does not affect an existing
     * instance.
     */
    public static String appId = "";

    private IAPApi api;

    private IAPApi getApi() {
        if ( api == null ){
            api = APAPIFactory.a(this, appId);
        }

        return api;
    }


    @Override
    public final void a(BaseResp resp) {

       Behavor b = new Behavor();
		b.setParam1("alp");
		b.setBehaviourPro(BizType.SHARE.getDesc());
		
		Map<String, String> args = new HashMap<String, String>();
		b.setExtParam(args);
		
		// Log mapping: 0 gives Share_Success with no extra args, -2 gives error 1001, and any
		// other code gives error 1003.
		if (resp.a == 0) {
   			b.setSeedID("Share_Success");
		} else if  (resp.a == -2) {
			b.setSeedID("Share_Failure");
			args.put("errorCode", "1001");
			args.put("errorMsg", "用户取消");
		} else {
			b.setSeedID("Share_Failure");
			args.put("errorCode", "1003");
			args.put("errorMsg", "未知错误");
		}
		
		LoggerFactory.getMpaasLogger().behavior(b, BizType.SHARE, null);

		ShareService service = (ShareService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
				.getExtServiceByInterface(ShareService.class.getName());
		// Without the service or its listener, the result is only logged and the activity closes.
		if(service == null){
			finish();
			return;
		}
		
		ShareService.ShareActionListener listener = service.getShareActionListener();
		if (listener == null) {
			finish();
			return;
		}
		
		// Listener mapping matches the log codes, and 16384 is passed as the channel in all three
		// branches.
		if(resp.a == 0){
			listener.onComplete(16384);
		}else if(resp.a == -2){
			listener.onException(16384, new ShareException("取消", 1001));
		}else{
            listener.onException(16384, new ShareException("error code = " + resp.a + ", error message = " + resp.b + ", transaction = " + resp.c,
                    1003));
		}
        finish();
		
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        getApi().a(intent, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the newest one, and then hands it
        // to the SDK the same way onCreate does.
        this.setIntent(intent);
        getApi().a(intent, this);
    }
}

/*
 * Helper that an activity calls to process a WeChat open-SDK response carried in its intent.
 * receive builds the IWXAPI once per helper instance, using the static APP_ID, and registers it.
 * It then lets the SDK parse the intent. Requests are ignored. Each non-null response is first
 * logged by logShare and then reported by handleShare to the ShareService listener with channel 8.
 * The calling activity is finished after every response, including a null one.
 */
package com.alipay.android.shareassist;

import android.app.Activity;

import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WeixinResponseHelper {

	public static String APP_ID = "";
	
	/**
	 * Created on the first receive and reused after that, so an APP_ID change after the first call
	 * has no effect on this instance.
	 */
	private IWXAPI mApi;
	
	/**
	 * receive response from weixin
	 */
	public void receive(final Activity activity) {
		if ( mApi == null ){
			mApi = WXAPIFactory.createWXAPI(activity, APP_ID, false);
            mApi.registerApp(APP_ID);
		}
		
        mApi.handleIntent(activity.getIntent(), new IWXAPIEventHandler() {
        	
             public final void onReq(BaseReq req) {
                 
             }
             
             public final void onResp(BaseResp resp) {
            	 // A null response skips logging and notification, but the activity still
            	 // finishes.
            	 if (resp != null) {
            		 handleShare(resp);
            	 }
            	 
            	 activity.finish();
             }
        });
	}
    
    /**
     * Logs first, then notifies the listener. If the service or its listener is missing, only the
     * log entry is written.
     */
    private void handleShare(BaseResp resp) {
    	logShare(resp);
    	
		ShareService service = (ShareService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
				.getExtServiceByInterface(ShareService.class.getName());
		if (service != null) {
			ShareService.ShareActionListener listener = service.getShareActionListener();
			
			if (listener != null) {
				// ERR_OK completes the share. Cancel, auth denied and any other code map to
				// ShareException codes 1001, 1002 and 1003.
				switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					listener.onComplete(8);
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					listener.onException(8, new ShareException("取消", 1001));
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					listener.onException(8, new ShareException("认证异常", 1002));
					break;
				default:
					listener.onException(8, new ShareException("分享异常", 1003));
					break;
				}
			}
		}
    }
    
    /**
     * Uses the same 1001/1002/1003 codes as handleShare, so log entries and listener errors line
     * up. Every branch writes exactly one behavior entry.
     */
    private void logShare(BaseResp resp)
    {
    	Behavor b = new Behavor();
		b.setParam1("weixin");
		b.setBehaviourPro(BizType.SHARE.getDesc());
		
		Map<String, String> args = new HashMap<String, String>();
		b.setExtParam(args);
		
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				b.setSeedID("Share_Success");
				LoggerFactory.getMpaasLogger().behavior(b, BizType.SHARE, null);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				b.setSeedID("Share_Failure");
				args.put("errorCode", "1001");
				args.put("errorMsg", "取消分享");
				LoggerFactory.getMpaasLogger().behavior(b, BizType.SHARE, null);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				b.setSeedID("Share_Failure");
				args.put("errorCode", "1002");
				args.put("errorMsg", "鉴权失败");
				LoggerFactory.getMpaasLogger().behavior(b, BizType.SHARE, null);
				break;
			default:
				b.setSeedID("Share_Failure");
				args.put("errorCode", "1003");
				args.put("errorMsg", "未知错误");
				LoggerFactory.getMpaasLogger().behavior(b, BizType.SHARE, null);
				break;
		}
		
    	
    }
}

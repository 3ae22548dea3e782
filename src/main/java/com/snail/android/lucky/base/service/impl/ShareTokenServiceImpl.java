/*
 * Reads the first clipboard item as text, sends it to the server as a share token, and opens the
 * returned link when the reply succeeds with one. The process method gets the application context
 * and clipboard, then hands a request to a common RPC helper, and the callback does the rest: it
 * clears the clipboard and passes the link to the schema handler. process itself always returns
 * false, whatever the clipboard holds or the callback later does, and any exception in either step
 * is logged rather than thrown.
 */
package com.snail.android.lucky.base.service.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.aggrbillinfo.biz.snail.model.request.ShareTokenRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ShareTokenInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.rpc.SnailCommonRpcServiceBiz;
import com.snail.android.lucky.base.api.service.ShareTokenService;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

/**
 * Function: 剪贴板口令监听
 */
public class ShareTokenServiceImpl extends ShareTokenService {

  @Override protected void onCreate(Bundle bundle) {

  }

  @Override protected void onDestroy(Bundle bundle) {

  }

  @Override public boolean process(Bundle bundle) {

    try {
      final Context applicationContext = LauncherApplicationAgent.getInstance().getApplicationContext();
      final ClipboardManager clipboardManager = (ClipboardManager) applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
      CharSequence text = null;
      ClipData clipData = clipboardManager.getPrimaryClip();
      if (clipData != null && clipData.getItemCount() > 0) {
        ClipData.Item item = clipData.getItemAt(0);
        text = item.getText();
        // Items holding only a URI or Intent have no text, so coerceToText turns them into a
        // string instead.
        if (text == null) {
          text = item.coerceToText(applicationContext);
        }
      }
      // A missing clipboard, no items or empty text sends no request at all.
      if (!TextUtils.isEmpty(text)) {
        ShareTokenRequest request = new ShareTokenRequest();
        request.shareToken = text.toString();

        SnailCommonRpcServiceBiz serviceBiz = new SnailCommonRpcServiceBiz();
        serviceBiz.doShareTokenRequest(request,new RpcServiceBiz.RpcCallBack() {
          @Override public void onResult(BaseRpcResponse rpcResponse) {
            try {
              // A response of another type fails this cast, and the exception is caught and logged
              // below.
              ShareTokenInfoResponse response = (ShareTokenInfoResponse)rpcResponse;
              if (response != null && response.success && !TextUtils.isEmpty(response.linkUrl)) {
                // Clear clipboard
                ClipData tmClip = ClipData.newPlainText("Label", "");
                // Overwriting the clip with empty plain text means a later process call finds
                // nothing and does not send the same token again.
                clipboardManager.setPrimaryClip(tmClip);
                SnailBaseHelper helper = new SnailBaseHelper();
                helper.processSchema(response.linkUrl);
              }
            } catch (Throwable throwable) {
              LoggerFactory.getTraceLogger().error("ShareTokenServiceImpl","doShareTokenRequest",throwable);
            }
          }
        });

      }
    } catch (Throwable throwable) {
      // Any failure, including a missing clipboard service, is logged and swallowed, so callers
      // still get false.
      LoggerFactory.getTraceLogger().error("ShareTokenServiceImpl","process",throwable);
    }
    return false;
  }
}

/*
 * Enum singleton implementing APMSecurityAuth on top of the SecurityGuardManager components bound
 * to the application context. It reads stored extra data by key and signs input through the
 * signature component. getAuthUid always returns null, and rpcAuth does nothing.
 */
package com.alipay.xmedia.alipayadapter.transfer;

import com.alipay.xmedia.common.biz.log.Logger;
import com.alipay.xmedia.common.biz.utils.AppUtils;
import com.alipay.xmedia.serviceapi.securityauth.APMSecurityAuth;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.util.HashMap;
import java.util.Map;

public enum SecurityManager implements APMSecurityAuth {
    INS;

    private static final Logger mLogger = Logger.getLogger("SecurityManager");

    @Override
    public final String getSecurityKey(String key) {
        // Stays null when the manager or its data store component is unavailable, or when the key
        // has no data.
        String ret = null;
        SecurityGuardManager smgr = SecurityGuardManager.getInstance(AppUtils.getApplicationContext());
        if (smgr != null) {
            IStaticDataStoreComponent comp = smgr.getStaticDataStoreComp();
            if (comp != null) {
                ret = comp.getExtraData(key);
            }
        }

        return ret;
    }

    @Override
    public final String getAuthUid() {
        return null;
    }


    @Override
    public final String genSignature(String appKey, String input) {
        // On any exception, including a null manager or component, the error is logged and the
        // empty string is returned. This differs from getSecurityKey, which returns null when
        // nothing is found.
        String ret = "";
        try {
            ISecureSignatureComponent signatureComp = SecurityGuardManager.getInstance(AppUtils.getApplicationContext()).getSecureSignatureComp();

            Map<String, String> inputMap = new HashMap<String, String>();
            // The text to sign is passed in the parameter map under the key "INPUT".
            inputMap.put("INPUT", input);

            SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
            paramContext.appKey = appKey;
            paramContext.paramMap = inputMap;
            paramContext.requestType = 16;

            String result = signatureComp.signRequest(paramContext);
            ret = result;

        } catch (Exception e) {
            mLogger.e(e, "genSignature exp ");
        }

        return ret;
    }

    @Override
    public final void rpcAuth() {
    }

}

/*
 * Keeps the signed-in account's user record, user id and token in the shared preferences store
 * named "snail_account_service". Each value is encrypted with the security guard's dynamic data
 * encryption component before it is written. saveSnailUserVo stores the user as a JSON string.
 * updateSnailUserVo edits avatar and nickname on the AccountService's current user and saves it
 * back through saveSnailUserVo. clearLoginState blanks all three keys. When the security manager
 * or its encryption component is null, the save methods write nothing at all.
 */
package com.snail.android.lucky.account.data;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;

/**
 * 数据持久化
 */
public class DataPersistence {

    /**
     * The JSON user record is always written once encryption is available, but id and token are
     * written only when non-empty, so an empty value leaves the previously stored one in place. A
     * SecException from any encryption call is printed and commit is never reached.
     */
    public static void saveSnailUserVo(Context context, SnailUserInfo vo, String token){
        APSharedPreferences sharedPreferences = getAccountSP(context);
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
            if(securityGuardManager != null ){
                IDynamicDataEncryptComponent component = securityGuardManager.getDynamicDataEncryptComp();
                if(component != null){
                    sharedPreferences.putString("snail_sp_key_account_user_vo", component.dynamicEncryptDDp(JSON.toJSONString(vo)));
                    if(!TextUtils.isEmpty(vo.userId)){
                        sharedPreferences.putString("snail_sp_key_account_user_id", component.dynamicEncryptDDp(vo.userId));
                    }
                    if(!TextUtils.isEmpty(token)){
                        sharedPreferences.putString("snail_sp_key_account_user_token", component.dynamicEncryptDDp(token));
                    }
                    // One commit persists the record, id and token together after all the puts.
                    sharedPreferences.commit();
                }
            }
        } catch (SecException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns silently when no AccountService is registered or it has no current user; otherwise
     * it sets the fields on the object currentUser() returned before saving.
     */
    public static void updateSnailUserVo(Context context, String fileUrl,String nickName){
        MicroApplicationContext microApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        AccountService accountService = microApplicationContext.findServiceByInterface(AccountService.class.getName());
        if (null==accountService){
            return;
        }else{
            SnailUserInfo accountUserVo = accountService.currentUser();
            if(accountUserVo != null){
                accountUserVo.avatar = fileUrl;
                accountUserVo.nickName = nickName;
                // The empty token fails the isEmpty check in saveSnailUserVo, so the stored token
                // is kept and only the user record (and id, if set) is rewritten.
                saveSnailUserVo(context,accountUserVo,"");
            }
        }
    }

    /**
     * Encrypts and writes the token even if it is empty. Unlike saveSnailUserVo, any Exception is
     * caught and printed, not only SecException.
     */
    public static void saveToken(Context context, String token){
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
            if(securityGuardManager != null){
                IDynamicDataEncryptComponent component = securityGuardManager.getDynamicDataEncryptComp();
                if(component != null){
                    APSharedPreferences sharedPreferences = getAccountSP(context);
                    sharedPreferences.putString("snail_sp_key_account_user_token", component.dynamicEncryptDDp(token));
                    sharedPreferences.commit();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as saveToken but for the user id key; the id is written even if empty.
     */
    public static void saveUid(Context context, String uid){
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
            if(securityGuardManager != null){
                IDynamicDataEncryptComponent component = securityGuardManager.getDynamicDataEncryptComp();
                if(component != null){
                    APSharedPreferences sharedPreferences = getAccountSP(context);
                    sharedPreferences.putString("snail_sp_key_account_user_id", component.dynamicEncryptDDp(uid));
                    sharedPreferences.commit();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Writes empty strings without encryption, so the three keys stay present but blank rather
     * than being removed.
     */
    public static void clearLoginState(Context context){
        APSharedPreferences sharedPreferences = getAccountSP(context);
        sharedPreferences.putString("snail_sp_key_account_user_vo", "");
        sharedPreferences.putString("snail_sp_key_account_user_id", "");
        sharedPreferences.putString("snail_sp_key_account_user_token", "");
        sharedPreferences.commit();
    }

    /**
     * Every method here reads and writes this one named store, so the key strings must match
     * across them.
     */
    private static APSharedPreferences getAccountSP(Context context){
        return SharedPreferencesManager.getInstance(context, "snail_account_service");
    }
}

/*
 * Looks up the framework's authentication service and returns the current user's id, or "" when
 * the service, its user info or the id is missing or blank.
 */
package com.alipay.apmobilesecuritysdk.tool.application;

import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ext.security.AuthService;

public class MpassHelper {

    /**   
     * Get the user id. Return "" if userId is blank
     * @return the mpass user Id
     */
    public static String getUserId() {
        AuthService authService = (AuthService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
            .getExtServiceByInterface(AuthService.class.getName());
        String userId = null;
        if (authService != null && authService.getUserInfo() != null) {
            userId = authService.getUserInfo().getUserId();
        }
        // Callers therefore never receive null.
        return StringTool.isBlank(userId) ? "" : userId;
    }
}

/* Stand-in for the mPaaS account (auth) service. No mPaaS account exists here: it is not registered. */
package com.alipay.mobile.framework.service.ext.security;

import com.alipay.mobile.framework.service.ext.ExternalService;

/** The signed-in mPaaS account. */
public abstract class AuthService extends ExternalService {

    /** The signed-in user, or null. */
    public abstract UserInfo getUserInfo();

    /** A signed-in user. */
    public static class UserInfo {
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}

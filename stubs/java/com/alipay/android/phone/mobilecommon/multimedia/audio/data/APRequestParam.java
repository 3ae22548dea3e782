/* Stand-in for the multimedia service API (mPaaS): access rights of an upload. */
package com.alipay.android.phone.mobilecommon.multimedia.audio.data;

/** Access rights of an upload: ACL and the owner's user id. */
public class APRequestParam {
    private final String acl;
    private final String uid;

    public APRequestParam(String acl, String uid) {
        this.acl = acl;
        this.uid = uid;
    }

    public String getACL() { return acl; }
    public String getUID() { return uid; }
}

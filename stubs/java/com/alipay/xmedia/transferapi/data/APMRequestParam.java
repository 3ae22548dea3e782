/* Stand-in for the xmedia transfer API: access rights of an upload. */
package com.alipay.xmedia.transferapi.data;

/** Access rights of an upload: ACL and the owner's user id. */
public class APMRequestParam {
    private final String acl;
    private final String uid;

    public APMRequestParam(String acl, String uid) {
        this.acl = acl;
        this.uid = uid;
    }

    public String getACL() { return acl; }
    public String getUID() { return uid; }
}

/* Stand-in for the mPaaS long-link sync service: one pushed message. */
package com.alipay.mobile.rome.longlinkservice.syncmodel;

/** A message the server pushed for a business: its user, business, id and data. */
public class SyncMessage {
    public String userId;
    public String biz;
    public String id;
    public String msgData;
}

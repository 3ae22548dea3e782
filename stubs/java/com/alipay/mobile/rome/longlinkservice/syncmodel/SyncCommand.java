/* Stand-in for the mPaaS long-link sync service: one pushed command. */
package com.alipay.mobile.rome.longlinkservice.syncmodel;

/** A command the server pushed for a business. */
public class SyncCommand {
    public String userId;
    public String biz;
    public String id;
    public String command;
}

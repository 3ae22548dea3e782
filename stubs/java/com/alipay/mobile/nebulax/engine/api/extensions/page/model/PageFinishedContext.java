/* Stand-in for the NebulaX engine library: PageFinishedContext. */
package com.alipay.mobile.nebulax.engine.api.extensions.page.model;

/** PageFinishedContext. */
public class PageFinishedContext {
    public String url;
    public String title;
    public int pageIndex;
    public int historySize;
    public boolean pageUpdated;
    public String backBehavior;
}

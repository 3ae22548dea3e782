/* Stand-in for the NebulaX engine library: PageFinishedPoint. */
package com.alipay.mobile.nebulax.engine.api.extensions.page;

import com.alipay.mobile.nebulax.engine.api.extensions.page.model.PageFinishedContext;

/** PageFinishedPoint. */
public interface PageFinishedPoint {
    void onPageFinish(PageFinishedContext context);
}

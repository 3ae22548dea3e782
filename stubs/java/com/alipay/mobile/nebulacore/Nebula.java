/* Stand-in for the H5 container (Nebula core): container-wide helpers. */
package com.alipay.mobile.nebulacore;

import com.alipay.mobile.h5container.api.H5Page;

import java.util.Stack;

/** Container-wide helpers. */
public final class Nebula {
    private Nebula() {
    }

    /** The pages, without pages rendered ahead of time (this container renders none ahead). */
    public static Stack<H5Page> getSessionPagesWithOutPrerender(Stack<H5Page> pages) {
        Stack<H5Page> result = new Stack<>();
        if (pages != null) {
            for (H5Page page : pages) {
                if (page != null && !Boolean.TRUE.equals(page.getExtra("isPrerender"))) {
                    result.push(page);
                }
            }
        }
        return result;
    }
}

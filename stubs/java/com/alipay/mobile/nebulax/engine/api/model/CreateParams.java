/* Stand-in for the NebulaX engine library: CreateParams. */
package com.alipay.mobile.nebulax.engine.api.model;

/** CreateParams. */
public class CreateParams {
    public int containerWidth;
    public int containerHeight;
    public URLVisitListener urlVisitListener;
    public boolean useForEmbed;
}

/* Stand-in for the Nebula H5 container engine library: IH5EmbedViewJSCallback. */
package com.alipay.mobile.nebula.view;

/** IH5EmbedViewJSCallback. */
public interface IH5EmbedViewJSCallback {
}

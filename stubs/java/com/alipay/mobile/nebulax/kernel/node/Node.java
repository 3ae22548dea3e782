/* Stand-in for the NebulaX engine library: Node. */
package com.alipay.mobile.nebulax.kernel.node;

/** Node. */
public interface Node {

}

/* Stand-in for the NebulaX engine library: ResultResolver<T>. */
package com.alipay.mobile.nebulax.kernel.extension.resolver;

import java.util.List;

/** ResultResolver<T>. */
public interface ResultResolver<T> {
    T resolve(List<T> results);
}

/* Stand-in for the Nebula H5 container engine library: PoolingByteArrayOutputStream. */
package com.alipay.mobile.nebula.io;

import java.io.ByteArrayOutputStream;

/** PoolingByteArrayOutputStream. */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {

}

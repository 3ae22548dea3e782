/*
 * Keeps multimedia native libraries in one "multimedia_so" directory and derives each file name
 * from getSoName, so ijkffmpeg becomes libijkffmpeg.so.
 */
package com.snail.android.lucky.base.api.so.multimedia;

import com.snail.android.lucky.base.api.so.BaseSo;

/**
 * <pre>
 *
 *    desc   : 多媒体so管理类
 * </pre>
 */

abstract class BaseMultimediaSo extends BaseSo {

    @Override
    protected String getDirName() {
        return "multimedia_so";
    }

    @Override
    protected String getFileName() {
        return "lib" + getSoName() + ".so";
    }

}

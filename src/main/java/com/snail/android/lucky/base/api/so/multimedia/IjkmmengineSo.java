/*
 * Supplies the BaseSo values for the ijkmmengine library: download URL, zip and .so checksums, and
 * log tag. The name "ijkmmengine" keys it in LSMultimediaSo and yields the file libijkmmengine.so.
 */
package com.snail.android.lucky.base.api.so.multimedia;

public class IjkmmengineSo extends BaseMultimediaSo {

    @Override
    protected String getSoName() {
        return "ijkmmengine";
    }

    @Override
    protected String getZipMD5() {
        return "44325c92e77856434796c3fb37aebff3";
    }

    @Override
    protected String getDownloadUrl() {
        return "https://gw.alipayobjects.com/os/bmw-prod/e2ac9b8f-0687-4068-89b9-898e108b248b.zip";
    }

    @Override
    protected String getSoMD5() {
        return "60f0cbaff9f03e8cbe35e1e0c29bd301";
    }

    @Override
    protected String getTag() {
        return "IjkmmengineSo";
    }

}

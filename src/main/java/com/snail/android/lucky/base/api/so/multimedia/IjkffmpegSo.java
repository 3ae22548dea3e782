/*
 * Fills in the BaseSo values for the ijkffmpeg library: download URL, zip and .so checksums, and
 * log tag. Its getSoName value is LSMultimediaSo's lookup key and becomes libijkffmpeg.so under
 * multimedia_so.
 */
package com.snail.android.lucky.base.api.so.multimedia;

public class IjkffmpegSo extends BaseMultimediaSo {

    @Override
    protected String getSoName() {
        return "ijkffmpeg";
    }

    @Override
    protected String getZipMD5() {
        return "4d81d696e19913919e2ab0dddd060692";
    }

    @Override
    protected String getDownloadUrl() {
        return "https://gw.alipayobjects.com/os/bmw-prod/ed5a0814-dbce-447d-9bb9-1af21d52a011.zip";
    }

    @Override
    protected String getSoMD5() {
        return "b9a1564dd67c65b26dd495f4f9303718";
    }

    @Override
    protected String getTag() {
        return "IjkffmpegSo";
    }

}

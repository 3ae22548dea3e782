package com.snail.android.lucky.base.api.so.multimedia;

/**
 * Its so name "pbo_jni" is the key LSMultimediaSo uses to register and look up this library.
 */
public class PboJniSo extends BaseMultimediaSo {

    /**
     * Must stay unique among the libraries LSMultimediaSo registers, because a repeated key
     * replaces the earlier entry in its map.
     */
    @Override
    protected String getSoName() {
        return "pbo_jni";
    }

    @Override
    protected String getZipMD5() {
        return "74b21355b1e5b8c6866965d15607ad1d";
    }

    @Override
    protected String getDownloadUrl() {
        return "https://gw.alipayobjects.com/os/bmw-prod/49280280-076a-4348-b277-425a7b2e6cdc.zip";
    }

    @Override
    protected String getSoMD5() {
        return "3925dd223c3486ce79d5798fc6d9dbcd";
    }

    @Override
    protected String getTag() {
        return "PboJniSo";
    }

}

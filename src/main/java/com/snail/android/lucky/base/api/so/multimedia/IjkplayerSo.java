/*
 * Gives BaseSo the ijkplayer library's download URL, zip and .so checksums, and log tag.
 * "ijkplayer" is both its key in LSMultimediaSo's map and the stem of libijkplayer.so in
 * multimedia_so.
 */
package com.snail.android.lucky.base.api.so.multimedia;

public class IjkplayerSo extends BaseMultimediaSo {

    @Override
    protected String getSoName() {
        return "ijkplayer";
    }

    @Override
    protected String getZipMD5() {
        return "cff5fc9639cbac4589c1cd5b491bdc04";
    }

    @Override
    protected String getDownloadUrl() {
        return "https://gw.alipayobjects.com/os/bmw-prod/0c14c316-4aa8-4b99-94ff-7b81f13d4132.zip";
    }

    @Override
    protected String getSoMD5() {
        return "de8347306dc0baaa5dbcf92ab6c5ff90";
    }

    @Override
    protected String getTag() {
        return "IjkplayerSo";
    }

}

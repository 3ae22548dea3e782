/*
 * Supplies the OpenSSL library settings that BaseSo needs: the download URL, the folder name, the
 * library name, and the expected hashes of the library and of its zip.
 */
package com.snail.android.lucky.base.api.so;

public class OpenSslSo extends BaseSo {
    @Override
    protected String getDownloadUrl() {
        return "https://gw.alipayobjects.com/os/bmw-prod/2ac7916b-6928-450c-b8fe-47caf000fca7.zip";
    }

    @Override
    public String getDirName() {
        return "openssl";
    }

    @Override
    public String getSoName() {
        return "openssl";
    }

    @Override
    public String getFileName() {
        return "libopenssl.so";
    }

    @Override
    protected String getSoMD5() {
        return "50151ca9edebde3b0d5f7a1c91ef03d2";
    }

    @Override
    protected String getZipMD5() {
        return "4e33f390e51ae72d8d6ac21ab4ddf7cd";
    }
}

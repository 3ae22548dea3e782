/*
 * Supplies the fixed values BaseSo asks a subclass for to handle one downloadable native library:
 * the zip URL, a directory name, the library name and file name, expected MD5 strings for the zip
 * and the library, and a log tag.
 */
package com.snail.android.lucky.api;

import com.snail.android.lucky.base.api.so.BaseSo;

final class FlutterAppSo extends BaseSo {

    private static final String SO_NAME = "app_3.8.0";

    @Override
    protected final String getDownloadUrl() {

        return "https://cdn.example/os/bmw-prod/92ad5c91-87bd-47ba-a8d3-eee49497682c.zip";
    }

    @Override
    protected final String getDirName() {

        return "flutter_app";
    }

    @Override
    protected final String getSoName() {

        return SO_NAME;
    }

    @Override
    protected final String getFileName() {

        // Builds the usual lib-prefixed file name, here libapp_3.8.0.so.
        return "lib" + getSoName() + ".so";
    }

    @Override
    protected final String getSoMD5() {

        return "fc022256bc17e38a96465fa35b34d1de";
    }

    @Override
    protected final String getZipMD5() {

        return "db6c99c4770ee9fa0252dfe4979c5dfd";
    }

    @Override
    protected final String getTag() {

        return "FlutterAppSo";
    }
}

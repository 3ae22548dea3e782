/*
 * Supplies the fixed values BaseSo asks a subclass for to handle one downloadable native library:
 * the zip URL, a directory name, the library name and file name, expected MD5 strings for the zip
 * and the library, and a log tag.
 */
package com.snail.android.lucky.api;

import com.snail.android.lucky.base.api.so.BaseSo;

final class FlutterEngineSo extends BaseSo {

    private static final String SO_NAME = "flutter_2.2.1";

    @Override
    protected final String getDownloadUrl() {

        return "https://cdn.example/os/bmw-prod/0e34828c-0194-41f5-8828-665ebd5779a7.zip";
    }

    @Override
    protected final String getDirName() {

        return "flutter";
    }

    @Override
    protected final String getSoName() {

        return SO_NAME;
    }

    @Override
    protected final String getFileName() {

        // Builds the usual lib-prefixed file name, here libflutter_2.2.1.so.
        return "lib" + getSoName() + ".so";
    }

    @Override
    protected final String getSoMD5() {

        return "fd863fb14c0047b23827c61ab36ecaaa";
    }

    @Override
    protected final String getZipMD5() {

        return "546205b8c02115f992f5dab9771d70a7";
    }

    @Override
    protected final String getTag() {

        return "FlutterEngineSo";
    }
}

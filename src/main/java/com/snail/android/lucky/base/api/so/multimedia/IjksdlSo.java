/*
 * Supplies the BaseSo values for the ijksdl library: download URL, zip and .so checksums, and log
 * tag. Its name "ijksdl" keys it in LSMultimediaSo and expands to libijksdl.so.
 */
package com.snail.android.lucky.base.api.so.multimedia;

public class IjksdlSo extends BaseMultimediaSo {

    @Override
    protected String getSoName() {
        return "ijksdl";
    }

    @Override
    protected String getZipMD5() {
        return "45012c00d4f249f037c5f51e253955ab";
    }

    @Override
    protected String getDownloadUrl() {
        return "https://gw.alipayobjects.com/os/bmw-prod/ad8b630c-4a94-4481-9c56-6da43e9f2927.zip";
    }

    @Override
    protected String getSoMD5() {
        return "d13ecea10ef85bcb03e274a941aab3b3";
    }

    @Override
    protected String getTag() {
        return "IjksdlSo";
    }

}

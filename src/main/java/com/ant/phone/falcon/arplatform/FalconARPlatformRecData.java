package com.ant.phone.falcon.arplatform;

/** Recognition result of one camera frame: whether an object was recognised, its name and image. */
public class FalconARPlatformRecData {
    public boolean bSuccess;
    public boolean bUpload;
    public String objectName;
    public byte[] imgData;
    public int imgWidth;
    public int imgHeight;
}

/*
 * A parcelable download order: the package URL and the auto-install flag, which travel as an
 * intent extra from the manager through the service to the status receiver.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One package to download: its URL, and whether to install it when done.
 */
public class UpgradeDownloadRequest implements Parcelable {
    private String downloadUrl;
    private boolean autoInstall;

    public UpgradeDownloadRequest() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; changing one side without the other
     * mixes up the URL and the flag.
     */
    protected UpgradeDownloadRequest(Parcel in) {
        downloadUrl = in.readString();
        // The flag travels as an int, 1 for true and 0 for false; any non-zero value reads back as
        // true.
        autoInstall = in.readInt() != 0;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadUrl);
        dest.writeInt(autoInstall ? 1 : 0);
    }

    /**
     * Used by getParcelableExtra and getParcelableArrayListExtra to rebuild requests from intents.
     */
    public static final Creator<UpgradeDownloadRequest> CREATOR = new Creator<UpgradeDownloadRequest>() {
        @Override
        public UpgradeDownloadRequest createFromParcel(Parcel in) {
            return new UpgradeDownloadRequest(in);
        }

        @Override
        public UpgradeDownloadRequest[] newArray(int size) {
            return new UpgradeDownloadRequest[size];
        }
    };
}

/* Stand-in for the mPaaS map SDK's ReGeocodeResult: the address found for a coordinate. */
package com.alipay.mobile.map.model.geocode;

import android.os.Parcel;
import android.os.Parcelable;

/** The address parts of a reverse-geocoded point. */
public class ReGeocodeResult implements Parcelable {
    public String country;
    public String province;
    public String city;
    public String district;
    public String street;
    public String adcode;
    public String formatAddress;

    public ReGeocodeResult() {
    }

    protected ReGeocodeResult(Parcel in) {
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        adcode = in.readString();
        formatAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(adcode);
        dest.writeString(formatAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReGeocodeResult> CREATOR = new Creator<ReGeocodeResult>() {
        @Override
        public ReGeocodeResult createFromParcel(Parcel in) {
            return new ReGeocodeResult(in);
        }

        @Override
        public ReGeocodeResult[] newArray(int size) {
            return new ReGeocodeResult[size];
        }
    };
}

/*
 * Holds one location result, so it can be passed between Android components: coordinates,
 * accuracy, bearing and altitude, region names and administrative codes, per-source location
 * strings with their key strings, and reverse-geocoding state. Objects come either from create,
 * which copies values out of an LBSLocation, or from a Parcel through CREATOR, which calls the
 * protected Parcel constructor. writeToParcel and that constructor define one byte layout and must
 * list the fields in the same order. Callers read values back through the getters and toString.
 */
package com.alipay.mobile.mpaas.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

public class MPLocation implements Parcelable {

    /**
     * Android looks up this static field by name when unparcelling. createFromParcel hands the
     * Parcel to the protected constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<MPLocation> CREATOR = new Creator<MPLocation>() {
        @Override
        public MPLocation createFromParcel(Parcel in) {
            return new MPLocation(in);
        }

        @Override
        public MPLocation[] newArray(int size) {
            return new MPLocation[size];
        }
    };
    private double latitude;
    private double longitude;
    /**
     * Even though it is marked deprecated, encryptLocation is still copied by create, parcelled
     * and printed.
     */
    @Deprecated
    private String encryptLocation;
    private String country;
    private String province;
    private String city;
    private String district;
    /**
     * cityCode is parcelled and printed, but create never assigns it, so objects made from an
     * LBSLocation keep it null.
     */
    @Deprecated
    private String cityCode;
    private String adCode;
    /**
     * Copied from LBSLocation.getIsGetAMapAPP and read through isGetAMapAPP. It is parcelled as a
     * single byte, 1 for true.
     */
    private boolean getAMapApp = false;
    private String fineLocation;
    private String fineLocationkey;
    private String corseLocation;
    private String corseLocationkey;
    private String wifiLocation;
    private String wifiLocationkey;
    private String cellInfo;
    private String cellInfokey;
    private float accuracy;
    private String street;
    private String address;
    /**
     * Boxed so that an unknown time can stay null. The parcel code writes a presence byte before
     * the value to carry that null across.
     */
    private Long locationtime;
    private String aoiname;
    private String cityAdcode;
    private String districtAdcode;
    private boolean cache;
    private boolean reGeocoded;//是否逆地理编码
    private ReGeocodeResult reGeocodeResult;// 逆地址编码后的结果
    /**
     * -1 is the starting value. create does not set it, so only a Parcel can bring in another
     * level.
     */
    private int reGeoCodeLevel = -1;// 反步码返回级别
    /**
     * create sets neither wifiCompensation nor localTime, so they stay false and 0 unless read
     * from a Parcel.
     */
    private boolean wifiCompensation = false;
    private long localTime;
    private float bearing;
    private double altitude;

    public MPLocation() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data has no field names,
     * so adding, removing or moving a read here without the matching write shifts every later
     * value onto the wrong field.
     */
    protected MPLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        encryptLocation = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        cityCode = in.readString();
        adCode = in.readString();
        // A boolean arrives as one byte, and any nonzero byte reads as true.
        getAMapApp = in.readByte() != 0;
        fineLocation = in.readString();
        fineLocationkey = in.readString();
        corseLocation = in.readString();
        corseLocationkey = in.readString();
        wifiLocation = in.readString();
        wifiLocationkey = in.readString();
        cellInfo = in.readString();
        cellInfokey = in.readString();
        accuracy = in.readFloat();
        street = in.readString();
        address = in.readString();
        // Presence byte: 0 means the writer had a null locationtime and no long follows. Any other
        // value means the next long is the time.
        if (in.readByte() == 0) {
            locationtime = null;
        } else {
            locationtime = in.readLong();
        }
        aoiname = in.readString();
        cityAdcode = in.readString();
        districtAdcode = in.readString();
        cache = in.readByte() != 0;
        reGeocoded = in.readByte() != 0;
        reGeoCodeLevel = in.readInt();
        // The class loader of ReGeocodeResult lets the Parcel instantiate that class. A null
        // written by writeToParcel reads back as null.
        reGeocodeResult = in.readParcelable(ReGeocodeResult.class.getClassLoader());
        wifiCompensation = in.readByte() != 0;
        localTime = in.readLong();
        bearing = in.readFloat();
        altitude = in.readDouble();
    }

    /**
     * 接受二方库定位结果
     *
     * @param lbsLocation 二方库定位 定位的结果
     * @return 中间层定位结果
     */
    public static MPLocation create(LBSLocation lbsLocation) {
        // A null source yields null rather than an empty object, so callers must check the result.
        if (lbsLocation == null) return null;
        MPLocation mpLocation = new MPLocation();
        mpLocation.accuracy = lbsLocation.getAccuracy();
        mpLocation.adCode = lbsLocation.getAdCode();
        mpLocation.address = lbsLocation.getAddress();
        mpLocation.aoiname = lbsLocation.getAoiname();
        mpLocation.cellInfo = lbsLocation.getCellInfo();
        mpLocation.cellInfokey = lbsLocation.getCellInfokey();
        mpLocation.city = lbsLocation.getCity();
        mpLocation.country = lbsLocation.getCountry();
        mpLocation.cityAdcode = lbsLocation.getCityAdcode();
        mpLocation.corseLocation = lbsLocation.getCorseLocation();
        mpLocation.corseLocationkey = lbsLocation.getCorseLocationkey();
        mpLocation.district = lbsLocation.getDistrict();
        mpLocation.districtAdcode = lbsLocation.getDistrictAdcode();
        mpLocation.encryptLocation = lbsLocation.getEncryptLocation();
        mpLocation.fineLocation = lbsLocation.getFineLocation();
        mpLocation.fineLocationkey = lbsLocation.getFineLocationkey();
        mpLocation.getAMapApp = lbsLocation.getIsGetAMapAPP();
        mpLocation.latitude = lbsLocation.getLatitude();
        mpLocation.locationtime = lbsLocation.getLocationtime();
        mpLocation.longitude = lbsLocation.getLongitude();
        mpLocation.province = lbsLocation.getProvince();
        mpLocation.street = lbsLocation.getStreet();
        mpLocation.wifiLocation = lbsLocation.getWifiLocation();
        mpLocation.wifiLocationkey = lbsLocation.getWifiLocationkey();
        mpLocation.cache = lbsLocation.isCache();
        mpLocation.getAMapApp = lbsLocation.getIsGetAMapAPP();
        mpLocation.reGeocoded = lbsLocation.isReGeocoded();
        mpLocation.bearing = lbsLocation.getBearing();
        mpLocation.altitude = lbsLocation.getAltitude();
        mpLocation.reGeocodeResult = lbsLocation.getReGeocodeResult();
        return mpLocation;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them. Any field added to the
     * class needs a write here and a read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(encryptLocation);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(cityCode);
        dest.writeString(adCode);
        dest.writeByte((byte) (getAMapApp ? 1 : 0));
        dest.writeString(fineLocation);
        dest.writeString(fineLocationkey);
        dest.writeString(corseLocation);
        dest.writeString(corseLocationkey);
        dest.writeString(wifiLocation);
        dest.writeString(wifiLocationkey);
        dest.writeString(cellInfo);
        dest.writeString(cellInfokey);
        dest.writeFloat(accuracy);
        dest.writeString(street);
        dest.writeString(address);
        // writeLong(locationtime) on a null Long would throw NullPointerException when unboxing,
        // so a marker byte goes first and the long follows only after a 1. For example, a null
        // time writes just byte 0, while 5000 writes byte 1 and then the long 5000.
        if (locationtime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(locationtime);
        }
        dest.writeString(aoiname);
        dest.writeString(cityAdcode);
        dest.writeString(districtAdcode);
        dest.writeByte((byte) (cache ? 1 : 0));
        dest.writeByte((byte) (reGeocoded ? 1 : 0));
        dest.writeInt(reGeoCodeLevel);
        // flags is passed on so the nested ReGeocodeResult writes itself under the same context. A
        // null result is written as null.
        dest.writeParcelable(reGeocodeResult, flags);
        dest.writeByte((byte) (wifiCompensation ? 1 : 0));
        dest.writeLong(localTime);
        dest.writeFloat(bearing);
        dest.writeDouble(altitude);
    }

    /**
     * 0 says the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints every field except bearing and altitude, with string values in single quotes and
     * nulls as the text null. reGeocodeResult appears through its own toString.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("MPLocation{");
        sb.append("latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append(", encryptLocation='").append(encryptLocation).append('\'');
        sb.append(", country='").append(country).append('\'');
        sb.append(", province='").append(province).append('\'');
        sb.append(", city='").append(city).append('\'');
        sb.append(", district='").append(district).append('\'');
        sb.append(", cityCode='").append(cityCode).append('\'');
        sb.append(", adCode='").append(adCode).append('\'');
        sb.append(", isGetAMapAPP=").append(getAMapApp);
        sb.append(", fineLocation='").append(fineLocation).append('\'');
        sb.append(", fineLocationkey='").append(fineLocationkey).append('\'');
        sb.append(", corseLocation='").append(corseLocation).append('\'');
        sb.append(", corseLocationkey='").append(corseLocationkey).append('\'');
        sb.append(", wifiLocation='").append(wifiLocation).append('\'');
        sb.append(", wifiLocationkey='").append(wifiLocationkey).append('\'');
        sb.append(", cellInfo='").append(cellInfo).append('\'');
        sb.append(", cellInfokey='").append(cellInfokey).append('\'');
        sb.append(", accuracy=").append(accuracy);
        sb.append(", street='").append(street).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", locationtime=").append(locationtime);
        sb.append(", aoiname='").append(aoiname).append('\'');
        sb.append(", cityAdcode='").append(cityAdcode).append('\'');
        sb.append(", districtAdcode='").append(districtAdcode).append('\'');
        sb.append(", isCache=").append(cache);
        sb.append(", isReGeocoded=").append(reGeocoded);
        sb.append(", reGeocodeLevel=").append(reGeoCodeLevel);
        sb.append(", reGeocodeResult=").append(reGeocodeResult);
        sb.append(", isWifiCompensation=").append(wifiCompensation);
        sb.append(", localTime=").append(localTime);
        sb.append('}');
        return sb.toString();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getEncryptLocation() {
        return encryptLocation;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public boolean isGetAMapAPP() {
        return getAMapApp;
    }

    public String getFineLocation() {
        return fineLocation;
    }

    public String getFineLocationkey() {
        return fineLocationkey;
    }

    public String getCorseLocation() {
        return corseLocation;
    }

    public String getCorseLocationkey() {
        return corseLocationkey;
    }

    public String getWifiLocation() {
        return wifiLocation;
    }

    public String getWifiLocationkey() {
        return wifiLocationkey;
    }

    public String getCellInfo() {
        return cellInfo;
    }

    public String getCellInfokey() {
        return cellInfokey;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    /**
     * May return null when the source had no time, so unboxing the result straight into a long can
     * throw.
     */
    public Long getLocationtime() {
        return locationtime;
    }

    public String getAoiname() {
        return aoiname;
    }

    public String getCityAdcode() {
        return cityAdcode;
    }

    public String getDistrictAdcode() {
        return districtAdcode;
    }

}

/* Stand-in for the mPaaS LBS SDK's LBSLocation: one location fix and its address. */
package com.alipay.mobile.common.lbs;

/** A location fix: coordinates, accuracy, time and the address parts found for it. */
public class LBSLocation {
    private double latitude;
    private double longitude;
    private float accuracy;
    private String adCode;
    private String address;
    private String aoiname;
    private String cellInfo;
    private String cellInfokey;
    private String city;
    private String country;
    private String cityAdcode;
    private String corseLocation;
    private String corseLocationkey;
    private String district;
    private String districtAdcode;
    private String encryptLocation;
    private String fineLocation;
    private String fineLocationkey;
    private boolean isGetAMapAPP;
    private Long locationtime;
    private String province;
    private String street;
    private String wifiLocation;
    private String wifiLocationkey;
    private boolean cache;
    private boolean reGeocoded;
    private float bearing;
    private double altitude;
    private com.alipay.mobile.map.model.geocode.ReGeocodeResult reGeocodeResult;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAoiname() {
        return aoiname;
    }

    public void setAoiname(String aoiname) {
        this.aoiname = aoiname;
    }

    public String getCellInfo() {
        return cellInfo;
    }

    public void setCellInfo(String cellInfo) {
        this.cellInfo = cellInfo;
    }

    public String getCellInfokey() {
        return cellInfokey;
    }

    public void setCellInfokey(String cellInfokey) {
        this.cellInfokey = cellInfokey;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCityAdcode() {
        return cityAdcode;
    }

    public void setCityAdcode(String cityAdcode) {
        this.cityAdcode = cityAdcode;
    }

    public String getCorseLocation() {
        return corseLocation;
    }

    public void setCorseLocation(String corseLocation) {
        this.corseLocation = corseLocation;
    }

    public String getCorseLocationkey() {
        return corseLocationkey;
    }

    public void setCorseLocationkey(String corseLocationkey) {
        this.corseLocationkey = corseLocationkey;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictAdcode() {
        return districtAdcode;
    }

    public void setDistrictAdcode(String districtAdcode) {
        this.districtAdcode = districtAdcode;
    }

    public String getEncryptLocation() {
        return encryptLocation;
    }

    public void setEncryptLocation(String encryptLocation) {
        this.encryptLocation = encryptLocation;
    }

    public String getFineLocation() {
        return fineLocation;
    }

    public void setFineLocation(String fineLocation) {
        this.fineLocation = fineLocation;
    }

    public String getFineLocationkey() {
        return fineLocationkey;
    }

    public void setFineLocationkey(String fineLocationkey) {
        this.fineLocationkey = fineLocationkey;
    }

    public boolean getIsGetAMapAPP() {
        return isGetAMapAPP;
    }

    public void setIsGetAMapAPP(boolean isGetAMapAPP) {
        this.isGetAMapAPP = isGetAMapAPP;
    }

    public Long getLocationtime() {
        return locationtime;
    }

    public void setLocationtime(Long locationtime) {
        this.locationtime = locationtime;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getWifiLocation() {
        return wifiLocation;
    }

    public void setWifiLocation(String wifiLocation) {
        this.wifiLocation = wifiLocation;
    }

    public String getWifiLocationkey() {
        return wifiLocationkey;
    }

    public void setWifiLocationkey(String wifiLocationkey) {
        this.wifiLocationkey = wifiLocationkey;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isReGeocoded() {
        return reGeocoded;
    }

    public void setReGeocoded(boolean reGeocoded) {
        this.reGeocoded = reGeocoded;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public com.alipay.mobile.map.model.geocode.ReGeocodeResult getReGeocodeResult() {
        return reGeocodeResult;
    }

    public void setReGeocodeResult(com.alipay.mobile.map.model.geocode.ReGeocodeResult reGeocodeResult) {
        this.reGeocodeResult = reGeocodeResult;
    }
}

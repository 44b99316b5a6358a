// Stand-in for Baidu location's LocationClientOption (the SDK is not served here): LocationClient's settings as plain fields.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType;
    boolean openGps, isNeedAddress, isNeedLocationDescribe;
    int scanSpan;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    /** Kept only: coordinates stay as Android gives them (WGS84), no conversion to Baidu's systems. */
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setIsNeedAddress(boolean needAddress) { isNeedAddress = needAddress; }
    /** Kept only: no location description is made. */
    public void setIsNeedLocationDescribe(boolean needDescribe) { isNeedLocationDescribe = needDescribe; }
    /** Below 1000 ms one fix is tried; from 1000 ms on, one is tried that often until stop(). */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
}

// Stand-in for Baidu location's BDLocation (the SDK is not served here): a fix as LocationClient made it from Android's
// last known location, with the address Android's Geocoder gave for it (null when there is none).
package com.baidu.location;

public class BDLocation {
    double latitude, longitude;
    String addrStr;

    public String getAddrStr() {
        return addrStr;
    }
}

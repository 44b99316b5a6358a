// Stand-in for Baidu location's BDAbstractLocationListener (the SDK is not served here): receives LocationClient's fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}

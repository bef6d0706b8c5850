// Stand-in for the Baidu location listener (SDK 7.x and earlier).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}

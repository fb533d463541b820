// Stand-in for the Tencent location SDK (it cannot run here): how often fixes are wanted.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    long interval;
    int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }
}

// Stand-in for Google Mobile Ads' ad request: it only carries the test device ids it was built
// with. Builder: b(String) = add a test device, a() and build() = build.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {

    final Set<String> testDevices;

    AdRequest(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        private final Set<String> testDevices = new HashSet<>();

        public Builder b(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest a() {
            return new AdRequest(new HashSet<>(testDevices));
        }

        public AdRequest build() {
            return a();
        }
    }
}

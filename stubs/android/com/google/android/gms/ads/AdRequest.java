/*
 * Stand-in for AdMob's AdRequest (stubs/: ad services are not rebuilt): the stand-in AdView shows
 * its plain banner for any request, so the builder's settings are accepted and not kept.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

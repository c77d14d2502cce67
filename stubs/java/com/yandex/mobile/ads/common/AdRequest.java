/* Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: no ads are ever loaded. */
package com.yandex.mobile.ads.common;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

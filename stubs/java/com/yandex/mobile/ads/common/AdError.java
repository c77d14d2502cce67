/* Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: no ads are ever loaded. */
package com.yandex.mobile.ads.common;

public class AdError {
    private final String description;

    public AdError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}

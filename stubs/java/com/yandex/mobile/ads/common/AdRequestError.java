/* Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: no ads are ever loaded. */
package com.yandex.mobile.ads.common;

public class AdRequestError {
    public static final int NO_FILL = 4;
    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /** The answer every loader of this stand-in gives. */
    public static AdRequestError noAd() {
        return new AdRequestError(NO_FILL, "Ad request completed successfully, but there are no ads available.");
    }
}

// Stand-in for Google Mobile Ads, which no registry here serves: no ad network can be reached, so no ad loads.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

// Stand-in for Google Mobile Ads, which no registry here serves: no ad network can be reached, so no ad loads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError() {
        super("No ad network can be reached: Google Mobile Ads is a stand-in here");
    }
}

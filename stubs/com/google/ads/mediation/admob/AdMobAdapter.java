// Stand-in for Google Mobile Ads, which no registry here serves: no ad network can be reached, so no ad loads.
package com.google.ads.mediation.admob;

/** Names the AdMob network whose extras an AdRequest carries. */
public class AdMobAdapter {
}

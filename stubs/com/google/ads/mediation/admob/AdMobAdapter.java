// Stand-in for the AdMob mediation adapter of Google Mobile Ads: only the class that keys an
// AdRequest's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}

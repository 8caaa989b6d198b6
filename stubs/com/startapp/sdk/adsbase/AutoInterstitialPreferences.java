// Stand-in for the ad SDK's AutoInterstitialPreferences, which no registry serves: it only holds
// the value the app sets. Not the SDK itself.
package com.startapp.sdk.adsbase;

public class AutoInterstitialPreferences {
    int secondsBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        secondsBetweenAds = seconds;
        return this;
    }
}

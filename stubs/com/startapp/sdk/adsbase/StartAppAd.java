// Stand-in for the ad SDK's StartAppAd, which no registry serves: it shows no ad and only logs
// the calls the app makes, so that the app's code runs. Not the SDK itself.
package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.util.Log;

public class StartAppAd {
    private static final String TAG = "StartAppAd";

    public static void onBackPressed(Activity activity) {
        Log.i(TAG, "back pressed in " + activity.getClass().getSimpleName() + ": no ad shown");
    }

    public static void enableAutoInterstitial() {
        Log.i(TAG, "auto interstitial enabled: no ad shown");
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        Log.i(TAG, "auto interstitial every " + preferences.secondsBetweenAds + " s");
    }
}

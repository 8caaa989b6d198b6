// Stand-in for the ad SDK's StartAppSDK, which no registry serves: it only logs the consent the
// app records. Not the SDK itself.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    public static void setUserConsent(Context context, String type, long timestamp, boolean granted) {
        Log.i("StartAppSDK", "consent " + type + " " + (granted ? "granted" : "refused") + " at " + timestamp);
    }
}

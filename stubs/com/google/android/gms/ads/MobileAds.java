// Ad stand-in: the ad service can't be had here. Initialising only logs the app id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.i(InterstitialAd.TAG, "Initialized for " + appId);
    }
}

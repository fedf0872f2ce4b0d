// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members the app calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * A full-screen ad. load hands a new ad to the callback at once; show only writes a log line.
 */
public class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        // Never onAdFailedToLoad, unlike the SDK.
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
        Log.i("InterstitialAd", "show");
    }
}

// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members the app calls.
package com.google.android.gms.ads;

/**
 * Why an ad failed to load. The stand-in never fails, so it carries nothing.
 */
public class LoadAdError {
}

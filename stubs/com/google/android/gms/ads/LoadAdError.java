/*
 * Stand-in for Google Mobile Ads' LoadAdError (the ads SDK is not served here): an ad that did not
 * load.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}

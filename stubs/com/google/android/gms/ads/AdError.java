/*
 * Stand-in for Google Mobile Ads' AdError (the ads SDK is not served here): an ad that could not
 * be had.
 */
package com.google.android.gms.ads;

public class AdError {
}

/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (the ads SDK is not served here): the
 * events of a full-screen ad, each doing nothing unless overridden.
 */
package com.google.android.gms.ads;

public class FullScreenContentCallback {

	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError adError) {
	}

	public void onAdShowedFullScreenContent() {
	}
}

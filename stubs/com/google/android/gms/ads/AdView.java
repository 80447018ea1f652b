/*
 * Stand-in for Google Mobile Ads' AdView (the ads SDK is not served here): a banner view that
 * loads no ad and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		// No ad network here: the banner stays empty.
	}
}

/*
 * Shows the sign themes from BLHelper as a grid and opens SignActivity for the tapped theme's id.
 * When the ad preference is on, onCreate also loads a banner and one interstitial. gotoSign then
 * shows that interstitial on about one tap in five. In that case nextSignActivity runs from the ad
 * callbacks once the ad is closed or fails to show; otherwise it runs at once. The mInterstitialAd
 * field is shared between the load callback and gotoSign and is filled at most once per activity
 * instance, so at most one interstitial appears per visit.
 */
package braveza.net.papermoney.hongkong;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import braveza.net.papermoney.hongkong.model.SignTheme;
import braveza.net.papermoney.hongkong.utilities.AppPreferences;
import braveza.net.papermoney.hongkong.utilities.BLHelper;
import braveza.net.papermoney.hongkong.utilities.GridViewAdapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends Activity {

	/**
	 * Null until the load callback delivers an ad, and null again after the ad has been shown or
	 * has failed to load; gotoSign treats null as a plain navigation.
	 */
	private InterstitialAd mInterstitialAd;
	GridView gvCategories; 
	ArrayList<SignTheme> signThemes;
	TextView tvTitle;
	BLHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		helper = new BLHelper(getApplicationContext());

		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getResources().getString(R.string.app_name));

		signThemes = helper.GetSignThemeList();
		gvCategories = (GridView) findViewById(R.id.gvCategories);
		// The adapter and the click listener both use the same signThemes list, so a grid position
		// maps straight to its theme.
		gvCategories.setAdapter(new GridViewAdapter(this, signThemes, this.getWindowManager().getDefaultDisplay()));

		gvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View v, int position, long id) {
				SignTheme st = signThemes.get(position);
				gotoSign(st.getId());
			}
		});

		showAds();

	}

	AdView mAdView;

	private void showAds() {
		if (AppPreferences.getInstance(this).getAdv()) {
			mAdView = (AdView) findViewById(R.id.adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			AdRequest adRequest2 = new AdRequest.Builder().build();
			InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest2,
					new InterstitialAdLoadCallback() {
						public void onAdLoaded(InterstitialAd interstitialAd) {
							mInterstitialAd = interstitialAd;
						}

						public void onAdFailedToLoad(LoadAdError adError) {
							mInterstitialAd = null;
						}
					});
		}

	}

	private void gotoSign(final Long id){
		
		// nextInt(5) gives 0..4, so rndSign is 1..5 and only 5 passes the check below: a 1-in-5
		// chance.
		int rndSign = 1 + (new Random()).nextInt(5);
		if (mInterstitialAd != null && rndSign > 4) {
			mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					nextSignActivity(id);
				}
				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					nextSignActivity(id);
				}

				@Override
				public void onAdShowedFullScreenContent() {
					mInterstitialAd = null;
				}
			});
			mInterstitialAd.show(MainActivity.this);
		} else {
			nextSignActivity(id);
		}
		
	}

	private void nextSignActivity(final Long id) {
		
		Intent i = new Intent(this,SignActivity.class);
		i.putExtra("101", id);
		startActivity(i);
	}

}

/*
 * Main menu: each button opens a section screen, and the settings button offers in-app purchases
 * through BillingHelper, whose outcome comes back in onActivityResult. When ads are enabled,
 * showAds loads a banner, raises the stored launch count and loads one interstitial. The goto
 * methods then route most taps through setFullAd, which shows that interstitial and starts the
 * target screen after it closes. A successful purchase of either product turns the ad preference
 * off, so screens that check it afterwards skip their ads.
 */
package braveza.net.papermoney.hongkong;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import braveza.net.papermoney.hongkong.model.ExamResult;
import braveza.net.papermoney.hongkong.utilities.AppPreferences;
import braveza.net.papermoney.hongkong.utilities.BLHelper;
import braveza.net.papermoney.hongkong.utilities.BillingHelper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuActivity extends Activity{

	BLHelper helper;
	BillingHelper billingHelper;
	Context context;
	AdView mAdView;
	/**
	 * Copy of the stored launch count, set only by showAds; it stays 0 while ads are disabled,
	 * which makes every goto method start its screen directly.
	 */
	int lounched = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

		setContentView(R.layout.activity_main_menu);

		this.context = this;

		MultiDex.install(this);

		this.helper =  new BLHelper(this);
		this.billingHelper =  new BillingHelper(this, this);

		for (ExamResult exr : helper.getExamResults()) {
			exr.getResult();
			exr.getResult();
		}

		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getResources().getString(R.string.app_name));

		checkAds();
	}

	public void gotoMoreApps(View view) {
		gotoCoinsWebsite();
	}

	private void gotoCoinsWebsite() {
		// Hands the address to whichever app handles ACTION_VIEW for a web address, usually a
		// browser.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse("http://banknotes-home.example/"));
				startActivity(browserIntent);
	}
	
	public void gotoSettings(View view) {

		// Both purchase buttons call the same BillingHelper method with a different product id;
		// the outcome arrives later in onActivityResult, not here.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light); 

		alertDialog.setTitle(getString(R.string.ads_help)).setMessage(getString(R.string.support_project))
		.setPositiveButton(R.string.remove_ads, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				billingHelper.buyRemoveAds("remove_ads");
				dialog.cancel();
			}
		})
		.setNegativeButton(R.string.help_project, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				billingHelper.buyRemoveAds("support_1");
				dialog.cancel();
			}
		})
		.setNeutralButton(android.R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		})
		.setIcon(android.R.drawable.ic_dialog_info)
		.show();

	}

	public void gotoMyCollection(View view) {
		Intent i = new Intent(MainMenuActivity.this, MyCollectionActivity.class);
		if (lounched > 0) {
			// nextInt(5) gives 0..4, so the roll is 1..5 and values 2..5 pass: four taps in five
			// try to show the interstitial.
			if ((1 + (new Random()).nextInt(5)) > 1) {
				setFullAd(i);
			} else {
				startActivity(i);
			}
		} else {
			startActivity(i);
		}
	}

	public void gotoExam(View view) {
		// Same gating as gotoMyCollection: a direct start while lounched is 0, otherwise a 4-in-5
		// chance of going through setFullAd.
		Intent i = new Intent(MainMenuActivity.this, ExamListActivity.class);
		if (lounched > 0) {
			if ((1 + (new Random()).nextInt(5)) > 1) {
				setFullAd(i);
			} else {
				startActivity(i);
			}
		} else {
			startActivity(i);
		}
	}

	public void gotoSearch(View view) {
		Intent i = new Intent(MainMenuActivity.this, SearchActivity.class);
		if (lounched > 0) {
			if ((1 + (new Random()).nextInt(5)) > 1) {
				setFullAd(i);
			} else {
				startActivity(i);
			}
		} else {
			startActivity(i);
		}
	}

	public void gotoByCountries(View view) {
		Intent i = new Intent(MainMenuActivity.this, MainActivity.class);
		if (lounched > 0) {
			if ((1 + (new Random()).nextInt(5)) > 1) {
				setFullAd(i);
			} else {
				startActivity(i);
			}
		} else {
			startActivity(i);
		}
	}

	private void checkAds() {
		if (AppPreferences.getInstance(this).getAdv()) {
			showAds();
		}
	}

	private void showAds() {
		if (AppPreferences.getInstance(this).getAdv()) {
			mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			// The count is read, incremented and saved back on each onCreate with ads on; for
			// example, a stored 3 becomes 4 in both lounched and the preferences.
			int launched = AppPreferences.getInstance(this).getLaunched();
			launched++;
			lounched = launched;
			AppPreferences.getInstance(this).saveLaunched(launched);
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

	private void removeAds() {
		AppPreferences.getInstance(this).saveAdv(false);
		// INVISIBLE hides the banner but keeps its space in the layout.
		mAdView.setVisibility(View.INVISIBLE);
	}

	private InterstitialAd mInterstitialAd;

	private void setFullAd(final Intent i) {
		// If no interstitial has loaded yet, or the single loaded one was already shown, the
		// screen opens at once.
		if (mInterstitialAd != null) {
			mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					startActivity(i);
				}
				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					startActivity(i);
				}
				@Override
				public void onAdShowedFullScreenContent() {
					// Clearing the field as soon as the ad appears keeps it from being shown
					// twice; nothing loads a new one, so later taps open screens directly.
					mInterstitialAd = null;
				}
			});
			mInterstitialAd.show(MainMenuActivity.this);
		} else {
			startActivity(i);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 1001 are handled; other codes are ignored.
		if (requestCode == 1001) {
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

			if (resultCode == RESULT_OK) {
				try {
					// The productId inside the purchase JSON selects the product: both known ids
					// thank the user and remove ads, while any other id does nothing. Malformed
					// JSON or a missing productId throws JSONException and shows the error toast.
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					if (sku.equals("remove_ads")) {
						Toast.makeText(this, getString(R.string.thank_you), Toast.LENGTH_LONG).show();
						removeAds();
					}
					if (sku.equals("support_1")) {
						Toast.makeText(this, getString(R.string.thank_you), Toast.LENGTH_LONG).show();
						removeAds();
					}
				}
				catch (JSONException e) {
					Toast.makeText(this, "error", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
			else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "Sorry, you have canceled purchase.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}

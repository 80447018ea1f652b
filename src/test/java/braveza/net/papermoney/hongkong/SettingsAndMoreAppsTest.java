/*
 * Checks MainMenuActivity's settings dialog and purchase answers, and MoreAppsActivity's web page.
 * When a test gives a Store, it is bound for the billing service's component; it answers every buy
 * request with a fixed response code and records what was asked. With no Store bound,
 * BillingHelper never gets a service. onActivityResult is called directly for request 1001 to
 * check the cancelled, unreadable and paid answers.
 */
package braveza.net.papermoney.hongkong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import braveza.net.papermoney.hongkong.utilities.AppPreferences;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsAndMoreAppsTest extends AppTest {

	/** A test's own store: it answers every buy request with the given response code. */
	static class Store extends IInAppBillingService.Stub {
		final int response;
		String asked;

		Store(int response) {
			this.response = response;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
			// Records version, package, sku and type, so a test can compare the whole request as
			// one string.
			asked = apiVersion + " " + packageName + " " + sku + " " + type;
			Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", response);
			// A real PendingIntent is needed, because the helper starts the purchase from its
			// IntentSender.
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
					new Intent(), PendingIntent.FLAG_IMMUTABLE));
			return answer;
		}
	}

	private static MainMenuActivity menuWithStore(Store store) {
		if (store != null) {
			// The binding must be registered before the menu starts, because BillingHelper asks to
			// bind as soon as it is made.
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
					new ComponentName("com.android.vending", "InAppBillingService"), store);
		}
		return start(MainMenuActivity.class, new Intent());
	}

	private static void settingsChoice(MainMenuActivity menu, int which) {
		((ViewGroup) menu.findViewById(R.id.adView).getParent()).getChildAt(5).performClick();
		// The click above opens the settings dialog, and idle() lets it show before the chosen
		// button is pressed.
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	/** Settings' Remove ads with no store here: a toast says so and nothing is bought. */
	@Test
	public void removeAdsWithNoStore() {
		MainMenuActivity menu = menuWithStore(null);
		// Positive is Remove ads. With nothing bound, mService stays null, so the helper shows a
		// toast instead of asking the store.
		settingsChoice(menu, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Google Play billing is not available.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getLastIntentSenderRequest());
	}

	/** Help project asks the bound store for the in-app item and starts its buy intent for 1001. */
	@Test
	public void helpProjectStartsBuyIntent() {
		Store store = new Store(0);
		MainMenuActivity menu = menuWithStore(store);
		// Negative is Help project. The request must carry API version 3, the app package,
		// support_1 and inapp, and the buy intent must start for request 1001.
		settingsChoice(menu, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("3 braveza.net.papermoney.hongkong support_1 inapp", store.asked);
		ShadowActivity.IntentSenderRequest request = shadowOf(menu).getLastIntentSenderRequest();
		assertEquals(1001, request.requestCode);
	}

	/** A store that refuses: a toast gives its code and no buy intent starts. */
	@Test
	public void refusalStartsNothing() {
		// Any code other than 0 counts as a refusal, and 7 appears in the toast unchanged.
		MainMenuActivity menu = menuWithStore(new Store(7));
		settingsChoice(menu, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Purchase refused (7).", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getLastIntentSenderRequest());
	}

	/** The purchase's answers: cancelled, paid (ads removed), unreadable data. */
	@Test
	public void purchaseAnswers() {
		MainMenuActivity menu = menuWithStore(null);
		shadowOf(menu).callOnActivityResult(1001, Activity.RESULT_CANCELED, new Intent());
		assertEquals("Sorry, you have canceled purchase.", ShadowToast.getTextOfLatestToast());

		// {] is not valid JSON, so the answer is the error toast and the ad view stays visible.
		shadowOf(menu).callOnActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{]"));
		assertEquals("error", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.adView).getVisibility());

		shadowOf(menu).callOnActivityResult(1001, Activity.RESULT_OK,
				new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"remove_ads\"}"));
		assertEquals("Thank you for your purchase!", ShadowToast.getTextOfLatestToast());
		// A paid remove_ads hides the ad view and stores in AppPreferences that ads are off.
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.adView).getVisibility());
		assertFalse(AppPreferences.getInstance(menu).getAdv());
	}

	/** More apps shows its page in a WebView and toasts a load error. */
	@Test
	public void moreAppsLoadsPageAndToastsErrors() {
		MoreAppsActivity moreApps = start(MoreAppsActivity.class, new Intent());
		WebView page = moreApps.mWebview;
		assertEquals("Banknotes of other countries", moreApps.getActionBar().getTitle().toString());
		assertEquals("http://more-apps.example/", shadowOf(page).getLastLoadedUrl());
		// The client's error callback is invoked by hand, and the toast must show the description
		// exactly as given.
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", "http://more-apps.example/");
		assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
	}
}

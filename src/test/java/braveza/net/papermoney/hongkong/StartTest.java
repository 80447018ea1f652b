/*
 * Checks the main menu as the launcher opens it. The first test starts MainMenuActivity with the
 * package's launch intent, then asserts the action bar title, the six button labels in order, and
 * a launch count of one. The second test clicks each button and checks what it starts: four
 * screens, a web page, then a dialog. Both tests find the button row as the parent of the ad
 * banner and rely on the same child order.
 */
package braveza.net.papermoney.hongkong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import braveza.net.papermoney.hongkong.utilities.AppPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTest {

	/** The start: what the launcher opens, and what its screen shows. */
	@Test
	public void launcherOpensMainMenu() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// The package manager builds this intent from the manifest's launcher activity; it is null
		// when there is none, so the assert below stops the test before start() is given nothing.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull(launch);
		MainMenuActivity menu = start(MainMenuActivity.class, launch);

		String title = menu.getActionBar().getTitle().toString();
		System.out.println("Title: " + title);
		assertEquals("Hong Kong Banknotes", title);
		// The buttons share a parent with the ad banner, so the banner's id is the handle to the
		// whole row.
		ViewGroup buttons = (ViewGroup) menu.findViewById(R.id.adView).getParent();
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View child = buttons.getChildAt(i);
			// Children that are not Buttons, such as the banner, are skipped, and each label is
			// followed by '|', which is why the expected string ends with one.
			if (child instanceof Button) {
				System.out.println("Button: " + ((Button) child).getText());
				labels.append(((Button) child).getText()).append('|');
			}
		}
		assertEquals("Banknotes by year|Search|My collection|Quiz|Banknotes of other countries|Ads and help|",
				labels.toString());
		// After the single start above, the stored launch counter must read exactly 1.
		assertEquals(1, AppPreferences.getInstance(menu).getLaunched());
	}

	/** Each menu button opens its screen; with no interstitial loaded, straight away. */
	@Test
	public void menuButtonsOpenTheirScreens() {
		MainMenuActivity menu = start(MainMenuActivity.class, new Intent());
		ViewGroup buttons = (ViewGroup) menu.findViewById(R.id.adView).getParent();
		// This order matches the first four labels in the first test: year list, search,
		// collection, quiz.
		Class<?>[] screens = { MainActivity.class, SearchActivity.class, MyCollectionActivity.class,
				ExamListActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// Clicking by child index assumes the first six children are the buttons, in label
			// order, with no other view before them.
			buttons.getChildAt(i).performClick();
			assertEquals(screens[i].getName(), nextStarted(menu).getComponent().getClassName());
		}
		buttons.getChildAt(4).performClick();
		Intent browser = nextStarted(menu);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://banknotes-home.example/", browser.getDataString());

		// The sixth button, "Ads and help", opens a dialog instead of starting an intent, so the
		// dialog's title and two button texts are checked.
		buttons.getChildAt(5).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ads and help", shadowOf(dialog).getTitle().toString());
		assertEquals("Remove ads", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Help project", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}
}

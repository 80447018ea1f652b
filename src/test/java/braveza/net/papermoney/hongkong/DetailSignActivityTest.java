/*
 * Opens DetailSignActivity with a note id under extra 101 and checks what it shows and does. This
 * covers the name, the facts in a WebView, both pictures, the note's place in its theme, and
 * arrows that open a neighbour and finish the current screen. It also covers the collection
 * toggle, closing on home or an unknown id, and the rate dialog driven by AppPreferences' stored
 * count. One test checks DecodeTask on its own.
 */
package braveza.net.papermoney.hongkong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import braveza.net.papermoney.hongkong.utilities.AppPreferences;
import braveza.net.papermoney.hongkong.utilities.BLHelper;
import braveza.net.papermoney.hongkong.utilities.DecodeTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

public class DetailSignActivityTest extends AppTest {

	private static DetailSignActivity open(long signId) {
		return start(DetailSignActivity.class, new Intent().putExtra("101", signId));
	}

	private static String text(DetailSignActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	/** The detail: name, facts, both pictures, place in its theme; the left arrow opens the one before. */
	@Test
	public void detailShowsNoteAndSteps() {
		// 146913 is the second and last of the 1873 theme's two notes. So the counter reads 2 / 2,
		// the right arrow is hidden, and the left arrow leads to 146912.
		DetailSignActivity detail = open(146913L);
		assertEquals("Hong Kong 1 Dollar", text(detail, R.id.tvSignName));
		assertEquals("Hong Kong 1 Dollar", detail.getActionBar().getTitle().toString());
		assertEquals("2 / 2", text(detail, R.id.tvProgress));
		WebView facts = (WebView) ((LinearLayout) detail.findViewById(R.id.llWeb)).getChildAt(0);
		// The facts are read from the last HTML passed to loadDataWithBaseURL. Each fact is a line
		// break, a bold label, then the value.
		String html = shadowOf(facts).getLastLoadDataWithBaseURL().data;
		assertTrue(html.startsWith("<br><b>Country:</b> Hong Kong<br><b>Authority:</b> Hong Kong & Shanghai"));
		assertTrue(html.contains("<br><b>Issue Date:</b> 01/07/1873<br><b>Issue Start Date:</b> 1867"));
		assertNotNull(((ImageView) detail.findViewById(R.id.ivImage)).getDrawable());
		assertNotNull(((ImageView) detail.findViewById(R.id.ivImage2)).getDrawable());
		// Without saveShowRate(15) first, an open must not ask for a rating.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		assertEquals(View.VISIBLE, detail.findViewById(R.id.btLeft).getVisibility());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.btRight).getVisibility());
		detail.findViewById(R.id.btLeft).performClick();
		assertEquals(146912L, nextStarted(detail).getLongExtra("101", -1L));
		assertTrue(detail.isFinishing());
	}

	/** The arrows through a theme of ten: hidden at each end, both shown between. */
	@Test
	public void arrowsFollowThePlaceInTheTheme() {
		long[] ids = { 146984L, 146996L, 147075L };
		// Each row gives the left and right arrow visibility for the matching id. The first note
		// hides the left arrow, the tenth hides the right, and the fourth shows both.
		int[][] shown = { { View.INVISIBLE, View.VISIBLE }, { View.VISIBLE, View.VISIBLE }, { View.VISIBLE, View.INVISIBLE } };
		String[] progress = { "1 / 10", "4 / 10", "10 / 10" };
		for (int i = 0; i < ids.length; i++) {
			DetailSignActivity detail = open(ids[i]);
			assertEquals(progress[i], text(detail, R.id.tvProgress));
			assertEquals(shown[i][0], detail.findViewById(R.id.btLeft).getVisibility());
			assertEquals(shown[i][1], detail.findViewById(R.id.btRight).getVisibility());
		}
		DetailSignActivity detail = open(146996L);
		detail.findViewById(R.id.btRight).performClick();
		// Right from the fourth note, 146996, must open the fifth, 147028. The step follows the
		// theme's order, not the id plus one.
		assertEquals(147028L, nextStarted(detail).getLongExtra("101", -1L));
	}

	/** The collection button adds the note, then removes it; label and icon follow. */
	@Test
	public void collectionButtonAddsAndRemoves() {
		DetailSignActivity detail = open(146912L);
		ImageButton button = (ImageButton) detail.findViewById(R.id.btAddToCollection);
		BLHelper helper = new BLHelper(detail);
		assertEquals("Add to my collection", text(detail, R.id.tvMyCollection));
		// getCreatedFromResId names the drawable resource the button image came from, so both
		// label and icon are checked in each state.
		assertEquals(R.drawable.add_to_my, shadowOf(button.getDrawable()).getCreatedFromResId());

		button.performClick();
		assertEquals("Remove from my collection", text(detail, R.id.tvMyCollection));
		assertEquals(R.drawable.remove_to_my, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertTrue(helper.GetFavorites().contains(146912L));
		// A new detail screen for the same note reads the stored favorite, so the state holds
		// beyond the screen that set it.
		assertEquals("Remove from my collection", text(open(146912L), R.id.tvMyCollection));

		button.performClick();
		assertEquals("Add to my collection", text(detail, R.id.tvMyCollection));
		assertTrue(helper.GetFavorites().isEmpty());
	}

	/** Home closes the detail; an unknown note closes it at once. */
	@Test
	public void homeAndUnknownNoteClose() {
		DetailSignActivity detail = open(146912L);
		detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(detail.isFinishing());
		// No note has id 1, so the activity finishes while it is starting.
		assertTrue(open(1L).isFinishing());
	}

	/** A picture decodes into its view; a cancelled task leaves the view as it was. */
	@Test
	public void cancelledDecodeSetsNothing() throws Exception {
		ImageView done = new ImageView(RuntimeEnvironment.getApplication());
		ImageView cancelled = new ImageView(RuntimeEnvironment.getApplication());
		String picture = "signs/5d1eac2c71b2547046000d1aafa5880b.jpg";
		new DecodeTask(done).execute(RuntimeEnvironment.getApplication().getAssets().open(picture));
		DecodeTask task = new DecodeTask(cancelled);
		// A task cancelled before execute still runs, but its finish goes to onCancelled instead
		// of onPostExecute, so the second view never gets a drawable.
		task.cancel(true);
		task.execute(RuntimeEnvironment.getApplication().getAssets().open(picture));
		// One idle delivers the finished task's result, as both tasks ran inside execute.
		idle();
		assertNotNull(done.getDrawable());
		assertNull(cancelled.getDrawable());
	}

	/** The open at which the stored count is 15 asks for a rating; Yes opens the store. */
	@Test
	public void rateDialogOpensStore() {
		// With 15 stored, the open shows the rate dialog and stores 16. The test checks both.
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).saveShowRate(15);
		DetailSignActivity detail = open(146912L);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you like the app? Rate us!", shadowOf(dialog).getTitle().toString());
		assertEquals(16, AppPreferences.getInstance(detail).getShowRate());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Yes first tries the market: link for the app's own package.
		assertEquals("market://details?id=braveza.net.papermoney.hongkong", nextStarted(detail).getDataString());
	}

	/** With nothing to handle market:, Yes opens the store's web page. */
	@Test
	public void rateFallsBackToWebPage() {
		String web = "http://play.google.com/store/apps/details?id=braveza.net.papermoney.hongkong";
		// checkActivities makes startActivity fail for an intent no activity resolves. Only the
		// web URL is given a handler, so the market: intent cannot start and the page URL must be
		// opened instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		AppPreferences.getInstance(RuntimeEnvironment.getApplication()).saveShowRate(15);
		DetailSignActivity detail = open(146912L);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent opened = nextStarted(detail);
		assertEquals(web, opened.getDataString());
		assertFalse(opened.getDataString().startsWith("market:"));
	}
}

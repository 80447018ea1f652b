/*
 * Checks MyCollectionActivity and SearchActivity, which both show notes in the list with id
 * lvSignsDetail. The collection must hold exactly the favorites stored through BLHelper. Search
 * must fill the list from the typed text when its button is pressed. In both screens, a row tap
 * opens that note's DetailSignActivity.
 */
package braveza.net.papermoney.hongkong;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import braveza.net.papermoney.hongkong.model.Sign;
import braveza.net.papermoney.hongkong.utilities.BLHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CollectionAndSearchTest extends AppTest {

	private static ListAdapter list(android.app.Activity activity) {
		return ((ListView) activity.findViewById(R.id.lvSignsDetail)).getAdapter();
	}

	/** My collection lists exactly the notes added; a tap opens the note. */
	@Test
	public void collectionListsAddedNotes() {
		BLHelper helper = new BLHelper(RuntimeEnvironment.getApplication());
		// The favorites are saved with the larger id first, yet the list must show 146912 before
		// 147089. This fixes the list's order independently of the order of saving.
		helper.saveFavorite(147089L);
		helper.saveFavorite(146912L);
		MyCollectionActivity collection = start(MyCollectionActivity.class, new Intent());
		ListAdapter notes = list(collection);
		assertEquals(2, notes.getCount());
		assertEquals(146912L, notes.getItemId(0));
		assertEquals(147089L, notes.getItemId(1));

		// A null parent is enough here, since SignAdapter builds its rows without using the
		// parent.
		notes.getView(1, null, null).performClick();
		Intent opened = nextStarted(collection);
		assertEquals(DetailSignActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(147089L, opened.getLongExtra("101", -1L));
	}

	/** Search lists the notes matching the typed text when Search is tapped; no match, no rows. */
	@Test
	public void searchListsMatches() {
		SearchActivity search = start(SearchActivity.class, new Intent());
		EditText query = (EditText) search.findViewById(R.id.tvQ);
		query.setText("Commemorative");
		search.findViewById(R.id.btSearch).performClick();
		idle();
		ListAdapter found = list(search);
		assertEquals(5, found.getCount());
		assertLaidOut((ListView) search.findViewById(R.id.lvSignsDetail));
		assertEquals("Commemorative", ((Sign) found.getItem(0)).getType());
		found.getView(0, null, null).performClick();
		assertEquals(((Sign) found.getItem(0)).getId().longValue(), nextStarted(search).getLongExtra("101", -1L));

		// A second search for text that matches nothing must replace the earlier five rows with an
		// empty list.
		query.setText("xyzzy");
		search.findViewById(R.id.btSearch).performClick();
		idle();
		assertEquals(0, list(search).getCount());
	}
}

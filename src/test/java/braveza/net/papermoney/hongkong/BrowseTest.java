/*
 * Checks the browsing path against the seeded catalogue: from MainActivity's year grid, to a
 * theme's SignActivity, and on to a note's DetailSignActivity. The catalogue holds 77 themes, and
 * the first one is named 1873 and has two notes.
 */
package braveza.net.papermoney.hongkong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class BrowseTest extends AppTest {

	/** The year grid: each cell the theme's picture, name and count; a tap opens the theme. */
	@Test
	public void yearGridOpensTheme() {
		MainActivity main = start(MainActivity.class, new Intent());
		GridView grid = (GridView) main.findViewById(R.id.gvCategories);
		assertEquals(77, grid.getAdapter().getCount());
		assertLaidOut(grid);
		// getView is called directly to read a cell. idle() then lets the cell's DecodeTask
		// deliver its picture.
		ViewGroup cell = (ViewGroup) grid.getAdapter().getView(0, null, grid);
		idle();
		assertNotNull(((ImageView) cell.getChildAt(0)).getDrawable());
		assertEquals("1873 (2)", ((TextView) cell.getChildAt(1)).getText().toString());

		// The click passes the item id, not the position, and the started intent must carry that
		// theme id under the key 101.
		grid.performItemClick(cell, 0, grid.getAdapter().getItemId(0));
		Intent opened = nextStarted(main);
		assertEquals(SignActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(20147L, opened.getLongExtra("101", -1L));
	}

	/** A theme's notes, titled with its name; a tap on a row opens that note. */
	@Test
	public void themeListsItsNotes() {
		SignActivity theme = start(SignActivity.class, new Intent().putExtra("101", 20147L));
		assertEquals("1873", theme.getActionBar().getTitle().toString());
		ListView list = (ListView) theme.findViewById(R.id.lvSignsDetail);
		assertEquals(2, list.getAdapter().getCount());
		assertLaidOut(list);
		// Position 1 is the second of the theme's two notes. Its caption is the name, a line
		// break, then this_date.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
		assertEquals("Hong Kong 1 Dollar\n01/07/1873", ((TextView) row.getChildAt(1)).getText().toString());

		row.performClick();
		Intent opened = nextStarted(theme);
		assertEquals(DetailSignActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(146913L, opened.getLongExtra("101", -1L));
	}
}

/*
 * Checks BLHelper against the seeded database: themes and their note counts, a note's fields read
 * back by id, text search, favourites, and quiz results with the quiz list they filter. The
 * reading tests assert fixed numbers from the seed. The writing tests assume each one starts with
 * no favourites and no results, so their counts hold only on a fresh store.
 */
package braveza.net.papermoney.hongkong.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import braveza.net.papermoney.hongkong.AppTest;
import braveza.net.papermoney.hongkong.model.ExamResult;
import braveza.net.papermoney.hongkong.model.Sign;
import braveza.net.papermoney.hongkong.model.SignTheme;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BLHelperTest extends AppTest {

	private final BLHelper helper = new BLHelper(RuntimeEnvironment.getApplication());

	/** The seeded database: 215 notes in 77 themes named by year, years first, ranges last. */
	@Test
	public void seedGivesNotesAndYearThemes() {
		ArrayList<SignTheme> themes = helper.GetSignThemeList();
		// 77 themes with 77 distinct names means no year or range is used as a name twice.
		assertEquals(77, themes.size());
		HashSet<String> names = new HashSet<String>();
		int notes = 0;
		for (SignTheme theme : themes) {
			names.add(theme.getName());
			notes += theme.count;
		}
		assertEquals(77, names.size());
		assertEquals(215, notes);
		// An empty exclusion list, a limit of 0 and theme 0L return every note, so this must equal
		// the summed theme counts.
		assertEquals(215, helper.getSignsForExam("", 0, 0L).size());

		SignTheme first = themes.get(0);
		assertEquals(Long.valueOf(20147), first.getId());
		assertEquals("1873", first.getName());
		assertEquals(2, first.count);
		// The theme's picture is the same file as its note 146912, read back in the next test.
		assertEquals("5d1eac2c71b2547046000d1aafa5880b.jpg", first.getPicture());
		assertEquals("1961-1971", themes.get(71).getName());
		// Index 71 to the last index 76 hold the ranges; the single years fill indexes 0 to 70.
		assertEquals("1986-1992", themes.get(76).getName());
		// A note with no issue date takes its theme's year from start_date.
		assertEquals("1940", helper.GetSignThemeById(20195L).getName());
		assertNull(helper.GetSignThemeById(1L));
	}

	/** A note read back by its id has its own fields, each in its own place. */
	@Test
	public void noteReadsBackById() {
		Sign sign = helper.GetSignById(146912L);
		assertEquals(Long.valueOf(146912), sign.getId());
		assertEquals(Long.valueOf(20147), sign.getthemeid());
		assertEquals("5d1eac2c71b2547046000d1aafa5880b.jpg", sign.getpicture());
		assertEquals("a5fa51ee344096f8a59ab47a45d83e98.jpg", sign.getpicture2());
		assertEquals("Hong Kong 1 Dollar", sign.getname());
		assertEquals("Hong Kong & Shanghai Banking Corporation - Hong Kong", sign.getAuthority());
		assertEquals("1867", sign.getStart_date());
		assertEquals("1889", sign.getEnd_date());
		assertEquals("195", sign.getWidth());
		assertEquals("125", sign.getHeight());
		// The note's issue date of 03/12/1873 gives theme 20147 its name "1873", not its
		// start_date of 1867.
		assertEquals("03/12/1873", sign.getThis_date());
		// An id with no row gives null rather than throwing.
		assertNull(helper.GetSignById(-1L));

		ArrayList<Sign> theme = helper.GetSignsList(20147L);
		assertEquals(2, theme.size());
		// Index 1 is 146913, so 146912 is the theme's first note.
		assertEquals(Long.valueOf(146913), theme.get(1).getId());
	}

	/** Search looks in its ten columns only: not in signatures or description. */
	@Test
	public void searchMatchesItsColumnsOnly() {
		assertEquals(27, helper.GetSignsByName("Standard Chartered").size());
		assertEquals(5, helper.GetSignsByName("Commemorative").size());
		// Lower-case "king george" still finds five notes, so matching ignores case.
		assertEquals(5, helper.GetSignsByName("king george").size());
		assertEquals(0, helper.GetSignsByName("Butters").size());
		assertEquals(0, helper.GetSignsByName("Without SN").size());
		assertEquals(0, helper.GetSignsByName("xyzzy").size());
	}

	/** A favourite is stored once, however often it is added, and goes when removed. */
	@Test
	public void favouritesAddAndRemove() {
		helper.saveFavorite(146912L);
		// The second save of the same id adds no row, so two ids give a size of 2.
		helper.saveFavorite(146912L);
		helper.saveFavorite(147089L);
		assertEquals(2, helper.GetFavorites().size());
		helper.DeleteFavorites(146912L);
		assertEquals(1, helper.GetFavorites().size());
		// Favourites are looked up by an id string, here holding one id.
		ArrayList<Sign> collection = helper.GetSignsFavorite("147089");
		assertEquals("Hong Kong 100 Dollar", collection.get(0).getname());
	}

	/** One stored result a note, the latest answer; answered notes leave the quiz. */
	@Test
	public void examResultsAndTheQuizList() {
		// With no results stored, the id list comes back as the empty string.
		assertEquals("", ExamResult.getIdsByArray(helper.getExamResults()));
		helper.saveExamResult(146912L, 1);
		// The second save for 146912 replaces the first, so its stored result reads 0.
		helper.saveExamResult(146912L, 0);
		helper.saveExamResult(146913L, 1);
		assertEquals(0, helper.getExamResultBySignId(146912L).getResult());
		String answered = ExamResult.getIdsByArray(helper.getExamResults());
		// The order of the stored results is not fixed, so either order of the two ids passes.
		assertTrue(answered.equals("146912,146913") || answered.equals("146913,146912"));

		ArrayList<Sign> quiz = helper.getSignsForExam(answered, 0, 0L);
		// 215 notes less the 2 answered gives 213.
		assertEquals(213, quiz.size());
		for (Sign sign : quiz) {
			assertFalse(sign.getId() == 146912L || sign.getId() == 146913L);
		}
		// A limit of 4 caps the list at four notes, and a null theme is accepted like 0L.
		assertEquals(4, helper.getSignsForExam("146912", 4, null).size());
	}
}

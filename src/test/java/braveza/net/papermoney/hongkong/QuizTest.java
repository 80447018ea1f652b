/*
 * Drives ExamListActivity, the quiz, through its picture, three named answers, Next button and
 * closing dialog, reading its buttons, correctIndex, sign and signs fields directly. leaveInQuiz
 * stores a result for every other note, so a test chooses exactly which notes the quiz asks.
 * Stored answers are read back through BLHelper. The last test checks that SignExamActivity's
 * theme grid opens a quiz for the tapped theme.
 */
package braveza.net.papermoney.hongkong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import braveza.net.papermoney.hongkong.model.Sign;
import braveza.net.papermoney.hongkong.utilities.BLHelper;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class QuizTest extends AppTest {

	private static final int[] ANSWERS = { R.id.rb1, R.id.rb2, R.id.rb3 };

	/** Stores a result for every note but the given ones, so the quiz holds just those. */
	private static BLHelper leaveInQuiz(long... signIds) {
		BLHelper helper = new BLHelper(RuntimeEnvironment.getApplication());
		HashSet<Long> left = new HashSet<Long>();
		for (long id : signIds) {
			left.add(id);
		}
		// Each note returned here that is not among signIds gets result 1 saved, which keeps it
		// out of the quiz started next.
		for (Sign sign : helper.getSignsForExam("", 0, 0L)) {
			if (!left.contains(sign.getId())) {
				helper.saveExamResult(sign.getId(), 1);
			}
		}
		return helper;
	}

	/** The button of the right answer, or of a wrong one. */
	private static RadioButton answer(ExamListActivity quiz, boolean right) {
		// A wrong answer is the button after the right one, wrapping around. With correctIndex 2
		// it is (2 + 1) % 3 = 0.
		return quiz.buttons.get(right ? quiz.correctIndex : (quiz.correctIndex + 1) % 3);
	}

	private static int colour(RadioButton button) {
		// The answer buttons are coloured through a plain colour background, so the cast reads
		// that colour.
		return ((ColorDrawable) button.getBackground()).getColor();
	}

	/** The quiz: a note's picture and three names, then Next, then the repeat dialog; No closes. */
	@Test
	public void quizRunsToTheEnd() {
		leaveInQuiz(146912L, 147089L);
		ExamListActivity quiz = start(ExamListActivity.class, new Intent());
		assertEquals("Quiz", quiz.getActionBar().getTitle().toString());
		assertEquals("1 / 2", ((TextView) quiz.findViewById(R.id.tvProgress)).getText().toString());
		assertNotNull(((ImageView) quiz.findViewById(R.id.ibImg)).getDrawable());
		for (int id : ANSWERS) {
			assertFalse(((RadioButton) quiz.findViewById(id)).getText().toString().isEmpty());
		}
		assertEquals(quiz.sign.getname(), answer(quiz, true).getText().toString());

		quiz.findViewById(R.id.btNext).performClick();
		assertEquals("2 / 2", ((TextView) quiz.findViewById(R.id.tvProgress)).getText().toString());
		quiz.findViewById(R.id.btNext).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Start it again?", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(quiz.isFinishing());
	}

	/** A right answer stores 1 and a wrong one 0; the right one turns green, the others red. */
	@Test
	public void answersAreColouredAndStored() {
		BLHelper helper = leaveInQuiz(146912L, 147089L);
		ExamListActivity quiz = start(ExamListActivity.class, new Intent());
		Long first = quiz.sign.getId();
		RadioButton right = answer(quiz, true);
		// One click both stores the result and colours all three buttons.
		right.performClick();
		assertEquals(1, helper.getExamResultBySignId(first).getResult());
		for (int id : ANSWERS) {
			RadioButton button = (RadioButton) quiz.findViewById(id);
			assertEquals(button == right ? Color.GREEN : Color.RED, colour(button));
		}

		quiz.findViewById(R.id.btNext).performClick();
		// Next resets the old right button to white before the following question.
		assertEquals(Color.WHITE, colour(right));
		Long second = quiz.sign.getId();
		answer(quiz, false).performClick();
		assertEquals(0, helper.getExamResultBySignId(second).getResult());
	}

	/** Yes in the end dialog starts again at question 1; the next quiz leaves answered notes out. */
	@Test
	public void repeatStartsAgainAndAnsweredNotesLeave() {
		leaveInQuiz(146912L, 146913L, 147089L);
		ExamListActivity quiz = start(ExamListActivity.class, new Intent());
		ArrayList<Long> asked = new ArrayList<Long>();
		for (int i = 0; i < 3; i++) {
			// Three Next clicks walk through all three notes without answering, recording the
			// order in which they were asked.
			asked.add(quiz.sign.getId());
			quiz.findViewById(R.id.btNext).performClick();
		}
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("1 / 3", ((TextView) quiz.findViewById(R.id.tvProgress)).getText().toString());
		// Yes restarts at question 1 with the same first note, rather than drawing the notes anew.
		assertEquals(asked.get(0), quiz.sign.getId());
		answer(quiz, true).performClick();

		// Answering that first note stores a result, so a new quiz holds only the other two notes
		// and the answered one is not among them.
		ExamListActivity next = start(ExamListActivity.class, new Intent());
		assertEquals("1 / 2", ((TextView) next.findViewById(R.id.tvProgress)).getText().toString());
		assertFalse(next.signs.get(0).getId().equals(asked.get(0)) || next.signs.get(1).getId().equals(asked.get(0)));
	}

	/** The quiz's theme grid: a tap opens the quiz. */
	@Test
	public void themeGridOpensQuiz() {
		SignExamActivity themes = start(SignExamActivity.class, new Intent());
		GridView grid = (GridView) themes.findViewById(R.id.gvCategories);
		assertEquals(77, grid.getAdapter().getCount());
		// The theme id at position 2, 20128, must reach the quiz under key 101. The click needs no
		// cell view.
		grid.performItemClick(null, 2, grid.getAdapter().getItemId(2));
		Intent opened = nextStarted(themes);
		assertEquals(ExamListActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(20128L, opened.getLongExtra("101", -1L));
	}
}

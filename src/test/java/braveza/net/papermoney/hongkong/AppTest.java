/*
 * Base class for the app's Robolectric tests. Before each test, AsyncTasks run at once on the
 * calling thread. After each test, the shared database is closed, and the static mInstance fields
 * of DLHelper and AppPreferences are cleared by reflection, so the next getInstance builds new
 * objects. The static helpers start an activity and drain the main looper, wait for a view to be
 * laid out, and read the next activity started.
 */
package braveza.net.papermoney.hongkong;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import braveza.net.papermoney.hongkong.utilities.AppPreferences;
import braveza.net.papermoney.hongkong.utilities.DLHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs each test on a fresh database and fresh preferences, with AsyncTasks run in place.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void runTasksInPlace() {
		// doInBackground then runs inside execute(), but onPostExecute still arrives through the
		// main looper, which is why the tests call idle() before reading a picture.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void dropSingletons() throws Exception {
		// The database is closed before its singleton is dropped, so the next test's new helper
		// does not sit beside an open connection.
		DLHelper.getInstance(RuntimeEnvironment.getApplication()).close();
		for (Class<?> c : new Class<?>[] { DLHelper.class, AppPreferences.class }) {
			// Both classes hold a static field named mInstance. Setting it to null makes the next
			// getInstance call construct a new object.
			java.lang.reflect.Field f = c.getDeclaredField("mInstance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the screen be measured and laid out, then checks the view has room and shows children. */
	static void assertLaidOut(ViewGroup view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(view.getHeight() > 0);
		assertTrue(view.getChildCount() > 0);
	}

	static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		idle();
		return activity;
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}

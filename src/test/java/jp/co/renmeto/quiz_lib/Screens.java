package jp.co.renmeto.quiz_lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: opens activities from the intents the program sends, as Android would. */
public class Screens {

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup takes the activity through create, start and resume. The idle then runs what those
		// posted, so the screen has settled.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	/** Opens the activity that the given one started last, which must exist. */
	public static Activity follow(Activity from) throws ClassNotFoundException {
		// Taking the intent consumes it, so the next call returns the next started activity, if
		// any.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " started no activity", next);
		// The intent needs an explicit component; an implicit one has none and throws here.
		Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return open(cls, next);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper's delayed tasks up to the given time from now. */
	public static void idleFor(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}
}

package jp.co.renmeto.quiz_lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.renmeto.quiz_lib.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (scripts/start.sh), not part of the test run: starts the program as
 * Android would (the manifest's Application, then its launcher activity), follows each activity it
 * starts up to the first menu screen, and writes a PNG of every screen reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {

	/**
	 * Pass -Dscreens.dir to write somewhere other than target/screens.
	 */
	private final File mOutDir = new File(System.getProperty("screens.dir", "target/screens"));
	private int mShots;

	@Test
	public void start() throws Exception {
		mOutDir.mkdirs();
		// QuizApplication.onCreate swallows its exceptions: a failed start shows here as no Config or Model.
		assertNotNull("QuizApplication did not build Config", jp.co.renmeto.quiz_lib.Config.i());
		assertNotNull("QuizApplication did not build the Model", jp.co.renmeto.quiz_lib.Config.i().getModel());
		System.out.println("start: application " + RuntimeEnvironment.getApplication().getClass().getName());

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = open(launch);
		// Stops at the first screen that starts nothing. Only the splash gets its dialogs closed
		// first, because it waits on one.
		while (activity != null) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null && activity instanceof SplashActivity) {
				closeDialogs((FragmentActivity) activity);
				next = shadowOf(activity).getNextStartedActivity();
			}
			// A started activity becomes the next screen to open and photograph.
			activity = next == null ? null : open(next);
		}
	}

	private Activity open(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("opened: " + cls.getName());
		snapshot(activity.getWindow().getDecorView(), cls.getSimpleName());
		return activity;
	}

	/** The splash waits on its interstitial dialog: take its picture, then close it as a user would. */
	private void closeDialogs(FragmentActivity activity) throws Exception {
		// Every DialogFragment found here must hold the splash close button. Otherwise
		// findViewById gives null and the click throws.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof DialogFragment) {
				Dialog dialog = ((DialogFragment) fragment).getDialog();
				System.out.println("opened: dialog " + fragment.getClass().getName());
				snapshot(dialog.getWindow().getDecorView(), fragment.getClass().getSimpleName());
				View close = dialog.findViewById(R.id.qk_splash_interstitial_close_button);
				close.performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	private void snapshot(View root, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		// At least 1 x 1, because createBitmap throws on a zero size, which an unlaid-out view
		// would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The two-digit counter keeps files in the order reached, for example
		// 01-SplashActivity.png.
		File file = new File(mOutDir, String.format("%02d-%s.png", ++mShots, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file.getPath());
	}
}

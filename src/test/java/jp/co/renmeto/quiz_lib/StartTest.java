package jp.co.renmeto.quiz_lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.activity.DrillSplashBannerInterstitialDialogFragment;
import jp.co.renmeto.quiz_lib.activity.SplashActivity;
import jp.co.renmeto.quiz_lib.study.StudyAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the Application builds Config and the Model, the splash starts the first menu screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensTheSubjectMenuWithTheSampleData() throws Exception {
		// QuizApplication.onCreate swallows its exceptions, so a failed start shows here.
		assertNotNull(Config.i());
		assertNotNull(Config.i().getModel());
		// The sample data has two subjects, the same two the grid shows below.
		assertEquals(2, Config.i().getModel().getSubjects().size());

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Screens.open(SplashActivity.class, launch);
		// The trailing space is part of the expected text.
		assertEquals("Version 1.0 ", ((TextView) splash.findViewById(R.id.qk_splash_version_name)).getText().toString());

		// The splash spot opens the drill interstitial; closing it starts the application.
		Fragment dialog = splash.getSupportFragmentManager().getFragments().get(0);
		assertTrue(dialog instanceof DrillSplashBannerInterstitialDialogFragment);
		// It spans the screen, so the quote, the progress line and the banner show whole.
		assertEquals(splash.getResources().getDisplayMetrics().widthPixels,
				((DialogFragment) dialog).getDialog().getWindow().getDecorView().getWidth());
		((DialogFragment) dialog).getDialog().findViewById(R.id.qk_splash_interstitial_close_button).performClick();
		Screens.idle();
		// Closing the dialog finishes the splash as well as starting the next screen.
		assertTrue(splash.isFinishing());

		Activity menu = Screens.follow(splash);
		assertTrue(menu instanceof StudyAppActivity);
		GridView cells = (GridView) menu.findViewById(R.id.qk_study_cells);
		assertEquals(2, cells.getAdapter().getCount());
		// The first cell shows the first sample subject.
		assertEquals("基本の四字熟語", ((TextView) cells.getChildAt(0).findViewById(R.id.qk_study_study_object_cell_name)).getText().toString());
	}
}

/*
 * Drives the "more apps" entry through Robolectric from two places: the award certificate's menu
 * dialog and a button row of a category's challenge list. The first test taps through the menu and
 * checks three things about the MoreAppsActivity that gets started: the app list URL arrived as an
 * intent extra, its WebView loaded that URL, and its navigation bar got its title. The second test
 * switches the shadowed network state between two taps on the same row. Offline, it checks for a
 * toast and that nothing starts; once the network is back, it checks that MoreAppsActivity is
 * started with the same URL.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.Screens;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.study.ChallengeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: "more apps" opens the app list page in MoreAppsActivity, from the certificate menu and the challenge list. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

	@Test
	public void theCertificateMenuOpensTheMoreAppsPageAndStaysOpen() throws Exception {
		AwardCertificateActivity certificate = Screens.open(AwardCertificateActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AwardCertificateActivity.class));
		((ViewGroup) certificate.findViewById(android.R.id.content)).getChildAt(0).performClick();
		Screens.idle();
		DialogFragment menu = (DialogFragment) certificate.getSupportFragmentManager().findFragmentByTag("menuDialog");
		menu.getDialog().findViewById(R.id.qk_award_certificate_more_apps).performClick();
		// Choosing the menu entry starts another screen on top; the certificate itself is not
		// finished by it.
		assertFalse(certificate.isFinishing());

		MoreAppsActivity moreApps = (MoreAppsActivity) Screens.follow(certificate);
		assertEquals("https://example.com/apps", moreApps.getIntent().getStringExtra("jp.co.renmeto.quiz_lib.url"));
		// The WebView loaded exactly the URL the intent carried.
		assertEquals("https://example.com/apps", shadowOf((WebView) moreApps.findViewById(R.id.qk_html)).getLastLoadedUrl());
		assertEquals("他のアプリ", ((TextView) moreApps.findViewById(R.id.qk_navigation_bar_title_text)).getText().toString());
	}

	@Test
	public void theChallengeListRowOpensTheMoreAppsPageOnlyWhenOnline() throws Exception {
		Intent intent = IntentQuizCategoryMapper.setQuizCategoryToIntent(
				new Intent(RuntimeEnvironment.getApplication(), ChallengeListActivity.class), Config.i().getModel().getQuizCategories().get(0));
		ChallengeListActivity list = Screens.open(ChallengeListActivity.class, intent);
		View row = moreAppsRow(list);

		ConnectivityManager connectivity = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network info can be put back later; setting null below is what makes
		// the manager report no active network.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		row.performClick();
		assertEquals("インターネットに接続してからお試しください。", ShadowToast.getTextOfLatestToast());
		// Offline, the tap ends at the toast and nothing is queued to start.
		assertNull(shadowOf(list).getNextStartedActivity());

		// Offline released the row's lock, so the next tap goes through.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		row.performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(MoreAppsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("https://example.com/apps", next.getStringExtra("jp.co.renmeto.quiz_lib.url"));
	}

	/** The button of the list row labelled with the more-apps text. */
	private static View moreAppsRow(ChallengeListActivity list) {
		ListView rows = (ListView) list.findViewById(R.id.qk_objects);
		// Each position is built anew by the adapter with no recycled view, so rows not laid out
		// on screen are searched as well.
		for (int i = 0; i < rows.getCount(); i++) {
			View button = rows.getAdapter().getView(i, null, rows).findViewById(R.id.qk_challenge_list_text_image_cell_button);
			// The instanceof test also skips rows whose cell has no such button, since
			// findViewById then returns null.
			if (button instanceof TextView && "他のアプリを見る".equals(((TextView) button).getText().toString())) {
				return button;
			}
		}
		throw new AssertionError("no more-apps row");
	}
}

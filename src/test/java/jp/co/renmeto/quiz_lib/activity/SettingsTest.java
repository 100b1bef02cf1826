/*
 * Exercises the top screen's star menu and SettingsActivity as a user taps them, with the Model
 * from Config.i() and GR.i() as the state both the screens and the assertions read. Helpers find
 * settings rows by title in the preference list, answer the latest alert dialog, and idle the
 * looper after each tap so that posted dialogs and started screens are in place before the next
 * assertion. Records are written through the Model's own API and saved. Running
 * QuizApplication.onCreate again then reads the saved state back, so assertions after it check
 * what reached storage rather than what stayed in memory.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.support.v4.app.DialogFragment;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.Screens;
import jp.co.renmeto.quiz_lib.gallery.GalleryActivity;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.Subject;
import jp.co.renmeto.quiz_lib.model.TegakiRecognitionLatency;
import jp.co.renmeto.quiz_lib.model.TegakiRecognitionLevel;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.study.StudyAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the star menu of the top screen, the settings it opens, and sound on/off from the navigation bar. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The test application; the later casts to QuizApplication and the calls to its onCreate rely
	 * on it being that class.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();

	@Test
	public void starMenuOpensItsScreensAndCloses() throws Exception {
		StudyAppActivity top = Screens.open(StudyAppActivity.class, new Intent(mApp, StudyAppActivity.class));

		// Each entry is picked from a freshly opened menu, because the menu is gone after a choice
		// (checked just below).
		starMenu(top).getDialog().findViewById(R.id.qk_star_menu_settings).performClick();
		Screens.idle();
		assertNull(top.getSupportFragmentManager().findFragmentByTag("menuDialog"));
		assertTrue(Screens.follow(top) instanceof SettingsActivity);

		starMenu(top).getDialog().findViewById(R.id.qk_star_menu_gallery).performClick();
		Screens.idle();
		assertTrue(Screens.follow(top) instanceof GalleryActivity);

		// Nothing cleared yet: the certificate is not earned, so the menu says how many questions are left.
		starMenu(top).getDialog().findViewById(R.id.qk_star_menu_award_certificate).performClick();
		Screens.idle();
		assertEquals("あと18問クリアすると、賞状がもらえます。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Without the certificate earned, the entry shows only an alert and starts no screen.
		assertNull(shadowOf(top).getNextStartedActivity());

		// Cancel closes the menu and starts nothing.
		starMenu(top).getDialog().findViewById(R.id.qk_star_menu_cancel).performClick();
		Screens.idle();
		assertNull(top.getSupportFragmentManager().findFragmentByTag("menuDialog"));
		assertNull(shadowOf(top).getNextStartedActivity());
	}

	@Test
	public void settingsEntriesShowVersionMailPolicyAndTexts() throws Exception {
		SettingsActivity settings = openSettings();

		click(settings, "バージョン情報");
		// The version dialog shows the app's name and its version, each on its own line.
		assertEquals("\n四字熟語ドリル\nVer.1.0 1\n", latestDialogMessage());

		click(settings, "お問い合わせ");
		// The contact entry asks first; only the positive button leads to the mail chooser.
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual mail intent as its EXTRA_INTENT, with the address as a
		// mailto data URI and a subject naming the app, its ID and its version.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@example.com", mail.getDataString());
		assertEquals("【お問い合わせ】四字熟語ドリル(android hanpukun_drill_language_yonmojijyukugo_free, Ver1.0)",
				mail.getStringExtra(Intent.EXTRA_SUBJECT));

		click(settings, "プライバシーポリシー");
		answer(DialogInterface.BUTTON_POSITIVE);
		// The policy opens as an ACTION_VIEW of a page whose query carries the app ID and the
		// version.
		Intent policy = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, policy.getAction());
		assertEquals("http://www.quizmaker.example/privacy.html?app_id=hanpukun_drill_language_yonmojijyukugo_free&version=1.0",
				policy.getDataString());

		click(settings, "商標について");
		assertEquals("商標について", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(latestDialogMessage().startsWith("Android および Google Play は Google LLC の商標です。"));

		click(settings, "オープンソースライセンス");
		TextActivity licence = (TextActivity) Screens.follow(settings);
		assertEquals("オープンソースライセンス", text(licence, R.id.qk_navigation_bar_title_text));
		assertTrue(text(licence, R.id.qk_text_text).contains("Apache License, Version 2.0"));
		// The licence screen is checked without an image, so a second TextActivity is opened
		// directly with INTENT_IMAGE_ID to check that its image view shows that drawable.
		TextActivity withImage = Screens.open(TextActivity.class, new Intent(mApp, TextActivity.class)
				.putExtra(TextActivity.INTENT_IMAGE_ID, R.drawable.qk_award_certificate));
		assertEquals(R.drawable.qk_award_certificate,
				shadowOf(((ImageView) withImage.findViewById(R.id.qk_text_image)).getDrawable()).getCreatedFromResId());

		click(settings, "設定を閉じる");
		// The close entry finishes the settings screen itself.
		assertTrue(settings.isFinishing());
	}

	@Test
	public void resetOfASubjectClearsOnlyItsOwnRecords() throws Exception {
		// The first two subjects; record fills the first category of each with a different best
		// time, so after the reset each subject's records can be told apart.
		Subject kihon = Config.i().getModel().getSubjects().get(0);
		Subject suuji = Config.i().getModel().getSubjects().get(1);
		record(kihon.getFirstQuizCategory(), 12340);
		record(suuji.getFirstQuizCategory(), 23450);
		// Saving before the top screen is built lets both its cells and the later reload see these
		// records.
		Config.i().getModel().saveQuiz();

		ActivityController<StudyAppActivity> top = Robolectric.buildActivity(StudyAppActivity.class,
				new Intent(mApp, StudyAppActivity.class)).setup();
		// Each subject cell shows cleared / total; record clears every question of one quiz, which
		// gives 3 of 12 for the first subject and 6 of 6 for the second.
		assertEquals("3 / 12", status(top.get(), 0));
		assertEquals("6 / 6", status(top.get(), 1));
		// The top screen is paused and stopped, not destroyed, so it can be resumed after the
		// settings to check that its cells refresh.
		top.pause().stop();

		SettingsActivity settings = openSettings();
		click(settings, "「基本の四字熟語」の記録をリセット");
		assertEquals("「基本の四字熟語」の学習記録をリセットします。よろしいですか？", latestDialogMessage());
		// The negative answer leaves the records as they were.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, kihon.getClearedQuestionsCount());

		click(settings, "「基本の四字熟語」の記録をリセット");
		answer(DialogInterface.BUTTON_POSITIVE);
		// After the positive answer, a second dialog reports that the reset is done.
		assertEquals("「基本の四字熟語」の学習記録をリセットしました。", latestDialogMessage());

		// Back on the top screen the cells show the reset.
		top.restart().start().resume();
		Screens.idle();
		assertEquals("0 / 12", status(top.get(), 0));
		assertEquals("6 / 6", status(top.get(), 1));

		// What was saved: a restart of the application reads the records back.
		((QuizApplication) mApp).onCreate();
		// The reset category is back to 0 cleared, 0 full marks and no best time (-1); the other
		// subject keeps 6 cleared, 1 full marks and 23450 ms.
		assertRecords(Config.i().getModel().getSubjects().get(0).getFirstQuizCategory(), 0, 0, -1);
		assertRecords(Config.i().getModel().getSubjects().get(1).getFirstQuizCategory(), 6, 1, 23450);
	}

	@Test
	public void withOneSubjectResetIsOfferedPerCategory() throws Exception {
		// Removing the second subject from the model leaves one subject; the settings then offer a
		// reset entry for each of its categories instead of one per subject.
		Config.i().getModel().getSubjects().remove(1);
		QuizCategory shokyu = Config.i().getModel().getQuizCategories().get(0);
		QuizCategory chukyu = Config.i().getModel().getQuizCategories().get(1);
		record(shokyu, 12340);
		record(chukyu, 34560);
		Config.i().getModel().saveQuiz();

		SettingsActivity settings = openSettings();
		// Rows whose title opens with the bracket are taken as reset rows: there are two, one per
		// category.
		assertEquals(2, titlesStartingWith(settings, "「").size());
		click(settings, "「中級」の記録をリセット");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("「中級」の学習記録をリセットしました。", latestDialogMessage());

		((QuizApplication) mApp).onCreate();
		// Only the chosen category is reset; the other keeps its 3 cleared, 1 full marks and 12340
		// ms.
		assertRecords(Config.i().getModel().getQuizCategories().get(0), 3, 1, 12340);
		assertRecords(Config.i().getModel().getQuizCategories().get(1), 0, 0, -1);
	}

	@Test
	public void recognitionSummariesFollowTheChoice() throws Exception {
		SettingsActivity settings = openSettings();
		ListPreference level = (ListPreference) settings.findPreference(TegakiRecognitionLevel.KEY);
		ListPreference latency = (ListPreference) settings.findPreference(TegakiRecognitionLatency.KEY);
		// These are the defaults before any choice is made.
		assertEquals("ふつう", level.getSummary().toString());
		assertEquals("1秒", latency.getSummary().toString());

		choose(settings, level, "ゆるめ");
		choose(settings, latency, "0.5秒");
		assertEquals("ゆるめ", level.getSummary().toString());
		assertEquals("0.5秒", latency.getSummary().toString());
		// The choice is also read back through currentValue, not only from the summaries.
		assertEquals(TegakiRecognitionLevel.LOW, TegakiRecognitionLevel.currentValue(settings));
		assertEquals(TegakiRecognitionLatency.Latency500, TegakiRecognitionLatency.currentValue(settings));

		// A fresh SettingsActivity shows the same summaries, so the choice was stored and not only
		// set on the first screen's preferences.
		SettingsActivity again = openSettings();
		assertEquals("ゆるめ", again.findPreference(TegakiRecognitionLevel.KEY).getSummary().toString());
		assertEquals("0.5秒", again.findPreference(TegakiRecognitionLatency.KEY).getSummary().toString());
	}

	@Test
	public void soundSwitchIsKeptAcrossARestart() throws Exception {
		StudyAppActivity top = Screens.open(StudyAppActivity.class, new Intent(mApp, StudyAppActivity.class));
		ImageButton sound = top.findViewById(R.id.qk_navigation_bar_se_sound_on_off_button);
		// Sound starts on.
		assertTrue(GR.i().isSoundOn());

		sound.performClick();
		assertFalse(GR.i().isSoundOn());
		// The button's icon follows the state at once.
		assertEquals(R.drawable.qk_icon_speaker_off, shadowOf(sound.getDrawable()).getCreatedFromResId());

		((QuizApplication) mApp).onCreate();
		// After the restart the off state is read back, and a new top screen shows the off icon.
		assertFalse(GR.i().isSoundOn());
		StudyAppActivity next = Screens.open(StudyAppActivity.class, new Intent(mApp, StudyAppActivity.class));
		ImageButton nextSound = next.findViewById(R.id.qk_navigation_bar_se_sound_on_off_button);
		assertEquals(R.drawable.qk_icon_speaker_off, shadowOf(nextSound.getDrawable()).getCreatedFromResId());

		// Tapping again and restarting turns sound back on, so the on state is stored too.
		nextSound.performClick();
		((QuizApplication) mApp).onCreate();
		assertTrue(GR.i().isSoundOn());
	}

	/**
	 * Opens the star menu with the bar's settings button and returns the dialog fragment tagged
	 * "menuDialog", or null if none is attached after idling.
	 */
	private DialogFragment starMenu(StudyAppActivity top) {
		top.findViewById(R.id.qk_navigation_bar_settings_button).performClick();
		Screens.idle();
		return (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("menuDialog");
	}

	private SettingsActivity openSettings() {
		return Screens.open(SettingsActivity.class, new Intent(mApp, SettingsActivity.class));
	}

	/** Taps the settings row with this title, as a user would. */
	private static void click(SettingsActivity settings, String title) {
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// String.valueOf turns a missing title into "null" instead of throwing, so untitled
			// rows just fail to match.
			if (title.equals(String.valueOf(((Preference) adapter.getItem(i)).getTitle()))) {
				// The adapter's position and item id are passed with a null view; idling
				// afterwards lets any dialog or screen the entry posts appear before the caller
				// asserts.
				list.performItemClick(null, i, adapter.getItemId(i));
				Screens.idle();
				return;
			}
		}
		fail("no settings entry " + title);
	}

	/** Opens the list of a ListPreference and picks the entry shown as this text. */
	private static void choose(SettingsActivity settings, ListPreference preference, String entry) {
		// Clicking the preference's own title opens its list dialog, which getDialog then returns.
		click(settings, preference.getTitle().toString());
		ListView entries = ((AlertDialog) preference.getDialog()).getListView();
		int index = indexOf(preference.getEntries(), entry);
		// The entry's index serves as both the position and the id.
		entries.performItemClick(null, index, index);
		Screens.idle();
	}

	/**
	 * Matches by content, so an entry of any CharSequence type equals the given string when its
	 * characters do; if none matches, the test fails.
	 */
	private static int indexOf(CharSequence[] texts, String text) {
		for (int i = 0; i < texts.length; i++) {
			if (text.contentEquals(texts[i])) return i;
		}
		throw new AssertionError("no entry " + text);
	}

	private static List<String> titlesStartingWith(SettingsActivity settings, String prefix) {
		List<String> titles = new ArrayList<>();
		ListAdapter adapter = settings.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			String title = String.valueOf(((Preference) adapter.getItem(i)).getTitle());
			if (title.startsWith(prefix)) titles.add(title);
		}
		return titles;
	}

	/**
	 * Presses the given button of the most recently shown alert dialog and idles, so its effects
	 * (often a further dialog) are in place.
	 */
	private static void answer(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		Screens.idle();
	}

	private static String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Records of a category through the Model's API: its first quiz fully cleared with a best time, its test quiz passed. */
	private static void record(QuizCategory category, long millis) {
		Quiz quiz = category.getFirstQuiz();
		for (Question question : quiz.getQuestions()) {
			// Every question of the first quiz is marked cleared; these are what the cleared
			// counts in the tests add up.
			question.isCleared(true);
		}
		quiz.addMantenCount();
		quiz.updateRecordMillTime(millis);
		// The test quiz gets its own full marks and twice the time, so assertRecords can tell it
		// apart from the first quiz.
		category.getTestQuiz().addMantenCount();
		category.getTestQuiz().updateRecordMillTime(millis * 2);
	}

	private static void assertRecords(QuizCategory category, int cleared, int manten, long millis) {
		Quiz quiz = category.getFirstQuiz();
		assertEquals(category.getID() + " cleared", cleared, category.getClearedQuestionsCount());
		assertEquals(category.getID() + " full marks", manten, quiz.getMantenCount());
		assertEquals(category.getID() + " best time", millis, quiz.getRecordMillTime());
		assertEquals(category.getID() + " test full marks", manten, category.getTestQuiz().getMantenCount());
		// A -1 best time stays -1 for the test quiz; otherwise double is expected, e.g. 12340
		// gives 24680.
		assertEquals(category.getID() + " test best time", millis < 0 ? -1 : millis * 2, category.getTestQuiz().getRecordMillTime());
	}

	/**
	 * The cell index is a child index of the grid, so it only reaches cells that are laid out.
	 */
	private static String status(StudyAppActivity top, int cell) {
		GridView cells = top.findViewById(R.id.qk_study_cells);
		return ((TextView) cells.getChildAt(cell).findViewById(R.id.qk_study_study_object_cell_status)).getText().toString();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}

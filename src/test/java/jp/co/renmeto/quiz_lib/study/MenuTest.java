/*
 * Robolectric tests that walk the study app's menu screens from the top screen down to a started
 * challenge. Each test opens a screen through the Screens helper, with an intent filled in by the
 * subject or category mapper. It then taps a cell or row, follows the activity that the tap
 * started, and checks that screen's title, rows and shown records. The records come from the Model
 * returned by the app's Config.i(), so clearing questions or setting quiz records changes what
 * later screens show. saveAndRestart turns that in-memory state into stored state and reads it
 * back, as a new launch would.
 */
package jp.co.renmeto.quiz_lib.study;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.Screens;
import jp.co.renmeto.quiz_lib.activity.HTMLActivity;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentSubjectMapper;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.activity.QuizChallengeActivity;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.model.QuickStartQuiz;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.model.QuizChallenge;
import jp.co.renmeto.quiz_lib.model.Model;
import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.Subject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2-4: subject menu → category menu → quiz list → challenge, and the records these menus show.
 * Sample data: subjects yoji_kihon (初級 untimed with HTML page, 中級 timed 20 s; two quizzes of
 * three questions each) and yoji_suuji (漢数字, one quiz of six questions).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuTest {

	/**
	 * Used to build every intent and to read strings and assets.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Written with its full package because Robolectric's Config annotation is imported under the
	 * same simple name.
	 */
	private Model model() {
		return jp.co.renmeto.quiz_lib.Config.i().getModel();
	}

	// Job 2
	@Test
	public void subjectCellOpensItsCategories() throws Exception {
		StudyAppActivity top = Screens.open(StudyAppActivity.class, new Intent(app, StudyAppActivity.class));
		assertEquals("四字熟語ドリル", text(top, R.id.qk_navigation_bar_title_text));
		assertEquals(View.GONE, top.findViewById(R.id.qk_navigation_bar_left_button).getVisibility());
		assertEquals(1, ((ViewGroup) top.findViewById(R.id.qk_footer)).getChildCount());
		// The top screen greets a first-time user with its help dialog.
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		// The top screen shows its help dialog on opening, so the test closes it before tapping
		// anything else.
		assertEquals(app.getString(R.string.qk_study_study_activity_message_help_dialog), shadowOf(help).getMessage().toString());
		help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// The settings button opens the star menu.
		top.findViewById(R.id.qk_navigation_bar_settings_button).performClick();
		// DialogFragment.show commits its transaction later, so pending main-looper work must run
		// before findFragmentByTag can find the tag.
		Screens.idle();
		DialogFragment starMenu = (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("menuDialog");
		assertTrue(starMenu.getDialog().isShowing());
		// Dismissed so that the later taps reach the cell list and not the dialog.
		starMenu.dismiss();

		// Child 1 is the second subject; its status is cleared over total questions, and nothing
		// is cleared yet, so it reads "0 / 6".
		View suuji = cells(top).getChildAt(1);
		assertEquals("数字の四字熟語", text(suuji, R.id.qk_study_study_object_cell_name));
		assertEquals("0 / 6", text(suuji, R.id.qk_study_study_object_cell_status));
		suuji.performClick();
		// Screens.follow takes the activity the tap asked to start and returns it as the new
		// screen under test.
		Activity subject = Screens.follow(top);

		assertTrue(subject instanceof StudySubjectActivity);
		assertEquals("数字の四字熟語", text(subject, R.id.qk_navigation_bar_title_text));
		assertEquals(View.GONE, subject.findViewById(R.id.qk_navigation_bar_settings_button).getVisibility());
		AdapterView<?> categories = cells(subject);
		assertEquals(2, categories.getAdapter().getCount()); // quick start + 漢数字
		// Index 1 because cell 0 is the quick-start cell.
		assertEquals("漢数字", text(categories.getChildAt(1), R.id.qk_study_study_object_cell_name));

		subject.findViewById(R.id.qk_navigation_bar_left_button).performClick();
		// The back button finishes the subject screen instead of starting another one.
		assertTrue(subject.isFinishing());
	}

	// Job 3
	@Test
	public void categoryCellOpensItsQuizList() throws Exception {
		Activity subject = openSubject(0);
		assertEquals("基本の四字熟語", text(subject, R.id.qk_navigation_bar_title_text));
		AdapterView<?> categories = cells(subject);
		// Three cells: quick start, then 初級 and 中級. 中級 has two quizzes of three questions, so its
		// status is "0 / 6".
		assertEquals(3, categories.getAdapter().getCount());
		assertEquals("中級", text(categories.getChildAt(2), R.id.qk_study_study_object_cell_name));
		assertEquals("0 / 6", text(categories.getChildAt(2), R.id.qk_study_study_object_cell_status));

		categories.getChildAt(2).performClick();
		Activity list = Screens.follow(subject);

		assertTrue(list instanceof ChallengeListActivity);
		assertEquals("中級", text(list, R.id.qk_navigation_bar_title_text));
		assertEquals(View.VISIBLE, list.findViewById(R.id.qk_navigation_bar_left_button).getVisibility());
		AdapterView<?> rows = rows(list);
		// today's apps, more apps, test quiz, 第1回, 第2回 (中級 has no study page)
		assertEquals(5, rows.getAdapter().getCount());
		assertEquals("他のアプリを見る", text(rows.getChildAt(1), R.id.qk_challenge_list_text_image_cell_button));
		assertEquals("実力テスト(ランダム10題)", text(rows.getChildAt(2), R.id.qk_quiz_cell_name));
		assertEquals("第1回", text(rows.getChildAt(3), R.id.qk_quiz_cell_name));
		assertEquals("少し難しい四字熟語 その2", text(rows.getChildAt(4), R.id.qk_quiz_cell_description));
		// With nothing saved, a quiz row shows a full-marks count of 0 and "-" for its best time.
		assertEquals("0", text(rows.getChildAt(4), R.id.qk_quiz_cell_manten_count));
		assertEquals("-", text(rows.getChildAt(4), R.id.qk_quiz_cell_record_seconds));
	}

	// Job 3: the quick-start cell
	@Test
	public void quickStartCellStartsAFiveQuestionQuiz() throws Exception {
		Activity subject = openSubject(1);
		// Subject 1 has only one category, and its cell 0 is quick start.
		cells(subject).getChildAt(0).performClick();
		QuizChallengeActivity challenge = followChallenge(subject);

		QuizChallenge quiz = (QuizChallenge) challenge.getChallenge();
		// assertSame checks identity: the challenge holds the shared QuickStartQuiz.I object
		// itself.
		assertSame(QuickStartQuiz.I, quiz.getQuiz());
		assertEquals(5, quiz.getAnswerCount());
	}

	// Job 4
	@Test
	public void quizRowStartsTheChallengeOfThatQuiz() throws Exception {
		QuizCategory shokyu = model().getQuizCategories().get(0);
		// 初級 has a study page, so its row list has one more row than 中級's. This puts 第2回 at index
		// 5, not 4.
		Activity list = openList(shokyu);
		// today's apps, more apps, study page, test quiz, 第1回, 第2回
		View second = rows(list).getChildAt(5);
		assertEquals("第2回", text(second, R.id.qk_quiz_cell_name));
		assertEquals("よく使う四字熟語 その2", text(second, R.id.qk_quiz_cell_description));

		second.performClick();
		QuizChallengeActivity challenge = followChallenge(list);

		// Identity again: the challenge carries the model's own Quiz object, not an equal copy.
		assertSame(shokyu.getQuizzes().get(1), ((QuizChallenge) challenge.getChallenge()).getQuiz());
		assertEquals("第2回", text(challenge, R.id.qk_navigation_bar_title_text));
	}

	// Job 4: the test-quiz row
	@Test
	public void testQuizRowStartsTheCategoryTest() throws Exception {
		QuizCategory chukyu = model().getQuizCategories().get(1);
		Activity list = openList(chukyu);
		// In 中級 there is no study-page row, so the test quiz sits at index 2.
		rows(list).getChildAt(2).performClick();
		QuizChallengeActivity challenge = followChallenge(list);

		assertSame(chukyu.getTestQuiz(), ((QuizChallenge) challenge.getChallenge()).getQuiz());
	}

	// Job 4: the study-content row
	@Test
	public void studyContentRowOpensTheCategoryPage() throws Exception {
		Activity list = openList(model().getQuizCategories().get(0));
		// In 初級, index 2 is the study-page row, and the test quiz moves to index 3.
		View row = rows(list).getChildAt(2);
		assertEquals("解説を読む", text(row, R.id.qk_challenge_list_text_image_cell_button));

		// The tap goes to the button inside the row, not to the row itself.
		row.findViewById(R.id.qk_challenge_list_text_image_cell_button).performClick();
		Activity page = Screens.follow(list);

		assertTrue(page instanceof HTMLActivity);
		assertEquals("初級", text(page, R.id.qk_navigation_bar_title_text));
		String url = shadowOf((WebView) page.findViewById(R.id.qk_html)).getLastLoadedUrl();
		assertEquals("file:///android_asset/data_html/yoji_kihon_1_study_content.html", url);
		// Cutting off the asset-URL prefix leaves a path that AssetManager can open. Reading one
		// byte shows the page is packaged and not empty.
		try (InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
			assertTrue(in.read() != -1);
		}
	}

	/** Progress on the subject and category cells counts the questions cleared and saved. */
	@Test
	public void cellsShowSavedProgress() throws Exception {
		clear("y001", "y002", "y007"); // two in 初級, one in 中級
		saveAndRestart();

		Activity top = Screens.open(StudyAppActivity.class, new Intent(app, StudyAppActivity.class));
		// Subject 0 has twelve questions (two categories of six) with three cleared: "3 / 12", and
		// the red bar holds 3/12 = 0.25 of the width.
		assertProgress(cells(top).getChildAt(0), "3 / 12", 3 / 12f);
		assertProgress(cells(top).getChildAt(1), "0 / 6", 0f);

		Activity subject = openSubject(0);
		// Cell 1 is 初級, because cell 0 is quick start: two of its six are cleared.
		assertProgress(cells(subject).getChildAt(1), "2 / 6", 2 / 6f);
		assertProgress(cells(subject).getChildAt(2), "1 / 6", 1 / 6f);
	}

	/**
	 * Quiz rows show the saved full-marks count and best time; the time only in a timed category, and
	 * a full-marks count that the cleared questions contradict is shown as 0.
	 */
	@Test
	public void quizRowsShowSavedRecords() throws Exception {
		QuizCategory chukyu = model().getQuizCategories().get(1);
		// All questions of the first 中級 quiz are cleared, so its count of 2 stands. Only one of
		// the second quiz's three is cleared, so its count of 1 should show as 0.
		clear("y007", "y008", "y009", "y010");
		Quiz first = chukyu.getQuizzes().get(0);
		first.setMantenCount(2);
		first.updateRecordMillTime(12345);
		Quiz second = chukyu.getQuizzes().get(1); // only one of its three questions cleared
		second.setMantenCount(1);
		second.updateRecordMillTime(9000);
		// A record on an untimed 初級 quiz, so the hidden-time check below runs with a saved time
		// present.
		model().getQuizCategories().get(0).getQuizzes().get(0).updateRecordMillTime(5000);
		saveAndRestart();

		AdapterView<?> rows = rows(openList(chukyu));
		View row = rows.getChildAt(3);
		assertEquals("2", text(row, R.id.qk_quiz_cell_manten_count));
		// Milliseconds are shown as seconds with two decimals: 12345 gives "12.35", and 9000
		// further down gives "9.00".
		assertEquals("12.35", text(row, R.id.qk_quiz_cell_record_seconds));
		// A quiz whose full-marks count stands gets the perfect stamp image.
		assertEquals(R.drawable.qk_challenge_list_stamp_perfect,
				shadowOf(((ImageView) row.findViewById(R.id.qk_quiz_cell_quiz_image_view)).getDrawable()).getCreatedFromResId());
		assertEquals("0", text(rows.getChildAt(4), R.id.qk_quiz_cell_manten_count));
		assertEquals("9.00", text(rows.getChildAt(4), R.id.qk_quiz_cell_record_seconds));

		// 初級 has no time limit: no record shown.
		View untimed = rows(openList(model().getQuizCategories().get(0))).getChildAt(4);
		assertEquals(View.GONE, untimed.findViewById(R.id.qk_quiz_cell_record_seconds).getVisibility());
	}

	/** A tapped cell locks the screen's cells until the user comes back to it. */
	@Test
	public void cellsAreLockedUntilTheScreenReturns() throws Exception {
		// Built with a controller, not Screens.open, so the same activity can be paused and
		// resumed later.
		ActivityController<StudySubjectActivity> controller = Robolectric.buildActivity(StudySubjectActivity.class,
				IntentSubjectMapper.setSubjectToIntent(new Intent(app, StudySubjectActivity.class), model().getSubjects().get(0)));
		StudySubjectActivity subject = controller.setup().get();
		Screens.idle();

		cells(subject).getChildAt(1).performClick();
		// getNextStartedActivity also removes that intent from the queue, so the check after the
		// next tap sees only what that tap started.
		assertEquals(ChallengeListActivity.class.getName(), shadowOf(subject).getNextStartedActivity().getComponent().getClassName());
		cells(subject).getChildAt(2).performClick();
		// Null: while locked, the second cell's tap starts nothing.
		assertNull(shadowOf(subject).getNextStartedActivity());

		// Pausing and resuming stands for the user coming back, which unlocks the cells.
		controller.pause().resume();
		Screens.idle();
		cells(subject).getChildAt(2).performClick();
		Activity list = Screens.follow(subject);
		assertEquals("中級", text(list, R.id.qk_navigation_bar_title_text));
	}

	/**
	 * Marks each question cleared in memory only; nothing is stored until saveQuiz runs.
	 */
	private void clear(String... questionIDs) {
		for (String id : questionIDs) {
			model().getQuestion(id).isCleared(true);
		}
	}

	/** Saves as the result screen does, then rebuilds the records from storage as a new launch does. */
	private void saveAndRestart() throws Exception {
		model().saveQuiz();
		for (Subject subject : model().getSubjects()) {
			// Subjects are reset before loading, so the records shown afterwards come from what
			// load reads back.
			subject.reset();
		}
		model().load(app);
	}

	/**
	 * The share of the red bar in the width of both bars must match the ratio within 0.01. The sum
	 * check guards against a division by zero when layout gave the bars no width.
	 */
	private void assertProgress(View cell, String status, float ratio) {
		assertEquals(status, text(cell, R.id.qk_study_study_object_cell_status));
		float red = cell.findViewById(R.id.qk_study_study_object_cell_bar_red).getWidth();
		float grey = cell.findViewById(R.id.qk_study_study_object_cell_bar_grey).getWidth();
		assertTrue(red + grey > 0);
		assertEquals(ratio, red / (red + grey), 0.01f);
	}

	private Activity openSubject(int index) {
		// The mapper puts the chosen Subject into the intent that the subject screen reads.
		return Screens.open(StudySubjectActivity.class, IntentSubjectMapper.setSubjectToIntent(
				new Intent(app, StudySubjectActivity.class), model().getSubjects().get(index)));
	}

	private Activity openList(QuizCategory category) {
		// The same for a QuizCategory and the quiz-list screen.
		return Screens.open(ChallengeListActivity.class, IntentQuizCategoryMapper.setQuizCategoryToIntent(
				new Intent(app, ChallengeListActivity.class), category));
	}

	/** ChallengeQuizAction starts the challenge 500 ms after the tap. */
	private QuizChallengeActivity followChallenge(Activity from) throws Exception {
		// Advancing the clock by the delay lets the postponed start run before Screens.follow
		// looks for it.
		Screens.idleFor(500);
		return (QuizChallengeActivity) Screens.follow(from);
	}

	private static AdapterView<?> cells(Activity activity) {
		// Subject and category screens hold their cells under qk_study_cells.
		return (AdapterView<?>) activity.findViewById(R.id.qk_study_cells);
	}

	private static AdapterView<?> rows(Activity activity) {
		// The quiz-list screen holds its rows under qk_objects, not qk_study_cells.
		return (AdapterView<?>) activity.findViewById(R.id.qk_objects);
	}

	private static String text(Activity activity, int id) {
		// The cast assumes the id names a TextView; any other view throws ClassCastException.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}

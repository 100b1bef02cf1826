/*
 * Plays drill quizzes through the real screens. Rows of ChallengeListActivity start
 * QuizChallengeActivity, answers are entered by touching the character buttons of the input view,
 * and after each run the result screen, its dialog and the stored preferences are checked. The
 * tests share the Model from Config.i() and its SharedPreferences, where cleared question IDs,
 * full-marks counts and best times are read under the Model's key seeds. Helpers idle the looper
 * after every tap, and the answer helpers wait 200 ms for the input view to report, so each
 * assertion sees the screen once the step has settled. Two tests build QuizChallenge objects
 * directly and feed them answer kinds, checking the scoring without any screen.
 */
package jp.co.renmeto.quiz_lib.component.challenge.quiz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.Screens;
import jp.co.renmeto.quiz_lib.activity.ChallengeQuizAction;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.challenge.button.AbstractButtonUserIOView;
import jp.co.renmeto.quiz_lib.challenge.button.AbstractButtonView;
import jp.co.renmeto.quiz_lib.challenge.button.ButtonUserIOView;
import jp.co.renmeto.quiz_lib.challenge.shuriken.ShurikenButtonUserIOView;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.activity.QuizChallengeActivity;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.model.QuickStartQuiz;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.model.QuizChallenge;
import jp.co.renmeto.quiz_lib.model.Model;
import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.Subject;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;
import jp.co.renmeto.quiz_lib.study.ChallengeListActivity;
import jp.co.renmeto.quiz_lib.study.StudyAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 5 and 6: a drill quiz played in QuizChallengeActivity with the category's builder, its result and its records.
 * QuestionTimer is instrumented so that its clock (System.currentTimeMillis) is the looper's clock: answering times
 * and time-outs follow Screens.idleFor. Its java.util.Timer still ticks in real time, once a second.
 * Questions come in a random order (and the quick start from a random category): answers are read from the question shown.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "jp.co.renmeto.quiz_lib.challenge.QuestionTimer")
public class QuizChallengeTest {

	private static final int KIHON_1 = 0; // 初級: Shuriken, untimed, quizzes of 3 answers
	private static final int KIHON_2 = 1; // 中級: Button, 20 s per question

	@Test
	public void playsAQuizWithRightAndWrongAnswersToItsResultAndStoresTheRecords() throws Exception {
		ChallengeListActivity list = openList(KIHON_1);
		row(list, "第1回").performClick();
		// The row starts the quiz screen after 500 ms, so the looper is run that far before
		// following it.
		Screens.idleFor(500);
		QuizChallengeActivity quiz = (QuizChallengeActivity) Screens.follow(list);
		// The builder's help shows over the first quiz of the run; its message is checked while it
		// is closed.
		assertEquals("下に並んだ文字をタップして、答えを入力しましょう。", closeHelpDialog());
		assertTrue(input(quiz) instanceof ShurikenButtonUserIOView);
		assertEquals("第1回", title(quiz));
		assertEquals("1 / 3", text(quiz, R.id.qk_challenge_question_index));
		assertEquals("答え", text(quiz, R.id.qk_navigation_bar_right_button));
		Question first = current(quiz);
		assertTrue(first.getDescription().contains("●"));
		assertEquals(first.getDescription(), descriptionText(quiz));
		// Every choice of the question has a button; the buttons may hold more characters than the
		// choices.
		assertTrue(buttonTexts(quiz).containsAll(Arrays.asList(first.getChoices())));

		// Right: the maru and the answer description show, the next button waits for the user.
		tap(quiz, first.getAnswer());
		Screens.idleFor(200);
		assertTrue(shown(quiz, R.id.qk_challenge_question_result_maru));
		assertEquals(first.getAnswerDescription(), text(quiz, R.id.qk_challenge_answer_description_text));
		// The answer description begins with the question's description, with its mark replaced by
		// the answer in brackets, followed by a line break.
		assertTrue(first.getAnswerDescription().startsWith(filled(first) + "\n"));
		next(quiz);

		// Wrong: the character goes back, the question stays; "答え" gives it up and shows the answer.
		Question second = current(quiz);
		assertEquals("2 / 3", text(quiz, R.id.qk_challenge_question_index));
		// A character that is not the answer is tapped.
		tap(quiz, wrongCharacter(second));
		Screens.idleFor(300);
		assertSame(second, current(quiz));
		assertFalse(shown(quiz, R.id.qk_challenge_question_result_main));
		// The rejected character leaves no button sitting in a result slot.
		for (AbstractButtonView button : input(quiz).getButtonViews()) {
			assertNull(button.getInputResultButtonView());
		}
		// The right bar button gives the question up; the description then shows the filled
		// sentence without the maru, and the choice is recorded as TIMEOVER (see the kinds below).
		quiz.findViewById(R.id.qk_navigation_bar_right_button).performClick();
		Screens.idle();
		assertFalse(shown(quiz, R.id.qk_challenge_question_result_maru));
		assertTrue(text(quiz, R.id.qk_challenge_answer_description_text).startsWith(filled(second)));
		next(quiz);

		answerRight(quiz);
		// Because the order is random, the third question is taken from the recorded choices
		// rather than from the quiz.
		Question third = quiz.getChallenge().getUserChoices().get(2).getQuestion();
		next(quiz);

		// The result: score, marks and the dialog.
		assertEquals("結果", title(quiz));
		// Two right answers out of three give 67, and the dialog shows the same score with the
		// points suffix.
		assertEquals("67", text(quiz, R.id.qk_challenge_result_quiz_result_score));
		assertEquals("3問中 2問正解", text(quiz, R.id.qk_challenge_result_quiz_result_score_status));
		assertEquals(Arrays.asList(AnswerKind.MARU, AnswerKind.TIMEOVER, AnswerKind.MARU), kinds(quiz));
		DialogFragment dialog = resultDialog(quiz);
		assertEquals("67点", dialogText(dialog, R.id.qk_challenge_result_interstitial_challenge_result_score));
		// The untimed category shows no time line in the result dialog.
		assertFalse(dialog.getDialog().findViewById(R.id.qk_challenge_result_interstitial_challenge_result_time).isShown());

		// The records: the two right questions are cleared, the given-up one is not; no full marks.
		assertEquals(new HashSet<>(Arrays.asList(first.getID(), third.getID())), clearedIds());
		// Not every answer was right, so the first quiz's full-marks count stays 0 in the
		// preferences.
		assertEquals(0, pref().getInt(Model.MANTEN_QUIZ_ID_SEED + "yoji_kihon_1_q1", -1));
		assertFalse(second.isCleared());
	}

	@Test
	public void theResultActionsGoOnToTheNextQuizRetryAndGoToTop() throws Exception {
		ChallengeListActivity list = openList(KIHON_1);
		QuizChallengeActivity quiz = openQuiz(list, "第1回");
		playAllRight(quiz, 3);
		assertEquals("100", text(quiz, R.id.qk_challenge_result_quiz_result_score));

		// The result dialog closes with its button.
		DialogFragment dialog = resultDialog(quiz);
		dialog.getDialog().findViewById(R.id.qk_challenge_result_interstitial_close).performClick();
		Screens.idle();
		// Once closed, the dialog's fragment is gone from the manager.
		assertNull(quiz.getSupportFragmentManager().findFragmentByTag("resultInterstitial"));

		// "次へ" on the bar plays the category's next quiz in the same screen.
		assertEquals("次へ", text(quiz, R.id.qk_navigation_bar_right_button));
		quiz.findViewById(R.id.qk_navigation_bar_right_button).performClick();
		Screens.idle();
		assertEquals("第2回", title(quiz));
		assertEquals("1 / 3", text(quiz, R.id.qk_challenge_question_index));
		assertEquals("yoji_kihon_1_q2", current(quiz).getQuizID());
		playAllRight(quiz, 3);
		closeResultDialog(quiz);

		// "もう一度" plays the same quiz again, a second full marks.
		quiz.findViewById(R.id.qk_challenge_result_action_row_retry).performClick();
		Screens.idle();
		assertEquals("第2回", title(quiz));
		assertEquals("1 / 3", text(quiz, R.id.qk_challenge_question_index));
		playAllRight(quiz, 3);
		closeResultDialog(quiz);

		quiz.findViewById(R.id.qk_challenge_result_action_row_goto_top).performClick();
		// Go-to-top starts StudyAppActivity; the test checks its single-task launch mode instead
		// of a back stack.
		StudyAppActivity top = (StudyAppActivity) Screens.follow(quiz);
		// The existing top comes back and what is above it closes, not a second top over the result.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, top.getPackageManager().getActivityInfo(top.getComponentName(), 0).launchMode);
		// 第2回 is the last quiz: "次へ" closes the screen.
		quiz.findViewById(R.id.qk_navigation_bar_right_button).performClick();
		Screens.idle();
		assertTrue(quiz.isFinishing());

		// Back in the list: the full-marks counts of both quizzes, all six questions cleared.
		list = openList(KIHON_1);
		// 第1回 has one full marks and 第2回 has two; the untimed category shows no record seconds.
		assertEquals("1", rowText(list, "第1回", R.id.qk_quiz_cell_manten_count));
		assertEquals("2", rowText(list, "第2回", R.id.qk_quiz_cell_manten_count));
		assertFalse(row(list, "第1回").findViewById(R.id.qk_quiz_cell_record_seconds).isShown());
		// Two quizzes of 3 questions, each fully right, clear 6 questions.
		assertEquals(6, clearedIds().size());
		assertEquals(2, pref().getInt(Model.MANTEN_QUIZ_ID_SEED + "yoji_kihon_1_q2", -1));
	}

	@Test
	public void theTimedCategoryKeepsTheBestTimeOnlyWhenItIsBetter() throws Exception {
		QuizChallengeActivity quiz = openQuiz(openList(KIHON_2), "第1回");
		assertTrue(input(quiz) instanceof ButtonUserIOView);
		// The timed category shows the seconds left on the bar button and keeps it disabled, so a
		// question cannot be given up there.
		assertEquals("残り20秒", text(quiz, R.id.qk_navigation_bar_right_button));
		assertFalse(quiz.findViewById(R.id.qk_navigation_bar_right_button).isEnabled());

		// Each answer takes the thinking time and the input view's 0.2 s (and a few frames of the looper's clock).
		playAllRight(quiz, 3, 1800);
		long best = record();
		// Three answers at 1800 + 200 ms each make 6000 ms, and the frames add less than 300.
		assertTrue(best >= 6000 && best < 6300);
		// A new best time is announced in seconds with one decimal.
		assertEquals("記録更新！ 満点記録 " + seconds(best) + " 秒", resultTime(quiz));
		closeResultDialog(quiz);

		quiz.findViewById(R.id.qk_challenge_result_action_row_retry).performClick();
		Screens.idle();
		playAllRight(quiz, 3, 2800);
		// A slower run (3 × 3000 = 9000 ms) shows its own time without the new-record mark and
		// leaves the stored best alone.
		assertEquals("満点記録 " + seconds(quiz.getChallenge().getStatus().time) + " 秒", resultTime(quiz));
		closeResultDialog(quiz);
		assertEquals(best, record());

		quiz.findViewById(R.id.qk_challenge_result_action_row_retry).performClick();
		Screens.idle();
		// 3 × (800 + 200) = 3000 ms beats the stored best and replaces it.
		playAllRight(quiz, 3, 800);
		assertTrue(resultTime(quiz).startsWith("記録更新！"));
		best = record();
		assertTrue(best >= 3000 && best < 3300);

		ChallengeListActivity list = openList(KIHON_2);
		assertEquals("3", rowText(list, "第1回", R.id.qk_quiz_cell_manten_count));
		// The list shows the best time in seconds with two decimals; a quiz without a record shows
		// a dash.
		assertEquals(String.format("%.2f", best / 1000.0), rowText(list, "第1回", R.id.qk_quiz_cell_record_seconds));
		assertEquals("-", rowText(list, "第2回", R.id.qk_quiz_cell_record_seconds));

		// The stored records are read back by a new Model, as at the next start.
		Model reloaded = new Model(RuntimeEnvironment.getApplication(),
				Subject.createSubjects(Config.i().getApp().getID(), RuntimeEnvironment.getApplication()),
				Config.i().getModel().getAwardCertificate());
		reloaded.load(RuntimeEnvironment.getApplication());
		// The reloaded model has 3 full marks, the best time and all 3 questions cleared for the
		// first quiz of the timed category.
		Quiz stored = reloaded.getQuizCategories().get(KIHON_2).getQuizzes().get(0);
		assertEquals(3, stored.getMantenCount());
		assertEquals(best, stored.getRecordMillTime());
		assertEquals(3, stored.getClearedQuestionsCount());
	}

	@Test
	public void theTimerRunningOutEndsTheQuestionUnanswered() throws Exception {
		QuizChallengeActivity quiz = openQuiz(openList(KIHON_2), "第1回");
		Question first = current(quiz);

		// 19.6 s of looper time brings the 20 s limit close; the timer's next real tick then reads
		// a clock past it.
		Screens.idleFor(19600);
		// Waits in real time for the timer thread to record the time-out.
		waitForTheTimer(quiz);
		assertEquals("残り0秒", text(quiz, R.id.qk_navigation_bar_right_button));
		// Exactly one choice, a TIMEOVER, is recorded, and the answer is shown without the maru.
		assertEquals(Arrays.asList(AnswerKind.TIMEOVER), kinds(quiz));
		assertTrue(shown(quiz, R.id.qk_challenge_answer_description_text));
		assertFalse(shown(quiz, R.id.qk_challenge_question_result_maru));
		next(quiz);
		// The next question starts again with the full 20 seconds.
		assertEquals("残り20秒", text(quiz, R.id.qk_navigation_bar_right_button));

		answerRight(quiz);
		next(quiz);
		answerRight(quiz);
		next(quiz);
		// Two right answers out of three give 67, and the dialog shows no time line.
		assertEquals("67", text(quiz, R.id.qk_challenge_result_quiz_result_score));
		assertFalse(resultDialog(quiz).getDialog().findViewById(R.id.qk_challenge_result_interstitial_challenge_result_time).isShown());
		assertFalse(first.isCleared());
		assertEquals(2, clearedIds().size());
		assertFalse(clearedIds().contains(first.getID()));
		// A -1 under the first quiz's record key, against a default of 0, means a no-record value
		// was written for this run.
		assertEquals(-1, pref().getLong(Model.RECORD_TIME_QUIZ_ID_SEED + "yoji_kihon_2_q1", 0));
	}

	@Test
	public void aQuestionSetAgainLeavesNoButtonInAResultSlot() throws Exception {
		QuizChallengeActivity quiz = openQuiz(openList(KIHON_1), "第1回");
		AbstractButtonUserIOView input = input(quiz);
		Question question = current(quiz);
		// Candidates keep their order, so setting the same question again lays out the same
		// buttons.
		input.setIsRandomizeCandidates(false);
		input.setQuestion(question);
		tap(quiz, question.getAnswer());
		// Setting the question again after a tap must return every button from its result slot.
		input.setQuestion(question);
		for (AbstractButtonView button : input.getButtonViews()) {
			assertNull(button.getInputResultButtonView());
		}
		// A button whose character is taken away leaves its slot too.
		tap(quiz, question.getAnswer());
		AbstractButtonView answer = input.getButtonViews().get(0);
		// Clearing a button's text unlinks both sides: the button has no slot, and slot 0 has no
		// button.
		answer.setText(null);
		assertNull(answer.getInputResultButtonView());
		assertNull(input.getInputResultButtonViews().get(0).getButtonView());
	}

	@Test
	public void theTestQuizAndTheQuickStartQuizRunTheSameWayWithoutClearingQuestions() throws Exception {
		ChallengeListActivity list = openList(KIHON_1);
		QuizChallengeActivity test = openQuiz(list, "実力テスト(ランダム10題)");
		// The category's test quiz has 10 questions.
		assertEquals("1 / 10", text(test, R.id.qk_challenge_question_index));
		playAllRight(test, 10);
		assertEquals("100", text(test, R.id.qk_challenge_result_quiz_result_score));
		assertEquals("10問中 10問正解", text(test, R.id.qk_challenge_result_quiz_result_score_status));
		// Its full marks are counted under the category's TEST_QUIZ_ key, while the cleared-IDs
		// preference is written as an empty string, since the test quiz clears no question.
		assertEquals(1, pref().getInt(Model.MANTEN_QUIZ_ID_SEED + "TEST_QUIZ_yoji_kihon_1", -1));
		assertEquals("", pref().getString(Model.CLEARED_QUESTIONS_IDS, null));
		assertEquals("1", rowText(openList(KIHON_1), "実力テスト(ランダム10題)", R.id.qk_quiz_cell_manten_count));

		// The quick start is launched through ChallengeQuizAction itself, then followed after 500
		// ms like a row tap.
		ChallengeQuizAction.execute(list, QuickStartQuiz.I);
		Screens.idleFor(500);
		QuizChallengeActivity quick = (QuizChallengeActivity) Screens.follow(list);
		closeHelpDialog();
		assertEquals(QuickStartQuiz.I.getQuizCategory().getName(), title(quick));
		// A quick start has 5 questions, and the bar shows the name of the category it drew.
		assertEquals("1 / 5", text(quick, R.id.qk_challenge_question_index));
		playAllRight(quick, 5);
		assertEquals("100", text(quick, R.id.qk_challenge_result_quiz_result_score));
		assertEquals("5問中 5問正解", text(quick, R.id.qk_challenge_result_quiz_result_score_status));
		// Each quick start draws its category anew: the challenge plays in the category its questions belong to.
		for (UserChoice choice : quick.getChallenge().getUserChoices()) {
			assertSame(quick.getChallenge().getQuizCategory(), choice.getQuestion().getQuiz().getQuizCategory());
		}
		// Ten more quick-start challenges are built directly; each must take its category and
		// challenge time from the category of its first question.
		for (int i = 0; i < 10; i++) {
			QuizChallenge next = new QuizChallenge(QuickStartQuiz.I);
			assertSame(next.getQuizCategory(), next.getCurrentQuestion().getQuiz().getQuizCategory());
			assertEquals(next.getQuizCategory().getChallengeTime(), next.getChallengeTime());
		}
		// Neither the test quiz nor the quick start cleared any question.
		assertEquals(0, Config.i().getModel().getClearedQuestionsCount());
	}

	@Test
	public void scoresEachAnswerByItsShareOfOneHundredAndCountsFullMarksOnce() {
		// Five questions, so each one is worth 20 points.
		Quiz suuji = Config.i().getModel().getQuizCategories().get(2).getQuizzes().get(0); // 5 answers
		// One MARU out of five gives 20 points and level 1; TIMEOVER scores like BATSU.
		assertArrayEquals(new int[] { 20, 1 }, score(suuji, AnswerKind.MARU, AnswerKind.BATSU, AnswerKind.TIMEOVER, AnswerKind.BATSU, AnswerKind.BATSU));
		// Two MARU and one SANKAKU give 50, so SANKAKU counts half a question; level 2.
		assertArrayEquals(new int[] { 50, 2 }, score(suuji, AnswerKind.MARU, AnswerKind.SANKAKU, AnswerKind.MARU, AnswerKind.BATSU, AnswerKind.BATSU));
		// Four MARU give 80 and level 4; none of these runs is full marks, so the count is still
		// 0.
		assertArrayEquals(new int[] { 80, 4 }, score(suuji, AnswerKind.MARU, AnswerKind.MARU, AnswerKind.MARU, AnswerKind.MARU, AnswerKind.BATSU));
		assertEquals(0, suuji.getMantenCount());

		QuizChallenge full = play(suuji, AnswerKind.MARU, AnswerKind.MARU, AnswerKind.MARU, AnswerKind.MARU, AnswerKind.MARU);
		assertEquals(100, full.getResult().score);
		// Full marks give 100, level 5, a clear and a changed status.
		assertEquals(5, full.getResult().level);
		assertTrue(full.getResult().isClear);
		assertTrue(full.getResult().statusChanged);
		// Untimed: no best time is kept.
		assertFalse(full.getResult().isNewRecordTime);
		assertEquals(-1, suuji.getRecordMillTime());
		// The result is worked out once: asking again does not count the full marks twice.
		full.calculateResult();
		assertEquals(1, suuji.getMantenCount());
	}

	// --- helpers ---

	private int[] score(Quiz quiz, AnswerKind... kinds) {
		// Plays the kinds and reads the score and level; it also asserts that the run did not
		// clear.
		QuizChallenge challenge = play(quiz, kinds);
		assertFalse(challenge.getResult().isClear);
		return new int[] { challenge.getResult().score, challenge.getResult().level };
	}

	private QuizChallenge play(Quiz quiz, AnswerKind... kinds) {
		QuizChallenge challenge = new QuizChallenge(quiz);
		for (AnswerKind kind : kinds) {
			// Each kind is recorded for the question current at that moment, then goNext moves on,
			// so the number of kinds must match the quiz's questions for isFinish to hold.
			challenge.addUserChoice(new UserChoice(challenge.getCurrentQuestion(), kind));
			challenge.goNext();
		}
		assertTrue(challenge.isFinish());
		challenge.calculateResult();
		return challenge;
	}

	private ChallengeListActivity openList(int categoryIndex) {
		QuizCategory category = Config.i().getModel().getQuizCategories().get(categoryIndex);
		Intent intent = IntentQuizCategoryMapper.setQuizCategoryToIntent(
				new Intent(RuntimeEnvironment.getApplication(), ChallengeListActivity.class), category);
		return Screens.open(ChallengeListActivity.class, intent);
	}

	private View row(ChallengeListActivity list, String name) {
		ListView rows = (ListView) list.findViewById(R.id.qk_objects);
		// Only children laid out by the ListView are searched; rows without a name cell are
		// skipped by the null test.
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView cell = (TextView) rows.getChildAt(i).findViewById(R.id.qk_quiz_cell_name);
			if (cell != null && cell.getText().toString().equals(name)) {
				return rows.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	private String rowText(ChallengeListActivity list, String name, int id) {
		return ((TextView) row(list, name).findViewById(id)).getText().toString();
	}

	/** Taps the quiz row; ChallengeQuizAction starts the quiz screen after its 500 ms. */
	private QuizChallengeActivity openQuiz(ChallengeListActivity list, String name) throws Exception {
		row(list, name).performClick();
		Screens.idleFor(500);
		QuizChallengeActivity quiz = (QuizChallengeActivity) Screens.follow(list);
		closeHelpDialog();
		return quiz;
	}

	/** The builder's one-time help shows over the first quiz; the user closes it. Returns its message. */
	private String closeHelpDialog() {
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		// Later quizzes show no help, or the latest dialog is already closed; then null is
		// returned and nothing is clicked.
		if (help == null || !help.isShowing()) {
			return null;
		}
		String message = shadowOf(help).getMessage().toString();
		help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		return message;
	}

	private AbstractButtonUserIOView input(QuizChallengeActivity quiz) {
		return (AbstractButtonUserIOView) quiz.findViewById(R.id.qk_challenge_question_user_input);
	}

	private Question current(QuizChallengeActivity quiz) {
		return input(quiz).getQuestion();
	}

	private List<String> buttonTexts(QuizChallengeActivity quiz) {
		ArrayList<String> texts = new ArrayList<>();
		for (AbstractButtonView button : input(quiz).getButtonViews()) {
			texts.add(button.getText());
		}
		return texts;
	}

	/** Touches the character button showing the given text, as a finger would. */
	private void tap(QuizChallengeActivity quiz, String character) {
		for (AbstractButtonView button : input(quiz).getButtonViews()) {
			// The whole character string must equal one button's text.
			if (character.equals(button.getText())) {
				long now = SystemClock.uptimeMillis();
				// Only ACTION_DOWN at (1, 1) is sent; the button must consume it, and the tests
				// treat that alone as the tap.
				MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
				assertTrue(button.dispatchTouchEvent(down));
				return;
			}
		}
		throw new AssertionError("no button " + character + " in " + buttonTexts(quiz));
	}

	private String wrongCharacter(Question question) {
		for (String choice : question.getChoices()) {
			// Returns the first choice that differs from the answer; a question whose choices all
			// equal the answer fails the test.
			if (!choice.equals(question.getAnswer())) {
				return choice;
			}
		}
		throw new AssertionError();
	}

	/** Taps the answer's characters; the input view reports the answer 200 ms later. */
	private void answerRight(QuizChallengeActivity quiz) {
		tap(quiz, current(quiz).getAnswer());
		Screens.idleFor(200);
		assertTrue(shown(quiz, R.id.qk_challenge_question_result_maru));
	}

	/** The result's "次へ" button; after the last question it leads to the challenge result. */
	private void next(QuizChallengeActivity quiz) {
		quiz.findViewById(R.id.qk_challenge_question_result_study_next_button).performClick();
		Screens.idle();
	}

	private void playAllRight(QuizChallengeActivity quiz, int count) {
		playAllRight(quiz, count, 0);
	}

	private void playAllRight(QuizChallengeActivity quiz, int count, int thinkMillis) {
		for (int i = 0; i < count; i++) {
			// thinkMillis of looper time pass before each answer, which is how the timed tests set
			// a run's time.
			Screens.idleFor(thinkMillis);
			answerRight(quiz);
			next(quiz);
		}
		// After count answers the screen must be at the result.
		assertEquals("結果", title(quiz));
	}

	/** The question timer ticks once a real second; its ticks read the looper's clock. */
	private void waitForTheTimer(QuizChallengeActivity quiz) throws InterruptedException {
		// At most 40 rounds of 100 ms real sleep, about 4 s, stopping as soon as the first choice
		// is recorded.
		for (int i = 0; i < 40 && quiz.getChallenge().getUserChoices().isEmpty(); i++) {
			Thread.sleep(100);
			Screens.idle();
		}
	}

	private List<AnswerKind> kinds(QuizChallengeActivity quiz) {
		ArrayList<AnswerKind> kinds = new ArrayList<>();
		for (UserChoice choice : quiz.getChallenge().getUserChoices()) {
			kinds.add(choice.getAnswerKind());
		}
		return kinds;
	}

	private DialogFragment resultDialog(QuizChallengeActivity quiz) {
		DialogFragment dialog = (DialogFragment) quiz.getSupportFragmentManager().findFragmentByTag("resultInterstitial");
		assertNotNull("no result dialog", dialog);
		return dialog;
	}

	private void closeResultDialog(QuizChallengeActivity quiz) {
		resultDialog(quiz).getDialog().findViewById(R.id.qk_challenge_result_interstitial_close).performClick();
		Screens.idle();
	}

	private String dialogText(DialogFragment dialog, int id) {
		return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
	}

	private long record() {
		// Best time of the timed category's first quiz, or -1 when none is stored.
		return pref().getLong(Model.RECORD_TIME_QUIZ_ID_SEED + "yoji_kihon_2_q1", -1);
	}

	private String seconds(long millis) {
		// Formatted with the default locale to one decimal, e.g. 6040 ms gives "6.0".
		return String.format("%.1f", millis / 1000.0);
	}

	private String resultTime(QuizChallengeActivity quiz) {
		return dialogText(resultDialog(quiz), R.id.qk_challenge_result_interstitial_challenge_result_time);
	}

	private String title(QuizChallengeActivity quiz) {
		return text(quiz, R.id.qk_navigation_bar_title_text);
	}

	private String text(QuizChallengeActivity quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	/** The question's text in TextImageQuestionDescriptionView (its TextView beside the image). */
	private String descriptionText(QuizChallengeActivity quiz) {
		android.view.ViewGroup description = (android.view.ViewGroup) quiz.findViewById(R.id.qk_challenge_question_description);
		for (int i = 0; i < description.getChildCount(); i++) {
			View child = description.getChildAt(i);
			// The first shown TextView child is taken; null is returned if none is shown.
			if (child instanceof TextView && child.isShown()) {
				return ((TextView) child).getText().toString();
			}
		}
		return null;
	}

	private String filled(Question question) {
		// Every mark in the description is replaced by the answer in brackets.
		return question.getDescription().replace("●", "(" + question.getAnswer() + ")");
	}

	private boolean shown(QuizChallengeActivity quiz, int id) {
		return quiz.findViewById(id).isShown();
	}

	private android.content.SharedPreferences pref() {
		return Config.i().getModel().getPref();
	}

	private HashSet<String> clearedIds() {
		HashSet<String> ids = new HashSet<>();
		// The preference holds a comma-separated ID list; empty parts are dropped, so an empty or
		// missing value gives an empty set.
		for (String id : pref().getString(Model.CLEARED_QUESTIONS_IDS, "").split(",")) {
			if (!id.isEmpty()) {
				ids.add(id);
			}
		}
		return ids;
	}
}

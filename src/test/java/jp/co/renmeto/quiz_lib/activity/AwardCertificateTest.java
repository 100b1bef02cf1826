/*
 * Drives the app through Robolectric to check when the award certificate opens. Each test first
 * sets which questions are cleared through the shared Model from Config, then reaches the
 * certificate either by playing a quiz from its challenge list or from the star menu.
 * Screens.follow opens whatever activity the previous step started. Clearing must come before the
 * screens open, since acquisition is read live from the Model. The sample data holds 18 questions
 * in all.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.Screens;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.challenge.button.AbstractButtonView;
import jp.co.renmeto.quiz_lib.challenge.button.ButtonQuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.activity.QuizChallengeActivity;
import jp.co.renmeto.quiz_lib.model.Model;
import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.study.ChallengeListActivity;
import jp.co.renmeto.quiz_lib.study.StudyAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the award certificate is earned when every question is cleared, and opens from a challenge or the star menu. */
@RunWith(RobolectricTestRunner.class)
public class AwardCertificateTest {

	/**
	 * The play-confirm text of the sample data; the first test expects it and the second checks
	 * that no alert shows it.
	 */
	private static final String PLAY_CONFIRM = "全問クリアおめでとうございます！賞状を授与します。";

	@Test
	public void clearingTheLastQuestionsInAQuizEarnsAndOpensTheCertificate() throws Exception {
		Model model = Config.i().getModel();
		// Only this quiz's questions are left uncleared, so answering all of them right clears the
		// whole app.
		Quiz last = model.getQuiz(0, 0, 1);
		clearAllQuestionsBut(last.getQuestions());
		// With questions still uncleared, acquisition must be false before play.
		assertFalse(model.getAwardCertificate().getAcquired());

		QuizChallengeActivity quiz = startQuiz(last);
		answerEveryQuestionRight(quiz);

		// The result confirms before the certificate opens.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(PLAY_CONFIRM, shadowOf(confirm).getMessage().toString());
		// The certificate waits on the confirm, so nothing is started until the positive button is
		// pressed.
		assertNull(shadowOf(quiz).getNextStartedActivity());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();

		// Clearing happened inside the run, so the saved ID list now holds all 18 questions,
		// matching the 全18問 of the share text below.
		Activity certificate = Screens.follow(quiz);
		assertTrue(certificate instanceof AwardCertificateActivity);
		// The cleared questions were saved with the result.
		assertEquals(18, model.getPref().getString(Model.CLEARED_QUESTIONS_IDS, "").split(",").length);

		DialogFragment menu = openMenu(certificate);
		// The message shows when the certificate is opened after a challenge; the third test
		// expects it hidden when opened from the star menu.
		assertEquals(View.VISIBLE, menu.getDialog().findViewById(R.id.qk_award_certificate_message).getVisibility());
		menu.getDialog().findViewById(R.id.qk_award_certificate_share).performClick();
		Intent chooser = shadowOf(certificate).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT),
				share.getStringExtra(Intent.EXTRA_TEXT).startsWith("「四字熟語ドリル」の全18問をクリアして賞状をもらいました！ "));
		// The picture stays private; the receiver is granted its content URI.
		Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", picture.getScheme());
		// Without the grant flag the receiving app could not read the private content URI; reading
		// one byte shows a picture was written there.
		assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertTrue(certificate.getContentResolver().openInputStream(picture).read() != -1);
		assertTrue(certificate.isFinishing());
	}

	@Test
	public void aChallengeThatLeavesAQuestionUnclearedOpensNoCertificate() throws Exception {
		Model model = Config.i().getModel();
		Quiz played = model.getQuiz(0, 0, 1);
		List<Question> uncleared = new ArrayList<Question>(played.getQuestions());
		// One question of another quiz is kept uncleared, so after playing this quiz exactly one
		// is left.
		uncleared.add(model.getQuiz(1, 0, 0).getQuestions().get(0));
		clearAllQuestionsBut(uncleared);

		QuizChallengeActivity quiz = startQuiz(played);
		answerEveryQuestionRight(quiz);

		// The one left is the question added above, so no certificate is attached to the result.
		assertEquals(1, model.getUnclearedQuestionsCount());
		assertNull(quiz.getChallenge().getResult().awardCertificate);
		// Every shown dialog is checked, not only the latest, so the congratulation appears at no
		// point in the run.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog) {
				assertNotEquals(PLAY_CONFIRM, String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
			}
		}
		assertNoCertificateStarted(quiz);

		// The star menu then only tells how many questions are left.
		StudyAppActivity top = Screens.open(StudyAppActivity.class, new Intent(RuntimeEnvironment.getApplication(), StudyAppActivity.class));
		clickStarMenuCertificate(top);
		// The confirm message with the uncleared count of 1 filled in.
		assertEquals("あと1問クリアすると、賞状がもらえます。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNoCertificateStarted(top);
	}

	@Test
	public void theStarMenuOpensAnEarnedCertificateWithoutTheCongratulation() throws Exception {
		// An empty list clears every question, so the certificate is acquired without playing.
		clearAllQuestionsBut(Collections.<Question>emptyList());

		StudyAppActivity top = Screens.open(StudyAppActivity.class, new Intent(RuntimeEnvironment.getApplication(), StudyAppActivity.class));
		clickStarMenuCertificate(top);
		Activity certificate = Screens.follow(top);
		assertTrue(certificate instanceof AwardCertificateActivity);

		DialogFragment menu = openMenu(certificate);
		assertEquals(View.GONE, menu.getDialog().findViewById(R.id.qk_award_certificate_message).getVisibility());
		menu.getDialog().findViewById(R.id.qk_award_certificate_review).performClick();
		Intent review = shadowOf(certificate).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		// Review opens the store page of this app's own package, then the certificate activity
		// finishes.
		assertEquals(Uri.parse("market://details?id=" + certificate.getPackageName()), review.getData());
		assertTrue(certificate.isFinishing());
	}

	/** Marks every question but the given ones cleared, and saves it, through the Model. */
	private static void clearAllQuestionsBut(List<Question> uncleared) {
		Model model = Config.i().getModel();
		for (Question question : model.getQuestions()) {
			// contains relies on Question equality; every question not in the list is set cleared,
			// the rest uncleared.
			question.isCleared(!uncleared.contains(question));
		}
		// Saving persists the flags, so the cleared IDs preference reflects this state.
		model.saveQuiz();
	}

	/** Opens the quiz from its row in the category's challenge list, as a player would. */
	private static QuizChallengeActivity startQuiz(Quiz quiz) throws Exception {
		Intent intent = IntentQuizCategoryMapper.setQuizCategoryToIntent(
				new Intent(RuntimeEnvironment.getApplication(), ChallengeListActivity.class), quiz.getQuizCategory());
		ChallengeListActivity list = Screens.open(ChallengeListActivity.class, intent);
		ListView rows = (ListView) list.findViewById(R.id.qk_objects);
		// Quiz rows are taken to be the last rows of the list: with 5 rows and 3 quizzes, the quiz
		// at index 1 is row 5 - 3 + 1 = 3.
		int position = rows.getCount() - quiz.getQuizCategory().getQuizzes().size() + quiz.getQuizCategory().getQuizzes().indexOf(quiz);
		rows.getAdapter().getView(position, null, rows).performClick();
		// Runs tasks posted up to 500 ms ahead so that the challenge activity has been started
		// before follow asserts one was.
		Screens.idleFor(500);
		return (QuizChallengeActivity) Screens.follow(list);
	}

	/** Taps the answer's character button for each question, then the result's next button. */
	private static void answerEveryQuestionRight(QuizChallengeActivity quiz) {
		Challenge challenge = quiz.getChallenge();
		// The loop ends once the next button after the last question leaves the challenge
		// finished.
		while (!challenge.isFinish()) {
			String answer = challenge.getCurrentQuestion().getNormalizedAnswer();
			// Only one button is tapped per question, so each sample answer must equal the text of
			// a single button.
			for (AbstractButtonView button : ((ButtonQuestionContentViewHolder) quiz.getQuestionContentViewHolder()).getInputView().getButtonViews()) {
				if (answer.equals(button.getText())) {
					long now = SystemClock.uptimeMillis();
					// Only a down event is sent, at a point inside the button's bounds.
					button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
					break;
				}
			}
			Screens.idleFor(300); // the answer is checked 200 ms after the last character
			// Moves past the answer's result to the next question or to the final result.
			quiz.findViewById(R.id.qk_challenge_question_result_study_next_button).performClick();
			Screens.idle();
		}
	}

	private static DialogFragment openMenu(Activity certificate) {
		((ViewGroup) certificate.findViewById(android.R.id.content)).getChildAt(0).performClick();
		Screens.idle();
		return (DialogFragment) ((FragmentActivity) certificate).getSupportFragmentManager().findFragmentByTag("menuDialog");
	}

	private static void clickStarMenuCertificate(CommonActivity top) {
		top.findViewById(R.id.qk_navigation_bar_settings_button).performClick();
		Screens.idle();
		// The star menu is found under the same menuDialog tag.
		DialogFragment star = (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("menuDialog");
		star.getDialog().findViewById(R.id.qk_star_menu_award_certificate).performClick();
		Screens.idle();
	}

	private static void assertNoCertificateStarted(Activity from) {
		Intent next;
		// Drains every started intent, not only the last; an intent with no component, such as a
		// chooser, compares as null.
		while ((next = shadowOf(from).getNextStartedActivity()) != null) {
			assertNotEquals(AwardCertificateActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
		}
	}
}

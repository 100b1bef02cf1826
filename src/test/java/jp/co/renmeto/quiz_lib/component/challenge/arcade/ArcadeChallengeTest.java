package jp.co.renmeto.quiz_lib.component.challenge.arcade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.Screens;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.component.app_type.practice.activity.PracticeChallengeListActivity;
import jp.co.renmeto.quiz_lib.component.challenge.arcade.activity.ArcadeChallengeActivity;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_lib.study.StudyAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11: arcade challenge, opened from the arcade cell of the practice challenge list
 * (PracticeChallengeListActivity) of the category 初級 (6 questions, so 2 stages of 5), its
 * progress kept in yoji_kihon_1_params.dat. Runs with the drill app type the app names.
 */
@RunWith(RobolectricTestRunner.class)
public class ArcadeChallengeTest {

	/**
	 * Position of the アーケード cell in the practice challenge list.
	 */
	private static final int ARCADE_CELL = 2;

	private final Application mApp = RuntimeEnvironment.getApplication();

	@Test
	public void firstStageEndsInAStageResultWhoseProgressIsKeptInTheParamsFile() throws Exception {
		PracticeChallengeListActivity list = openChallengeList();
		list.getView().getChildAt(ARCADE_CELL).performClick();
		Screens.idle();
		Activity opened = Screens.follow(list);
		assertTrue(opened instanceof ArcadeChallengeActivity);
		ArcadeChallengeActivity game = (ArcadeChallengeActivity) opened;
		// 6 questions at 5 per stage give 2 stages: 5, then 1.
		assertEquals("STAGE: 1/2", text(game, R.id.qk_navigation_bar_title_text));

		for (int i = 0; i < 5; i++) {
			// Five passes finish the first stage.
			passQuestion(game);
		}
		// Stage result: the banner, then the status of the run.
		assertEquals(View.VISIBLE, game.findViewById(R.id.qk_challenge_question_result_stage_clear).getVisibility());
		// The run's status is shown only after the stage banner, 1000 ms later.
		Screens.idleFor(1000);
		// 5 passes so far; 6 − 5 = 1 question left to clear.
		assertTrue(text(game, R.id.qk_challenge_question_result_current_status).endsWith("パス・不正解\n5回\nクリアまで\n1問"));

		game.findViewById(R.id.qk_challenge_question_result_go_to_top_button).performClick();
		Screens.idle();
		assertEquals(StudyAppActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		// A restarted application reads the progress back from the params file.
		((QuizApplication) mApp).onCreate();
		// The count of answered questions survives the restart.
		assertEquals(5, category().getParams().getArcade().getUserChoicesCount());
		View cell = openChallengeList().getView().getChildAt(ARCADE_CELL);
		// The cell shows answered questions out of the category's 6.
		assertEquals("5/6", text(cell, R.id.qk_study_study_quiz_category_param_score_value));
	}

	@Test
	public void resumedArcadeStartsAtTheSavedStageAndEndsCompleted() throws Exception {
		// Progress as a saved first stage leaves it: 5 answered, 2 of them right.
		ChallengeStatus saved = new ChallengeStatus();
		saved.userChoicesCount = 5;
		saved.maruCount = 2;
		// Stored in the category params the way a finished first stage leaves them.
		category().getParams().getArcade().updateScore(saved);

		PracticeChallengeListActivity list = openChallengeList();
		list.getView().getChildAt(ARCADE_CELL).performClick();
		Screens.idle();
		// The cell offers: resume, new game, cancel.
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// The first choice of the cell's dialog resumes.
		assertEquals("続きから", choices.getAdapter().getItem(0));
		choices.performItemClick(null, 0, 0);
		Screens.idle();
		ArcadeChallengeActivity game = (ArcadeChallengeActivity) Screens.follow(list);
		// 5 answered puts the resumed run in stage 2, at the sixth question (index 5).
		assertEquals("STAGE: 2/2", text(game, R.id.qk_navigation_bar_title_text));
		assertTrue(game.getChallenge().getCurrentQuestion() == category().getQuestions().get(5));

		// The last question ends the arcade: the result, and the progress of all 6 questions.
		passQuestion(game);
		// Once the arcade ends, the bar title becomes the mode's name.
		assertEquals("アーケード", text(game, R.id.qk_navigation_bar_title_text));
		DialogFragment result = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("resultInterstitial");
		assertEquals("全問クリア！", text(result.getDialog().getWindow().getDecorView(), R.id.qk_challenge_result_interstitial_challenge_result_score));
		assertTrue(category().getParams().getArcade().isClear());
		// The last question was passed, not answered right, so 2 stays the count of right answers.
		assertEquals(2, category().getParams().getArcade().getMaruQuestionsCount());

		// The completed arcade offers a new game; a tap outside closes the offer, and the cell answers again.
		list = openChallengeList();
		list.getView().getChildAt(ARCADE_CELL).performClick();
		Screens.idle();
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("最初から", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Cancelling stands for a tap outside the dialog.
		offer.cancel();
		Screens.idle();
		list.getView().getChildAt(ARCADE_CELL).performClick();
		Screens.idle();
		// A new dialog shows, so the cancelled offer left the cell usable.
		assertNotSame(offer, ShadowDialog.getLatestDialog());
	}

	private QuizCategory category() {
		return Config.i().getModel().getQuizCategories().get(0);
	}

	/** Opens the practice challenge list of 初級 with the intent its menu cell sends. */
	private PracticeChallengeListActivity openChallengeList() {
		Intent intent = IntentQuizCategoryMapper.setQuizCategoryToIntent(
				new Intent(mApp, PracticeChallengeListActivity.class), category());
		return Screens.open(PracticeChallengeListActivity.class, intent);
	}

	/** Passes the question with the bar button, then goes on from its answer with 次へ. */
	private static void passQuestion(ArcadeChallengeActivity game) {
		// The bar's right button passes the question without an answer.
		game.getRightButton().performClick();
		Screens.idle();
		game.findViewById(R.id.qk_challenge_question_result_study_next_button).performClick();
		Screens.idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}

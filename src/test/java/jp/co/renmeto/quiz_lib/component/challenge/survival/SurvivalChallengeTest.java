package jp.co.renmeto.quiz_lib.component.challenge.survival;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.Screens;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.button.AbstractButtonView;
import jp.co.renmeto.quiz_lib.component.app_type.practice.activity.PracticeChallengeListActivity;
import jp.co.renmeto.quiz_lib.component.app_type.practice.service.PracticeAppType;
import jp.co.renmeto.quiz_lib.component.challenge.survival.activity.SurvivalChallengeActivity;
import jp.co.renmeto.quiz_lib.component.challenge.survival.activity.SurvivalRankingActivity;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.QuizCategorySurvival;
import jp.co.renmeto.quiz_lib.model.ApplicationInformation;
import jp.co.renmeto.quiz_lib.model.Model;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11: survival challenge and survival ranking, opened from the cells of the practice challenge
 * list (PracticeChallengeListActivity) of the category 初級, records kept in yoji_kihon_1_params.dat.
 */
@RunWith(RobolectricTestRunner.class)
public class SurvivalChallengeTest {

	/**
	 * Grid positions in the practice challenge list: cell 1 opens the survival game and cell 3 its
	 * ranking, as the instanceof checks below confirm.
	 */
	private static final int SURVIVAL_CELL = 1;
	private static final int HIGH_SCORE_CELL = 3;

	private final Application mApp = RuntimeEnvironment.getApplication();

	@Test
	public void survivalRunsUntilTheLifeIsGoneAndKeepsTheScoreInTheParamsFile() throws Exception {
		usePracticeAppType();
		Activity opened = openFromChallengeList(SURVIVAL_CELL);
		assertTrue(opened instanceof SurvivalChallengeActivity);
		ChallengeActivity game = (ChallengeActivity) opened;
		Screens.idleFor(5000); // the 3-2-1 countdown

		// The pause dialog closed with the back key goes on with the question, as its cancel button does.
		Thread.sleep(50);
		// The back button opens the pause dialog, which must be the latest alert dialog for the
		// next line to close it.
		game.getBackButton().performClick();
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		Screens.idle();
		assertTrue(game.isPlaying());
		assertTrue(game.getQuestionTimer().isValid());

		// One right answer: 1000 points in round 1 without combo; a second in a row adds the combo's
		// 100 and shows the combo in the category's colour.
		touchAnswerButton(game);
		Screens.idleFor(1000);
		// The score is shown zero-padded to nine digits. 2100 is 1000 for each of the two right
		// answers plus 100 for the combo.
		assertEquals("000001000", text(game, R.id.qk_challenge_survival_status_point));
		touchAnswerButton(game);
		Screens.idleFor(1000);
		assertEquals("000002100", text(game, R.id.qk_challenge_survival_status_point));

		// Then pass until the life is gone; the survival clock takes life on each tick of the
		// question timer, which runs on its own thread.
		for (int i = 0; i < 100 && !game.getChallenge().isFinish(); i++) {
			// Pass only while the pass button is shown. A hidden button is not clicked, so no
			// answer is given for that question.
			if (game.getRightButton().getVisibility() == View.VISIBLE) {
				game.getRightButton().performClick();
			}
			// The real sleep gives the question timer's own thread time to tick between idles. The
			// loop gives up after 100 rounds of about 150 ms.
			Thread.sleep(50);
			Screens.idleFor(100);
		}
		assertTrue("the life never ran out", game.getChallenge().isFinish());
		Screens.idleFor(1000);
		assertEquals(View.VISIBLE, game.findViewById(R.id.qk_challenge_survival_question_result_game_over).getVisibility());

		// The result dialog follows GAME OVER with the score and the rank name.
		Screens.idleFor(4000);
		// The tag must match the one the game shows its result dialog with, or result is null
		// here.
		DialogFragment result = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("resultInterstitial");
		View dialog = result.getDialog().getWindow().getDecorView();
		// The dialog shows the unpadded point total. The time field holds the count of right
		// answers and the rank name for 2100.
		assertEquals("2100点", text(dialog, R.id.qk_challenge_result_interstitial_challenge_result_score));
		assertEquals("2問正解 入門", text(dialog, R.id.qk_challenge_result_interstitial_challenge_result_time));

		// The record is in the category's params file: a restarted application reads it back.
		assertTrue(new File(mApp.getFilesDir(), "yoji_kihon_1_params.dat").exists());
		((QuizApplication) mApp).onCreate();
		assertEquals(2100, category().getParams().getSurvival().getRankings().get(0).getPoint());
	}

	@Test
	public void rankingListShowsTheFiveBestRecordsBestFirst() throws Exception {
		QuizCategorySurvival survival = category().getParams().getSurvival();
		// Six scores go into five places. Once sorted, 1000 is the one left out: 700000, 120000,
		// 50000, 3000, 2000.
		for (int point : new int[] {3000, 120000, 50000, 2000, 700000, 1000}) {
			ChallengeStatus status = new ChallengeStatus();
			status.point = point;
			survival.updateRanking(status);
		}
		// A score equal to a record goes below it; one equal to the lowest record is no record.
		ChallengeStatus tie = new ChallengeStatus();
		tie.point = 2000;
		// -1 means no new record. The tie with 2000 does not displace it.
		assertEquals(-1, survival.updateRanking(tie).newRankingIndex);
		tie.point = 3000;
		ChallengeResult tied = survival.updateRanking(tie);
		// Index 4 places the new 3000 below the existing 3000 at index 3. It pushes 2000 out, and
		// isClear marks a new record.
		assertEquals(4, tied.newRankingIndex);
		assertTrue(tied.isClear);
		// Writing the params file lets the restarted application below see these records.
		category().saveQuizCategoryParams(mApp);
		((QuizApplication) mApp).onCreate();
		// onCreate rebuilt Config with the app's own type, so the practice type is set again.
		usePracticeAppType();

		Activity opened = openFromChallengeList(HIGH_SCORE_CELL);
		assertTrue(opened instanceof SurvivalRankingActivity);
		GridView rows = (GridView) opened.findViewById(R.id.qk_study_cells);
		assertEquals(5, rows.getAdapter().getCount());
		String[][] expected = {
				{"1.", "700000", "中級"}, {"2.", "120000", "見習い"}, {"3.", "50000", "入門"},
				{"4.", "3000", "入門"}, {"5.", "3000", "入門"}};
		for (int i = 0; i < expected.length; i++) {
			// getChildAt works here only because all five rows fit and are laid out.
			View row = rows.getChildAt(i);
			assertEquals(expected[i][0], text(row, R.id.qk_study_study_object_cell_index));
			assertEquals(expected[i][1], text(row, R.id.qk_study_study_quiz_category_param_score_value));
			assertEquals(expected[i][2], text(row, R.id.qk_study_study_quiz_category_param_title_value));
		}
		// The best record can be shared, as plain text.
		assertEquals(View.VISIBLE, ((SurvivalRankingActivity) opened).getRightButton().getVisibility());
		((SurvivalRankingActivity) opened).getRightButton().performClick();
		// Sharing goes through a chooser; the actual send intent travels in its EXTRA_INTENT.
		Intent chooser = shadowOf(opened).getNextStartedActivity();
		assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
	}

	/**
	 * The rank names (R.array.qk_ranking_names) are read only for an app type with challenge mode
	 * (ApplicationInformation); the drill type this app names has none, and a scored survival
	 * record then fails in SurvivalRanking.getName. So these tests rebuild Config as
	 * QuizApplication.onCreate does, with the practice app type, keeping the loaded model.
	 */
	private void usePracticeAppType() {
		// Config.init replaces the configuration, so the loaded model is taken first and put back
		// after.
		Model model = Config.i().getModel();
		Config.init(new ApplicationInformation(mApp, QuizApplication.mInfo, new PracticeAppType()),
				Config.i().getStyle(), Config.i().getAdManager());
		Config.i().setModel(model);
	}

	private QuizCategory category() {
		return Config.i().getModel().getQuizCategories().get(0);
	}

	/** Opens the practice challenge list of 初級 with the intent its menu cell sends, and taps a cell. */
	private Activity openFromChallengeList(int cell) throws Exception {
		Intent intent = IntentQuizCategoryMapper.setQuizCategoryToIntent(
				new Intent(mApp, PracticeChallengeListActivity.class), category());
		PracticeChallengeListActivity list = Screens.open(PracticeChallengeListActivity.class, intent);
		((GridView) list.findViewById(R.id.qk_study_cells)).getChildAt(cell).performClick();
		Screens.idle();
		// Returns the activity started by the tapped cell.
		return Screens.follow(list);
	}

	/** Touches the character button that holds the current question's answer. */
	private static void touchAnswerButton(ChallengeActivity game) {
		// This assumes the normalized answer is exactly one button's text.
		String answer = game.getChallenge().getCurrentQuestion().getNormalizedAnswer();
		ViewGroup buttons = (ViewGroup) game.findViewById(R.id.qk_challenge_question_user_input);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View button = buttons.getChildAt(i);
			if (button instanceof AbstractButtonView && answer.equals(((AbstractButtonView) button).getText())) {
				// A single ACTION_DOWN is enough, as the score checks show. No click or ACTION_UP
				// is sent.
				button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
				return;
			}
		}
		throw new AssertionError("no button shows " + answer);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}

/*
 * Holds one category's saved arcade progress: answers given, MARU answers and elapsed time.
 * ArcadeChallenge reads these fields to resume, and updateScore overwrites them from a finished or
 * paused status. Clear means every question in the category was answered. The score strings show
 * "-" until at least one answer is saved.
 */
package jp.co.renmeto.quiz_lib.component.challenge.arcade.model;

import java.io.Serializable;
import java.util.Locale;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.activity.QuizChallengeActivity;
import jp.co.renmeto.quiz_lib.model.QuizCategoryParam;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeStatus;

public class QuizCategoryArcade extends QuizCategoryParam implements Serializable {
	private static final long serialVersionUID = -3235352819325251758L;
	int mUserChoicesCount;
	int mMaruQuestionsCount;
	long mPassedTime;

	/**
	 * Overwrites the saved totals rather than adding to them, because status already holds running
	 * totals. The level is 5 when cleared and 0 otherwise, and statusChanged is always set.
	 */
	public ChallengeResult updateScore(ChallengeStatus status) {
		
		ChallengeResult result = new ChallengeResult();
		mUserChoicesCount = status.userChoicesCount;
		mMaruQuestionsCount = status.maruCount;
		mPassedTime = status.time;
		
		result.level = isClear() ? 5 : 0;
		result.statusChanged = true;
		return result;
	}

	public int getUserChoicesCount() {
		return mUserChoicesCount;
	}

	public int getMaruQuestionsCount() {
		return mMaruQuestionsCount;
	}

	public long getPassedTime() {
		return mPassedTime;
	}

	public int getBatsuQuestionsCount() {
		// Answers that were not MARU: 12 answered with 9 MARU gives 3.
		return mUserChoicesCount - mMaruQuestionsCount;
	}

	public boolean isClear() {
		return getQuizCategory().getQuestionsCount() == mUserChoicesCount;
	}


	@Override
	public int getRecordLevel() {
		return isClear() ? 3 : 0;
	}

	@Override
	public int getNameResID() {
		return R.string.qk_arcade_challenge;
	}
	
	@Override
	public int getScoreLabelNameResID() {
		return R.string.qk_challenge_arcade_status;
	}

	@Override
	public String getScoreValueString() {
		// With 12 answered out of 30, this shows "12/30".
		return mUserChoicesCount == 0 ? "-" : String.format(Locale.JAPAN, "%d/%d", mUserChoicesCount, getQuestionsCount());
	}
	
	@Override
	public int getScoreTitleLabelNameResID() {
		return R.string.qk_pass;
	}

	@Override
	public String getScoreTitleValueString() {
		// Shows the BATSU count under the qk_pass label, for example "3" for 12 answered with 9
		// MARU.
		return mUserChoicesCount == 0 ? "-" : String.valueOf(getBatsuQuestionsCount());
	}
	
	public void setParamForDebug() {
		// Sets up an almost-cleared state: with 30 questions, 29 answered and 27 MARU, so 2 BATSU.
		mUserChoicesCount = getQuizCategory().getQuestionsCount() - 1;
		mMaruQuestionsCount = getQuizCategory().getQuestionsCount() - 3;
		mPassedTime = 100; //DEBUG
	}

	/**
	 * Zeroes progress in memory only; callers must save the category params for it to persist.
	 */
	public void reset() {
		mUserChoicesCount = 0;
		mMaruQuestionsCount = 0;
		mPassedTime = 0;
	}

	@Override
	public int getClearedQuestionsCount() {
		return mUserChoicesCount;
	}

	@Override
	public int getQuestionsCount() {
		return getQuizCategory().getQuestionsCount();
	}

	@Override
	public Class<? extends ChallengeActivity> getChallengeActivityClass() {
		return QuizChallengeActivity.class;
	}
		
}

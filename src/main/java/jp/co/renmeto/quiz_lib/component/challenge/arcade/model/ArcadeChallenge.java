/*
 * Runs an arcade pass through every question of one quiz category, grouped into rounds of five and
 * resumed from the counts saved in the category's arcade params. mStatus holds running totals, and
 * mDiff holds only the change made by the latest answer; addUserChoice updates both.
 * pauseChallenge runs calculateResult, which writes mStatus back into the arcade params through
 * updateScore so the service can save it. nextChallenge and retryChallenge build a new instance
 * from the same category, which reloads from those params.
 */
package jp.co.renmeto.quiz_lib.component.challenge.arcade.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.component.challenge.arcade.service.ArcadeChallengeService;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;
import jp.co.renmeto.quiz_lib.service.ChallengeService;

public class ArcadeChallenge implements Challenge {

	/**
	 * Round size; it sets index and round in the constructor, the round rollover in addUserChoice,
	 * and the answer count per round.
	 */
	static final int NUM_OF_ROUND_QUESTIONS = 5;

	QuizCategory mQuizCategory;
	ChallengeStatus mStatus;
	ChallengeStatus mDiff;
	int mChallengeTime;
	int mRoundCount;
	private long mLastTime;
	boolean mHasSoundPath;
	boolean mHasAnswerDescription;
	boolean mIsMaruBatsu;
	ChallengeResult mResult;
	
	static final List<UserChoice> sEmptyUserChoices = new ArrayList<UserChoice>(0);

	@Override
	public ChallengeService buildChallengeService() {
		return new ArcadeChallengeService(this);
	}

	@Override
	public QuizCategory getQuizCategory() {
		return mQuizCategory;
	}

	@Override
	public int getAnswerCount() {
		return NUM_OF_ROUND_QUESTIONS;
	}

	@Override
	public int getLeftQuestionsCount() {
		// Questions left in the current round: with index 2, 5 - 2 = 3.
		return getAnswerCount() - getStatus().index;
	}

	@Override
	public int getChallengeTime() {
		return mChallengeTime;
	}

	@Override
	public boolean canChallenge() {
		return !isFinish();
	}

	@Override
	public boolean hasSoundPath() {
		return mHasSoundPath;
	}

	@Override
	public boolean hasAnswerDescription() {
		return mHasAnswerDescription;
	}

	@Override
	public boolean isMaruBatsu() {
		return mIsMaruBatsu;
	}

	@Override
	public ChallengeStatus getStatus() {
		return mStatus;
	}

	@Override
	public ChallengeStatus getDiff() {
		return mDiff;
	}

	@Override
	public Question getCurrentQuestion() {
		// Indexed by the total answers so far, not by the position in the round, so this walks the
		// whole category list in order.
		return mQuizCategory.getQuestions().get(mStatus.userChoicesCount);
	}

	@Override
	public void addAnsweringMillTime(long time) {
	}

	/**
	 * Resumes from the saved answer count: 12 saved answers give index 12 % 5 = 2 and round 12 / 5
	 * + 1 = 3.
	 */
	public ArcadeChallenge(final QuizCategory quizCategory) {

		mQuizCategory = quizCategory;
		mStatus = new ChallengeStatus();
		mDiff = new ChallengeStatus();
		mChallengeTime = quizCategory.getChallengeTime();
		mStatus.time = quizCategory.getParams().getArcade().getPassedTime();
		mStatus.index = quizCategory.getParams().getArcade()
				.getUserChoicesCount()
				% NUM_OF_ROUND_QUESTIONS;
		mStatus.round = quizCategory.getParams().getArcade()
				.getUserChoicesCount()
				/ NUM_OF_ROUND_QUESTIONS + 1;
		mStatus.userChoicesCount = quizCategory.getParams().getArcade()
				.getUserChoicesCount();
		mStatus.maruCount = quizCategory.getParams().getArcade()
				.getMaruQuestionsCount();
		// The cast to double keeps the fraction before rounding up: 23 questions give ceil(4.6) =
		// 5 rounds, where integer division would give 4.
		mRoundCount = (int) Math.ceil((double) quizCategory
				.getQuestionsCount() / NUM_OF_ROUND_QUESTIONS);
		mLastTime = System.currentTimeMillis();

		mHasSoundPath = checkSoundPath();
		mHasAnswerDescription = checkHasAnswerDescription();
		mIsMaruBatsu = checkIsMaruBatsu();

	}

	@Override
	public void addUserChoice(final UserChoice answer) {

		// Clears the previous answer's delta so that fields left unset here, such as round or
		// maruCount, read zero for this answer.
		mDiff.clear();
		mDiff.userChoicesCount = 1;
		mDiff.index = 1;
		if (answer.getAnswerKind() == AnswerKind.MARU) {
			mDiff.maruCount = 1;
		}

		final long currentTime = System.currentTimeMillis();
		// Elapsed time since the previous answer, or since construction for the first answer, is
		// added to the saved total.
		mDiff.time = System.currentTimeMillis() - mLastTime;
		mLastTime = currentTime;

		mStatus.userChoicesCount += mDiff.userChoicesCount;
		mStatus.maruCount += mDiff.maruCount;
		mStatus.index += mDiff.index;
		mStatus.time += mDiff.time;

		// The fifth answer of a round wraps index from 4 through 5 back to 0 and advances round by
		// one, so index stays in 0..4.
		if (mStatus.index == NUM_OF_ROUND_QUESTIONS) {
			mStatus.index = 0;
			mDiff.index = -4; // xpデルタは-4になるが、mStatusはthis.NUM_OF_ROUND_QUESTIONSで0にしてる
			mDiff.round = 1;
			mStatus.round += mDiff.round;
		}

	}

	@Override
	public List<UserChoice> getUserChoices() {
		// Per-answer choices are not kept; every call returns the same shared empty list.
		return sEmptyUserChoices;
	}

	@Override
	public void goNext() {

	}

	@Override
	public void pauseChallenge() {
		calculateResult();
	}

	@Override
	public AnswerKind getAnswerForCurrentQuestionFromIsOK(boolean isOK, boolean isTimeOut) {
		// A correct answer that timed out still counts as BATSU.
		return isOK && !isTimeOut ? AnswerKind.MARU : AnswerKind.BATSU;
	}

	public int getRoundCount() {
		return mRoundCount;
	}

	@Override
	public boolean isLastChallenge() {
		return false;
	}

	@Override
	public boolean isFirstQuestion() {
		// True only at the first question of round 1, not at the start of later rounds.
		return getStatus().index == 0 && getStatus().round == 1;
	}

	@Override
	public boolean isLastQuestion() {
		return mQuizCategory.getQuestions().get(
				mQuizCategory.getQuestions().size() - 1) == getCurrentQuestion();
	}

	@Override
	public boolean isFinish() {
		// Finished once the total answers equal the category's question count; canChallenge is the
		// negation of this.
		return mStatus.userChoicesCount == mQuizCategory.getQuestionsCount();
	}

	@Override
	public ChallengeResult getResult() {
		return mResult;
	}
	
	@Override
	public void calculateResult() {
		// Copies the current totals into the category's arcade params, which is what
		// ArcadeChallengeService.save later persists.
		mResult = mQuizCategory.getParams().getArcade().updateScore(mStatus);
	}
	
	@Override
	public Challenge nextChallenge() {
		return new ArcadeChallenge(mQuizCategory);

	}

	@Override
	public Challenge retryChallenge() {
		return new ArcadeChallenge(mQuizCategory);
	}

	private boolean checkSoundPath()  {
		
		// Only the first question is checked; an empty category gives false for this flag and the
		// next two.
		return mQuizCategory.getQuestions().size() > 0 && Utils.isPresent(mQuizCategory.getQuestions().get(0).getSoundPath());
	}
	private boolean checkHasAnswerDescription()  {
		return mQuizCategory.getQuestions().size() > 0 && Utils.isPresent(mQuizCategory.getQuestions().get(0).getAnswerDescription());
	}	
	private boolean checkIsMaruBatsu()  {
		return mQuizCategory.getQuestions().size() > 0 && mQuizCategory.getQuestions().get(0).isMarubatu();
	}	

}

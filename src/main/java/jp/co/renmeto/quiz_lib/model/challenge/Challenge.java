/*
 * Declares the running side of one quiz run as its screen uses it: a service built for the run,
 * the current question and counts, recording each answer's choice and time, stepping with goNext
 * until isFinish, then the result and the run to play next or again.
 */
package jp.co.renmeto.quiz_lib.model.challenge;

import java.util.List;

import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;
import jp.co.renmeto.quiz_lib.service.ChallengeService;

/**
 * One run of questions, its running status, the change made by the last answer (getDiff) and its
 * final result.
 */
public interface Challenge {

	ChallengeService buildChallengeService();

	QuizCategory getQuizCategory();

	int getAnswerCount();

	int getLeftQuestionsCount();

	int getChallengeTime();

	boolean canChallenge();

	boolean hasSoundPath();

	boolean hasAnswerDescription();

	boolean isMaruBatsu();

	ChallengeStatus getStatus();

	ChallengeStatus getDiff();

	Question getCurrentQuestion();

	void addAnsweringMillTime(long answeringMillTime);

	void addUserChoice(UserChoice userChoice);

	List<UserChoice> getUserChoices();

	void goNext();

	void pauseChallenge();

	AnswerKind getAnswerForCurrentQuestionFromIsOK(boolean isOK, boolean isShowAnswer);

	boolean isLastChallenge();

	boolean isLastQuestion();

	boolean isFirstQuestion();

	boolean isFinish();

	/**
	 * ChallengeResult's fields are filled in when the result is calculated, so read them after
	 * calculateResult.
	 */
	ChallengeResult getResult();

	void calculateResult();

	Challenge nextChallenge();

	Challenge retryChallenge();
}

/*
 * Turns a Quiz into three ints (type, category serial ID and position in that category's quizzes)
 * and back again by looking them up in the model, with -1 marking fields a type does not use.
 */
package jp.co.renmeto.quiz_lib.activity.intent_mapper;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.model.QuickStartQuiz;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.model.TestQuiz;
import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.model.QuizCategory;

public class IntentQuizMapper {
	
	public static final int QUIZ_TYPE_NORMAL = 0;
	public static final int QUIZ_TYPE_TEST = 1;
	public static final int QUIZ_TYPE_QUICK_START = 2;
	
	private int mQuizType;
	private int mQuizCategoryIndex;
	private int mQuizIndex;
	
	public int getQuizType() {
		return mQuizType;
	}
	public int getQuizCategoryIndex() {
		return mQuizCategoryIndex;
	}
	public int getQuizIndex() {
		return mQuizIndex;
	}
	
	/**
	 * Quick start is recognised by identity with QuickStartQuiz.I and is checked first; for a
	 * normal quiz, indexOf gives its position, so the third quiz of category 5 yields (0, 5, 2).
	 */
	public IntentQuizMapper(Quiz quiz) {
		if (quiz == QuickStartQuiz.I) {
			mQuizType = QUIZ_TYPE_QUICK_START;
			mQuizCategoryIndex = -1;
			mQuizIndex = -1;
		} else if (quiz instanceof TestQuiz) {
			mQuizType = QUIZ_TYPE_TEST;
			mQuizCategoryIndex = quiz.getQuizCategory().getSerialID();
			mQuizIndex = -1;
		} else {
			mQuizType = QUIZ_TYPE_NORMAL;
			mQuizCategoryIndex = quiz.getQuizCategory().getSerialID();
			mQuizIndex = quiz.getQuizCategory().getQuizzes().indexOf(quiz);
		}
	}
	
	public IntentQuizMapper(int quizType, int quizCategoryIndex, int quizIndex) {
		mQuizType = quizType;
		mQuizCategoryIndex = quizCategoryIndex;
		mQuizIndex = quizIndex;
	}
	
	public Quiz getQuiz() {
		Quiz quiz = null;
		// Any type value other than QUIZ_TYPE_QUICK_START and QUIZ_TYPE_TEST is resolved as a
		// normal quiz by list position.
		if (mQuizType == QUIZ_TYPE_QUICK_START) {
			quiz = QuickStartQuiz.I;
		} else {
			QuizCategory quizCategory = Config.i().getModel().getQuizCategories().get(mQuizCategoryIndex);
			if (mQuizType == QUIZ_TYPE_TEST) {
				quiz = quizCategory.getTestQuiz();
			} else {
				quiz = quizCategory.getQuizzes().get(mQuizIndex);
			}
		}
		return quiz;
	}
	
}

/*
 * Serializable holder for one category's survival and arcade records. QuizCategory reads it from
 * and writes it to "<ID>_params.dat".
 */
package jp.co.renmeto.quiz_lib.model;

import java.io.Serializable;

import jp.co.renmeto.quiz_lib.component.challenge.arcade.model.QuizCategoryArcade;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.QuizCategorySurvival;

public class QuizCategoryParams implements Serializable {

	private static final long serialVersionUID = -8184871355577331311L;

	public QuizCategoryParams() {
		super();
		mSurvival = new QuizCategorySurvival();
		mArcade = new QuizCategoryArcade();
	}

	QuizCategorySurvival mSurvival;

	public QuizCategorySurvival getSurvival() {
		return mSurvival;
	}

	QuizCategoryArcade mArcade;

	public QuizCategoryArcade getArcade() {
		return mArcade;
	}

	/**
	 * Called after deserialization and from QuizCategory.setParams, so both records point at the
	 * owning category.
	 */
	public void setQuizCategory(QuizCategory quizCategory) {
		mSurvival.setQuizCategory(quizCategory);
		mArcade.setQuizCategory(quizCategory);
	}
}

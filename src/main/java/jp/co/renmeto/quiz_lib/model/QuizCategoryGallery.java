/*
 * A gallery entry standing beside a category. It copies the category's serial ID and names itself
 * from the category description. It reports zero questions and zero cleared, so isCleared is
 * always true.
 */
package jp.co.renmeto.quiz_lib.model;

import jp.co.renmeto.quiz_lib.R;

public class QuizCategoryGallery extends StudyObject {

	QuizCategory mQuizCategory;

	public QuizCategoryGallery(QuizCategory quizCategory) {
		mQuizCategory = quizCategory;
		setSerialID(quizCategory.getSerialID());
		setName(String.format("%sの漢字", quizCategory.getDescription()));
		setImageResID(R.drawable.qk_challenge_list_gallery);
	}

	public QuizCategory getQuizCategory() {
		return mQuizCategory;
	}

	@Override
	public void reset() {
	}

	@Override
	public int getClearedQuestionsCount() {
		return 0;
	}

	@Override
	public int getQuestionsCount() {
		return 0;
	}
}

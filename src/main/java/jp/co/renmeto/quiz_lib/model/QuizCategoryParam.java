/*
 * Base for a per-category challenge record tied to its QuizCategory. Subclasses supply the name,
 * activity class, score strings and record level. The image is chosen from the record level, and
 * the style is taken from the category.
 */
package jp.co.renmeto.quiz_lib.model;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.style.QKStyle;

public abstract class QuizCategoryParam extends StudyObject {

	QuizCategory mQuizCategory;

	public QuizCategory getQuizCategory() {
		return mQuizCategory;
	}

	public void setQuizCategory(QuizCategory quizCategory) {
		mQuizCategory = quizCategory;
	}

	public abstract int getNameResID();

	public abstract Class<? extends ChallengeActivity> getChallengeActivityClass();

	public abstract int getScoreTitleLabelNameResID();

	public abstract int getScoreLabelNameResID();

	public abstract String getScoreValueString();

	public abstract String getScoreTitleValueString();

	public abstract int getRecordLevel();

	@Override
	public int getImageResID() {
		// Level 3 or higher shows the master image, 2 perfect and 1 good. Anything else, such as 0
		// or a negative value, shows the plain quiz image.
		int recordLevel = getRecordLevel();
		return (recordLevel >= QuizCategoryParam.RECORD_LEVEL_MASTER) ? R.drawable.qk_practice_challenge_list_master
				: (recordLevel == QuizCategoryParam.RECORD_LEVEL_PERFECT) ? R.drawable.qk_practice_challenge_list_perfect
						: (recordLevel == QuizCategoryParam.RECORD_LEVEL_GOOD) ? R.drawable.qk_practice_challenge_list_good
								: R.drawable.qk_practice_challenge_list_quiz;
	}

	@Override
	public QKStyle getQKStyle() {
		// Requires the category to be set first; a null mQuizCategory throws NullPointerException
		// here.
		return mQuizCategory.getQKStyle();
	}

	public static final int RECORD_LEVEL_GOOD = 1;
	public static final int RECORD_LEVEL_PERFECT = 2;
	public static final int RECORD_LEVEL_MASTER = 3;
}

/*
 * Ninja style that keeps the kanji flag on but gives the quiz-category drill cell a real layout
 * instead of -1.
 */
package jp.co.renmeto.quiz_lib.style;

import jp.co.renmeto.quiz_lib.R;

/**
 * Basicスタイル定義
 */
public class BasicStyle extends NinjaStyle {
	@Override
	public int drillSubjectLayoutResID() {
        return R.layout.qk_basic_study_subject_cell;
	}
	
	@Override
	public int drillQuizCategoryLayoutResID() {
        return R.layout.qk_basic_study_quiz_category_cell;
	}
}

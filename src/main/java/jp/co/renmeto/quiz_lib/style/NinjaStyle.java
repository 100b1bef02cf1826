/*
 * Kanji style: turns the kanji flag on, uses the basic subject cell layout, and returns -1 for the
 * quiz-category cell layout.
 */
package jp.co.renmeto.quiz_lib.style;

import jp.co.renmeto.quiz_lib.R;

/**
 * 漢字スタイル定義
 */
public class NinjaStyle extends DefaultStyle {
	@Override
	public boolean isKanjiStyle() {
		return true;
	}

	@Override
	public int drillSubjectLayoutResID() {
        return R.layout.qk_basic_study_subject_cell;
	}
	
	@Override
	public int drillQuizCategoryLayoutResID() {
		return -1;
	}
	
	@Override
	public String getChallengeBuilderClass(String builderClass) {
    	return builderClass;
	}	
}

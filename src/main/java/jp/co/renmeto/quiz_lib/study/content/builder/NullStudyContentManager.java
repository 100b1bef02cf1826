/*
 * Fallback manager for unrecognised content types: opening does nothing, the cell reuses the HTML
 * background, and the name keeps the base class's empty string resource.
 */
package jp.co.renmeto.quiz_lib.study.content.builder;

import android.app.Activity;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.QuizCategory;

/**
 * nullコンテンツ管理
 */
public class NullStudyContentManager extends StudyContentManager {

    public static final NullStudyContentManager I = new NullStudyContentManager();

    private NullStudyContentManager() {}

    @Override
    public void openStudyContent(QuizCategory quizCategory, Activity activity) {}

    @Override
    public int challengeListCellBackgroundResourceID() {
        return R.drawable.qk_challenge_list_html_study_content_cell_background;
    }
}

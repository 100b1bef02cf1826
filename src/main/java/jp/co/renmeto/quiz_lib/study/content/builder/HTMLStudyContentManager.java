/*
 * Opens a quiz category's bundled HTML study page in HTMLActivity and supplies the list-cell
 * background and name for that content type; one shared instance, reachable through I, serves
 * every call because the constructor is private.
 */
package jp.co.renmeto.quiz_lib.study.content.builder;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.HTMLActivity;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.QuizCategory;

/**
 * HTMLコンテンツ管理
 */
public class HTMLStudyContentManager extends StudyContentManager {

    public static final HTMLStudyContentManager I = new HTMLStudyContentManager();

    private HTMLStudyContentManager() {}

    @Override
    public void openStudyContent(QuizCategory quizCategory, Activity activity) {
        // The current style's study-object selection sound plays before the page is opened.
        GR.i().getOGGSoundPlayer().play(Config.i().getStyle().selectStudyObjectResID());
        Intent intent = new Intent(activity, HTMLActivity.class);
        intent.putExtra("jp.co.renmeto.quiz_lib.title_name", quizCategory.getName());
        intent.putExtra("jp.co.renmeto.quiz_lib.url",
                String.format("file:///android_asset/data_html/%s_study_content.html",
                        quizCategory.getID()));
        activity.startActivity(intent);
    }

    @Override
    public int challengeListCellBackgroundResourceID() {
        return R.drawable.qk_challenge_list_html_study_content_cell_background;
    }

    @Override
    public int challengeListCellNameResourceID() {
        return R.string.qk_html_study_content_name;
    }
}

/*
 * Opens QuestionHintActivity for one question, passing the question's serial ID and, when present,
 * the style as intent extras under the two fixed keys below.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_lib.activity.ActivityAction;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.style.QKStyle;

public class ShowHintActivityAction implements ActivityAction {

    private Question mQuestion;
    private QKStyle mTheme;

    public ShowHintActivityAction(Question question, QKStyle theme) {
        mQuestion = question;
        mTheme = theme;
    }

    @Override
    public void execute(Activity activity) {
        Intent intent = new Intent(activity, QuestionHintActivity.class);
        intent.putExtra("jp.co.renmeto.quiz_lib.qestion_index", mQuestion.getSerialID());
        // A null theme adds no extra at all rather than a null one.
        if (mTheme != null) intent.putExtra("jp.co.renmeto.quiz_lib.qk_theme", mTheme);
        activity.startActivity(intent);
    }
}

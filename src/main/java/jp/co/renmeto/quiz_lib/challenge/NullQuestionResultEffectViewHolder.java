/*
 * No-op result effect: it wraps a bare View so the base class has a view to hold, ignores
 * showEffect and setIsManualNext, and returns null from getNextButton.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.content.Context;
import android.view.View;

import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;

public class NullQuestionResultEffectViewHolder extends QuestionResultEffectViewHolder<View> {

    public NullQuestionResultEffectViewHolder(Context context) {
        super(new View(context));
    }

    @Override
    public void showEffect(Challenge quizChallenge, AnswerKind answer) {
        // 何もしない
    }

    @Override
    public void setIsManualNext(boolean isManualNext) {
        // 何もしない
    }

    /**
     * Callers must check for null before using the button.
     */
    @Override
    public View getNextButton() {
        return null;
    }
}

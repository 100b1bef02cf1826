/*
 * Base for a view that shows an effect for an answer kind within a challenge, generic in its root
 * view type.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;

public abstract class QuestionResultEffectViewHolder<V extends View> {
    private V mView;

    private void setView(V view) {
        mView = view;
    }
    public V getView() {
        return mView;
    }

    public QuestionResultEffectViewHolder(Context context, int layoutID) {
        // The cast to V is unchecked, so a layout whose root is not a V fails only where the view
        // is later used as V; with a null parent, the root's XML layout params are not applied.
        setView((V)LayoutInflater.from(context).inflate(layoutID, null, false));
    }
    public QuestionResultEffectViewHolder(V view) {
        setView(view);
    }

    public abstract void showEffect(Challenge challenge, AnswerKind answerKind);
    public abstract void setIsManualNext(boolean isManualNext);
    public abstract View getNextButton();
}

package jp.co.renmeto.quiz_lib.study;

import android.view.View;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_lib.model.Quiz;

/**
 * Renders one quiz row of ChallengeListActivity; the activity is passed in so cells can use its
 * context.
 */
public interface QuizCellRendererInterface {

    View newView(ChallengeListActivity challengeListActivity, ViewGroup parent);
    /**
     * defaultNumberLength is the width given to each row's number so numbering lines up across
     * rows.
     */
    void bindView(ChallengeListActivity challengeListActivity, View view, Quiz quiz, int position, int defaultNumberLength);
}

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
     * quizIconCount is how many quiz icons the rows cycle through; position is the row's position
     * in the list.
     */
    void bindView(ChallengeListActivity challengeListActivity, View view, Quiz quiz, int quizIconCount, int position);
}

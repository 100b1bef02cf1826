/*
 * A question-bar button labelled with the pause string whose tap calls pause() on the challenge
 * activity it was built with, keeping no state beyond the base class.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_lib.R;

public class PauseQuestionBarButtonItem extends QuestionBarButtonItem {
    public PauseQuestionBarButtonItem(final ChallengeActivity quizChallengeActivity, Button button) {
        super(button);

        getButton().setText(R.string.qk_challenge_pause);
        getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quizChallengeActivity.pause();
            }
        });
    }
}

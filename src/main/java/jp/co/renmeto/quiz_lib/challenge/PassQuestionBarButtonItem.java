/*
 * A question-bar button that, when tapped, makes the challenge activity show the result of the
 * current question as a timeover choice, so passing is scored like running out of time.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;

public class PassQuestionBarButtonItem extends QuestionBarButtonItem {
    public PassQuestionBarButtonItem(final ChallengeActivity quizChallengeActivity, Button button) {
        this(quizChallengeActivity, button, R.string.qk_pass);
    }

    public PassQuestionBarButtonItem(final ChallengeActivity quizChallengeActivity, Button button, int titleStringID) {
        super(button);

        getButton().setText(titleStringID);
        getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getQuestion() is read at tap time, so this uses whatever question setQuestion
                // last stored.
                quizChallengeActivity.showQuestionResult(UserChoice.createTimeoverChoice(getQuestion()));
            }
        });
    }
}

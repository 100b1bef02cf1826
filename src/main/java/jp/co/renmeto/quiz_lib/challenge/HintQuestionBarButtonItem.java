/*
 * Turns a QuestionBarButtonItem's button into a hint button: it sets the hint label and, on tap,
 * asks the given ChallengeActivity to show a hint.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_lib.R;

public class HintQuestionBarButtonItem extends QuestionBarButtonItem {

    public HintQuestionBarButtonItem(final ChallengeActivity quizChallengeActivity, Button button) {
        super(button);

        // ボタンタイトルを変更
        getButton().setText(R.string.qk_hint);

        // タップでヒントを表示
        getButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                quizChallengeActivity.showHint();
            }
        });
    }
}

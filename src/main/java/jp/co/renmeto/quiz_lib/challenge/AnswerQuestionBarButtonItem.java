/*
 * A one-shot answer button: a tap asks the challenge activity to show the answer, then hides the
 * button with INVISIBLE, which keeps its layout space. Nothing here shows the button again or
 * resets its label.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_lib.R;

/**
 * 回答のみの処理をバーボタンアイテムを使用して行うクラス
 */
public class AnswerQuestionBarButtonItem extends QuestionBarButtonItem {
    /**
     * 回答ボタン処理
     *
     * @param challengeActivity チャレンジ画面
     */
    public AnswerQuestionBarButtonItem(final ChallengeActivity challengeActivity, Button button) {
        super(button);
        getButton().setText(R.string.qk_answer);
        // ボタン処理
        getButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                challengeActivity.showAnswer();
                getButton().setVisibility(View.INVISIBLE);
            }
        });
    }
}

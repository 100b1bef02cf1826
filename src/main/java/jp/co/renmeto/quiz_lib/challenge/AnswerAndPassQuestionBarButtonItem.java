/*
 * A two-step bar button for a challenge question. The first tap reveals the answer and relabels
 * the button "next"; the second reports the question to the activity. mIsShowAnswer records which
 * step applies, and setQuestion resets it together with the label.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;

/**
 * 回答＆次への処理をバーボタンアイテムを使用して行うクラス
 */
public class AnswerAndPassQuestionBarButtonItem extends QuestionBarButtonItem {
    // 答え表示フラグ
    boolean mIsShowAnswer;
    public boolean isShowAnswer() {
        return mIsShowAnswer;
    }
    public void setIsShowAnswer(boolean ans) {
        mIsShowAnswer = ans;
    }

    @Override
    public void setQuestion(Question que) {
        super.setQuestion(que);
        // Resetting on each new question keeps it from starting in the "next" state and skipping
        // the reveal.
        setIsShowAnswer(false);
        getButton().setText(R.string.qk_answer);
    }

    /**
     * 回答＆次へボタン押下処理
     *
     * @param quizChallengeActivity チャレンジ画面
     */
    public AnswerAndPassQuestionBarButtonItem(final ChallengeActivity quizChallengeActivity, Button button) {
        super(button);

        // ボタン処理
        getButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isShowAnswer()) {
                    // Moving on after viewing the answer reports a choice from
                    // UserChoice.createTimeoverChoice rather than a user answer.
                    quizChallengeActivity.showQuestionResult(UserChoice.createTimeoverChoice(getQuestion()));
                } else {
                    // The flag is set before showAnswer, so the next tap takes the result branch.
                    setIsShowAnswer(true);
                    getButton().setText(R.string.qk_next);
                    quizChallengeActivity.showAnswer();
                }
            }
        });
    }
}

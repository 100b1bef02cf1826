/*
 * Result view holder that shows nothing but keeps the delegate flow going: show schedules next
 * after mAutoNextTime milliseconds, next reports completion to the delegate, and
 * showChallengeResult fires the will-finish and did-finish callbacks back to back.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.os.Handler;

import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.Question;

public class NullQuestionResultViewHolder extends QuestionResultViewHolder {

    public NullQuestionResultViewHolder(ChallengeActivity challengeActivity) {
        super(challengeActivity, -1);
    }

    @Override
    public void setQuestion(Challenge quizChallenge, Question question) {
        // 何もしない
    }

    @Override
    public void next() {
        if (getDelegate() != null) {
            getDelegate().onQuestionResultViewHolderDidFinish(this);
        }
    }

    @Override
    public void show(Challenge quizChallenge, AnswerKind answer) {

        // mHandler was built on the constructing thread's Looper, so the callback runs on that
        // thread; with mAutoNextTime at 500, the delegate hears
        // onQuestionResultViewHolderDidFinish half a second after show.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // dispatch next action
                NullQuestionResultViewHolder.this.next();
            }
        }, mAutoNextTime);
    }

    @Override
    public void showOnAutoNext(Challenge quizChallenge, AnswerKind answer) {
        // 何もしない
    }

    @Override
    public void showChallengeResult(Challenge quizChallenge) {
        if (getDelegate() != null) {
            getDelegate().onQuestionResultViewHolderWillFinishShowChallengeResult(this);
            getDelegate().onQuestionResultViewHolderDidFinishShowChallengeResult(this);
        }
    }

    private Handler mHandler = new Handler();
    private int mAutoNextTime = 500;
}

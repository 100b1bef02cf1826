/*
 * Base for the view that follows each answer and shows the final challenge result, wrapping its
 * root in an AQuery for child lookups. Subclasses implement question setup, showing results,
 * auto-next, the challenge result and next. They report progress to one optional delegate through
 * the final notify methods, each of which does nothing when no delegate is set.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.androidquery.AQuery;

import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.Question;

public abstract class QuestionResultViewHolder {
    private AQuery mAQuery;

    /**
     * Both accessors need a content view: when built with -1 mAQuery is null, and $(resID) throws.
     */
    protected AQuery $() {
        return mAQuery;
    }
    protected AQuery $(int resID) {
        return mAQuery.find(resID);
    }

    public ViewGroup getView() {
        // Null when constructed with contentResID -1, the one case that leaves mAQuery unset.
        return mAQuery != null ? (ViewGroup)mAQuery.getView() : null;
    }

    public QuestionResultViewDelegateInterface getDelegate() {
        return mDelegate;
    }
    public void setDelegate(QuestionResultViewDelegateInterface delegate) {
        mDelegate = delegate;
    }

    private QuestionResultViewDelegateInterface mDelegate;
    ChallengeActivity mChallengeActivity;

    public ChallengeActivity getChallengeActivity() {
        return mChallengeActivity;
    }

    /**
     * Callbacks sent when a question result finishes, when the holder asks to go to the top, and
     * around the end of the challenge-result display.
     */
    public interface QuestionResultViewDelegateInterface {
        void onQuestionResultViewHolderWillFinishShowChallengeResult(QuestionResultViewHolder questionResultViewHolder);
        void onQuestionResultViewHolderDidFinish(QuestionResultViewHolder questionResultViewHolder);
        void onQuestionResultViewHolderDidFinishRequestingGotoTop(QuestionResultViewHolder questionResultViewHolder);
        void onQuestionResultViewHolderDidFinishShowChallengeResult(QuestionResultViewHolder questionResultViewHolder);
    }

    public QuestionResultViewHolder(ChallengeActivity challengeActivity, int contentResID) {
        mChallengeActivity = challengeActivity;
        // -1 skips inflation so a subclass can work without a content layout; the inflated view is
        // not attached to the activity's view.
        if (contentResID != -1) {
            mAQuery = new AQuery(LayoutInflater.from(challengeActivity).inflate(contentResID, challengeActivity.getView(), false));
        }
    }
    public QuestionResultViewHolder(ChallengeActivity challengeActivity, ViewGroup view) {
        mChallengeActivity = challengeActivity;
        mAQuery = new AQuery(view);
    }

    public abstract void setQuestion(Challenge challenge, Question question);
    public abstract void show(Challenge challenge, AnswerKind answerKind);
    public abstract void showOnAutoNext(Challenge challenge, AnswerKind answerKind);
    public abstract void showChallengeResult(Challenge challenge);
    public abstract void next();

    public void onChallengeStart(Challenge challenge) {
    }

    /**
     * Final so subclasses report through these and always get the null check.
     */
    protected final void notifyOnQuestionResultViewHolderDidFinish() {
        if (mDelegate != null) {
            mDelegate.onQuestionResultViewHolderDidFinish(this);
        }
    }

    protected final void notifyOnQuestionResultViewHolderDidFinishRequestingGotoTop() {
        if (mDelegate != null) {
            mDelegate.onQuestionResultViewHolderDidFinishRequestingGotoTop(this);
        }
    }

    protected final void notifyOnQuestionResultViewHolderDidFinishShowChallengeResult() {
        if (mDelegate != null) {
            mDelegate.onQuestionResultViewHolderDidFinishShowChallengeResult(this);
        }
    }

    protected final void notifyOnQuestionResultViewHolderWillFinishShowChallengeResult() {
        if (mDelegate != null) {
            mDelegate.onQuestionResultViewHolderWillFinishShowChallengeResult(this);
        }
    }
}

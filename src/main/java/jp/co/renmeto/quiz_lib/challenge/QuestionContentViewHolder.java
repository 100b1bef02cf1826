/*
 * Owns the view that shows one question during a challenge. The constructor inflates a layout
 * against the activity's root view and finds the description view and an optional share button.
 * setQuestion then swaps questions in a fixed order: subclass hook, answer reset, description
 * update, second hook and redraw. Calls back to ChallengeActivity go through a Handler, so
 * startQuestion and goNext run on a later message-loop pass rather than inside the caller's stack.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.Question;

public abstract class QuestionContentViewHolder {
    Question mQuestion;
    boolean mIsShowAnswer;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the holder must be
     * built on a thread that has one; posted callbacks run there.
     */
    Handler mHandler = new Handler();
    /**
     * When true, setIsShowAnswer updates only this holder's flag and leaves the description view
     * alone.
     */
    boolean mDisableQuestionDescriptionViewShowAnswer;
    ChallengeActivity mChallengeActivity;
    ViewGroup mParentView;
    ViewGroup mView;
    QuestionDescriptionView mQuestionDescriptionView;
    ImageButton mShareButton;

    public Question getQuestion() {
        return mQuestion;
    }

    public boolean isShowAnswer() {
        return mIsShowAnswer;
    }

    public void setIsShowAnswer(boolean isShowAnswer) {
        mIsShowAnswer = isShowAnswer;
        if (!mDisableQuestionDescriptionViewShowAnswer) {
            getQuestionDescriptionView().setIsShowAnswer(isShowAnswer);
        }
    }

    public ImageButton getShareButton() {
        return mShareButton;
    }

    public boolean diableQuestionDescriptionViewShowAnswer() {
        return mDisableQuestionDescriptionViewShowAnswer;
    }
    public void setDiableQuestionDescriptionViewShowAnswer(boolean diableQuestionDescriptionViewShowAnswer) {
        mDisableQuestionDescriptionViewShowAnswer = diableQuestionDescriptionViewShowAnswer;
    }

    public QuestionDescriptionView getQuestionDescriptionView() {
        return mQuestionDescriptionView;
    }

    public ViewGroup getParentView() {
        return mParentView;
    }
    public ViewGroup getView() {
        return mView;
    }

    public ChallengeActivity getChallengeActivity() {
        return mChallengeActivity;
    }

    public Challenge getChallenge() {
        return mChallengeActivity.getChallenge();
    }

    public QuestionContentViewHolder(ChallengeActivity challengeActivity, int questionContentViewResourceID, int questionDescriptionViewResourceID, int shareButtonResourceID) {
        mChallengeActivity = challengeActivity;

        LayoutInflater layoutInflater = LayoutInflater.from(challengeActivity);
        mParentView = challengeActivity.getView();
        // Inflated against the activity's view for layout params but not attached; adding it to
        // the screen is left to the caller.
        mView = (ViewGroup) layoutInflater.inflate(questionContentViewResourceID, challengeActivity.getView(), false);

        // The description view id must exist in the inflated layout, since setHasPlaySoundButton
        // is called on the result right away.
        mQuestionDescriptionView = (QuestionDescriptionView) mView.findViewById(questionDescriptionViewResourceID);
        mQuestionDescriptionView.setHasPlaySoundButton(true);

        // -1 means no share button is expected; even with an id the lookup may find nothing, so
        // each use checks for null.
        if (shareButtonResourceID != -1) {
            mShareButton = (ImageButton) getView().findViewById(shareButtonResourceID);
            if (getShareButton() != null) {
                getShareButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getShareButton().setEnabled(false);
                        getChallengeActivity().shareQuestion();
                        getShareButton().setEnabled(true);
                    }
                });
            }
            // When the qk_safe_mode boolean resource is true, the button is hidden but keeps its
            // layout space.
            if (mChallengeActivity.getResources().getBoolean(R.bool.qk_safe_mode) && mShareButton != null) {
                getShareButton().setVisibility(View.INVISIBLE);
            }
        }
    }

    public abstract Bitmap descriptionImage();

    public void berforeRelease() {
    }

    public QuestionIndexViewInterface getQuestionIndexView() {
        return NullQuestionIndexView.I;
    }

    /**
     * Final so every subclass keeps this order: beforeSetQuestion still sees the old question in
     * mQuestion, the answer is hidden before the description view gets the new question, and
     * afterSetQuestion by default queues startQuestion.
     */
    public final void setQuestion(Question question) {
        beforeSetQuestion(question);

        mQuestion = question;
        setIsShowAnswer(false);
        getQuestionDescriptionView().setQuestion(question);

        afterSetQuestion(question);

        mView.invalidate();
    }

    protected void beforeSetQuestion(Question question) {
    }
    protected void afterSetQuestion(Question question) {
        // Overrides that skip super drop this call, so startQuestion is no longer queued from
        // here.
        notifyStartQuestion();
    }

    protected void notifyStartQuestion() {
        // Posting defers startQuestion until after setQuestion has returned and the view has been
        // invalidated.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getChallengeActivity().startQuestion();
            }
        });
    }

    protected void notifyReadyForQuestion() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getChallengeActivity().goNext();
            }
        });
    }

    /**
     * By default, leaving a question only queues goNext on the activity.
     */
    public void outQuestion() {
        notifyReadyForQuestion();
    }

    public void onChallengeStart(Challenge challenge) {
        if (getQuestionDescriptionView() != null) {
            getQuestionDescriptionView().onChallengeStart(challenge);
        }
    }

    public void onChallengeFinish(Challenge challenge) {
        if (getQuestionDescriptionView() != null) {
            getQuestionDescriptionView().onChallengeFinish(challenge);
        }
    }
}

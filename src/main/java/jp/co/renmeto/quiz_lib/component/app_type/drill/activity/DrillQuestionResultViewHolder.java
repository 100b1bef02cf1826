/*
 * Result panel shown after each drill answer: an effect view supplied by the caller sits at the
 * top of the result layout, optionally followed by an answer view for the question. setQuestion
 * hides the panel while a question is asked. show reveals the effect and then either posts next()
 * on a Handler after a delay or waits for the effect holder's next button. next() hides the panel
 * and notifies that the result is finished. Whether advancing is manual depends only on
 * autoNextDelay being below 100, a rule shared by the constructor, show and the next-button
 * wiring.
 */
package jp.co.renmeto.quiz_lib.component.app_type.drill.activity;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.AnswerViewHolder;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.Question;

public class DrillQuestionResultViewHolder extends QuestionResultViewHolder {

    private AnswerViewHolder mAnswerViewHolder;
    private QuestionResultEffectViewHolder<?> mQuestionResultEffectViewHolder;
    /**
     * Milliseconds before next() runs in automatic mode; any value under 100 switches to manual
     * advance instead.
     */
    private int mAutoNextDelay;
    /**
     * Extra milliseconds added to the automatic delay when the answer is MARU.
     */
    private int mAnswerMaruDelay;
    private boolean mIsShowChallengeResult;
    /**
     * Bound to the Looper of the thread that constructs the holder, so posted next() calls run on
     * that thread, which must have a Looper (normally the UI thread).
     */
    private Handler mHandler = new Handler();

    public AnswerViewHolder getAnswerViewHolder() {
        return mAnswerViewHolder;
    }

    public int getAutoNextDelay() {
        return mAutoNextDelay;
    }

    public int getAnswerMaruDelay() {
        return mAnswerMaruDelay;
    }

    public QuestionResultEffectViewHolder<?> getQuestionResultViewEffectViewHolder() {
        return mQuestionResultEffectViewHolder;
    }

    public boolean isShowChallengeResult() {
        return mIsShowChallengeResult;
    }

    public DrillQuestionResultViewHolder(ChallengeActivity challengeActivity,
                                         int layoutID,
                                         QuestionResultEffectViewHolder<?> questionResultEffectViewHolder,
                                         int autoNextDelay,
                                         int answerMaruDelay,
                                         boolean hasAnswerView,
                                         boolean isShowChallengeResult) {
        super(challengeActivity, layoutID);
        mQuestionResultEffectViewHolder = questionResultEffectViewHolder;
        mAutoNextDelay = autoNextDelay;
        mAnswerMaruDelay = answerMaruDelay;
        mIsShowChallengeResult = isShowChallengeResult;

        LinearLayout effectAndAnswerMainView = (LinearLayout) $(R.id.qk_challenge_question_result_main).getView();
        // Zero height with weight 1 lets the effect view take all vertical space left in the main
        // layout, and index 0 places it above the layout's existing children.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        effectAndAnswerMainView.addView(getQuestionResultViewEffectViewHolder().getView(), 0, lp);

        if (hasAnswerView) {
            // Without an answer view its container is hidden and mAnswerViewHolder stays null,
            // which every later use checks before touching it.
            mAnswerViewHolder = new AnswerViewHolder((ViewGroup) $(R.id.qk_challenge_question_result_answer).getView(), R.id.qk_challenge_answer_description_text, R.id.qk_challenge_answer_description_image);
            mAnswerViewHolder.setTextQuota(0.5f);
        } else {
            $(R.id.qk_challenge_question_result_answer).gone();
        }

        // The effect holder gets the same manual-or-automatic decision that this holder uses.
        getQuestionResultViewEffectViewHolder().setIsManualNext(isManualNext());

        if (!isManualNext()) {
            // Swallow touches while the result advances automatically
            $().getView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // Automatic mode also tints the whole panel with the blackout background colour.
            $().backgroundColor(challengeActivity.getResources().getColor(R.color.qk_challenge_question_result_auto_blackout_background));
        }
    }

    /**
     * With an answer view the delay is 0, so the user advances manually. Without one it is 1000,
     * so the panel advances by itself after 1000 ms. The MARU delay is 0 and the challenge result
     * flag is false.
     */
    public DrillQuestionResultViewHolder(ChallengeActivity challengeActivity,
                                         QuestionResultEffectViewHolder<?> questionResultEffectViewHolder,
                                         boolean hasAnswerView) {
        this(challengeActivity, R.layout.qk_challenge_drill_question_result, questionResultEffectViewHolder, hasAnswerView ? 0 : 1000, 0, hasAnswerView, false);
    }

    /**
     * Same as the full constructor but always with the standard drill result layout.
     */
    public DrillQuestionResultViewHolder(ChallengeActivity challengeActivity,
                                         QuestionResultEffectViewHolder<?> questionResultEffectViewHolder,
                                         int autoNextDelay,
                                         int answerMaruDelay,
                                         boolean hasAnswerView,
                                         boolean isShowChallengeResult) {
        this(challengeActivity, R.layout.qk_challenge_drill_question_result, questionResultEffectViewHolder, autoNextDelay, answerMaruDelay, hasAnswerView, isShowChallengeResult);
    }

    /**
     * Resets the panel for a new question. The answer view holder receives the question, or null
     * when called from showChallengeResult.
     */
    @Override
    public void setQuestion(Challenge challenge, Question question) {
        hideEffectView();
        $().invisible();
        if (getAnswerViewHolder() != null)
            getAnswerViewHolder().setQuestion(question);
    }

    @Override
    public void show(Challenge challenge, AnswerKind answer) {
        showEffectView(challenge, answer);
        $().visible();

        // The same 100 threshold as isManualNext chooses between a posted next() and a wired next
        // button.
        if (getAutoNextDelay() >= 100) {
            showOnAutoNext(challenge, answer);
        } else {
            setOnNextClickeListener(true);
        }
    }

    /**
     * Reuses setQuestion with a null question, then shows the panel with the effect hidden,
     * between the will-finish and did-finish notifications.
     */
    @Override
    public void showChallengeResult(Challenge challenge) {
        setQuestion(challenge, null);
        notifyOnQuestionResultViewHolderWillFinishShowChallengeResult();
        $().visible();
        hideEffectView();
        notifyOnQuestionResultViewHolderDidFinishShowChallengeResult();
    }

    private boolean isManualNext() {
        return getAutoNextDelay() < 100;
    }

    /**
     * Does nothing in automatic mode or when the effect holder has no next button. Passing false
     * removes the listener.
     */
    private void setOnNextClickeListener(boolean on) {
        if (isManualNext() && getQuestionResultViewEffectViewHolder().getNextButton() != null) {
            View.OnClickListener listener = !on ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    next();
                }
            };
            getQuestionResultViewEffectViewHolder().getNextButton().setOnClickListener(listener);
        }
    }

    /**
     * Removing the button listener first means further taps do nothing until the next show(), so a
     * result is finished once per tap sequence.
     */
    @Override
    public void next() {
        setOnNextClickeListener(false);
        hideEffectView();
        notifyOnQuestionResultViewHolderDidFinish();
    }

    @Override
    public void showOnAutoNext(Challenge challenge, AnswerKind answer) {
        // Example: autoNextDelay 1000 and answerMaruDelay 500 give a MARU answer 1500 ms before
        // next() and a BATSU answer 1000 ms.
        int delay = getAutoNextDelay() + (answer == AnswerKind.MARU ? getAnswerMaruDelay() : 0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                next();
            }
        }, delay);
    }

    /**
     * Starts the effect for this answer before making it, and any answer view, visible.
     */
    private void showEffectView(Challenge challenge, AnswerKind answer) {
        getQuestionResultViewEffectViewHolder().showEffect(challenge, answer);
        getQuestionResultViewEffectViewHolder().getView().setVisibility(View.VISIBLE);
        if (getAnswerViewHolder() != null)
            getAnswerViewHolder().getView().setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the views' space in the layout while they are hidden.
     */
    protected void hideEffectView() {
        getQuestionResultViewEffectViewHolder().getView().setVisibility(View.INVISIBLE);
        if (getAnswerViewHolder() != null)
            getAnswerViewHolder().getView().setVisibility(View.INVISIBLE);
    }
}

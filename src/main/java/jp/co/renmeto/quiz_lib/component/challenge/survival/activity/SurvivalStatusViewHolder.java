/*
 * Builds and updates the status strip of a survival challenge: a progress bar for remaining life
 * and a score readout. The constructor reads the starting and maximum life from the activity's
 * SurvivalChallenge parameters and shows a zero score. After each answer, update copies the
 * challenge's current life and points into the views. When the latest diff gained points, it
 * floats a "+N" label upward and hides it when the animation ends.
 */
package jp.co.renmeto.quiz_lib.component.challenge.survival.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_lib.util.U;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SurvivalStatusViewHolder {
    ViewGroup mView;
    ProgressBar mProgressBar;

    /**
     * These are copied from the challenge parameters once and are only used to set up the progress
     * bar.
     */
    int mInitialLife = 0;
    int mMaxLife = 0;

    TextView mPointTextView;
    TextView mPointPlusTextView;


    public View getView() {
        return mView;
    }

    /**
     * The activity's challenge must be a SurvivalChallenge, or the cast below throws
     * ClassCastException.
     */
    public SurvivalStatusViewHolder(ChallengeActivity activity, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);

        mView = (ViewGroup) inflater.inflate(R.layout.qk_challenge_survival_status, parent, false);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.qk_challenge_survival_status_progress);
        SurvivalChallenge challenge = (SurvivalChallenge) activity.getChallenge();
        mInitialLife = challenge.getParam().initialLife;
        mMaxLife = challenge.getParam().maxLife;
        // The max is set before the progress because ProgressBar clamps progress to its current
        // max, which defaults to 100.
        mProgressBar.setMax(mMaxLife);
        mProgressBar.setProgress(mInitialLife);

        mPointTextView = (TextView) mView.findViewById(R.id.qk_challenge_survival_status_point);
        mPointPlusTextView = (TextView) mView.findViewById(R.id.qk_challenge_survival_status_point_plus);
        mPointPlusTextView.setVisibility(View.INVISIBLE);
        setPoint(0);
    }

    /**
     * Pads the score to nine digits, so 1234 shows as "000001234"; larger values print in full.
     */
    private void setPoint(int point) {
        mPointTextView.setText(String.format("%09d", point));
    }

    /**
     * Reads both the running status and the last diff, so it should be called after the challenge
     * has applied the answer.
     */
    public void update(SurvivalChallenge challenge) {
        setPoint(challenge.getStatus().point);
        updateTimerView(challenge);

        // A correct answer is the only case that sets a positive point diff in SurvivalChallenge,
        // so wrong answers show no label.
        if (challenge.getDiff().point > 0) {
            mPointPlusTextView.setVisibility(View.VISIBLE);
            mPointPlusTextView.setText(String.format("+%d", challenge.getDiff().point));
            // Each run starts from a translation of 0 and rises 30dp over 700 ms, so a new gain
            // restarts the label from its base position.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mPointPlusTextView,
                    View.TRANSLATION_Y, 0f, -U.UI.dp2p(30));
            animator.setDuration(700);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mPointPlusTextView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
        }
    }


    /**
     * Sets progress straight from life. Values above the max show a full bar and values below zero
     * an empty one, because ProgressBar clamps them.
     */
    synchronized public void updateTimerView(SurvivalChallenge challenge) {
        mProgressBar.setProgress(challenge.getStatus().life);
    }

}

/*
 * Wraps an optional inflated layout and a Delegate; calling ready reports completion to the
 * delegate at once, passing this holder.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class ChallengeReadyViewHolder {

    private Delegate mDelegate;
    ViewGroup mView;

    public ViewGroup getView() {
        return mView;
    }
    public Delegate getDelegate() {
        return mDelegate;
    }

    public ChallengeReadyViewHolder(Delegate delegate, ViewGroup parent, int layoutID) {

        mDelegate = delegate;

        // ビューをインフレートする
        if (layoutID != -1) {
            // Inflated without attaching to parent, so the caller must add mView itself; the
            // layout's root must be a ViewGroup or the cast throws, and a layoutID of -1 skips
            // this and leaves mView null.
            mView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(layoutID,
                    parent, false);
        }
    }

    protected void notifyOnChallengeReadyViewHolderDidFinish() {
        if (mDelegate != null) {
            mDelegate.onChallengeReadyViewHolderDidFinish(this);
        }
    }

    public void ready() {
        this.notifyOnChallengeReadyViewHolderDidFinish();
    }

    public interface Delegate {
        void onChallengeReadyViewHolderDidFinish(ChallengeReadyViewHolder challengeReadyViewHolder);
    }
}

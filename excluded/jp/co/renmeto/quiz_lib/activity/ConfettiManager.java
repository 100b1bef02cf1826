/*
 * Shows confetti falling from both sides of an activity and stops it after a fixed time. show
 * first cancels any running effect, then starts a left and a right particle system and posts a
 * delayed runnable that calls cancel after the time to live. Both methods are synchronized and
 * share the two particle-system fields, the handler and the runnable.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.app.Activity;
import android.os.Handler;

import com.plattysoft.leonids.ParticleSystem;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.util.U;

public class ConfettiManager {

    private static int[] sConfetittiDrawableResIDs = new int[]{
            R.drawable.qk_confetti_1,
            R.drawable.qk_confetti_2,
            R.drawable.qk_confetti_3,
            R.drawable.qk_confetti_4,
            R.drawable.qk_confetti_5
    };
    private ParticleSystem mParticleSystemLeft;
    private ParticleSystem mParticleSystemRight;
    private int mTimeToLive;
    private int mOffset;
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public ConfettiManager(int timeToLive) {
        mTimeToLive = timeToLive;
        // Negated, so for a positive dp2p result the emitters start above the top edge (negative
        // y).
        mOffset = -U.UI.dp2p(20);
    }

    public synchronized void show(Activity activity) {
        // Cancelling first drops any pending stop and old emitters, so calling show again restarts
        // the effect instead of stacking a second one.
        cancel();
        mParticleSystemLeft = new ParticleSystem(activity, 120, sConfetittiDrawableResIDs, 5000);
        mParticleSystemLeft.setSpeedModuleAndAngleRange(0f, 0.3f, 0, 0)
                .setRotationSpeed(144)
                .setAcceleration(0.00005f, 90)
                .emit(0, mOffset, 12);

        mParticleSystemRight = new ParticleSystem(activity, 120, sConfetittiDrawableResIDs, 5000);
        // The left emitter fires at angle 0 and this one at 180, so pieces travel inward from both
        // edges while the angle-90 acceleration pulls them down.
        mParticleSystemRight.setSpeedModuleAndAngleRange(0f, 0.3f, 180, 180)
                .setRotationSpeed(144)
                .setAcceleration(0.00005f, 90)
                .emit(U.UI.WIDTH, mOffset, 20);

        mHandler.postDelayed(mRunnable, mTimeToLive);
    }

    public synchronized void cancel() {
        // Removing the callback keeps a stale delayed stop from cutting short a later show.
        mHandler.removeCallbacks(mRunnable);
        if (mParticleSystemLeft != null) {
            mParticleSystemLeft.cancel();
            mParticleSystemLeft = null;
        }
        if (mParticleSystemRight != null) {
            mParticleSystemRight.cancel();
            mParticleSystemRight = null;
        }
    }
}

/*
 * Supplies shared defaults for every Style method except the two drill layout IDs, which
 * subclasses must provide. The defaults are the plain button sound for selections and buttons, a
 * separate question sound, no kanji mode, the builder class passed through unchanged, no result
 * image, and an interstitial shown as a dialog fragment.
 */
package jp.co.renmeto.quiz_lib.style;

import android.support.v4.app.DialogFragment;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeResultViewHolder;
import jp.co.renmeto.quiz_lib.challenge.result.DefaultChallengeResultInterstitialFragment;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;

/**
 * スタイルのデフォルト実装定義
 */
public abstract class DefaultStyle implements Style {

    @Override
    public int selectQuizResID() {
        return R.raw.qk_button;
    }

    @Override
    public int selectStudyObjectResID() {
        return R.raw.qk_button;
    }

    @Override
    public int buttonSoundResID() {
        return R.raw.qk_button;
    }

    @Override
    public int challengeQuestionSoundResID() {
        return R.raw.qk_challenge_question;
    }

    /**
     * Returns a new array of 17 sound IDs on each call, and it includes every ID the other sound
     * methods here return. A subclass that overrides one of those sound methods may need a
     * matching override here to keep the two together.
     */
    @Override
    public int[] requiredSoundResIDs() {
        // デフォルトのサウンドのリソースID
        return new int[] {
            R.raw.qk_button,
            R.raw.qk_card_challenge_okng_button_input,
            // 回答が不正解の場合
            R.raw.qk_challenge_question_answer_batsu,
            // 回答が正解の場合
            R.raw.qk_challenge_question_answer_maru,
            R.raw.qk_challenge_question,
            R.raw.qk_challenge_result_level_0,
            R.raw.qk_challenge_result_level_1,
            R.raw.qk_challenge_result_level_2,
            R.raw.qk_challenge_result_level_3,
            R.raw.qk_challenge_result_level_4,
            R.raw.qk_challenge_result_level_5,
            R.raw.qk_challenge_user_io_button_cancel,
            R.raw.qk_challenge_user_io_button_input_result_batsu,
            R.raw.qk_challenge_user_io_button_input,
            R.raw.qk_challenge_tick,
            R.raw.qk_delete,
            R.raw.qk_challenge_input
        };
    }

    @Override
    public boolean isKanjiStyle() {
        return false;
    }

    @Override
    public String getChallengeBuilderClass(String builderClass) {
        return builderClass;
    }

    @Override
    public int challengeResultImageResourceID(Challenge challenge) {
        // Returns -1 for every challenge, never a resource ID.
        return -1;
    }

	@Override
	public ChallengeResultViewHolder.InterstitialPromoter challengeResultInterstitialPromoter() {
		// A new promoter is created on each call; promote builds the fragment for the given
		// activity and shows it on that activity's support fragment manager under the tag
		// "resultInterstitial".
		return new ChallengeResultViewHolder.InterstitialPromoter() {

			@Override
			public void promote(ChallengeActivity challengeActivity) {
				DialogFragment interstitialFragment =
					DefaultChallengeResultInterstitialFragment.newInstance(challengeActivity);
				interstitialFragment.show(challengeActivity.getSupportFragmentManager(), "resultInterstitial");
			}
		};
	}
}

/*
 * Concrete result interstitial using the base layout; newInstance creates it and fills its
 * arguments from the activity's challenge service before it is shown.
 */
package jp.co.renmeto.quiz_lib.challenge.result;

import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;

public class DefaultChallengeResultInterstitialFragment extends ChallengeResultInterstitialFragment {
	public static DefaultChallengeResultInterstitialFragment newInstance(ChallengeActivity challengeActivity) {
		DefaultChallengeResultInterstitialFragment fragment = 
				new DefaultChallengeResultInterstitialFragment();
		setArguments(fragment, challengeActivity);
		return fragment;
	}
}

/*
 * Adapts an ArcadeChallenge to the ChallengeService interface used by the challenge screens. It
 * returns fixed string resources and turns off the banner, sub-score, next and retry buttons, and
 * it does nothing for the game-center submission. save persists the category's params, which hold
 * the arcade progress. Progress only reaches those params through calculateResult, which
 * pauseChallenge runs, so that must happen before save for the current totals to be stored.
 */
package jp.co.renmeto.quiz_lib.component.challenge.arcade.service;

import android.content.Context;

import java.io.IOException;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.component.challenge.arcade.model.ArcadeChallenge;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.service.ChallengeService;

public class ArcadeChallengeService implements ChallengeService {

	ArcadeChallenge mChallenge;
	
	public ArcadeChallengeService(ArcadeChallenge challenge) {
		mChallenge = challenge;
	}
	
	@Override
	public Challenge getChallenge() {
		return mChallenge;
	}

	@Override
	public String getName(final Context context) {
		return context.getString(R.string.qk_arcade_challenge); 
	}

	@Override
	public boolean hasBanner() {
		return false;
	}

	@Override
	public int getPauseTitleResID() {
		return R.string.qk_challenge_arcade_challenge_pause_title;
	}
	
	@Override
	public int getPauseMessageResID() {
		return R.string.qk_challenge_arcade_challenge_pause_message;
	}
	public int getPauseActionResID() {
		// The pause dialog's action is labelled save, which matches save below storing progress.
		return R.string.qk_save;
	}
	@Override
	public int getChallengeResultTitleResID() {
		return R.string.qk_arcade_challenge;
	}
	
	@Override
	public String getScoreHTML(Context context) {
		return context.getString(R.string.qk_challenge_arcade_completed);
	}

	@Override
	public boolean hasSubScore() {
		return false;
	}

	@Override
	public String getSubScoreHTML(Context context) {
		return "";
	}

	@Override
	public boolean hasNextButton() {
		return false;
	}

	@Override
	public boolean hasRetryButton() {
		return false;
	}

	@Override
	public void submitScoreToGameCenter() {

	}
	
	@Override
	public void save(Context context) throws IOException {
		
		// Saves the whole category's params, including the arcade progress that calculateResult
		// wrote.
		mChallenge.getQuizCategory().saveQuizCategoryParams(context);
	}
}

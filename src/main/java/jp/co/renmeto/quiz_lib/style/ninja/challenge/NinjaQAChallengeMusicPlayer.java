/*
 * Supplies the sounds for this challenge style. The two quiz-result hooks do nothing. When a
 * question's answer kind is MARU, one of two raw sounds is chosen through Utils.rand and played
 * through GR.i() one second later.
 */
package jp.co.renmeto.quiz_lib.style.ninja.challenge;

import android.content.Context;
import android.os.Handler;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeMusicPlayer;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;

public class NinjaQAChallengeMusicPlayer extends ChallengeMusicPlayer {
	int[] _maruSoundIDs = {
		R.raw.qk_challenge_result_level_5,
		R.raw.qk_challenge_result_level_4,
	};

	@Override
	public void playQuizResult1(Context context, Challenge quizChallenge) {
		// 何もしない
	}

	@Override
	public void playQuizResult2(Context context, Challenge quizChallenge) {
		// 何もしない
	}

	@Override
	public void playQuestionResult(final Context context, Challenge quizChallenge, UserChoice userChoice) {
		if (userChoice.getAnswerKind() == AnswerKind.MARU) {
			// new Handler() binds to the calling thread's Looper, so this must be called on a
			// thread that has one, such as the UI thread; the 1000 ms post is not cancelled if the
			// screen goes away.
			new Handler().postDelayed(new Runnable() {
			    public void run() {
			    	GR.i().play(context, _maruSoundIDs[Utils.rand(_maruSoundIDs.length)]);
			    }
			}, 1000);
		}
	}
}

/*
 * Launches the quiz challenge screen for a quiz after stopping the study background music and
 * waiting a delay, 500 ms by default. IntentQuizMapper turns the quiz into three extras (type,
 * category index, quiz index) for the started activity to read.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizMapper;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.activity.QuizChallengeActivity;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.Quiz;

public class ChallengeQuizAction {
	public static final void execute(final Context context,
			final Quiz quiz) {
		// The default wait is 500 ms.
		execute(context, quiz, 500);
	}

	public static final void execute(final Context context,
			final Quiz quiz, int waitMillSeconds) {
		GR.i().stopStudyBGM(context);
		
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intento = new Intent(context,
						QuizChallengeActivity.class);
				IntentQuizMapper mapper = new IntentQuizMapper(quiz);
				intento.putExtra("jp.co.renmeto.quiz_lib.quiz_type",
						mapper.getQuizType());
				intento.putExtra("jp.co.renmeto.quiz_lib.quiz_category_index",
						mapper.getQuizCategoryIndex());
				intento.putExtra("jp.co.renmeto.quiz_lib.quiz_index",
						mapper.getQuizIndex());
				context.startActivity(intento);
			}
		}, waitMillSeconds);
	}
}

/*
 * Passes a question through an Intent as its serial ID and resolves it by calling get with that ID
 * on the model's questions, using 0 when the extra is absent.
 */
package jp.co.renmeto.quiz_lib.activity.intent_mapper;

import android.content.Intent;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.model.question.Question;

public class IntentQuestionMapper {

	public static Intent setQuestionToIntent(Intent intent, Question question) {
		intent.putExtra("jp.co.renmeto.quiz_lib.qestion_serial_id", question.getSerialID());
		return intent;
	}
	
	public static Question getQuestionFromIntent(Intent intent) {
		return Config.i().getModel().getQuestions().get(
				intent.getIntExtra("jp.co.renmeto.quiz_lib.qestion_serial_id", 0));
	}
	
}

/*
 * Passes a subject through an Intent as its serial ID and resolves it by calling get with that ID
 * on the model's subjects, falling back to 0 when the extra is absent.
 */
package jp.co.renmeto.quiz_lib.activity.intent_mapper;

import android.content.Intent;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.model.Subject;

public class IntentSubjectMapper {
	
	public static Intent setSubjectToIntent(Intent intent, Subject subject) {
		intent.putExtra("jp.co.renmeto.quiz_lib.subject_index", subject.getSerialID());
		return intent;
	}
	
	public static Subject getSubjectFromIntent(Intent intent) {
		return Config.i().getModel().getSubjects().get(
				intent.getIntExtra("jp.co.renmeto.quiz_lib.subject_index", 0));
	}
}

/*
 * Passes a quiz category through an Intent as its serial ID and resolves it by calling get with
 * that ID on the model's quiz categories, using 0 when the extra is missing;
 * IntentGalleryDataSourceMapper uses the same key.
 */
package jp.co.renmeto.quiz_lib.activity.intent_mapper;

import android.content.Intent;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.model.QuizCategory;

public class IntentQuizCategoryMapper {
	
	public static Intent setQuizCategoryToIntent(Intent intent, QuizCategory quizCategory) {
		intent.putExtra("jp.co.renmeto.quiz_lib.quiz_category_index", quizCategory.getSerialID());
		return intent;
	}
	
	public static QuizCategory getQuizCategoryFromIntent(Intent intent) {
		return Config.i().getModel().getQuizCategories().get(
				intent.getIntExtra("jp.co.renmeto.quiz_lib.quiz_category_index", 0));
	}
	
}

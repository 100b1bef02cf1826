/*
 * Carries the data for a gallery screen through an Intent in one of two forms, and both forms also
 * carry the initial question via IntentQuestionMapper. The first is a challenge, written as its
 * title plus parallel arrays of question serial IDs and answer-kind ints taken from its user
 * choices. The second is a quiz category serial ID. getGalleryDataSourceFromIntent picks the form
 * by whether the category key is present and rebuilds a GalleryDataSource with the matching
 * constructor.
 */
package jp.co.renmeto.quiz_lib.activity.intent_mapper;

import android.content.Context;
import android.content.Intent;

import jp.co.renmeto.quiz_lib.model.GalleryDataSource;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;
import jp.co.renmeto.quiz_lib.service.ChallengeService;

public class IntentGalleryDataSourceMapper {
	
	public static Intent setChallengeServiceToIntent(Context context, Intent intent, ChallengeService challengeService, Question initQuestion) {
		// Both arrays share one index, so slot i of each comes from the same UserChoice; for
		// example, choices (question 7, kind 1) then (question 3, kind 0) give {7, 3} and {1, 0}.
		int[] questionSerialIDs = new int[challengeService.getChallenge().getUserChoices().size()];
		int[] answerKinds = new int[challengeService.getChallenge().getUserChoices().size()];
		int index = 0;
		for (UserChoice userChoice : challengeService.getChallenge().getUserChoices()) {
			questionSerialIDs[index] = userChoice.getQuestion().getSerialID();
			answerKinds[index] = userChoice.getAnswerKind().getIntValue();
			++index;
		}
		intent.putExtra("jp.co.renmeto.quiz_lib.title_name", challengeService.getName(context));
		intent.putExtra("jp.co.renmeto.quiz_lib.qestion_serial_ids", questionSerialIDs);
		intent.putExtra("jp.co.renmeto.quiz_lib.answer_kinds", answerKinds);
		IntentQuestionMapper.setQuestionToIntent(intent, initQuestion);
		return intent;
	}
	
	public static Intent setQuizCategoryToIntent(Intent intent, QuizCategory quizCategory, Question initQuestion) {
		intent.putExtra("jp.co.renmeto.quiz_lib.quiz_category_index", quizCategory.getSerialID());
		IntentQuestionMapper.setQuestionToIntent(intent, initQuestion);
		return intent;
	}
	
	public static GalleryDataSource getGalleryDataSourceFromIntent(Intent intent) {
		// This key is also read by IntentQuizCategoryMapper; a challenge Intent never sets it, so
		// getIntExtra falls back to -1 and the challenge branch is taken.
		int quizCategorySerialID = intent.getIntExtra("jp.co.renmeto.quiz_lib.quiz_category_index", -1);
		if (quizCategorySerialID == -1) { // チャレンジの場合
			int[] questionSerialIDs = intent.getIntArrayExtra("jp.co.renmeto.quiz_lib.qestion_serial_ids");
			int[] answerKindInts = intent.getIntArrayExtra("jp.co.renmeto.quiz_lib.answer_kinds");
			AnswerKind[] answerKinds = new AnswerKind[answerKindInts.length];
			for (int i=0; i<answerKindInts.length; ++i) {
				answerKinds[i] = AnswerKind.valueOf(answerKindInts[i]);
			}
			return new GalleryDataSource(intent.getStringExtra("jp.co.renmeto.quiz_lib.title_name"), questionSerialIDs, answerKinds, IntentQuestionMapper.getQuestionFromIntent(intent));
		} else {
			return new GalleryDataSource(IntentQuizCategoryMapper.getQuizCategoryFromIntent(intent), IntentQuestionMapper.getQuestionFromIntent(intent));
		}
	}
	
}

/*
 * Starts the kanji writing question gallery for one question, filling the intent from either a
 * quiz category or a challenge service through IntentGalleryDataSourceMapper. Each constructor
 * sets only one of the two sources, leaving the other null.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentGalleryDataSourceMapper;
import jp.co.renmeto.quiz_lib.gallery.kanji_kaki.KanjiKakiQuestionGalleryActivity;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.service.ChallengeService;

public class OpenKanjiKakiQuestionGalleryAction implements ActivityAction {
    Question         mQuestion;
    /**
     * Set only by the first constructor; used when mQuizCategory is null.
     */
    ChallengeService mChallengeService;
    /**
     * Set only by the second constructor and takes precedence in execute.
     */
    QuizCategory     mQuizCategory;

    public OpenKanjiKakiQuestionGalleryAction(ChallengeService challengeService, Question question) {
        this.mChallengeService = challengeService;
        this.mQuestion = question;
    }

    public OpenKanjiKakiQuestionGalleryAction(QuizCategory quizCategory, Question question) {
        this.mQuizCategory = quizCategory;
        this.mQuestion = question;
    }

    @Override
    public void execute(Activity activity) {
        Intent intent = new Intent(activity, KanjiKakiQuestionGalleryActivity.class);
        // If the chosen source was passed as null, neither branch runs and the gallery starts with
        // no data source extras.
        if (mQuizCategory != null) {
            IntentGalleryDataSourceMapper.setQuizCategoryToIntent(intent, mQuizCategory, mQuestion);
        } else if (mChallengeService != null) {
            IntentGalleryDataSourceMapper.setChallengeServiceToIntent(activity, intent,
                    mChallengeService, mQuestion);
        }

        activity.startActivity(intent);
    }
}

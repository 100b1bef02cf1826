/*
 * Configures challenges around card-drill content. An answer bar button replaces the default
 * choice between the timed button and the app type's button. Per-question results go to a null
 * result holder that ignores the effect holder it receives. The timer, the renderer and the other
 * parts stay as in the default builder.
 */
package jp.co.renmeto.quiz_lib.challenge.builder;

import android.widget.Button;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.AnswerQuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.NullQuestionResultViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_lib.component.app_type.drill.activity.CardDrillQuestionContentViewHolder;

public class ImageSearchableQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder {
    @Override
    public QuestionBarButtonItem buildQuestionBarButtonItem(ChallengeActivity activity, Button button) {
        return new AnswerQuestionBarButtonItem(activity, button);
    }

    @Override
    public QuestionResultViewHolder buildQuestionResultViewHolder(ChallengeActivity activity, QuestionResultEffectViewHolder<?> effectViewHolder) {
        // Because the effect holder is dropped here, the default result view and its answer-view
        // flag play no part in this builder.
        return new NullQuestionResultViewHolder(activity);
    }

    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        // The trailing 0 goes with the common description view ID and the card-drill layout.
        return new CardDrillQuestionContentViewHolder(activity, R.layout.qk_challenge_card_drill_question_content, R.id.qk_challenge_question_description, 0);
    }
}

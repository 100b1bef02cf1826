/*
 * Combines the button-answer setup from its parent with the kanji-reading cell renderer, which
 * also feeds the default challenge result view, and swaps in a kanji-reading button layout. The
 * NORMAL survival parameter and the button description string come unchanged from the parent.
 */
package jp.co.renmeto.quiz_lib.challenge.builder;

import android.view.LayoutInflater;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_lib.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.challenge.button.ButtonQuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.challenge.kanji_yomi.KanjiYomiQuestionCellViewRenderer;

public class ButtonKanjiYomiQuestionChallengeActivityBuilder extends ButtonQuestionChallengeActivityBuilder {
    @Override
    public QuestionCellViewRenderer buildQuestionCellViewRenderer(ChallengeActivity activity) {
        return new KanjiYomiQuestionCellViewRenderer(LayoutInflater.from(activity));
    }

    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        // Same holder class and description view ID as the parent; only the layout resource
        // differs.
        return new ButtonQuestionContentViewHolder(activity, R.layout.qk_challenge_kanji_yomi_button_question_content, R.id.qk_challenge_question_description);
    }
}

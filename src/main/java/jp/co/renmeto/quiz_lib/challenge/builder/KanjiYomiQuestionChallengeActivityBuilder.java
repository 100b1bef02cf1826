/*
 * Builds kanji-reading challenges from the default setup. It reuses the shuriken content holder
 * with a kanji-reading layout and adds a kanji-reading cell renderer, which also feeds the default
 * challenge result view. It shares the shuriken description string and uses the NORMAL survival
 * parameter instead of the default HARD one.
 */
package jp.co.renmeto.quiz_lib.challenge.builder;

import android.view.LayoutInflater;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_lib.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.challenge.kanji_yomi.KanjiYomiQuestionCellViewRenderer;
import jp.co.renmeto.quiz_lib.challenge.shuriken.ShurikenQuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.SurvivalChallengeParam;

public class KanjiYomiQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder {
    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new ShurikenQuestionContentViewHolder(activity, R.layout.qk_challenge_kanji_yomi_question_content, R.id.qk_challenge_question_description);
    }

    @Override
    public QuestionCellViewRenderer buildQuestionCellViewRenderer(ChallengeActivity activity) {
        return new KanjiYomiQuestionCellViewRenderer(LayoutInflater.from(activity));
    }

    @Override
    public int getChallengeDescriptionResID() {
        // This is the same string the shuriken builder uses; there is no separate kanji-reading
        // description.
        return R.string.qk_challenge_description_shuriken;
    }

    @Override
    public SurvivalChallengeParam survivalChallengeParam() {
        return SurvivalChallengeParam.NORMAL_PARAM;
    }
}

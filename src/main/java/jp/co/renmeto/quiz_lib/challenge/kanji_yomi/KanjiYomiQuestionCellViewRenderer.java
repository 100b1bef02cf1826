/*
 * Renders one answered kanji-reading question as a list row. The base renderer uses
 * newQuestionCellViewHolder to create a holder, then setViewToHolder to look up the drawing view
 * in the inflated row from getQuestionRowResourceId. It then calls bindUserChoiceToHolder for each
 * user choice, which hands the question to that view.
 */
package jp.co.renmeto.quiz_lib.challenge.kanji_yomi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_lib.model.question.KanjiYomiQuestion;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;
import jp.co.renmeto.quiz_lib.service.ChallengeService;

/**
 * <p>漢字読み問題セルのRenderer</p>
 *
 */
public class KanjiYomiQuestionCellViewRenderer extends QuestionCellViewRenderer {

    public KanjiYomiQuestionCellViewRenderer(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    public QuestionCellViewHolder newQuestionCellViewHolder() {
        return new KanjiYomiQuestionCellViewHolder();
    }

    @Override
    protected void setViewToHolder(ViewGroup view, QuestionCellViewHolder holder) {
        KanjiYomiQuestionCellViewHolder myHolder = (KanjiYomiQuestionCellViewHolder) holder;
        // The cast assumes the row layout declares this id as a KanjiYomiQuestionDescriptionView;
        // otherwise a ClassCastException is thrown here.
        myHolder.descriptionView = (KanjiYomiQuestionDescriptionView) view.findViewById(R.id.qk_question_cell_description);
    }

    @Override
    protected void bindUserChoiceToHolder(
            Activity activity, ChallengeService hallengeService,
            UserChoice userChoice, QuestionCellViewHolder holder) {
        KanjiYomiQuestion question = (KanjiYomiQuestion) userChoice.getQuestion();
        KanjiYomiQuestionCellViewHolder myHolder = (KanjiYomiQuestionCellViewHolder) holder;
        myHolder.descriptionView.setQuestion(question);
        // A result row always shows the reading, so the kana line is drawn above the highlighted
        // kanji.
        myHolder.descriptionView.setIsShowAnswer(true);
    }

    @Override
    protected int getQuestionRowResourceId() {
        // This layout must contain qk_question_cell_description for setViewToHolder to find the
        // view.
        return R.layout.qk_kanji_yomi_question_row;
    }
}

/*
 * Renders answered multiple-choice questions as list rows whose layout id is given by the caller.
 * setViewToHolder looks up the description, answer and optional sound button in the inflated row
 * and applies the challenge typeface. bindUserChoiceToHolder then fills them from the question,
 * accepting HTML text.
 */
package jp.co.renmeto.quiz_lib.challenge.mc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.PlaySoundButton;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;
import jp.co.renmeto.quiz_lib.service.ChallengeService;
import jp.co.renmeto.quiz_lib.util.U;

/**
 * <p>選択肢回答用問題セルのRenderer</p>
 *
 */
public class DefaultQuestionCellViewRenderer extends QuestionCellViewRenderer {
    /**
     * Returned by getQuestionRowResourceId, so the base renderer inflates this layout for each
     * row.
     */
    int mLayoutID;

    public DefaultQuestionCellViewRenderer(LayoutInflater layoutInflater, int layoutID) {
        super(layoutInflater);
        mLayoutID = layoutID;
    }

    @Override
    public QuestionCellViewHolder newQuestionCellViewHolder() {
        return new DefaultQuestionCellViewHolder();
    }

    @Override
    protected void setViewToHolder(ViewGroup view, QuestionCellViewHolder holder) {
        DefaultQuestionCellViewHolder myHolder = (DefaultQuestionCellViewHolder) holder;
        // Description and answer must exist in the layout; the typeface calls below would throw on
        // null.
        myHolder.descriptionView = (TextView) view.findViewById(R.id.qk_question_cell_description);
        myHolder.answerView = (TextView) view.findViewById(R.id.qk_question_cell_answer);
        if(Config.i().getApp().getChallengeTextTypeFace() != null) {
            myHolder.descriptionView.setTypeface(Config.i().getApp().getChallengeTextTypeFace());
            myHolder.answerView.setTypeface(Config.i().getApp().getChallengeTextTypeFace());
        }
        // May be null when the layout has no sound button; binding checks for that.
        myHolder.playSoundButton = (PlaySoundButton) view.findViewById(R.id.qk_question_cell_play_sound);
    }

    @Override
    protected void bindUserChoiceToHolder(
            Activity activity, ChallengeService challengeService,
            UserChoice userChoice, QuestionCellViewHolder holder) {
        Question question = userChoice.getQuestion();
        DefaultQuestionCellViewHolder myHolder = (DefaultQuestionCellViewHolder) holder;
        U.UI.setTextWithAcceptingHTML(myHolder.descriptionView, question.getDescription());
        // Shows the question's correct answer, not the choice the user picked.
        U.UI.setTextWithAcceptingHTML(myHolder.answerView, question.getAnswer());
        // Layouts without a sound button skip the sound path.
        if(myHolder.playSoundButton != null) {
            myHolder.playSoundButton.setSoundPath(question.getSoundPath());
        }
    }

    @Override
    protected int getQuestionRowResourceId() {
        return mLayoutID;
    }
}

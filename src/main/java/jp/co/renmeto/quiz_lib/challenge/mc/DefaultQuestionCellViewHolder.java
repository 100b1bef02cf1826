/*
 * Holds the description, answer and optional sound-button views of one multiple-choice result row.
 */
package jp.co.renmeto.quiz_lib.challenge.mc;

import android.widget.TextView;

import jp.co.renmeto.quiz_lib.challenge.PlaySoundButton;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewHolder;

/**
 * <p>選択肢回答用問題セルのViewHolder</p>
 *
 */
public class DefaultQuestionCellViewHolder extends QuestionCellViewHolder {
    public TextView descriptionView;
    public TextView answerView;
    public PlaySoundButton playSoundButton;
}

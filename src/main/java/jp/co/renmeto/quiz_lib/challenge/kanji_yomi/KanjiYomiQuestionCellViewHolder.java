/*
 * Holder for one kanji-reading question cell; the renderer fills descriptionView from the row
 * layout.
 */
package jp.co.renmeto.quiz_lib.challenge.kanji_yomi;

import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewHolder;

/**
 * <p>漢字読み問題セルのViewHolder</p>
 */
public class KanjiYomiQuestionCellViewHolder extends QuestionCellViewHolder {
    public KanjiYomiQuestionDescriptionView descriptionView;
}

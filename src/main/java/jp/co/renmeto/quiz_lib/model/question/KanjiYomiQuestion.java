/*
 * Builds a reading question whose answer description shows the answer in parentheses after the
 * target text, followed by the CSV explanation and the extra description.
 */
package jp.co.renmeto.quiz_lib.model.question;

import jp.co.renmeto.app_kit.Utils;

public class KanjiYomiQuestion extends Question
{
    public KanjiYomiQuestion(final String[] csvArray) {
        super(csvArray);
        // Uses description2 as the target when it is present, otherwise the whole description; for
        // example, description "漢字を読む", description2 "漢字" and answer "かんじ" give "漢字(かんじ)を読む".
        final String hiraganaKanji = Utils.isPresent(getDescription2()) ? getDescription2() : getDescription();
        final String answerDescription = getDescription().replace(hiraganaKanji,
                String.format("%s(%s)", hiraganaKanji, getAnswer()));
        setAnswerDescription(String.format("%s%n%s%n%s", answerDescription, getAnswerDescription(), getExtraDescription()));
    }
}

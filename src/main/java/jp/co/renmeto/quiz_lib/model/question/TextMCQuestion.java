/*
 * Holds a four-choice text question from a short CSV layout in which the correct choice is always
 * stored first. Columns 0-2 give the IDs and the text, 3-6 the choices, and 7 the explanation.
 */
package jp.co.renmeto.quiz_lib.model.question;

import jp.co.renmeto.quiz_lib.util.U;

public class TextMCQuestion extends HanpukunMCQuestion
{
    public TextMCQuestion(final String[] csvArray) {
        setID(csvArray[0]);
        setQuizID(csvArray[1]);
        setDescription(csvArray[2]);
        setChoices(U.createSubArray(csvArray, 3, 4));
        setAnswers(new AnswerKind[]{
                AnswerKind.MARU, AnswerKind.BATSU,
                AnswerKind.BATSU, AnswerKind.BATSU
        });
        setAnswerDescription(csvArray[7]);
    }
}

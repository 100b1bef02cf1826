/*
 * Holds a kanji question read from a different CSV layout; it sets both the ID and the answer from
 * column 4, and the extra kanji fields stay empty because it uses the no-arg constructor.
 */
package jp.co.renmeto.quiz_lib.model.question;

public class SimpleKanjiQuestion extends KanjiKakiQuestion
{
    public SimpleKanjiQuestion(final String[] csvArray) {
        setID(csvArray[4]);
        setQuizID(csvArray[3]);
        setAnswer(csvArray[4]);
        setDescription(csvArray[17]);
        setDescription2(csvArray[15]);
    }
}

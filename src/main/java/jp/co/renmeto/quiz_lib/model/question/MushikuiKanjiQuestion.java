/*
 * Holds a fill-in kanji question that is judged by exact match against the raw answer instead of
 * the normalized answer.
 */
package jp.co.renmeto.quiz_lib.model.question;

public class MushikuiKanjiQuestion extends Question
{
    public MushikuiKanjiQuestion(String[] csvArray) {
        super(csvArray);
    }

    public String questionCharAtIndex(final int index) {
        // Index 0 or 1 takes the first character of that choice, and index 2 or higher takes the
        // second; for example, index 3 returns choices[3].substring(1, 2).
        return getChoices()[index].substring(index < 2 ? 0 : 1, index >= 2 ? 2 : 1);
    }

    @Override
    public AnswerKind answerForString(final String string) {
        return (string.equals(this.getAnswer())) ?
                AnswerKind.MARU : AnswerKind.BATSU;
    }
}

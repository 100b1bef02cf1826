/*
 * Holds a four-character compound question whose answer description puts the answer in place of
 * "●"; for example, "一●一会" with answer "期" becomes "一(期)一会", followed by the CSV explanation.
 */
package jp.co.renmeto.quiz_lib.model.question;

public class YojijyukugoQuestion extends KanjiKakiQuestion
{
    public YojijyukugoQuestion(final String[] csvArray) {
        super(csvArray);
        setAnswerDescription(String.format("%s%n%s",
                getDescription().replace("●",
                        String.format("(%s)", getAnswer())), getAnswerDescription()));
    }

    @Override
    public String getToiKana() {
        return null;
    }

    @Override
    public String getDescriptionKana() {
        return getDescription2();
    }
}

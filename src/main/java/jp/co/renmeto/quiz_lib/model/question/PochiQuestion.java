/*
 * Holds a question whose choices are the single characters of its answer, split on first access
 * and then cached.
 */
package jp.co.renmeto.quiz_lib.model.question;

public class PochiQuestion extends Question
{
    private String[] mSplittedAnswers;

    public PochiQuestion(String[] csvArray) {
        super(csvArray);
    }

    @Override
    public String[] getChoices() {
        if (mSplittedAnswers == null) {
            // The lookbehind splits after every character; for example, "ABC" becomes "A", "B",
            // "C".
            mSplittedAnswers = getAnswer().split("(?<=.)");
        }
        return mSplittedAnswers;
    }
}

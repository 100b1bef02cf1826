/*
 * Builds an English grammar question from a CSV row and judges input against a lowercased,
 * space-free answer with one trailing period dropped. User inputs are joined and lowercased with
 * spaces removed before the comparison, and the answer description pairs the one-line description
 * with the raw answer.
 */
package jp.co.renmeto.quiz_lib.model.question;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.util.U;

public class EnglishGrammarQuestion extends Question
{
    private String mNormalizedAnswer;

    public EnglishGrammarQuestion(final String[] csvArray) {
        super(csvArray);
        // For example, "He is." becomes "heis", which is the value answerForString compares
        // against.
        mNormalizedAnswer = removeDot(getAnswer().toLowerCase().replace(" ", ""));
        final String description = getDescription().replace("\n", "");
        setAnswerDescription(String.format("%s\n%s", description, getAnswer()));
    }

    @Override
    public String getNormalizedAnswer() {
        return mNormalizedAnswer;
    }

    /**
     * Requires a non-empty string, because charAt(length - 1) needs at least one character; only
     * one trailing '.' is removed.
     */
    public String removeDot(String str) {
        if (str.charAt(str.length() - 1) == '.')
            return str.substring(0, str.length() - 1);
        else return str;
    }

    @Override
    public String buildAnswer(final List<String> userInputs) {
        return U.join(userInputs, "").toLowerCase().replace(" ", "");
    }

    @Override
    public String[] getCandidateStrings() {
        final List<String> strings = new ArrayList<String>();
        // Stops at the first blank choice, so any choices after a gap are not offered.
        for (int i = 0; i < getChoices().length && Utils.isPresent(getChoices()[i]); i++) {
            strings.add(getChoices()[i]);
        }
        return strings.toArray(new String[strings.size()]);
    }
}

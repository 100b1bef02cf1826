/*
 * Holds a multiple-choice question read from a fixed four-choice CSV layout, where each choice
 * carries its own answer mark instead of the shared default answers. getAnswers returns these
 * per-choice kinds, and getCorrectChoice returns the first choice marked MARU.
 */
package jp.co.renmeto.quiz_lib.model.question;

import jp.co.renmeto.quiz_lib.util.U;

public class HanpukunMCQuestion extends Question
{
    private AnswerKind[] mAnswerKinds;

    @Override
    public AnswerKind[] getAnswers() {
        return mAnswerKinds;
    }

    protected void setAnswers(final AnswerKind[] answerKinds) {
        mAnswerKinds = answerKinds;
    }

    public HanpukunMCQuestion() {
    }

    /**
     * Column layout: 1 is the description, 2 the image, 4-7 the choices, 8-11 the choice images,
     * 12-15 the answer marks, and 16 and 19 are optional; this constructor does not use the CSV
     * constructor of Question, so the ID and quiz ID stay unset.
     */
    public HanpukunMCQuestion(final String[] csvArray) {
        setDescription(csvArray[1]);
        setImagePath(csvArray[2]);
        setChoices(U.createSubArray(csvArray, 4, 4));
        setChoiceImagePaths(U.createSubArray(csvArray, 8, 4));
        mAnswerKinds = new AnswerKind[4];
        mAnswerKinds[0] = AnswerKind.createFromCSVString(csvArray[12]);
        mAnswerKinds[1] = AnswerKind.createFromCSVString(csvArray[13]);
        mAnswerKinds[2] = AnswerKind.createFromCSVString(csvArray[14]);
        mAnswerKinds[3] = AnswerKind.createFromCSVString(csvArray[15]);
        if (csvArray.length > 16) {
            setAnswerDescription(csvArray[16]);
        }
        if (csvArray.length > 19) {
            setAnswerImagePath(csvArray[19]);
        }
    }

    /**
     * @return 正解の選択肢、未定義のときは空文字("")
     */
    public String getCorrectChoice() {
        // Walks the choices, so mAnswerKinds must hold at least as many entries as there are
        // choices.
        for (int i = 0; i < getChoices().length; i++) {
            if (mAnswerKinds[i] == AnswerKind.MARU) {
                return getChoices()[i];
            }
        }
        return "";
    }
}

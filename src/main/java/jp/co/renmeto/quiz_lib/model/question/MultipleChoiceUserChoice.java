/*
 * Records which choice a user picked in a multiple-choice question. It keeps a display index and a
 * choice number, and the number is used to look up the choice text, image and answer kind. A
 * timeout is modeled as TIMEOVER with both values set to 0, and in that case the getters return
 * "TimeOver" and an empty image path.
 */
package jp.co.renmeto.quiz_lib.model.question;

import jp.co.renmeto.quiz_lib.util.U;

public class MultipleChoiceUserChoice extends UserChoice
{
    /**
     * Position of the pick as shown to the user; nothing in this class looks anything up with it.
     */
    int mIndex;
    /**
     * Index into the question's choices, choice image paths and answers arrays.
     */
    int mNumber;

    /**
     * Hides the static factory of UserChoice, so that a timeout built through this class also
     * carries the choice fields.
     */
    public static UserChoice createTimeoverChoice(final Question question) {
        return createMultipleChoiceTimeoverChoice(question);
    }

    public int getIndex() {
        return mIndex;
    }

    public int getNumber() {
        return mNumber;
    }

    public static MultipleChoiceUserChoice createMultipleChoiceTimeoverChoice(Question question) {
        return new MultipleChoiceUserChoice(question, AnswerKind.TIMEOVER, 0, 0);
    }

    public String getDescription() {
        String description = U.safeGet(getQuestion().getChoices(), mNumber);
        description = description == null ? "" : description;
        // TIMEOVER overrides the looked-up text, even though number 0 points at a real choice.
        description = this.mAnswerKind == AnswerKind.TIMEOVER ? "TimeOver" : description;
        return description;
    }

    public String getImagePath() {
        String imagePath = U.safeGet(getQuestion().getChoiceImagePaths(), mNumber);
        imagePath = imagePath == null ? "" : imagePath;
        imagePath = this.mAnswerKind == AnswerKind.TIMEOVER ? "" : imagePath;
        return imagePath;
    }

    public MultipleChoiceUserChoice(final Question question, final AnswerKind answerKind, final int index, final int number) {
        super(question, answerKind);
        mIndex = index;
        mNumber = number;
    }

    public MultipleChoiceUserChoice(final Question question, final int index, final int number) {
        // The answer kind comes from the question's answers at number; with the shared default
        // answers, that is MARU only for number 0.
        super(question, question.getAnswers()[number]);
        mIndex = index;
        mNumber = number;
    }

}

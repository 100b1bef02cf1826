/*
 * Pairs a question with the outcome of the user's answer; a timeout is represented as TIMEOVER
 * with no choice data.
 */
package jp.co.renmeto.quiz_lib.model.question;

public class UserChoice
{
    Question mQuestion;
    AnswerKind mAnswerKind;

    public Question getQuestion() {
        return mQuestion;
    }

    public AnswerKind getAnswerKind() {
        return mAnswerKind;
    }

    public UserChoice(Question question, AnswerKind answerKind) {
        this.mQuestion = question;
        this.mAnswerKind = answerKind;
    }

    /**
     * Subclasses hide this static factory, so which version runs depends on the class named in the
     * call.
     */
    public static UserChoice createTimeoverChoice(final Question question) {
        return new UserChoice(question, AnswerKind.TIMEOVER);
    }
}

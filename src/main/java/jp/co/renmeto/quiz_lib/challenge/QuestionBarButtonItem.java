/*
 * Base for buttons on the question bar: it wraps one Button, holds the question now on screen, and
 * acts as a question timer delegate whose callbacks here all do nothing, so subclasses override
 * only the timer events they need.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.widget.Button;

import jp.co.renmeto.quiz_lib.model.question.Question;

public abstract class QuestionBarButtonItem implements QuestionTimerInterface.QuestionTimerDelegateInterface {
    Button mButton;
    Question mQuestion;

    private void setButton(Button button) {
        mButton = button;
    }
    protected Button getButton() {
        return mButton;
    }

    public Question getQuestion() {
        return mQuestion;
    }
    public void setQuestion(Question question) {
        mQuestion = question;
    }

    /**
     * The button is fixed at construction; subclasses set its text and listener through
     * getButton() right after calling super.
     */
    public QuestionBarButtonItem(Button button) {
        setButton(button);
    }

    @Override
    public void OnQuestionTimerTick(QuestionTimerInterface questionTimer, long passedTime, long leftTime) {
    }

    @Override
    public void OnQuestionTimerWillAbort(QuestionTimerInterface questionTimer) {
    }

    @Override
    public void OnQuestionTimerWillResume(QuestionTimerInterface questionTimer) {
    }
}

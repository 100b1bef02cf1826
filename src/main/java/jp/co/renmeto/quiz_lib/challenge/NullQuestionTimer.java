/*
 * Shared no-op QuestionTimerInterface: start, stop, abort and resume do nothing, both times read
 * 0, and isValid returns false.
 */
package jp.co.renmeto.quiz_lib.challenge;

public class NullQuestionTimer implements QuestionTimerInterface {

    public static final NullQuestionTimer I = new NullQuestionTimer();
    private NullQuestionTimer() {}

    @Override
    public QuestionTimerDelegateInterface[] getDelegates() {
        // A fresh empty array each call, so loops over the delegates run zero times.
        return new QuestionTimerDelegateInterface[] {};
    }

    @Override
    public long getAllotedMillTime() {
        return 0;
    }

    @Override
    public long getPassedMillTime() {
        return 0;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void abort() {
    }

    @Override
    public void resume(QuestionTimerDelegateInterface[] delegates) {
    }

    @Override
    public boolean isValid() {
        return false;
    }
}

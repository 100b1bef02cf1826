/*
 * Contract for a question countdown timer and its callbacks: ticks with elapsed and remaining
 * milliseconds, plus notices before an abort and on resume.
 */
package jp.co.renmeto.quiz_lib.challenge;

public interface QuestionTimerInterface {
	
	public interface QuestionTimerDelegateInterface {
		void OnQuestionTimerTick(QuestionTimerInterface timer, long passedMillTime, long leftMillTime);
		void OnQuestionTimerWillAbort(QuestionTimerInterface timer);
		void OnQuestionTimerWillResume(QuestionTimerInterface timer);
	};
	
	QuestionTimerDelegateInterface[] getDelegates();
	
	void start();
	void stop();
	void abort();
	void resume(QuestionTimerDelegateInterface[] delegates);
	boolean isValid();
	
	long getPassedMillTime();
	long getAllotedMillTime();
	
}

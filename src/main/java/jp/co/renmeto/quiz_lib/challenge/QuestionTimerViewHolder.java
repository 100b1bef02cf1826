/*
 * Holds a view group and a time allowance and registers as a timer delegate, but all three
 * callbacks are empty, so it reacts to no timer event unless a subclass overrides them.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.view.ViewGroup;

public class QuestionTimerViewHolder implements QuestionTimerInterface.QuestionTimerDelegateInterface {
	ViewGroup mView;
	public ViewGroup getView() {
		return mView;
	}
	public void setView(ViewGroup view) {
		this.mView = view;
	}
	
	/**
	 * Kept in seconds as passed in; never converted to milliseconds here.
	 */
	int mAllottedTime;
	private void setAllotedTime(int sec) {
		this.mAllottedTime = sec;
	}
	public int getAllotedTime() {
		return mAllottedTime;
	}
	
	public QuestionTimerViewHolder(ViewGroup view, int allotedTime) {
		setView(view);
		this.setAllotedTime(allotedTime);
	}
	
	@Override
	public void OnQuestionTimerTick(QuestionTimerInterface timer,
			long passedTimer, long leftTime) {
	}

	@Override
	public void OnQuestionTimerWillAbort(QuestionTimerInterface timer) {
	}
	
	@Override
	public void OnQuestionTimerWillResume(QuestionTimerInterface timer) {
	}

}

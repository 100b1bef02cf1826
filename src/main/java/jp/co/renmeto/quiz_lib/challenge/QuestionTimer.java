/*
 * Counts down a per-question time allowance and reports progress to an array of delegates. start()
 * sends one immediate tick with 0 passed and the full allowance left. A daemon Timer then ticks
 * every mInterval ms; each tick's values are computed on the timer thread and handed to the
 * delegates on the Handler's thread. abort() cancels like stop() but keeps the elapsed time and
 * drops the delegates, so a later resume() with new delegates counts on from there; stop() clears
 * that time, which makes resume() do nothing.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class QuestionTimer implements QuestionTimerInterface {
	
	/**
	 * Built with the constructing thread's Looper, so posted ticks run on that thread.
	 */
	Handler mHandler = new Handler();
	
	QuestionTimerDelegateInterface[] mDelegates;
	private void setDelegates(QuestionTimerDelegateInterface[] delegates) {
		this.mDelegates = delegates;
	}
	public QuestionTimerDelegateInterface[] getDelegates() {
		return this.mDelegates;
	}
	
	long mAllottedMillTime;
	private void setAllotedMillTime(int millTime) {
		this.mAllottedMillTime = millTime;
	}
	public long getAllotedMillTime() {
		return this.mAllottedMillTime;
	}
	int mInterval; //msec
	
	/**
	 * mStartMillTime is nonzero only while a Timer runs; mLastPassedMillTime carries time counted
	 * before an abort, and getPassedMillTime adds it.
	 */
	long mStartMillTime = 0;
	long mLastPassedMillTime = 0;
	Timer mTimer = null;
	MyTimerTask mTimerTask = null;
	class MyTimerTask extends TimerTask {
		boolean mFirst = true;
		long mLeftMillTime = 0;
		long mPassedMillTime = 0;
		public void run() {
			mPassedMillTime = getPassedMillTime();
			mLeftMillTime  = getAllotedMillTime() - mPassedMillTime;
			// Ticks go on until 2 s past the allowance: with 10000 ms allotted, 11500 passed gives
			// -1500 and is posted, 12500 gives -2500 and is not; the Timer itself keeps running
			// until stop or abort.
			if(mLeftMillTime >= -2000) {
				// The Timer runs on its own thread, so delegate calls are posted back to the
				// Handler's thread, with this tick's values.
				final long passedMillTime = mPassedMillTime;
				final long leftMillTime = mLeftMillTime;
				getHandler().post( new Runnable() {
					public void run() {
						// Delegates are read when the post runs, so after abort() swaps in an
						// empty array, ticks already queued reach no one.
						for(QuestionTimerDelegateInterface delegate : getDelegates()) {
							delegate.OnQuestionTimerTick(QuestionTimer.this, passedMillTime, leftMillTime);
						}
					}
				});
				
			}
		}
	}
	
	private Handler getHandler() {
		return this.mHandler;
	}
	
	public QuestionTimer(int allotedTime, QuestionTimerDelegateInterface [] delegates) {
		this(allotedTime, delegates, 1000 /*msec*/);
	}
	
	public QuestionTimer(int allotedTime, QuestionTimerDelegateInterface [] delegates, int interval) {
		// Seconds to milliseconds: 30 becomes 30000.
		this.setAllotedMillTime(allotedTime * 1000);
		this.setDelegates(delegates);
		this.mInterval = interval;
	}
	public void start() {
		// Cancels any running Timer first; this also sends OnQuestionTimerWillAbort to the
		// delegates even when nothing was running.
		stop();
		for(QuestionTimerDelegateInterface delegate : this.getDelegates()) {
			delegate.OnQuestionTimerTick(this, 0, this.getAllotedMillTime());
		}
		
		this.mStartMillTime = System.currentTimeMillis();
		this.mLastPassedMillTime = 0;
		this.mTimerTask = new MyTimerTask();
		this.mTimer =new Timer(true);
		this.mTimer.schedule(mTimerTask, this.mInterval, this.mInterval);
	}
	public void stop() {
		for(QuestionTimerDelegateInterface delegate : this.getDelegates()) {
			delegate.OnQuestionTimerWillAbort(this);
		}
		if(this.mTimer != null) {
			this.mTimer.cancel();
			this.mTimer = null;
			this.mTimerTask = null;
			this.mStartMillTime = 0;
			this.mLastPassedMillTime = 0;
		}
	}
	public void abort() {
		for(QuestionTimerDelegateInterface delegate : this.getDelegates()) {
			delegate.OnQuestionTimerWillAbort(this);
		}
		this.setDelegates(new QuestionTimerDelegateInterface[0]);
		if(this.mTimer != null) {
			this.mTimer.cancel();
			this.mTimer = null;
			this.mTimerTask = null;
			// Must run before mStartMillTime is zeroed, since getPassedMillTime subtracts it.
			this.mLastPassedMillTime = this.getPassedMillTime(); //keep status
			this.mStartMillTime = 0;
		}
	}
	public void resume(QuestionTimerDelegateInterface[] delegates) {
		
		// A new timer and stop() leave this at 0, so resume() then restarts nothing and keeps the
		// old delegates.
		if(this.mLastPassedMillTime != 0) {
			this.setDelegates(delegates);
			for(QuestionTimerDelegateInterface delegate : this.getDelegates()) {
				delegate.OnQuestionTimerWillResume(this);
			}
			this.mStartMillTime = System.currentTimeMillis();
			this.mTimerTask = new MyTimerTask();
			this.mTimer =new Timer(true);
			// Unlike start(), ticks begin at once and repeat every 1000 ms, whatever mInterval is.
			this.mTimer.schedule(mTimerTask, 0, 1000);
		}
	}
	public boolean isValid() {
		return this.mStartMillTime != 0 && this.mTimer != null;
	}
	public long getPassedMillTime() {
		// return at msec
		return System.currentTimeMillis() - this.mStartMillTime + this.mLastPassedMillTime;
	}

}

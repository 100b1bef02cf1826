/*
 * A Button that shows one multiple-choice option and reports it to a listener when tapped. init
 * must be called to install the click handling, and setUserChoice sets both the choice and the
 * button text. A tap is passed on only while choice is enabled and a listener is set, and it
 * reaches the listener through a Handler post about 1 ms later.
 */
package jp.co.renmeto.quiz_lib.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_lib.model.question.MultipleChoiceUserChoice;

public class ChoiceView extends Button {
	public interface OnSelectedListener {
		public void OnSelected(MultipleChoiceUserChoice userChoice);
	}
	
	public static int mChoiceViewCount = 0;
	public static int i = 0;
	
	public Handler          mHandler = new Handler();
	OnSelectedListener      mOnSelectedListener;
	MultipleChoiceUserChoice  mUserChoice;
	boolean                 mChoiceEnabled;
	int                     mIndex;

	public void setChoiceEnabled(boolean choiceEnabled) {
		mChoiceEnabled = choiceEnabled;
	}

	public void setOnSelectedListener(final OnSelectedListener listener) {
		mOnSelectedListener = listener;
	}

	public ChoiceView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	
	public void init(final int index) {
		setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Both conditions are checked at click time, so setChoiceEnabled(false) stops
				// later taps at once; taps made while disabled are dropped, not queued.
				if (mChoiceEnabled && mOnSelectedListener != null) {
					mHandler.postDelayed(new Runnable() {
						public void run() {
							// mUserChoice is read when the post runs, not when the button is
							// tapped.
							mOnSelectedListener.OnSelected(mUserChoice);
						}
					}, 1);
				}
			}
		});
	}
	
	public MultipleChoiceUserChoice getUserChoice() {
		return mUserChoice;
	}

	/**
	 * userChoice must be non-null, since its description becomes the button text.
	 */
	public void setUserChoice(MultipleChoiceUserChoice userChoice) {
		mUserChoice = userChoice;
		setText(userChoice.getDescription());
	}
}

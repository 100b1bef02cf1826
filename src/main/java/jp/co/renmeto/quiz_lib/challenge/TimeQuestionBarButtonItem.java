/*
 * A disabled bar button that shows the seconds left on each timer tick, rounded to nearest: 4500
 * ms shows 5, 4400 ms shows 4.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.widget.Button;

import jp.co.renmeto.quiz_lib.R;

public class TimeQuestionBarButtonItem extends QuestionBarButtonItem {

	public TimeQuestionBarButtonItem(Button button) {
		super(button);
		getButton().setEnabled(false);
	}

	@Override
	public void OnQuestionTimerTick(QuestionTimerInterface timer,
			long passedTime, long leftTime) {
		
		this.getButton().setText(this.getButton().getContext().getString(R.string.qk_time, Math.round(leftTime / 1000.0)));
	}

}

/*
 * Contract for answer-input views: take a question, run animations and switch input on or off.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.view.animation.Animation;

import jp.co.renmeto.quiz_lib.model.question.Question;

public interface UserInputViewInterface {
	void setQuestion(Question question);
	void setAnimation(Animation anim);
	void startAnimation(Animation anim);
	void setEnabled(boolean enabled);
}

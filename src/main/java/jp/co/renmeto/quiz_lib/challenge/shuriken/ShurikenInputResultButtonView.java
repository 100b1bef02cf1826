/*
 * Result slot for shuriken mode: every effect and animation hook does nothing, and it has no
 * cancel sound.
 */
package jp.co.renmeto.quiz_lib.challenge.shuriken;

import android.content.Context;
import android.util.AttributeSet;

import jp.co.renmeto.quiz_lib.challenge.button.AbstractInputResultButtonView;

public class ShurikenInputResultButtonView extends AbstractInputResultButtonView {

	public ShurikenInputResultButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addButtonEffect(boolean flag) {}

	@Override
	public void removeButtonEffect() {}
	
	@Override
	public void cancelAnimation() {}
	
	@Override
	public void inputAnimation() {}

	@Override
	protected int getCancelSoundResourceID() { return 0; }
}

/*
 * Callback for when the user taps an alert's positive button.
 */
package jp.co.renmeto.quiz_lib;

public interface AlertMessageNotifierListener {
	public void onPositiveClick();
}

/*
 * Defines how an alert message is shown in an activity, with a callback for the positive button.
 */
package jp.co.renmeto.quiz_lib;

import android.support.v4.app.FragmentActivity;

public interface AlertMessageNotifier {
	public void notifyAlert(FragmentActivity activity, AlertMessageNotifierListener listener, String msg);
}

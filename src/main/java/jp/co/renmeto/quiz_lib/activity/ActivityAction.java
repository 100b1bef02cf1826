/*
 * Contract for an operation that is run against a given Activity.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.app.Activity;

public interface ActivityAction {
	public void execute(Activity activity);
}

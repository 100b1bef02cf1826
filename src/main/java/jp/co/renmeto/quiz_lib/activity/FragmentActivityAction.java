/*
 * Defines a single callback that performs some action on a given FragmentActivity.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.support.v4.app.FragmentActivity;

public interface FragmentActivityAction {
    void execute(FragmentActivity activity);
}

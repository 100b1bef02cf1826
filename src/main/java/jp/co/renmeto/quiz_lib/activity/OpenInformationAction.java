/*
 * Starts TextActivity with a plain intent carrying no extras.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.app.Activity;
import android.content.Intent;

public class OpenInformationAction implements ActivityAction {
    @Override
    public void execute(Activity activity) {
        Intent intent = new Intent(activity, TextActivity.class);
        activity.startActivity(intent);
    }

}

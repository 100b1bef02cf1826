/*
 * Static helpers that start screens or show dialogs from any Activity: the top screen, an inquiry
 * mail prompt, the privacy policy, an about box and generic text dialogs. Some depend on
 * Config.i() having been set by Config.init. Dialogs use the app's string resources, and a
 * negative button with a null listener only closes the dialog.
 */
package jp.co.renmeto.quiz_lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.activity.SendEmailAction;
import jp.co.renmeto.quiz_lib.util.U;

public class ApplicationService {

	/**
	 * The target class comes from the app type in Config, so Config.init must already have run.
	 */
	static public void goToTop(Activity activity) {
		activity.startActivity(new Intent(activity, Config.i().getApp()
				.getAppType().studyActivityClass()));
	}

	static public void inquiry(final Activity activity) {

		AlertDialog.Builder ad = new AlertDialog.Builder(activity);
		ad.setMessage(activity.getString(R.string.qk_mail_inquiry_ask))
				.setPositiveButton(activity.getString(R.string.qk_yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

								// The inquiry mail action is built and run only when the user taps
								// Yes.
								SendEmailAction action = SendEmailAction
										.createInquiryMailAction(activity);
								action.execute(activity);
							}
						}).setNegativeButton(activity.getString(R.string.qk_no), null)
				.show();
	}

	static public void openPlivacyPolicyInDirect(final Activity activity) {

		// The app ID and the bare version from getVersionNumber, which gets an empty prefix, are
		// put into the query string. The URI is then opened with ACTION_VIEW.
		Uri uri = Uri.parse(String.format(
				"http://www.quizmaker.example/privacy.html?app_id=%s&version=%s",
				U.UI.APP_ID,
				SendEmailAction.getVersionNumber("", activity)));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);

	}

	static public void openPlivacyPolicy(final Activity activity) {

		String title = activity
				.getString(R.string.qk_settings_privacy_policy_alert_title);

		// When Utils.isPresent accepts the alert title resource, the user confirms first.
		// Otherwise the policy page opens straight away.
		if (Utils.isPresent(title)) {

			AlertDialog.Builder ad = new AlertDialog.Builder(activity);
			ad.setTitle(R.string.qk_settings_privacy_policy_alert_title)
					.setMessage(R.string.qk_settings_privacy_policy_alert_message)
					.setPositiveButton(activity.getString(R.string.qk_go),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {

									openPlivacyPolicyInDirect(activity);
								}
							}).setNegativeButton(activity.getString(R.string.qk_cancel), null)
					.show();
		} else {

			openPlivacyPolicyInDirect(activity);
		}

	}

	static public void openAbout(final Activity activity) {
		AlertDialog.Builder ad = new AlertDialog.Builder(activity);
		// The message has a leading newline, then the app name, then the prefixed version string
		// and the version code joined by a space, then a trailing newline. For example, version
		// code 7 shows as "... 7" on the second line.
		ad.setMessage(String.format("\n%s\n%s %d\n",
				activity.getString(R.string.qk_app_name),
				SendEmailAction.getVersionNumber(
						activity.getString(R.string.qk_version), activity),
				Config.i().getApp().getVersionCode())).setPositiveButton(
				activity.getString(R.string.qk_ok), null).show();
	}

	/**
	 * Shows a dialog with a title and message from resource IDs and a single OK button.
	 */
	static public void openTextDialog(final Activity activity, int titleID,
			int messageID) {
		AlertDialog.Builder ad = new AlertDialog.Builder(activity);
		ad.setTitle(titleID)
				.setMessage(messageID)
				.setPositiveButton(activity.getString(R.string.qk_ok), null).show();
	}

}

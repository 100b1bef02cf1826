/*
 * Sets up the app's global objects when the process starts, creating them through reflection from
 * class names in string resources. The order matters: style, sound resources, package info and UI
 * resources, external collaborator, Config with the collaborator's ad manager, then the Model. The
 * Model is stored in Config before it loads. Any failure is rethrown as a RuntimeException, which
 * stops startup.
 */
package jp.co.renmeto.quiz_lib;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import jp.co.renmeto.quiz_lib.external_collaboration.ExternalCollaboratorInterface;
import jp.co.renmeto.quiz_lib.model.ApplicationInformation;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.Model;
import jp.co.renmeto.quiz_lib.model.Subject;
import jp.co.renmeto.quiz_lib.model.award.AwardCertificate;
import jp.co.renmeto.quiz_lib.service.AppType;
import jp.co.renmeto.quiz_lib.style.Style;
import jp.co.renmeto.quiz_lib.util.U;

public class QuizApplication extends Application {

	public static final String TAG = "QuizApplication";
	
	private static QuizApplication mApp;
	
	public static QuizApplication i() {
		return mApp;
	}

	

	private ExternalCollaboratorInterface mExternalCollaborator;

	public ExternalCollaboratorInterface getExternalCollaborator() {
		return mExternalCollaborator;
	}

	public static PackageInfo mInfo;

	@Override
	public void onCreate() {
		try {

			// Assigned first so that i() returns this instance while the rest of setup runs.
			mApp = this;

			// Implementation classes are named in string resources
			String styleClassName = getResources().getString(
					R.string.qk_style_class_name);

			// newInstance needs a no-arg constructor, and the class must be a Style or the cast
			// throws.
			Style style = (Style) Class.forName(styleClassName).newInstance();

			GR.reset(this, style.requiredSoundResIDs());

			mInfo = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_META_DATA);

			U.UI.setResources(getApplicationContext(), mInfo);

			String externalCollaboratorClassName = getResources().getString(
					R.string.qk_external_collaborator_class_name);

			mExternalCollaborator = (ExternalCollaboratorInterface) Class
					.forName(externalCollaboratorClassName).newInstance();

			// Initialized before Config.init, which calls createAdManager on it.
			mExternalCollaborator.init(getApplicationContext());

			String appTypeClassName = getResources().getString(
					R.string.qk_app_type);

			Config.init(
					new ApplicationInformation(getApplicationContext(), mInfo,
							(AppType) Class.forName(appTypeClassName)
									.newInstance()), style,
					mExternalCollaborator.createAdManager(getApplicationContext()));

			String awardCertificateClassName = getResources().getString(
					R.string.qk_award_certificate_class_name);

			// createSubjects reads Config.i().getApp(), so this must follow Config.init.
			Model model = new Model(getApplicationContext(), Subject.createSubjects(
					Config.i().getApp().getID(), getApplicationContext()),
					(AwardCertificate) Class.forName(awardCertificateClassName)
							.newInstance());

			// The model is stored in Config before load, so code that reads Config.i().getModel()
			// during loading sees it.
			Config.i().setModel(model);
			model.load(getApplicationContext());

		} catch (Exception e) {
			// Checked reflection and package lookup errors become unchecked, so the app fails at
			// start instead of running half set up.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onTerminate() {
	}
}

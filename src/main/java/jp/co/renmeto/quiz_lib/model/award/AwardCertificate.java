package jp.co.renmeto.quiz_lib.model.award;

import android.app.Activity;
import android.content.Context;

/**
 * The app's award certificate. The class is named by qk_award_certificate_class_name and made with
 * its no-argument constructor.
 */
public interface AwardCertificate {

	/**
	 * False while any question is still uncleared; the star menu then only tells how many
	 * questions are left instead of opening the certificate.
	 */
	boolean getAcquired();

	Class<? extends Activity> getActivityClass();

	int getInTransitionResID();

	int getOutTransitionResID();

	/** Shown when the certificate is asked for before it is acquired. */
	String getConfirmMessage(Context context);

	/** Shown before the certificate opens after a challenge; a blank message opens it at once. */
	String getPlayConfirmMessage(Context context);

	String getShareMessage(Context context);
}

package jp.co.renmeto.quiz_lib.model.award;

import android.app.Activity;
import android.content.Context;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.AwardCertificateActivity;

/**
 * The app's award certificate, named by qk_award_certificate_class_name. It is acquired once every
 * question of the app is cleared. Acquisition is read live from the model, so it follows clearing
 * progress with no stored flag.
 */
public class AllQuestionsClearedAwardCertificate implements AwardCertificate {

	@Override
	public boolean getAcquired() {
		// Evaluated on every call; nothing is cached here.
		return Config.i().getModel().isAllQuestionsCleared();
	}

	@Override
	public Class<? extends Activity> getActivityClass() {
		return AwardCertificateActivity.class;
	}

	@Override
	public int getInTransitionResID() {
		return R.anim.qk_splash_in;
	}

	@Override
	public int getOutTransitionResID() {
		return R.anim.qk_splash_out;
	}

	@Override
	public String getConfirmMessage(Context context) {
		// Tells how many questions are still uncleared.
		return context.getString(R.string.qk_all_questions_cleared_award_certificate_confirm_message,
				Config.i().getModel().getUnclearedQuestionsCount());
	}

	@Override
	public String getPlayConfirmMessage(Context context) {
		return context.getString(R.string.qk_all_questions_cleared_award_certificate_play_confirm_message);
	}

	@Override
	public String getShareMessage(Context context) {
		// The resource gets two arguments in this order: the app name as a string, then the total
		// question count as an int, e.g. 120.
		return context.getString(R.string.qk_all_questions_cleared_award_certificate_share_message,
				context.getString(R.string.qk_app_name), Config.i().getModel().getQuestionsCount());
	}
}

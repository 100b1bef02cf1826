/*
 * Opens the award certificate screen, choosing by the award state and the two constructor flags
 * whether to show an alert first, only an alert, or nothing. Both entry points read the current
 * AwardCertificate from the Config model. openActivity builds the intent from that certificate's
 * activity class and transition resources. When requested, ApplicationService.goToTop runs just
 * before the certificate screen starts.
 */
package jp.co.renmeto.quiz_lib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.ApplicationService;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.award.AwardCertificate;

// アワード賞状表示イベントに関する振る舞い
public class OpenAwardCertificateAction implements ActivityAction {

    /**
     * When true, the started activity receives a boolean extra; when false the extra is left out
     * entirely.
     */
    private boolean mShowMessage;
    /**
     * When true, an unacquired award blocks the screen, and the play confirmation alert is never
     * considered.
     */
    private boolean mCheckCondition;
    
    public OpenAwardCertificateAction(boolean showMessage, boolean checkCondition) {
        this.mShowMessage = showMessage;
        this.mCheckCondition = checkCondition;
    }

    private void openActivity(Activity activity) {
        AwardCertificate ac = Config.i().getModel().getAwardCertificate();

        Intent intent = new Intent(activity, ac.getActivityClass());
        if(mShowMessage) {
            intent.putExtra("jp.co.renmeto.quiz_lib.award_certificate_has_message", mShowMessage);
        }
        activity.startActivity(intent);

        // The transition is applied right after startActivity so it animates this switch.
        activity.overridePendingTransition(ac.getInTransitionResID(), ac.getOutTransitionResID());
    }

    @Override
    public void execute(final Activity activity) {
        // The interface entry point never returns to the top screen first.
        execute(activity, false);
    }

    // 賞状表示
    public void execute(final Activity activity, final boolean gotoTop) {
        // Three outcomes: checking on and not acquired shows an alert whose OK only dismisses;
        // checking off with a non-empty play message opens the screen after OK; otherwise the
        // screen opens at once.
        AwardCertificate ac = Config.i().getModel().getAwardCertificate();

        // アワード賞状表示の前後で出すアラートを変える
        if (mCheckCondition && !ac.getAcquired()) {
            // アワード賞状表示条件を満たしていない
            new AlertDialog.Builder(activity).setMessage(
                    ac.getConfirmMessage(activity))
                    .setPositiveButton(R.string.qk_ok, null).show();
        } else if(!mCheckCondition && Utils.isPresent(ac.getPlayConfirmMessage(activity))) {
            // The certificate screen opens only from the OK button, so dismissing this alert any
            // other way opens nothing.
            new AlertDialog.Builder(activity)
            .setMessage(ac.getPlayConfirmMessage(activity))
            .setPositiveButton(R.string.qk_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(gotoTop) {
                        ApplicationService.goToTop(activity);
                    }
                    openActivity(activity);
                }
            }).show();
        } else {
            if(gotoTop) {
                ApplicationService.goToTop(activity);
            }
            openActivity(activity);
        }
    }
}

/*
 * Base for the study list screens, built on the qk_study layout. Only when a subclass reports
 * itself as the top activity does it register with the external collaborator on create, show a
 * help dialog, and finish the collaborator on destroy. On every resume, if the collaborator asks
 * to be notified on this screen, a delegate is installed and the collaborator is notified. The
 * activity then finishes when the reply says not to resume. The create and destroy hooks pair up
 * only if isTopActivity gives the same answer throughout the activity's life.
 */
package jp.co.renmeto.quiz_lib.study;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.external_collaboration.ExternalCollaboratorDelegate;
import jp.co.renmeto.quiz_lib.external_collaboration.ExternalCollaboratorInterface;
import jp.co.renmeto.quiz_lib.model.StudyObject;
import jp.co.renmeto.quiz_lib.util.U;

/**
 * 	ここからのリンクするものを設定します
 *
 */
public abstract class StudyActivity extends QKViewModelListActivity<StudyObject> {

	@Override
	protected int getLayoutResID() {
		return R.layout.qk_study;
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		if (isTopActivity()) {
			QuizApplication.i().getExternalCollaborator().onCreateAtStudy(getApplicationContext(), this);
            // Every subclass reaching this call passes the same key string, so they share it.
            U.UI.showOneTimeHelpDialog(this, R.string.qk_study_study_activity_message_help_dialog,
                    "StudyActivity.IsHelpDialogShown");
		}
	}

	@Override
    protected void onResume() {
        super.onResume();
        if (QuizApplication.i().getExternalCollaborator().notifyOnStudyActivity()) {
            // A new delegate is set on each qualifying resume before notifying, so its callback
            // finishes this activity instance.
            QuizApplication.i().getExternalCollaborator().setDelegate(new ExternalCollaboratorDelegate() {
                @Override
                public void startupCheckDidFinished(ExternalCollaboratorInterface externalCollaborator,
                                                    boolean toResume) {
                }

                @Override
                public void notifyDidFinished(ExternalCollaboratorInterface externalCollaborator, boolean toResume) {
                    // A reply of false closes the screen and true leaves it open. The startup
                    // callback above ignores its reply.
                    if (!toResume) {
                        finish();
                    }
                }

                @Override
                public FragmentActivity getActivity() {
                    // This delegate gives the collaborator no activity.
                    return null;
                }
            });
            QuizApplication.i().getExternalCollaborator().notifyExternalCollborater(getApplicationContext(), this, true);
        }
    }

    @Override
    public void onDestroy() {
        if (isTopActivity()) {
            // The collaborator is finished before super.onDestroy, and only on the top activity,
            // matching the registration in onCreate.
            QuizApplication.i().getExternalCollaborator().finish(getApplicationContext());
        }
        super.onDestroy();
    }
}

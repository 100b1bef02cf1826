/*
 * Callbacks an external collaborator uses to report that its startup check or notify step
 * finished, and whether it succeeded.
 */
package jp.co.renmeto.quiz_lib.external_collaboration;

import android.support.v4.app.FragmentActivity;

public interface ExternalCollaboratorDelegate {
	FragmentActivity getActivity();
	void startupCheckDidFinished(ExternalCollaboratorInterface externalCollaborator, boolean success);
	void notifyDidFinished(ExternalCollaboratorInterface externalCollaborator, boolean success);
}

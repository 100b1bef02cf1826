/*
 * Renders a fixed row from a layout. bindView sets nothing, so every row looks the same whatever
 * its view model or position.
 */
package jp.co.renmeto.quiz_lib.study;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.StudyObject;

public class TodaysMoreAppsCellRenderer implements QKViewModelCellRenderer<StudyObject> {

	public TodaysMoreAppsCellRenderer() {
		
	}

	@Override
	public View newView(ViewGroup parent, LayoutInflater inflater) {
        // attachToRoot false returns the row itself for the list to attach.
        return inflater.inflate(R.layout.qk_challenge_list_todays_more_apps_row, parent, false);
	}

	@Override
	public void bindView(View view, QKViewModel<StudyObject> viewModel, int position) {
	}

}

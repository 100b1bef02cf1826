/*
 * Two-step cell contract: newView builds a view once, and bindView fills it for each position,
 * including reused views.
 */
package jp.co.renmeto.quiz_lib.study;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface QKViewModelCellRenderer<T> {
	public View newView(final ViewGroup parent,
			    LayoutInflater inflater);
	
	public void bindView(View view, 
						 final QKViewModel<T> viewModel,
						 final int pos);

}

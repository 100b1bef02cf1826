/*
 * Renders each study object as a StudyObjectCellView sized by the grid's column count with red and
 * grey bar drawables, and binds it by handing the view its model.
 */
package jp.co.renmeto.quiz_lib.study;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.StudyObject;
import jp.co.renmeto.quiz_lib.view.StudyObjectCellView;

public class DrawableStudyObjectViewModelCellRenderer implements QKViewModelCellRenderer<StudyObject> {
    @Override
    public View newView(ViewGroup parent, LayoutInflater inflater) {
        return new StudyObjectCellView(parent.getContext()
                , parent.getContext().getResources().getInteger(R.integer.qk_study_grid_num_columns)
                , R.drawable.qk_bar_red, R.drawable.qk_bar_grey);
    }

    @Override
    public void bindView(View view, QKViewModel<StudyObject> qkViewModel, int position) {
        ((StudyObjectCellView)view).setStudyObject(qkViewModel.getModel());
    }
}

/*
 * Renders a study object as a single styled text button in a list or grid cell. newView inflates
 * the layout, applies the app typeface and the optional text size, background and label passed to
 * the constructor, and stores a holder in the row tag; bindView reads that tag back and replaces
 * the label with the model's name, accepting HTML.
 */
package jp.co.renmeto.quiz_lib.study;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.StudyObject;
import jp.co.renmeto.quiz_lib.util.U;

public class ButtonStudyObjectViewModelCellRenderer implements QKViewModelCellRenderer<StudyObject> {
    /**
     * -1 marks a resource as unset, so newView keeps the layout's own value for it.
     */
    int mTextResID = -1;
    int mBackgroundResID = -1;
    int mTextSizeResID = -1;

    public ButtonStudyObjectViewModelCellRenderer(int textResID, int backgroundResID, int textSizeResID) {
        mTextResID = textResID;
        mTextSizeResID = textSizeResID;
        mBackgroundResID = backgroundResID;
    }

    @Override
    public View newView(ViewGroup parent, LayoutInflater inflater) {
        ViewGroup rowView = (ViewGroup) inflater.inflate(R.layout.qk_button_study_object_cell, parent, false);

        ButtonStudyObjectCellHolder holder = new ButtonStudyObjectCellHolder();
        holder.cellView = (TextView) rowView.findViewById(R.id.qk_study_study_object_cell);
        if (holder.cellView != null) {
            U.UI.setQKTypeFace(holder.cellView);
            if (mTextSizeResID != -1) {
                // getDimensionPixelSize already converts the dimension to pixels, so the size is
                // set in raw pixels to avoid scaling it a second time.
                holder.cellView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimensionPixelSize(mTextSizeResID));
            }
            if (mBackgroundResID != -1) {
                holder.cellView.setBackgroundResource(mBackgroundResID);
            }
            if (mTextResID != -1) {
                holder.cellView.setText(mTextResID);
            }
        }

        rowView.setTag(holder);
        return rowView;
    }

    @Override
    public void bindView(View view, QKViewModel<StudyObject> viewModel, int position) {
        ButtonStudyObjectCellHolder holder = (ButtonStudyObjectCellHolder) view.getTag();

        if (holder.cellView != null) {
            // An absent name leaves the cell's current text unchanged.
            if (Utils.isPresent(viewModel.getModel().getName())) {
                U.UI.setAppTextWithAcceptingHTML(holder.cellView, viewModel.getModel().getName());
            }
        }
    }

    private static class ButtonStudyObjectCellHolder {
        public TextView cellView;
    }
}

/*
 * Renders a study-object cell from a layout chosen at construction. newView inflates that layout
 * once and caches its child views in a StudyObjectCellHolder set as the view's tag. bindView reads
 * the tag back to fill in the name, a cleared/total count, a two-part progress bar, the icon and
 * style colours. Views a layout lacks come back null and are skipped, so one renderer class serves
 * several cell layouts.
 */
package jp.co.renmeto.quiz_lib.study;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.StudyObject;
import jp.co.renmeto.quiz_lib.style.QKStyle;
import jp.co.renmeto.quiz_lib.util.U;

public class LayoutStudyObjectViewModelCellRenderer implements QKViewModelCellRenderer<StudyObject> {

	/**
	 * Layout resource that newView inflates; it is fixed for the renderer's life.
	 */
	int mLayoutID = 0;
	
	public LayoutStudyObjectViewModelCellRenderer(int layoutID) {
		mLayoutID = layoutID;
	}
	
	@Override
	public View newView(ViewGroup parent, LayoutInflater inflater) {
		
		// attachToRoot is false so the grid attaches the cell itself; the cast requires the
		// layout's root to be a ViewGroup.
		ViewGroup view = (ViewGroup)inflater.inflate(mLayoutID, parent, false);
		
		StudyObjectCellHolder cell = new StudyObjectCellHolder();
		
		cell.cellView = view.findViewById(R.id.qk_study_study_object_cell);
		
		cell.nameView = (TextView)view.findViewById(R.id.qk_study_study_object_cell_name);
		U.UI.setQKTypeFace(cell.nameView);
		
		cell.statusView = (TextView)view.findViewById(R.id.qk_study_study_object_cell_status);
		
		cell.barRedView = view.findViewById(R.id.qk_study_study_object_cell_bar_red);
		cell.barGreyView = view.findViewById(R.id.qk_study_study_object_cell_bar_grey);
		
		cell.imageView = (ImageView)view.findViewById(R.id.qk_study_study_object_cell_image);
		
		// bindView depends on this tag; a view not created by newView would fail its cast there.
		view.setTag(cell);
		
		return view;
	}

	@Override
	public void bindView(View view, QKViewModel<StudyObject> viewModel, int position) {

		StudyObjectCellHolder cell = (StudyObjectCellHolder)view.getTag();
		
		int clearCount = viewModel.getModel().getClearedQuestionsCount();
		int totalCount = viewModel.getModel().getQuestionsCount();
		
		//テキスト
		if(cell.nameView != null) {
			U.UI.setAppTextWithAcceptingHTML(cell.nameView, viewModel.getModel().getName());
		}

		//テキスト
		if(cell.statusView != null) {
			cell.statusView.setText(
				String.format("%d / %d", clearCount, totalCount)
			);
		}

		//ゲージ
		if(cell.barGreyView != null & cell.barRedView != null) {
			// The ratio becomes layout weights: 3 cleared of 12 gives 0.25 for the red part and
			// 0.75 for the grey part.
			float barRatio = (float)clearCount / (float)totalCount;
			// Width 0 with a weight lets the enclosing LinearLayout split the row between the two
			// bars by weight alone.
			LinearLayout.LayoutParams layoutParmas = 
					new LinearLayout.LayoutParams(	0,
									                ViewGroup.LayoutParams.MATCH_PARENT,
									                barRatio);
			cell.barRedView.setLayoutParams(layoutParmas);
			
			layoutParmas = new LinearLayout.LayoutParams(0,
											             ViewGroup.LayoutParams.MATCH_PARENT,
											             1 - barRatio);
			cell.barGreyView.setLayoutParams(layoutParmas);
		}
		//アイコン画像    
		if(cell.imageView != null && viewModel.getModel().hasImage()) {
			cell.imageView.setImageResource(viewModel.getModel().getImageResID());
		} else if(cell.imageView != null) {
			cell.imageView.setImageDrawable(null);
		}
		
		// Colours and background are only set when a style exists; otherwise whatever the layout
		// or an earlier bind left stays in place.
		QKStyle style = viewModel.getModel().getQKStyle();
		if(style != null) {
			//テキスト色
			if(cell.nameView != null) {
				cell.nameView.setTextColor(style.navigationBarLeftButtonTextColor);
			}
			//背景
			if(cell.cellView != null) {
				cell.cellView.setBackgroundResource(style.cellBackgroundResID);
			}
		}
	}
}

/*
 * Wraps a QuizCategoryParam as a list entry and supplies a renderer that inflates a cell layout,
 * keeps its child views in a holder, and fills them from the model's name, score label and value,
 * title label and value, and image. On any view, newView must run before bindView, because
 * bindView reads the holder back from the view's tag. When the model carries a style, all five
 * text views take one color from it and the cell takes its background resource. Otherwise the
 * layout's own colors stay. The class is abstract, so concrete subclasses supply what it leaves
 * open.
 */
package jp.co.renmeto.quiz_lib.study;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.QuizCategoryParam;
import jp.co.renmeto.quiz_lib.model.StudyObject;
import jp.co.renmeto.quiz_lib.style.QKStyle;
import jp.co.renmeto.quiz_lib.util.U;

/**
 * ユーザが復習するカテゴリ項目の情報を表現します
 */
public abstract class QuizCategoryParamViewModel extends StudyObjectViewModel {

    /**
     * The wrapped model. getModel returns it, and bindView gets it back by casting getModel's
     * result to QuizCategoryParam.
     */
    QuizCategoryParam mQuizCategoryParam;

    /**
     * コンストラクタ
     * @param quizCategoryParam ユーザが復習するカテゴリ項目の情報
     */
    public QuizCategoryParamViewModel(QuizCategoryParam quizCategoryParam, ClickLocker clickLocker) {
        super(clickLocker);
        mQuizCategoryParam = quizCategoryParam;
    }

    @Override
    public StudyObject getModel() {
        return mQuizCategoryParam;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> createCellRenderer() {
        return new QuizCategoryParamCellRenderer();
    }

    /**
     * Child views are found once in newView and kept here, so each later bind sets them without
     * searching the view tree again.
     */
    public static class CellHolder {
        public View cellView;
        public TextView nameView;
        public ImageView imageView;
        public TextView titleNameView;
        public TextView titleValueView;
        public TextView scoreNameView;
        public TextView scoreValueView;
    }


    public static class QuizCategoryParamCellRenderer implements QKViewModelCellRenderer<StudyObject> {

        @Override
        public View newView(ViewGroup parent, LayoutInflater inflater) {
			// attachToRoot false returns the inflated root itself for the list to attach. The cast
			// requires the layout's root to be a ViewGroup.
			ViewGroup view = (ViewGroup) inflater.inflate(R.layout.qk_study_quiz_category_param_cell, parent, false);
            CellHolder holder = new CellHolder();
            holder.cellView = view.findViewById(R.id.qk_study_study_object_cell);
			holder.nameView = (TextView) view.findViewById(R.id.qk_study_study_object_cell_name);
			U.UI.setQKTypeFace(holder.nameView);
			holder.imageView = (ImageView) view.findViewById(R.id.qk_study_study_object_cell_image);
            holder.scoreNameView = (TextView) view.findViewById(R.id.qk_study_study_quiz_category_param_score_name);
            holder.scoreValueView = (TextView) view.findViewById(R.id.qk_study_study_quiz_category_param_score_value);
            holder.titleNameView = (TextView) view.findViewById(R.id.qk_study_study_quiz_category_param_title_name);
            holder.titleValueView = (TextView) view.findViewById(R.id.qk_study_study_quiz_category_param_title_value);
			// The holder travels as the view's tag. bindView casts the tag back, so a view not
			// built by newView would fail that cast.
			view.setTag(holder);
			return view;
        }

        @Override
        public void bindView(View view, QKViewModel<StudyObject> viewModel, int position) {
			CellHolder holder = (CellHolder) view.getTag();
            // The cast holds only when the view model's model is a QuizCategoryParam, as this
            // class's getModel guarantees.
            QuizCategoryParam quizCategoryParam = (QuizCategoryParam)viewModel.getModel();
            holder.nameView.setText(quizCategoryParam.getNameResID());
            holder.scoreNameView.setText(quizCategoryParam.getScoreLabelNameResID());
            holder.scoreValueView.setText(quizCategoryParam.getScoreValueString());
            holder.titleNameView.setText(quizCategoryParam.getScoreTitleLabelNameResID());
            holder.titleValueView.setText(quizCategoryParam.getScoreTitleValueString());
            holder.imageView.setImageResource(quizCategoryParam.getImageResID());
            // A null style skips the whole block, so text colors and background come from the
            // layout.
            QKStyle qkStyle = viewModel.getModel().getQKStyle();
            if (qkStyle != null) {
                holder.nameView.setTextColor(qkStyle.navigationBarLeftButtonTextColor);
                holder.scoreNameView.setTextColor(qkStyle.navigationBarLeftButtonTextColor);
                holder.scoreValueView.setTextColor(qkStyle.navigationBarLeftButtonTextColor);
                holder.titleNameView.setTextColor(qkStyle.navigationBarLeftButtonTextColor);
                holder.titleValueView.setTextColor(qkStyle.navigationBarLeftButtonTextColor);
                // The cell background comes from the same style as the text colors.
                holder.cellView.setBackgroundResource(qkStyle.cellBackgroundResID);
            }
        }
		
	}
	

}

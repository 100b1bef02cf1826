/*
 * Shows one saved survival-mode ranking entry as a row in a list. The view model holds the ranking
 * and a style, and hands the style to a fresh CellRenderer on each createCellRenderer call. The
 * renderer inflates the row once in newView and caches its text views in a CellHolder stored as
 * the view's tag. bindView then reads that tag back to fill in the rank number, the name and the
 * score, and recolours the row when a style is present.
 */
package jp.co.renmeto.quiz_lib.component.challenge.survival.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.SurvivalRanking;
import jp.co.renmeto.quiz_lib.study.ClickLocker;
import jp.co.renmeto.quiz_lib.study.QKViewModel;
import jp.co.renmeto.quiz_lib.study.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_lib.style.QKStyle;
import jp.co.renmeto.quiz_lib.util.U;

/**
 * The model and style are fixed at construction, and getModel returns the same ranking on every
 * call.
 */
public class SurvivalRankingViewModel extends QKViewModel<SurvivalRanking> {

    SurvivalRanking mModel;
    QKStyle mQKStyle;

    public SurvivalRankingViewModel(SurvivalRanking model, ClickLocker clickLocker, QKStyle qkStyle) {
        super(clickLocker);
        mModel = model;
        mQKStyle = qkStyle;
    }

    @Override
    public SurvivalRanking getModel() {
        return mModel;
    }

    @Override
    public QKViewModelCellRenderer<SurvivalRanking> createCellRenderer() {
        return new CellRenderer(mQKStyle);
    }

    /**
     * The body is empty, so this view model opens no screen when asked to.
     */
    @Override
    public void onOpenActivity(Context context) {
    }

    /**
     * Cache of one row's child views: newView fills it and sets it as the row's tag, and bindView
     * reads it back so rebinding skips the findViewById lookups.
     */
    public static class CellHolder {
        public View cellView;
        public TextView indexView;
        public TextView scoreValueView;
        public TextView titleValueView;
    }

    public static class CellRenderer implements QKViewModelCellRenderer<SurvivalRanking> {

        QKStyle mQKStyle;

        public CellRenderer(QKStyle qkStyle) {
            mQKStyle = qkStyle;
        }

        @Override
        public View newView(ViewGroup parent, LayoutInflater inflater) {
            // Passing the parent with false lets the inflater use the parent's layout params
            // without attaching the row; the caller adds it.
            ViewGroup view = (ViewGroup) inflater.inflate(
                    R.layout.qk_style_survival_ranking_study_object_cell, parent, false);
            CellHolder holder = new CellHolder();
            holder.cellView = view.findViewById(R.id.qk_study_study_object_cell);
            holder.indexView = (TextView) view.findViewById(R.id.qk_study_study_object_cell_index);
            holder.scoreValueView = (TextView) view
                    .findViewById(R.id.qk_study_study_quiz_category_param_score_value);
            holder.titleValueView = (TextView) view
                    .findViewById(R.id.qk_study_study_quiz_category_param_title_value);
            U.UI.setQKTypeFace(holder.indexView);
            U.UI.setQKTypeFace(holder.scoreValueView);
            U.UI.setQKTypeFace(holder.titleValueView);


            // bindView casts getTag to CellHolder, so only views made by this newView can be
            // bound.
            view.setTag(holder);

            return view;
        }

        @Override
        public void bindView(View view, QKViewModel<SurvivalRanking> viewModel, int position) {
            CellHolder holder = (CellHolder) view.getTag();
            SurvivalRanking param = viewModel.getModel();
            // The list position starts at zero, so position 0 shows "1." and position 4 shows
            // "5.".
            holder.indexView.setText(String.format("%d.", position + 1));
            holder.titleValueView.setText(param.getName());
            holder.scoreValueView.setText(param.getPointString());

            // With a null style the colours and background from the layout stay as they are.
            if (mQKStyle != null) {
                holder.indexView.setTextColor(mQKStyle.navigationBarLeftButtonTextColor);
                holder.scoreValueView.setTextColor(mQKStyle.navigationBarLeftButtonTextColor);
                holder.titleValueView.setTextColor(mQKStyle.navigationBarLeftButtonTextColor);
                holder.cellView.setBackgroundResource(mQKStyle.cellBackgroundResID);
            }
        }
    }

}

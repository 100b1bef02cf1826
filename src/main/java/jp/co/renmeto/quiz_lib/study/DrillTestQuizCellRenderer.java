/*
 * Renders a drill-type test quiz cell by letting the parent drill renderer bind it first, then
 * turning every text view white and swapping the cell background to the test-quiz drawable. The
 * image hook is overridden so each cell shows the same test picture whatever its quiz or position.
 * It relies on the parent's ViewHolder having been stored as the view's tag.
 */
package jp.co.renmeto.quiz_lib.study;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.Quiz;

/**
 * ドリルタイプのテストの画像を表示。
 */
public class DrillTestQuizCellRenderer extends DrillQuizCellRenderer {

	@Override
	public void bindView(final ChallengeListActivity activity, 
			View view, 
			final Quiz quiz, int iconCount, int position) {
		
		// Runs first, so the colours and background set below are the last ones applied to a
		// reused view.
		super.bindView(activity, view, quiz, iconCount, position);
		
		// クイズセルの残りの項目を設定
		ViewHolder viewHolder = (ViewHolder)view.getTag();
		// A view without a holder tag keeps whatever the parent bound. Each field is checked on
		// its own, so a missing view only skips its own line.
		if(viewHolder != null) {
			
			if(viewHolder.nameTextView != null)
				viewHolder.nameTextView.setTextColor(Color.WHITE);
			
			if(viewHolder.quizCellView != null)
				viewHolder.quizCellView.setBackgroundResource(R.drawable.qk_challenge_list_test_quiz_cell_background);
			
			if(viewHolder.descriptionTextView != null)
				viewHolder.descriptionTextView.setTextColor(Color.WHITE);
			
			if(viewHolder.mantenTextView != null)
				viewHolder.mantenTextView.setTextColor(Color.WHITE);
			
			if(viewHolder.mantenCountTextView != null)
				viewHolder.mantenCountTextView.setTextColor(Color.WHITE);
			
			if(viewHolder.countTextView != null)
				viewHolder.countTextView.setTextColor(Color.WHITE);
			
			if(viewHolder.recordTextView != null)
				viewHolder.recordTextView.setTextColor(Color.WHITE);
			
			if(viewHolder.recordSecondsTextView != null)
				viewHolder.recordSecondsTextView.setTextColor(Color.WHITE);
			
			if(viewHolder.secondsTextView != null)
				viewHolder.secondsTextView.setTextColor(Color.WHITE);			
			
		}
	}
	
	/**
	 * ドリルテスト固有のクイズの画像を設定。
	 * これは、必ず同じ画像が表示される。    
	 */
	@Override
	protected void updateQuizImage(
			final Activity activity, ViewHolder holder, Quiz quiz,
			int iconCount, int position) {

		// The quiz, iconCount and position arguments are not read.
		if(holder.quizImageView != null) {
			holder.quizImageView.setImageResource(R.drawable.qk_challenge_list_test_quiz);
		}		
	}
}

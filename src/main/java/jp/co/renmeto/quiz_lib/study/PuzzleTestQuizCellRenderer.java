/*
 * Puzzle-list cell renderer for test quizzes: it keeps the parent's view creation, naming and
 * click handling, and only replaces the image step with one fixed test drawable.
 */
package jp.co.renmeto.quiz_lib.study;

import android.app.Activity;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.Quiz;

/**
 * パズルタイプのテストの画像を表示。
 */
public class PuzzleTestQuizCellRenderer extends PuzzleQuizCellRenderer {
	
	/**
	 * パズルテスト固有のクイズの画像を設定。
	 * これは、必ず同じ画像が表示される。    
	 */
	@Override
	protected void updateQuizImage(
			final Activity activity, PuzzleQuizCellRenderer.ViewHolder holder, Quiz quiz,
			int iconCount, int position) {

		if(holder.quizImageView != null) {
			holder.quizImageView.setImageResource(R.drawable.qk_challenge_list_test_quiz);
		}		
	}
}

/*
 * Builds and binds the cells of the quiz list screen. newView inflates the quiz cell layout,
 * caches its views in a ViewHolder stored as the tag, and applies the category style. bindView
 * fills in the image and name and installs a click handler. The handler uses the activity's
 * ClickLocker, so a tap only plays the select sound and starts the quiz while the locker is
 * unlocked. updateQuizImage is the hook subclasses override to change the picture.
 */
package jp.co.renmeto.quiz_lib.study;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.ChallengeQuizAction;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.style.QKStyle;
import jp.co.renmeto.quiz_lib.util.U;

/**
 * クイズ一覧画面のセルのセルレンダラー
 */
public class PuzzleQuizCellRenderer implements QuizCellRendererInterface {
	
	/**
	 * ビューのホルダ。   
	 */
	protected static class ViewHolder {
		public View   quizCellView;	//!< クイズ問題単位のセルビュー
		public ImageView quizImageView;  //!< クイズのお題とスタンプ用ビュー
		public TextView  nameTextView;   //!< セルの名前
		
	}
	
	/**
	 * ビューホルダのインスタンスを生成する   
	 * 
	 * @return ビューホルダー
	 */
	public ViewHolder newViewHolder() {
		return new ViewHolder();
	}
	/**
	 * クイズセルで使用するビューを生成して返す    
	 */
	@Override
	public View newView(final ChallengeListActivity activity, 
							ViewGroup container) {
		
		// The style is applied once at creation, not in bindView, so reused views keep it.
		QKStyle style = activity.getQuizCategory().getQKStyle();
		
		ViewHolder viewHolder;
		// attachToRoot is false; the adapter's parent attaches the returned view.
		ViewGroup convertViewGroup = (ViewGroup)activity.getInflater().inflate(
				R.layout.qk_quiz_cell, container, false);
		
		viewHolder = new ViewHolder();
		
		viewHolder.quizCellView = convertViewGroup.findViewById(R.id.qk_quiz_cell);
		
		viewHolder.quizImageView = (ImageView)convertViewGroup.findViewById(R.id.qk_quiz_cell_quiz_image_view);
		
		//クイズタイトルのフォントを設定
		viewHolder.nameTextView = (TextView)convertViewGroup.findViewById(R.id.qk_quiz_cell_name);
		U.UI.setQKTypeFace(viewHolder.nameTextView);
		
		
		if(style != null) {
			viewHolder.nameTextView.setTextColor(style.navigationBarLeftButtonTextColor);
			viewHolder.quizCellView.setBackgroundResource(style.cellBackgroundResID);
		}

		convertViewGroup.setTag(viewHolder);
		
		return convertViewGroup;
	}

	/**
	 * クイズの状態に応じた画像を設定。    
	 * 
	 * @param activity アクティビティ
	 * @param holder クイズセルのホルダー    
	 * @param quiz クイズ情報
	 * @param iconCount アイコンの数
	 * @param position セルのポジションインデックス
	 */
	protected void updateQuizImage(
			final Activity activity, 
			ViewHolder holder, 
			Quiz quiz,
			int iconCount,
			int position) {

		if(holder.quizImageView != null) {
			// The stamp is chosen by getMantenCount(): 3 or more gives master, 2 perfect, 1 good;
			// 0 or below falls through to a rotating icon.
			if(quiz.getMantenCount() >= 3) {
				holder.quizImageView.setImageResource(R.drawable.qk_challenge_list_stamp_master);
			}
			else if(quiz.getMantenCount() == 2) {
				holder.quizImageView.setImageResource(R.drawable.qk_challenge_list_stamp_perfect);
			}
			else if(quiz.getMantenCount() == 1) {
				holder.quizImageView.setImageResource(R.drawable.qk_challenge_list_stamp_good);
			}
			else {
				// The icon is looked up by name: with iconCount 4, position 5 gives 5 % 4 + 1 = 2,
				// i.e. quiz_2, so icons cycle 1..iconCount down the list. iconCount must be
				// positive or the modulo throws.
				holder.quizImageView.setImageResource(
					U.UI.getDrawableResourceId(
						String.format("quiz_%d",
						(position % iconCount) + 1
				)));
			}
		}		
	}
	
	/** 
	 * セルとクイズ情報をバインド   
	 */
	@Override
	public void bindView(final ChallengeListActivity activity, 
						 View view, 
						 final Quiz quiz,
						 int iconCount,
						 final int position) {
    	
		ViewHolder viewHolder = (ViewHolder)view.getTag();
		// A view without a holder tag is left untouched, including its click listener.
		if(viewHolder == null)
			return;
		
		updateQuizImage(activity, viewHolder, quiz, iconCount, position);
		
		if(viewHolder.nameTextView != null)
			U.UI.setAppTextWithAcceptingHTML(viewHolder.nameTextView, quiz.getName());
		
		// A new listener is set on every bind so a recycled view opens the quiz it currently
		// shows.
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Locking before the quiz starts means rapid double taps start only one quiz;
				// nothing here unlocks it.
				if(!activity.getClickLocker().isLock()) {
					
					activity.getClickLocker().lock();
					
					GR.i().getOGGSoundPlayer().play(Config.i().getStyle().selectQuizResID());
					
					ChallengeQuizAction.execute(
							activity,
							quiz);
				}
			}
		});
	}
}

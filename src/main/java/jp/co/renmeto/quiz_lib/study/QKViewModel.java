/*
 * Base for one selectable cell in a study list: each subclass supplies the model to draw, the
 * renderer that draws it, and what selecting it does. Selection always enters through the final
 * openActivity, which takes the ClickLocker so further taps are ignored, optionally checks the
 * network, and then calls onOpenActivity. On the offline path it shows the prompt and releases the
 * lock itself; on the success path the lock stays held for someone else to release.
 */
package jp.co.renmeto.quiz_lib.study;

import android.content.Context;
import android.widget.Toast;

import jp.co.renmeto.app_kit.Utils;

public abstract class QKViewModel<T> {
	
	ClickLocker mClickLocker;
	boolean  mIsCheckOnline;
	int mOfflinePromptMessageResID;
	public ClickLocker getClickLocker() { return mClickLocker; }
	
	public QKViewModel(ClickLocker clicker, 
					   boolean isCheckOnline,
					   int offlinePromptMessageResID) {
		mClickLocker = clicker;
		mIsCheckOnline = isCheckOnline;
		mOfflinePromptMessageResID = offlinePromptMessageResID;
	}
	
	public QKViewModel(ClickLocker clicker) {
		
		// The -1 message id is never looked up, because with the check off openActivity never
		// reaches getString.
		this(clicker, false, -1);
	}
	
	/**
	 * セルに表示するモデルを返す。
	 * 
	 * @return モデル
	 */
	public abstract T getModel();
	
	/**
	 * このコントロール用のセルレンダラーを生成して返す。   
	 * 
	 * @return セルレンダラー
	 */
	public abstract QKViewModelCellRenderer<T>  createCellRenderer() ;
	
	/**
	 * セル選択時の画面遷移などを行う。
	 * 
	 * @param context コンテキスト
	 */
	public abstract void onOpenActivity(Context context);
	
	/**
	 * クリックをロックし、必要ならオンライン状態を確認してから onOpenActivity を呼ぶ。
	 * オフラインの場合はメッセージを表示してロックを解除する。
	 * 
	 * @param context コンテキスト
	 */
	public final void openActivity(Context context) {
		
		if(!mClickLocker.isLock()) {
			
			mClickLocker.lock();
			
			// When mIsCheckOnline is false, the network is never queried.
			if(!mIsCheckOnline || Utils.isConnectedToNetwork(context)) {
				
				onOpenActivity(context);
			
			} else {
				Toast.makeText(
						context, 
						context.getString(mOfflinePromptMessageResID), 
						Toast.LENGTH_LONG).show();
				
				mClickLocker.unLock();
			}
		}
	}
}

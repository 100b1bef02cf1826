/*
 * A list entry with no real study data: its model is the shared empty VirtualStudyObject, and its
 * cell is drawn by a button renderer with fixed text, background and text size. Tapping it plays
 * the quiz-select sound and hands off to the application's external collaborator to show other
 * apps.
 */
package jp.co.renmeto.quiz_lib.study;

import android.content.Context;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.StudyObject;

public class MoreAppsStudyObjectViewModel extends StudyObjectViewModel {
	
	public MoreAppsStudyObjectViewModel(ClickLocker clicker) {
		// With the online check off, openActivity goes straight to onOpenActivity whatever the
		// network state.
		super(clicker, false, R.string.qk_more_apps_cell_text_offline_prompt_message);
	}

	/**
	 * [その他のゲーム・アプリ]セルのイメージとスタイルを返却。
	 * 
	 * @return スタイルオブジェクト
	 */
	@Override
	public StudyObject getModel() {
		// [その他のゲーム・アプリ]セルはダミーのスタディーオブジェクトで実装されているのでインスタンス生成しない。
		return VirtualStudyObject.Empty;
	}

	/**
	 * 他アプリ一覧を起動。
	 */
	@Override
	public void onOpenActivity(Context context) {
		
		// The sound plays before the hand-off; the click lock taken by openActivity is not
		// released here.
		GR.i().getOGGSoundPlayer().play(Config.i().getStyle().selectQuizResID());
		QuizApplication.i().getExternalCollaborator().
		            openMoreApplications(context);
	}
	
	/**
	 * [その他のゲーム・アプリ]セル用のレンダラーを生成して返却。
	 * 
	 * @return　セルレンダラー
	 */
	@Override
	public QKViewModelCellRenderer<StudyObject>  createCellRenderer() {
		
		return new ButtonStudyObjectViewModelCellRenderer(
						R.string.qk_more_apps_cell_text,
						R.drawable.qk_challenge_list_more_apps_developer_cell_background,
						R.dimen.qk_style_challenge_list_cell_textSize);
	}
}

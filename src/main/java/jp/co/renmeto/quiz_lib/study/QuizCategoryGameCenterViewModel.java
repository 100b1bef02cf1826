/*
 * Cell for a category's world ranking entry. The constructor builds a VirtualStudyObject from a
 * localized label, a ranking icon and the category's style, and the image-and-text layout renders
 * it. Selecting it only plays the study-object select sound; no screen is opened.
 */
package jp.co.renmeto.quiz_lib.study;

import android.content.Context;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.StudyObject;

public class QuizCategoryGameCenterViewModel extends StudyObjectViewModel {

	QuizCategory mQuizCategory;
	VirtualStudyObject mVirtualStudyObject;
	
	/**
	 * コンストラクタ
	 * 
	 * @param clicker ClickLocker
	 */
	public QuizCategoryGameCenterViewModel(
			QuizCategory quizCategory,
			Context context,
			ClickLocker clicker) {
		super(clicker);
		
		mQuizCategory = quizCategory;
		// Built once, so the label is resolved with the context passed at construction and reused
		// on every bind.
		mVirtualStudyObject = new VirtualStudyObject(
				context.getString(R.string.qk_world_ranking_list),
				R.drawable.qk_challenge_list_game_center,
				quizCategory.getQKStyle());
	}
	
	/**
	 * [世界ランキング]セルのイメージとスタイルを返却。
	 * 
	 * @return スタイルオブジェクト
	 */
	@Override
	public StudyObject getModel() {
		return mVirtualStudyObject;
	}
	
	/**
	 * [世界ランキング]セル用のレンダラーを生成して返却。
	 * 
	 * @return　セルレンダラー
	 */
	@Override
	public QKViewModelCellRenderer<StudyObject> createCellRenderer() {
		
		return new LayoutStudyObjectViewModelCellRenderer(
						R.layout.qk_style_image_text_study_object_cell);
	}
	
    /**
	 * 選択音を再生する
     */
    @Override
    public void onOpenActivity(Context context) {
        
        // The click lock taken by openActivity is not released here.
        GR.i().getOGGSoundPlayer().play(Config.i().getStyle().selectStudyObjectResID());
    }
    
}

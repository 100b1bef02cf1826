/*
 * Cell for a category's own records, extending QKViewModel directly. It draws a VirtualStudyObject
 * built from a localized label, a high-score icon and the category style, using the image-and-text
 * layout. Selecting it plays the study-object select sound and opens SurvivalRankingActivity with
 * the category placed in the intent. The one-argument base constructor means no network check runs
 * first.
 */
package jp.co.renmeto.quiz_lib.study;

import android.content.Context;
import android.content.Intent;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.component.challenge.survival.activity.SurvivalRankingActivity;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.StudyObject;

public class QuizCategoryHighScoreViewModel extends QKViewModel<StudyObject> {

	
	QuizCategory mQuizCategory;
	VirtualStudyObject mVirtualStudyObject;
	
	public QuizCategoryHighScoreViewModel(
			QuizCategory quizCategory,
			Context context,
			ClickLocker clicker) {
		super(clicker);
		
		mQuizCategory = quizCategory;
		
		// Created in the constructor so the context is needed only once; later binds reuse this
		// object.
		mVirtualStudyObject = new VirtualStudyObject(
				context.getString(R.string.qk_own_records),
				R.drawable.qk_challenge_list_high_score,
				quizCategory.getQKStyle());
	}
		    
	/**
	 * [ハイスコア]セルのイメージとスタイルを返却。
	 * 
	 * @return スタイルオブジェクト
	 */
	@Override
	public StudyObject getModel() {
		return mVirtualStudyObject;
	}
	
	/**
	 * [ハイスコア]セル用のレンダラーを生成して返却。
	 * 
	 * @return　セルレンダラー
	 */
	@Override
	public QKViewModelCellRenderer<StudyObject> createCellRenderer() {
		
		return new LayoutStudyObjectViewModelCellRenderer(
					R.layout.qk_style_image_text_study_object_cell);
	}
	
    /**
	 * サバイバルのランキング画面を起動
     */
    @Override
    public void onOpenActivity(Context context) {
        
        GR.i().getOGGSoundPlayer().play(Config.i().getStyle().selectStudyObjectResID());
        
        // The intent returned by the mapper is the one launched, so building, filling and starting
        // happen in a single call.
        context.startActivity(IntentQuizCategoryMapper.setQuizCategoryToIntent(new Intent(
                context,
                SurvivalRankingActivity.class),
            mQuizCategory));
    }
}

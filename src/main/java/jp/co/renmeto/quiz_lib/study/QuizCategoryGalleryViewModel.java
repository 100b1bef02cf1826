/*
 * Cell for a quiz category's gallery: the gallery object itself is the drawn model, rendered with
 * the shared image-and-text layout. Selecting it plays the study-object sound and opens
 * GalleryKanjiKakiQuestionsActivity for the gallery's category. The category travels to that
 * screen inside the intent via IntentQuizCategoryMapper, and no network check runs first.
 */
package jp.co.renmeto.quiz_lib.study;

import android.content.Context;
import android.content.Intent;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.QuizCategoryGallery;
import jp.co.renmeto.quiz_lib.model.StudyObject;

public class QuizCategoryGalleryViewModel extends StudyObjectViewModel {

	/**
	 * Serves as the cell's model and as the source of the category placed in the intent.
	 */
	QuizCategoryGallery mQuizCategoryGallery;
	
	/**
	 * コンストラクタ
	 * 
	 * @param quizCategoryGallery ギャラリー
	 * @param clicker ClickLocker
	 */
	public QuizCategoryGalleryViewModel(
			QuizCategoryGallery quizCategoryGallery,
			ClickLocker clicker) {
		super(clicker);
		mQuizCategoryGallery = quizCategoryGallery;
	}
	
	/**
	 * [ギャラリーセル]のイメージとスタイルを返却。
	 * 
	 * @return スタイルオブジェクト
	 */
	@Override
	public StudyObject getModel() {
		return mQuizCategoryGallery;
	}
	
	/**
	 * [ギャラリーセル]セル用のレンダラーを生成して返却。
	 * 
	 * @return　セルレンダラー
	 */
	@Override
	public QKViewModelCellRenderer<StudyObject> createCellRenderer() {
		
		return new LayoutStudyObjectViewModelCellRenderer(
						R.layout.qk_style_image_text_study_object_cell);
	}
	
    /**
	 * 選択したカテゴリについてギャラリーアクティビティーに遷移
	 * 
     * @param context コンテキスト
     */
    @Override
    public void onOpenActivity(Context context) {
        
        GR.i().getOGGSoundPlayer().play(Config.i().getStyle().selectStudyObjectResID());
        
        Intent intent = new Intent(
                context, 
                GalleryKanjiKakiQuestionsActivity.class);
        
    	// The category must be written into the intent before startActivity, since the intent is
    	// what carries it to the new screen.
    	IntentQuizCategoryMapper.setQuizCategoryToIntent(
    			intent, 
    			mQuizCategoryGallery.getQuizCategory());

    	context.startActivity(intent);
    }
}

/*
 * Cell for the quick start entry: it draws the shared QuickStartQuiz.I instance with the quick
 * start layout. Selecting it plays the quiz-select sound and launches that same instance through
 * ChallengeQuizAction. The one-argument base constructor turns the network check off.
 */
package jp.co.renmeto.quiz_lib.study;

import android.content.Context;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.ChallengeQuizAction;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.model.QuickStartQuiz;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.StudyObject;

public class QuickStartQuizViewModel extends StudyObjectViewModel {

	/**
	 * コンストラクタ
	 * 
	 * @param clicker ClickLocker
	 */
	public QuickStartQuizViewModel(ClickLocker clicker) {
		super(clicker);
	}
	
	/**
	 * [クイックスタート]セルのイメージとスタイルを返却。
	 * 
	 * @return スタイルオブジェクト
	 */
	@Override
	public StudyObject getModel() {
		// The same instance is returned on every call, and it is also the quiz that onOpenActivity
		// launches.
		return QuickStartQuiz.I;
	}
	
    /**
     * [クイックスタート]を起動
     */
    @Override
    public void onOpenActivity(Context context) {
        
        GR.i().getOGGSoundPlayer().play(Config.i().getStyle().selectQuizResID());
        
        ChallengeQuizAction.execute(
                context,
                QuickStartQuiz.I);
    }
    
	/**
	 * [クイックスタート]セル用のレンダラーを生成して返却。
	 * 
	 * @return　セルレンダラー
	 */
	@Override
	public QKViewModelCellRenderer<StudyObject> createCellRenderer() {
		
		return new LayoutStudyObjectViewModelCellRenderer(
						R.layout.qk_study_quick_start_cell);
	}
}

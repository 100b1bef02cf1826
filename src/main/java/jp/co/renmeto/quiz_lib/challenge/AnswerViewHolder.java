/*
 * Shows a question's answer text and image through TextImageViewHolder. Text size, scrolling and
 * typeface are set once at construction; alignment is set on each setQuestion.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.util.U;

/**
 * 答えのテキスト＋画像を表示するビューホルダー
 */
public class AnswerViewHolder extends TextImageViewHolder {
    /**
     * 答えのアイテム表示
     */
    public AnswerViewHolder(ViewGroup view, int textviewId, int imageviewId) {
        super(view, textviewId, imageviewId);

        // 基本設定
        // 表示テキストのサイズ（答え）
        getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, U.UI.p2spX((int) getTextView().getTextSize()));
        // テキストスクロール
        getTextView().setMovementMethod(ScrollingMovementMethod.getInstance());
        // The configured typeface is applied only when one exists; otherwise the view keeps its
        // own.
        if (Config.i().getApp().getChallengeTextTypeFace() != null) {
            getTextView().setTypeface(Config.i().getApp().getChallengeTextTypeFace());
        }
    }

    /**
     * 答えの問題を設定
     *
     * @param ques 答を含む問題
     */
    public void setQuestion(Question ques) {
        // A null question is shown with an empty text and an empty path.
        String text = ((ques != null) ? ques.getAnswerDescription() : "");
        String path = ((ques != null) ? ques.getAnswerImagePath() : "");
        // 答えの表示
        getTextView().scrollTo(0, 0);
        super.setContent(text, path);
        // Gravity is set on every call, so a reused holder does not keep the previous question's
        // alignment.
        if (Utils.isPresent(text) && Utils.isPresent(path)) {
            // テキスト、画像両方あるなら上の方にテキストが来るように
            getTextView().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        } else {
            // テキストだけ、もしくは画像だけの場合は画像の邪魔にならないように
            getTextView().setGravity(Gravity.TOP | Gravity.LEFT);
        }
    }
}

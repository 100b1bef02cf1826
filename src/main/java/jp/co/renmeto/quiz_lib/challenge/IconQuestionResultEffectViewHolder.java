/*
 * Shows the outcome of one answer by making one of four image views visible, for maru, sankaku,
 * batsu and timeover, all inflated from one layout and looked up once in the constructor. The icon
 * shown is the one whose array index equals answer.getIntValue(); with isShowAnswerOnlyMaru set,
 * only a maru answer shows anything. A separate next button is shown or hidden by setIsManualNext.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;

public class IconQuestionResultEffectViewHolder extends QuestionResultEffectViewHolder<ViewGroup> {

    View mNextButton;
    private void setNextButton(View nextButton) {
        mNextButton = nextButton;
    }

    private boolean mIsShowAnswerOnlyMaru;
    private void setIsShowAnswerOnlyMaru(boolean isShowAnswerOnlyMaru) {
        mIsShowAnswerOnlyMaru = isShowAnswerOnlyMaru;
    }
    public boolean isShowAnswerOnlyMaru()
    {
        return mIsShowAnswerOnlyMaru;
    }

    private ImageView[] mResultIconViews;

    public IconQuestionResultEffectViewHolder(Context context,
                                              boolean isShowAnswerOnlyMaru) {

        // ビューをインフレートする
        super(context, R.layout.qk_challenge_icon_question_result_effect);

        // 初期化
        int[] imageViewIDs = new int[] {
            R.id.qk_challenge_question_result_maru,
            R.id.qk_challenge_question_result_sankaku,
            R.id.qk_challenge_question_result_batsu,
            R.id.qk_challenge_question_result_timeover,
        };
        // Array order follows the ID list above, so index i of mResultIconViews must line up with
        // the int values of AnswerKind for showEffect to pick the right icon.
        mResultIconViews = new ImageView[imageViewIDs.length];
        for (int i = 0; i < imageViewIDs.length; i++) {
            mResultIconViews[i] = (ImageView) getView().findViewById(imageViewIDs[i]);
        }

        // 次 for ManualNext
        View nextButton = getView().findViewById(R.id.qk_challenge_question_result_study_next_button);
        setNextButton(nextButton);

        setIsShowAnswerOnlyMaru(isShowAnswerOnlyMaru);
    }

    @Override
    public void showEffect(Challenge quizChallenge, AnswerKind answer) {

        // 答えが〇の場合にのみ表示するか...
        if (isShowAnswerOnlyMaru()) {

            // 答えが〇の場合にのみ〇を表示し、それ以外は非表示に
            for (int i = 0; i < mResultIconViews.length; i++) {
                // Every other answer leaves all four icons INVISIBLE, keeping their space in the
                // layout.
                mResultIconViews[i].setVisibility(
                        (answer == AnswerKind.MARU && i == answer.getIntValue()) ? View.VISIBLE : View.INVISIBLE);
            }
        }

        // 答えに対応するアイコンのみ表示
        else {
            for (int i = 0; i < mResultIconViews.length; i++) {
                mResultIconViews[i].setVisibility(
                        i == answer.getIntValue() ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public void setIsManualNext(boolean isManualNext) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
        // between manual and automatic modes.
        getNextButton().setVisibility(isManualNext ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View getNextButton() {
        return mNextButton;
    }
}

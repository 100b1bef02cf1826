/*
 * Default option holder: it wraps the view in AQuery, applies the app's challenge typeface if one
 * is configured, and renders the choice text, which may contain HTML.
 */
package jp.co.renmeto.quiz_lib.challenge.mc;

import android.view.View;

import com.androidquery.AQuery;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.model.question.MultipleChoiceUserChoice;
import jp.co.renmeto.quiz_lib.util.U;

/**
 * <p>選択肢HolderのデフォルトClass</p>
 *
 */
public class DefaultChoiceViewHolder extends ChoiceViewHolder<View> {

    AQuery mAQ;

    public DefaultChoiceViewHolder(View view) {
        super(view);

        // With a null view mAQ stays null, and setMultipleChoiceUserChoiceContent becomes a no-op.
        if (view != null) {
            mAQ = new AQuery(view);

            if(Config.i().getApp().getChallengeTextTypeFace() != null) {
                mAQ.typeface(Config.i().getApp().getChallengeTextTypeFace());
            }
        }
    }

    @Override
    protected void setMultipleChoiceUserChoiceContent(MultipleChoiceUserChoice userChoice) {
        if (mAQ == null) {
            return;
        }

        // For ○× questions the text is cleared rather than set from the choice.
        if (userChoice.getQuestion().isMarubatu()) {
            mAQ.text(null);
        } else {
            U.UI.setTextWithAcceptingHTML(mAQ.getTextView(), userChoice.getDescription());
        }
    }
}

/*
 * Builds and fills question list rows with the view-holder pattern. newView inflates a row from
 * the subclass's layout, caches the shared and subclass-specific child views in a holder stored as
 * the row's tag, and bindView later reads that tag back to show one UserChoice. The result icon is
 * set here, and the rest of the row is bound by the subclass hooks.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;
import jp.co.renmeto.quiz_lib.service.ChallengeService;

public abstract class QuestionCellViewRenderer {
    LayoutInflater mLayoutInflater;

    private void setLayoutInflater(LayoutInflater layoutInflater) {
        mLayoutInflater = layoutInflater;
    }
    protected LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    public QuestionCellViewRenderer(LayoutInflater layoutInflater) {
        setLayoutInflater(layoutInflater);
    }

    /**
     * MARU, SANKAKU and BATSU each map to their own drawable; any other answer kind falls to the
     * timeover icon.
     */
    public int getAnswerResourceID(AnswerKind answerKind) {
        switch (answerKind) {
            case MARU:
                return R.drawable.qk_challenge_result_answer_maru;
            case SANKAKU:
                return R.drawable.qk_challenge_result_answer_sankaku;
            case BATSU:
                return R.drawable.qk_challenge_result_answer_batsu;
            default:
                return R.drawable.qk_challenge_result_answer_timeover;
        }
    }

    protected abstract void setViewToHolder(ViewGroup parent, QuestionCellViewHolder holder);
    protected abstract int getQuestionRowResourceId();
    protected abstract QuestionCellViewHolder newQuestionCellViewHolder();
    protected abstract void bindUserChoiceToHolder(Activity activity, ChallengeService challengeService, UserChoice userChoice, QuestionCellViewHolder holder);

    public View newView(Activity activity, ViewGroup parent) {
        // attachToRoot false returns the row unattached so the list can add it itself, while still
        // using the parent for layout params.
        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(getQuestionRowResourceId(), parent, false);
        QuestionCellViewHolder holder = newQuestionCellViewHolder();
        holder.view = view;
        holder.resultIcon = (ImageView) view.findViewById(R.id.qk_question_cell_result_icon);
        holder.indicator = view.findViewById(R.id.qk_cell_right_button);
        // Runs after the shared fields are filled, and gets the inflated row as parent so the
        // subclass can look up its own child views.
        setViewToHolder(view, holder);
        view.setTag(holder);
        return view;
    }

    public void bindView(View view, Activity activity, ChallengeService challengeService, UserChoice userChoice) {
        QuestionCellViewHolder holder = (QuestionCellViewHolder) view.getTag();
        // A view not made by newView has no holder tag and is left untouched instead of failing on
        // the cast result.
        if (holder != null) {
            holder.resultIcon.setImageResource(getAnswerResourceID(userChoice.getAnswerKind()));
            bindUserChoiceToHolder(activity, challengeService, userChoice, holder);
        }
    }
}

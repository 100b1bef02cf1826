/*
 * Builds and binds the quiz rows of the challenge list. newView inflates the row and caches its
 * child views in a ViewHolder stored in the tag; bindView fills them from a Quiz: an image stamp
 * from the perfect-score count, name, description, counts, and the record time when the category
 * has a time limit. Tapping a row takes the activity's ClickLocker, plays the selection sound and
 * starts the quiz through ChallengeQuizAction.
 */
package jp.co.renmeto.quiz_lib.study;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.ChallengeQuizAction;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.Quiz;
import jp.co.renmeto.quiz_lib.util.U;

public class DrillQuizCellRenderer implements QuizCellRendererInterface {
    /**
     * A field is null when the inflated layout has no view with its id.
     */
    protected static class ViewHolder {
        View quizCellView;
        ImageView quizImageView;
        TextView nameTextView;
        TextView descriptionTextView, recordTextView, secondsTextView, recordSecondsTextView, countTextView, mantenTextView, mantenCountTextView;
    }

    @Override
    public View newView(final ChallengeListActivity activity, ViewGroup parent) {
        ViewGroup rowView = (ViewGroup) activity.getInflater().inflate(R.layout.qk_quiz_cell, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.quizCellView = rowView.findViewById(R.id.qk_quiz_cell);
        holder.quizImageView = (ImageView) rowView.findViewById(R.id.qk_quiz_cell_quiz_image_view);
        holder.nameTextView = (TextView) rowView.findViewById(R.id.qk_quiz_cell_name);
        U.UI.setQKTypeFace(holder.nameTextView);
        holder.descriptionTextView = (TextView) rowView.findViewById(R.id.qk_quiz_cell_description);
        holder.mantenTextView = (TextView) rowView.findViewById(R.id.qk_quiz_cell_manten);
        holder.mantenCountTextView = (TextView) rowView.findViewById(R.id.qk_quiz_cell_manten_count);
        holder.countTextView = (TextView) rowView.findViewById(R.id.qk_quiz_cell_count);
        holder.recordTextView = (TextView) rowView.findViewById(R.id.qk_quiz_cell_record);
        holder.recordSecondsTextView = (TextView) rowView.findViewById(R.id.qk_quiz_cell_record_seconds);
        holder.secondsTextView = (TextView) rowView.findViewById(R.id.qk_quiz_cell_seconds);

        rowView.setTag(holder);

        return rowView;
    }

    /**
     * The image depends on getMantenCount: 3 or more gives the master stamp, 2 the perfect stamp,
     * 1 the good stamp, and 0 a cycled default icon.
     */
    protected void updateQuizImage(Activity activity, ViewHolder holder, Quiz quiz, int quizIconCount, int position) {
        if (holder.quizImageView != null) {
            if (quiz.getMantenCount() >= 3) {
                holder.quizImageView.setImageResource(R.drawable.qk_challenge_list_stamp_master);
            } else if (quiz.getMantenCount() == 2) {
                holder.quizImageView.setImageResource(R.drawable.qk_challenge_list_stamp_perfect);
            } else if (quiz.getMantenCount() == 1) {
                holder.quizImageView.setImageResource(R.drawable.qk_challenge_list_stamp_good);
            } else {
                // Picks icon quiz_1 to quiz_N by position; with quizIconCount 4 and position 5, 5
                // % 4 + 1 = 2 gives quiz_2. quizIconCount must be positive, since a zero count
                // divides by zero.
                holder.quizImageView.setImageResource(U.UI.getDrawableResourceId(String.format("quiz_%d", (position % quizIconCount) + 1)));
            }
        }
    }

    @Override
    public void bindView(final ChallengeListActivity activity, View view, final Quiz quiz, int quizIconCount, int position) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // A view without a holder gets neither data nor a click listener.
        if (holder != null) {
            updateQuizImage(activity, holder, quiz, quizIconCount, position);
            if (holder.nameTextView != null) {
                U.UI.setAppTextWithAcceptingHTML(holder.nameTextView, quiz.getName());
            }

            if (holder.descriptionTextView != null) {
                holder.descriptionTextView.setText(quiz.getDescription());
            }

            if (holder.mantenCountTextView != null) {
                holder.mantenCountTextView.setText(Integer.valueOf(quiz.getMantenCount()).toString());
            }

            if (holder.mantenTextView != null) {
                // A quiz with one question labels its count with qk_correct, any other size with
                // qk_manten.
                holder.mantenTextView.setText(quiz.getQuestions().size() == 1 ? R.string.qk_correct : R.string.qk_manten);
            }

            // Without a time limit the record fields are hidden, and shown again with one; both
            // branches assume all three views exist in the layout.
            if (quiz.getQuizCategory().getChallengeTime() > 0) {
                // The record text and visibility are updated only when the seconds view exists.
                if (holder.recordSecondsTextView != null) {
                    holder.recordSecondsTextView.setText(quiz.getRecordTimeString());
                    holder.recordTextView.setVisibility(View.VISIBLE);
                    holder.recordSecondsTextView.setVisibility(View.VISIBLE);
                    holder.secondsTextView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.recordTextView.setVisibility(View.GONE);
                holder.recordSecondsTextView.setVisibility(View.GONE);
                holder.secondsTextView.setVisibility(View.GONE);
            }

            // A new listener is set on each bind so a recycled row opens the quiz it currently
            // shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lock ignores repeated taps until ChallengeListActivity.onResume clears
                    // it.
                    if (!activity.getClickLocker().isLock()) {
                        activity.getClickLocker().lock();
                        GR.i().getOGGSoundPlayer().play(Config.i().getStyle().selectQuizResID());
                        ChallengeQuizAction.execute(activity, quiz);
                    }
                }
            });
        }
    }
}

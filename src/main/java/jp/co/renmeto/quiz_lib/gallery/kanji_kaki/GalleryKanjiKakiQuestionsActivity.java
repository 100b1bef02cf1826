/*
 * Lists every question of one quiz category as fixed-size square cells that show each question's
 * answer text, and opens the single-question gallery when a cell is tapped. The category is read
 * from the launching intent in setObjectsOnCreate. onCreate reads mQuizCategory right after
 * super.onCreate, so that field must be set by then. CellAdapter builds each cell with a
 * CellRenderer, rebinds it to its question and attaches a click listener that runs
 * OpenKanjiKakiQuestionGalleryAction for that question.
 */
package jp.co.renmeto.quiz_lib.gallery.kanji_kaki;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.CommonActivity;
import jp.co.renmeto.quiz_lib.activity.OpenKanjiKakiQuestionGalleryAction;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.style.QKStyle;

public class GalleryKanjiKakiQuestionsActivity extends CommonActivity {
    QuizCategory mQuizCategory;

    @Override
    protected void setObjectsOnCreate() {
        mQuizCategory = IntentQuizCategoryMapper.getQuizCategoryFromIntent(getIntent());
    }

    @Override
    protected boolean hasBanner() {
        return true;
    }

    @Override
    protected QKStyle getQKStyle() {
        return mQuizCategory.getQKStyle();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.qk_gallery_kanji_kaki_questions;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        QuizApplication.i().getExternalCollaborator().sendGaTracker("GalleryQuestions");
        setNavigationBarForTop(false, false, false);
        setTitle(mQuizCategory.getDescription());
        // The adapter is built over the category's own question list, so cells appear in the same
        // order as getQuestions returns them.
        $(R.id.qk_objects).adapter(new CellAdapter(this, mQuizCategory.getQuestions()));
    }

    /**
     * Holds one CellRenderer shared by all cells. A view is created only when the list offers no
     * recycled view, and every view is rebound on each call.
     */
    public class CellAdapter extends ArrayAdapter<Question>{
        CellRenderer mRenderer;

        public CellAdapter(Context context, List<Question> objects) {
            super(context, 0, objects);
            mRenderer = new CellRenderer(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Declared final so the click listener below can capture the question bound to this
            // position.
            final Question question = getItem(position);
            if (convertView == null) {
                convertView = mRenderer.newView(getContext(), parent);
            }
            mRenderer.bindView(convertView, question);
            // The listener is replaced on every bind because a recycled view still carries the
            // listener of the question it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category passed on comes from the tapped question's quiz, not from
                    // mQuizCategory.
                    new OpenKanjiKakiQuestionGalleryAction(question.getQuiz().getQuizCategory(), question).execute(GalleryKanjiKakiQuestionsActivity.this);
                }
            });
            return convertView;
        }
    }

    /**
     * Reads the cell size and text size once in the constructor, so every created cell shares the
     * same square LayoutParams instance.
     */
    public static class CellRenderer {
        private int mWidth;
        private int mTextSize;
        private AbsListView.LayoutParams mParams;

        public CellRenderer(Context context) {
            mWidth = context.getResources().getDimensionPixelSize(R.dimen.qk_gallery_kanji_kaki_question_cell_layout_width);
            mTextSize = context.getResources().getDimensionPixelSize(R.dimen.qk_gallery_kanji_kaki_question_cell_textSize);
            // Width and height are both mWidth, which makes every cell square.
            mParams = new AbsListView.LayoutParams(mWidth, mWidth);
        }

        public View newView(Context context, ViewGroup parent) {
            TextView view = new TextView(context);
            view.setLayoutParams(mParams);
            view.setBackgroundResource(R.drawable.qk_gallery_question_cell_background);
            view.setTextColor(Color.BLACK);
            // The unit is raw pixels because getDimensionPixelSize has already turned the
            // dimension into pixels.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        public void bindView(View view, Question question) {
            // The cast holds because every view passed in was created by newView as a TextView.
            TextView textView = (TextView)view;
            textView.setText(question.getAnswer());
        }
    }
}

/*
 * Shows one kanji question at a time, with the kanji, its onyomi, kunyomi, kakusu and jyukugo,
 * read from a GalleryDataSource taken from the launching intent. The next and previous buttons
 * move the data source's index and then call setQuestion. setQuestion redraws every field and
 * hides whichever button would step past either end. A result icon is shown only when the data
 * source carries answer kinds.
 */
package jp.co.renmeto.quiz_lib.gallery.kanji_kaki;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.CommonActivity;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentGalleryDataSourceMapper;
import jp.co.renmeto.quiz_lib.model.GalleryDataSource;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.KanjiKakiQuestion;
import jp.co.renmeto.quiz_lib.style.QKStyle;

public class KanjiKakiQuestionGalleryActivity extends CommonActivity {
    GalleryDataSource mGalleryDataSource;

    @Override
    protected void setObjectsOnCreate() {
        mGalleryDataSource = IntentGalleryDataSourceMapper.getGalleryDataSourceFromIntent(getIntent());
    }

    @Override
    protected boolean hasBanner() {
        return true;
    }

    @Override
    protected QKStyle getQKStyle() {
        return mGalleryDataSource.getQKStyle();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.qk_gallery_kanji_kaki_question;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setTitle(mGalleryDataSource.getName());
        setNavigationBarForTop(false, false, false);
        // INVISIBLE keeps the icon's space in the layout, so the other views do not shift whether
        // or not answer kinds exist.
        $(R.id.qk_gallery_question_result_icon).visibility(mGalleryDataSource.isShowAnswerKind() ? View.VISIBLE : View.INVISIBLE);
        $(R.id.qk_gallery_next_question).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextQuestion does nothing at the last question, and setQuestion has already
                // hidden this button there.
                mGalleryDataSource.nextQuestion();
                setQuestion();
            }
        });
        $(R.id.qk_gallery_prev_question).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGalleryDataSource.prevQuestion();
                setQuestion();
            }
        });
        // The custom typeface is loaded from assets only when this string resource passes
        // Utils.isPresent. Otherwise the layout's default typeface stays.
        String font = getString(R.string.qk_challenge_user_input_answer_font);
        if (Utils.isPresent(font)) {
            $(R.id.qk_gallery_kanji).typeface(Typeface.createFromAsset(getAssets(), font));
        }
        // Draws the starting question that the data source points to.
        setQuestion();
    }

    /**
     * Maps MARU, SANKAKU and BATSU to their own drawables. Any other kind falls to the time-over
     * drawable.
     */
    public int getAnswerResourceID(AnswerKind answerKind) {
        int resId;
        switch (answerKind) {
        case MARU :
            resId = R.drawable.qk_challenge_result_answer_maru;
            break;
        case SANKAKU :
            resId = R.drawable.qk_challenge_result_answer_sankaku;
            break;
        case BATSU :
            resId = R.drawable.qk_challenge_result_answer_batsu;
            break;
        default :
            resId = R.drawable.qk_challenge_result_answer_timeover;
        }
        return resId;
    }

    public void setQuestion() {
        // The cast requires every question in the data source to be a KanjiKakiQuestion. Any other
        // type throws a ClassCastException here.
        KanjiKakiQuestion question = (KanjiKakiQuestion) mGalleryDataSource.getCurrentQuestion();
        $(R.id.qk_gallery_kanji).text(question.getAnswer());
        $(R.id.qk_gallery_kanji_onyomi).text(question.getOnyomi());
        $(R.id.qk_gallery_kanji_kunyomi).text(question.getKunyomi());
        $(R.id.qk_gallery_kanji_kakusu).text(question.getKakusu());
        $(R.id.qk_gallery_kanji_jyukugo).text(question.getJyukugo());
        // Without answer kinds the icon is never set and stays invisible from onCreate.
        if (mGalleryDataSource.isShowAnswerKind()) {
            $(R.id.qk_gallery_question_result_icon).image(getAnswerResourceID(mGalleryDataSource.getCurrentAnswerKind()));
        }
        // Example with 3 questions at index 0: next is visible and prev is hidden. At index 2 the
        // reverse is true.
        $(R.id.qk_gallery_next_question).visibility(mGalleryDataSource.hasNextQuestion() ? View.VISIBLE : View.INVISIBLE);
        $(R.id.qk_gallery_prev_question).visibility(mGalleryDataSource.hasPrevQuestion() ? View.VISIBLE : View.INVISIBLE);
    }
}

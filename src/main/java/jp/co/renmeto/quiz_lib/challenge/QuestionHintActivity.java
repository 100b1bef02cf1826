/*
 * Screen showing the hint for one question. It reads a question index and an optional style from
 * the launching intent. It then shows the hint image when the question has a hint path, and
 * otherwise a no-hints message tinted with the style's base color.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.CommonActivity;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.style.QKStyle;
import jp.co.renmeto.quiz_lib.util.U;

public class QuestionHintActivity extends CommonActivity {

	Question mQuestion;
    QKStyle mQKStyle;
    TextView mNoHintsTextView;
    ImageView mHintImageView;

    @Override
    protected void setObjectsOnCreate() {
    	Intent intent = getIntent();
    	if (intent != null) {
    		// A missing index extra falls back to 0.
    		mQuestion = Config.i().getModel().getQuestions().get(intent.getIntExtra("jp.co.renmeto.quiz_lib.qestion_index", 0));
    		mQKStyle = (QKStyle)intent.getSerializableExtra("jp.co.renmeto.quiz_lib.qk_theme");
        }
    }

    @Override
    protected boolean hasBanner() {
        return true;
    }

    @Override
    protected QKStyle getQKStyle() {
        return mQKStyle;
    }

	@Override
	protected int getLayoutResID() {
		return R.layout.qk_challenge_hint;
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		// The code below reads mQuestion, which is set only in setObjectsOnCreate, so it depends
		// on that having run by this point.
		super.onCreate(savedInstance);

        setNavigationBarForTop(false);
        setTitle(R.string.qk_hint);
        // The right navigation button is hidden but keeps its space.
        getRightButton().setVisibility(View.INVISIBLE);

        mNoHintsTextView = (TextView) findViewById(R.id.qk_challenge_hint_no_hints);
        mHintImageView = (ImageView) findViewById(R.id.qk_challenge_hint_image);

        // The two views are toggled as a pair, so whichever branch runs leaves exactly one of them
        // visible.
        if (Utils.isPresent(mQuestion.getHintImagePath())) {
            mHintImageView.setImageResource(U.UI.getDrawableResourceId(mQuestion.getHintImagePath()));
            mHintImageView.setVisibility(View.VISIBLE);
            mNoHintsTextView.setVisibility(View.GONE);
        } else {
            // The style is optional; without it the no-hints text keeps the layout's own color.
            if (mQKStyle != null) {
                // 色を変更
                mNoHintsTextView.setTextColor(getResources().getColor(mQKStyle.baseColorResID));
            }
            mHintImageView.setVisibility(View.GONE);
            mNoHintsTextView.setVisibility(View.VISIBLE);
        }
	}
}

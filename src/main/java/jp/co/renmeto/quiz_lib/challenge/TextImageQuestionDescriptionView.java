/*
 * A question description panel made of an image view and a text view laid out by the parent
 * LinearLayout's orientation. The constructor builds both children with fixed colors and padding;
 * onChallengeStart then applies the question type's text size, gravity and text-to-image share,
 * and in horizontal layout may add a speaker button. setQuestion fills or hides each child per
 * question, so onChallengeStart must run before questions are shown for the split and button to
 * apply. drawContent draws nothing; all content comes from the child views.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.model.question.QuestionType;
import jp.co.renmeto.quiz_lib.util.U;

public class TextImageQuestionDescriptionView extends QuestionDescriptionView {
	TextView mTextView = null;
	ImageView mImageView = null;
	
	public TextImageQuestionDescriptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
        
		mTextView = new TextView(context);
		mImageView = new ImageView(context);

		mImageView.setBackgroundColor(context.getResources().getColor(R.color.qk_challenge_text_image_question_description_image_background_color));
		mTextView.setBackgroundColor(context.getResources().getColor(R.color.qk_challenge_text_image_question_description_background_color));
		mTextView.setTextColor(Color.BLACK);
		if(Config.i().getApp().getChallengeTextTypeFace() != null) {
			mTextView.setTypeface(Config.i().getApp().getChallengeTextTypeFace());
		}
        // Left and right padding of 4 dp; onChallengeStart may shrink the right one for the sound
        // button.
        mTextView.setPadding(U.UI.dp2p(4), 0, U.UI.dp2p(4), 0);

        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mImageView.setPadding(
			context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftLeft),
			context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftTop),
			context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftRight),
			context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_paddingLeftBottom)
		);
		
		// Image is added before text, so it sits left of or above the text; a sound button added
		// later goes after both.
		addView(mImageView);
		addView(mTextView);
	}

	@Override
	public void drawContent(Canvas canvas, boolean clear) {
	}

	@Override
	public void onChallengeStart(Challenge challenge) {
		QuestionType t = challenge.getQuizCategory().getQuestionType();
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
			getContext().getResources().getDimensionPixelSize(t.getTextSizeResID())
        );
        mTextView.setGravity(getContext().getResources().getInteger(t.getTextGravityResID()));
		
		// The resource holds a percentage: 60 gives 0.6 of the space to text and 0.4 to the image.
		float textQuota = (float)getContext().getResources().getInteger(t.getTextQuotaResID()) / 100;
        
		// Horizontal layout splits width by weight, vertical splits height; the 0 size lets the
		// weights decide.
		if(getOrientation() == LinearLayout.HORIZONTAL) {
            // Built once only: when the view supports a sound button, the challenge has sound, and
            // no button exists yet.
            if(hasPlaySoundButton() && challenge.hasSoundPath() && getPlaySoundButton() == null) {
                int soundButtonWidth = getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_plasy_sound_button_width);
                int soundButtonRightPadding = getResources().getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_plasy_sound_button_paddingRight);

                // Right padding becomes 4 dp minus button width minus its margin; with 8 px for 4
                // dp, a 40 px button and 8 px margin it is -40 px.
                mTextView.setPadding(U.UI.dp2p(4), 0, U.UI.dp2p(4) - soundButtonWidth - soundButtonRightPadding, 0);
                ImageButton button = new ImageButton(getContext());
                button.setImageResource(R.drawable.qk_icon_speaker);
                // Fixed width and weight 0, so the button takes no share of the leftover width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(soundButtonWidth, LinearLayout.LayoutParams.MATCH_PARENT, 0);
                params.setMargins(0, 0, soundButtonRightPadding, 0);
                button.setLayoutParams(params);
                button.setBackgroundColor(Color.TRANSPARENT);
                button.setScaleType(ImageView.ScaleType.FIT_CENTER);
                button.setPadding(0, 0, 0, 0);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getQuestion() is read at click time, so the sound of the question shown
                        // then is played, not the one at creation.
                        GR.i().play(
                                getContext(),
                                U.UI.getRawResourceId(getQuestion().getSoundPath()),
                                1.0f
                        );
                    }
                });
                setPlaySoundButton(button);
                addView(button);
            }

			mTextView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, textQuota));
			mImageView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f - textQuota));
		} else {
			mTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, textQuota));
			mImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f - textQuota));
		}
	}

	@Override
	public void setQuestion(final Question question) {
		super.setQuestion(question);

		// Only the description is checked, despite the name.
		boolean hasNameAndDesc = Utils.isPresent(question.getDescription());
		boolean hasImage = Utils.isPresent(question.getImagePath());

		mTextView.setVisibility(hasNameAndDesc ? View.VISIBLE : View.GONE);
		mImageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        // The button exists only after onChallengeStart added it; shown per question only when
        // that question has a sound path.
        if(getPlaySoundButton() != null) {
            getPlaySoundButton().setVisibility(Utils.isPresent(question.getSoundPath()) ? View.VISIBLE : View.GONE);
        }

		if(hasNameAndDesc) {
			U.UI.setTextWithAcceptingHTML(mTextView, question.getDescription());
		} else {
			// Cleared so a hidden view keeps no text from the previous question.
			mTextView.setText("");
		}
		if(hasImage) {
			mImageView.setImageResource(U.UI.getDrawableResourceId(question.getImagePath()));
		} else {
			mImageView.setImageDrawable(null);
		}
	}

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
	}

	@Override
	public void setTextColor(int c) {
		// Also sets the child text view, which the parent does not know about.
		super.setTextColor(c);
		mTextView.setTextColor(c);
	}

    @Override
    public void setTextSize(int resID) {
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimensionPixelSize(resID));
    }
}

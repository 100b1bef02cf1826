/*
 * Binds a question screen to the button answer pad: the constructor finds the pad and the index
 * label in the inflated view and sets itself as the pad's owner. Question loads and challenge
 * starts are passed on to the pad, and the holder serves as its own question-index view, writing
 * the index text into the label.
 */
package jp.co.renmeto.quiz_lib.challenge.button;

import android.graphics.Bitmap;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionIndexViewInterface;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.service.ChallengeService;

public class ButtonQuestionContentViewHolder extends QuestionContentViewHolder implements QuestionIndexViewInterface {
	private AbstractButtonUserIOView mInputView;
	public AbstractButtonUserIOView getInputView() {
		return mInputView;
	}
    private TextView mIndexView;
    public TextView getIndexView() {
        return mIndexView;
    }


	public ButtonQuestionContentViewHolder(ChallengeActivity challengeActivity, int viewResourceID, int descriptionViewResourceID) {
		super(challengeActivity, viewResourceID, descriptionViewResourceID, 0);

		// The layout must contain these ids, with a view of the answer pad type for the input id,
		// or the cast or later calls fail. The back-reference set here is what the pad uses to
		// reach the activity.
		mInputView = (AbstractButtonUserIOView)getView().findViewById(R.id.qk_challenge_question_user_input);
		mInputView.setOwner(this);
        mIndexView = (TextView)getView().findViewById(R.id.qk_challenge_question_index);
        // The label keeps its default typeface when the app configures none.
        if (Config.i().getApp().getChallengeTextTypeFace() != null) {
            getIndexView().setTypeface(Config.i().getApp().getChallengeTextTypeFace());
        }
	}

	/**
	 * Returns no description image.
	 */
	@Override
	public Bitmap descriptionImage() {
		return null;
	}

    // implement QuestionIndexViewInterface
    public QuestionIndexViewInterface getQuestionIndexView() {
        return this;
     }

    /**
     * The pad is given the new question before the parent's handling runs.
     */
    public void afterSetQuestion(Question question) {
        getInputView().setQuestion(question);
        super.afterSetQuestion(question);
    }

    public void updateIndex(ChallengeService service) {
        mIndexView.setText(Config.i().getApp().getAppType().getChallengeQuestionIndexString(this.getView().getContext(), service));
    }

    /**
     * The parent runs first, then the pad builds its views; these views must exist before the
     * pad's setQuestion.
     */
    @Override
    public void onChallengeStart(Challenge challenge) {
        super.onChallengeStart(challenge);
        mInputView.onChallengeStart(challenge);
    }
}

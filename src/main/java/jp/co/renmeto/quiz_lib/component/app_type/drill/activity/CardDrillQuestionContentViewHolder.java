/*
 * Card-style drill question screen in which two buttons record the user's judgement as
 * AnswerKind.MARU or AnswerKind.BATSU and pass it to the ChallengeActivity as a UserChoice for the
 * current question. A tap locks both buttons, plays a sound and tints the description view with
 * the OK or NG colour. afterSetQuestion undoes the tint and unlocks the buttons, so each question
 * accepts one answer between the two calls. The holder also acts as its own question index view
 * and takes the index text from the configured app type.
 */
package jp.co.renmeto.quiz_lib.component.app_type.drill.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionIndexViewInterface;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;
import jp.co.renmeto.quiz_lib.service.ChallengeService;

/**
 * Returns itself from getQuestionIndexView, so the index label it looks up is refreshed through
 * updateIndex.
 */
public class CardDrillQuestionContentViewHolder extends QuestionContentViewHolder
        implements QuestionIndexViewInterface {

    private TextView mQuestionIndexView;
    private Button mOKButton;
    private Button mNGButton;

    public CardDrillQuestionContentViewHolder(ChallengeActivity challengeActivity, int questionContentViewResourceID, int questionDescriptionViewResourceID, int shareButtonResourceID) {
        super(challengeActivity, questionContentViewResourceID, questionDescriptionViewResourceID, shareButtonResourceID);

        // The OK button is the layout's choice1 button and the NG button is its choice0 button.
        // All three views must exist in the holder's view, or setting the listeners below fails on
        // a null button.
        mQuestionIndexView = (TextView) getView().findViewById(R.id.qk_challenge_question_index);
        mOKButton = (Button) getView().findViewById(R.id.qk_challenge_mc_question_user_input_choice1_button);
        mNGButton = (Button) getView().findViewById(R.id.qk_challenge_mc_question_user_input_choice0_button);

        mOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceSelected(AnswerKind.MARU);
            }
        });

        mNGButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceSelected(AnswerKind.BATSU);
            }
        });
    }

    @Override
    public Bitmap descriptionImage() {
        return null;
    }

    @Override
    public QuestionIndexViewInterface getQuestionIndexView() {
        return this;
    }

    /**
     * Disabling the buttons before anything else stops a second tap from sending another result
     * for the same question. They stay disabled until afterSetQuestion runs for the next question.
     */
    public void choiceSelected(AnswerKind answer) {
        setButtonEnabled(false);
        setIsShowAnswer(true);
        GR.i().getOGGSoundPlayer().play(R.raw.qk_card_challenge_okng_button_input);
        // MARU gets the OK colour and any other answer gets the NG colour, with white text drawn
        // over it.
        getQuestionDescriptionView().setBackgroundResource(answer == AnswerKind.MARU ? R.color.qk_card_ok_button_color : R.color.qk_card_ng_button_color);
        getQuestionDescriptionView().setTextColor(Color.WHITE);
        getChallengeActivity().showQuestionResult(new UserChoice(getQuestion(), answer));
    }

    /**
     * Restores black text on a transparent background and re-enables input before the superclass
     * handles the new question.
     */
    @Override
    public void afterSetQuestion(Question question) {
        getQuestionDescriptionView().setTextColor(Color.BLACK);
        getQuestionDescriptionView().setBackgroundResource(android.R.color.transparent);
        setButtonEnabled(true);
        super.afterSetQuestion(question);
    }

    public void setButtonEnabled(boolean enabled) {
        mOKButton.setEnabled(enabled);
        mNGButton.setEnabled(enabled);
    }

    /**
     * The text format comes from the app type. For example, DrillAppType gives "5 / 20" for status
     * index 4 in a challenge with answer count 20.
     */
    @Override
    public void updateIndex(ChallengeService challengeService) {
        mQuestionIndexView.setText(
                Config.i().getApp().getAppType().getChallengeQuestionIndexString(
                        getView().getContext(),
                        challengeService
                )
        );
    }
}

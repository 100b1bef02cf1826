/*
 * Content view for one multiple-choice question with four option slots. The constructor inflates
 * the ○× or normal layout and wraps each slot's button in a DefaultChoiceViewHolder whose listener
 * is this object. afterSetQuestion assigns shuffled choices to the slots, hides unused ones and
 * enables input. A tap then reaches OnSelected, which asks the ChallengeActivity to show the
 * result for that choice. The holder also serves as the question-index view that updateIndex
 * refreshes.
 */
package jp.co.renmeto.quiz_lib.challenge.mc;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionIndexViewInterface;
import jp.co.renmeto.quiz_lib.model.question.MultipleChoiceUserChoice;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;
import jp.co.renmeto.quiz_lib.service.ChallengeService;
import jp.co.renmeto.quiz_lib.util.U;

/**
 * <p>問題用VIEWのHolder</p>
 *
 */
public class MCQuestionContentViewHolder extends QuestionContentViewHolder implements ChoiceViewHolder.OnSelectedListener, QuestionIndexViewInterface {
    public static final int CHOICE_NUM = 4;
    /**
     * One holder per slot, all listening to this object.
     */
    ChoiceViewHolder<?>[] mChoiceViewHolders = new ChoiceViewHolder[CHOICE_NUM];
    /**
     * Permutation of 0..3 reused across questions; getRandomNumbers may return it directly.
     */
    int[] mRandomNumbers = new int[CHOICE_NUM];

    /**
     * Clickable buttons inside each slot, wrapped by the choice holders.
     */
    int[] mChoiceViewButtonIDs = {
            R.id.qk_challenge_mc_question_user_input_choice0_button,
            R.id.qk_challenge_mc_question_user_input_choice1_button,
            R.id.qk_challenge_mc_question_user_input_choice2_button,
            R.id.qk_challenge_mc_question_user_input_choice3_button
    };

    /**
     * Containers of each slot; visibility is switched on these, not on the buttons.
     */
    int[] mChoiceViewIDs = {
            R.id.qk_challenge_mc_question_user_input_choice0,
            R.id.qk_challenge_mc_question_user_input_choice1,
            R.id.qk_challenge_mc_question_user_input_choice2,
            R.id.qk_challenge_mc_question_user_input_choice3
    };

    View[] mChoiceViews = new View[CHOICE_NUM];

    /**
     * 問題インデックスのTextView
     */
    private TextView mQuestionIndexView;

    private void setQuestionIndexView(TextView questionIndexView) {
        this.mQuestionIndexView = questionIndexView;
    }

    public ChoiceViewHolder<?>[] getChoiceViewHolders() {
        return mChoiceViewHolders;
    }

    public MCQuestionContentViewHolder(ChallengeActivity challengeActivity) {
        // The layout is chosen once, so this holder assumes every question in the challenge shares
        // its ○× or normal mode.
        super(challengeActivity, challengeActivity.getChallenge().isMaruBatsu() ?
                        R.layout.qk_challenge_mc_marubatsu_question_content : R.layout.qk_challenge_mc_question_content,
                R.id.qk_challenge_question_description, -1);

        setQuestionIndexView((TextView) getView().findViewById(R.id.qk_challenge_question_index));


        for (int i = 0; i < CHOICE_NUM; i++) {
            mRandomNumbers[i] = i;
        }
        // Starts as a shuffled permutation such as [2,0,3,1].
        U.shuffleArray(mRandomNumbers);

        for (int i = 0; i < CHOICE_NUM; i++) {
            // A missing button id yields a holder with a null view, which then ignores clicks and
            // content.
            mChoiceViewHolders[i] = new DefaultChoiceViewHolder(getView().findViewById(mChoiceViewButtonIDs[i]));
            mChoiceViews[i] = getView().findViewById(mChoiceViewIDs[i]);
            mChoiceViewHolders[i].setOnSelectedListener(this);
        }

        // No choice is made until the user taps an option.
        mUserChoice = null;
    }

    @Override
    public Bitmap descriptionImage() {
        return null;
    }

    @Override
    public void OnSelected(MultipleChoiceUserChoice userChoice) {
        // Runs 1ms after a tap, and only while choices are enabled.
        getChallengeActivity().showQuestionResult(userChoice);
    }


    UserChoice mUserChoice;

    /**
     * choice数の乱数の配列を返す。4つ未満なら選択肢数分の番号をシャッフルしたもの、以上なら4つの番号をシャッフルしたものを返す
     * @param questionChoiceNum 問題の選択肢数
     * @return シャッフルされた選択肢番号の配列
     */
    private int[] getRandomNumbers(int questionChoiceNum) {
        if (questionChoiceNum < CHOICE_NUM) {
            int[] result = new int[questionChoiceNum];
            for (int i = 0; i < questionChoiceNum; i++) {
                result[i] = i;
            }
            U.shuffleArray(result);
            return result;
        } else {
            U.shuffleArray(mRandomNumbers);
            return mRandomNumbers;

        }
    }

    @Override
    public void afterSetQuestion(Question question) {
        if (question.isMarubatu()) {
            // ○× questions use only the first two slots, with index and choice index both 0 for ○
            // and both 1 for ×.
            mChoiceViewHolders[0].setUserChoice(new MultipleChoiceUserChoice(question, question.marubatsuMaruAnswer(), 0, 0));
            mChoiceViewHolders[1].setUserChoice(new MultipleChoiceUserChoice(question, question.marubatsuBatsuAnswer(), 1, 1));
            mChoiceViews[0].setVisibility(View.VISIBLE);
            mChoiceViews[1].setVisibility(View.VISIBLE);
        } else {
            U.shuffleArray(mRandomNumbers);
            // The count is the larger of text and image choices, so image-only questions still get
            // slots.
            int[] randomNumbers = getRandomNumbers(Math.max(question.getChoices().length, question.getChoiceImagePaths().length));
            for (int i = 0; i < CHOICE_NUM; i++) {
                if (i < randomNumbers.length) {
                    // Slot i shows choice randomNumbers[i]: for [1,2,0] slot 0 shows choice 1, and
                    // slot 3 is hidden.
                    mChoiceViewHolders[i].setUserChoice(new MultipleChoiceUserChoice(question, i, randomNumbers[i]));
                    mChoiceViews[i].setVisibility(View.VISIBLE);
                } else {
                    mChoiceViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }
        // Input is enabled for every new question before the base class finishes setup.
        setChoiceEnabled(true);
        super.afterSetQuestion(question);
    }

    /**
     * <p>入力を可能にするかを設定する</p>
     *
     * @param enabled 入力を可能にするか
     */
    public void setChoiceEnabled(boolean enabled) {
        // Enables or disables all four holders together, for example to block further taps after
        // an answer.
        for (ChoiceViewHolder<?> choiceViewHolder : mChoiceViewHolders) {
            choiceViewHolder.setChoiceEnabled(enabled);
        }
    }

    /**
     * <p>問題インデックスの表示を更新する</p>
     */
    @Override
    public void updateIndex(ChallengeService challengeService) {
        // The index text format comes from the app type, computed from the service's current
        // state.
        mQuestionIndexView.setText(Config.i().getApp().getAppType().getChallengeQuestionIndexString(getView().getContext(), challengeService));
    }

    @Override
    public QuestionIndexViewInterface getQuestionIndexView() {
        return this;
    }
}

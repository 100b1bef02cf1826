/*
 * Implements a quiz answer pad: a grid of candidate buttons is filled from a question, and each
 * tap fills the next free result slot. setQuestion loads candidates into the buttons, enables as
 * many slots as the normalized answer has characters, and lays out bars under the enabled slots.
 * Each input or cancel goes through buttonViewDidInput or buttonViewDidInputCancel; after an
 * input, checkAnswer rebuilds the answer from the slots in order. A complete answer is reported,
 * or rejected with a sound and a reset when only MARU is accepted. A partial input that the answer
 * does not contain starts a shake effect two seconds later. onChallengeStart must run before
 * setQuestion, because it builds the button, slot and bar lists that every other method walks.
 */
package jp.co.renmeto.quiz_lib.challenge.button;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;
import jp.co.renmeto.quiz_lib.style.QKStyle;
import jp.co.renmeto.quiz_lib.util.U;

public abstract class AbstractButtonUserIOView extends LinearLayout {
    private QKStyle mQKStyle;

    /**
     * Default grid sizes for the candidate buttons (I) and the result slots (O). The constructor
     * calls these before subclass fields are assigned, so an override should return constants.
     */
    protected int getDefaultICol() {
        return 4;
    }
    protected int getDefaultIRow() {
        return 2;
    }
    protected int getDefaultOCol() {
        return 4;
    }
    protected int getDefaultORow() {
        return 2;
    }

    public int getICol() {
        return mICol;
    }
    public int getIRow() {
        return mIRow;
    }
    public int getINumOfButtons() {
        return mINumOfButtons;
    }
    public int getOCol() {
        return mOCol;
    }
    public int getORow() {
        return mORow;
    }
    public int getONumOfButtons() {
        return mONumOfButtons;
    }

    private int mICol;
    private int mIRow;
    private int mINumOfButtons;
    private int mOCol;
    private int mORow;
    private int mONumOfButtons;

    public QKStyle getQKStyle() {
        return mQKStyle;
    }
    public void setQKStyle(QKStyle qKStyle) {
        this.mQKStyle = qKStyle;
    }

    /**
     * The button counts are stored as col × row and are not clamped, so a negative or overflowing
     * product is kept as it is.
     */
    public void setButtonLayout(int iCol, int iRow, int oCol, int oRow) {
        mICol = iCol;
        mIRow = iRow;
        mINumOfButtons = mICol * mIRow;
        mOCol = oCol;
        mORow = oRow;
        mONumOfButtons = mOCol * mORow;
    }

    private QuestionContentViewHolder mOwner;
    public QuestionContentViewHolder getOwner() {
        return mOwner;
    }
    public void setOwner(QuestionContentViewHolder owner) {
        this.mOwner = owner;
    }

    private Question mQuestion;
    public Question getQuestion() {
        return mQuestion;
    }

    /**
     * When true, setQuestion shuffles the candidates so they are not shown in their stored order.
     */
    private boolean mIsRandomizeCandidates;
    public boolean isRandomizeCandidate() {
        return mIsRandomizeCandidates;
    }
    public void setIsRandomizeCandidates(boolean isRandomizeCandidates) {
        this.mIsRandomizeCandidates = isRandomizeCandidates;
    }

    private List<AbstractButtonView> mButtonViews;
    private void setButtonViews(List<AbstractButtonView> buttonViews) {
        this.mButtonViews = buttonViews;
    }
    public List<AbstractButtonView> getButtonViews() {
        return mButtonViews;
    }

    private List<AbstractInputResultButtonView> mInputResultButtonViews;
    private void setInputResultButtonViews(List<AbstractInputResultButtonView> inputResultButtonViews) {
        this.mInputResultButtonViews = inputResultButtonViews;
    }
    public List<AbstractInputResultButtonView> getInputResultButtonViews() {
        return mInputResultButtonViews;
    }
    protected abstract List<AbstractButtonView> setupButtonViews();
    protected abstract List<AbstractInputResultButtonView> setupInputResultButtonViews();

    private List<View> mAnswerLengthBarViews;
    private void setAnswerLengthBarViews(List<View> answerLengthBarViews) {
        this.mAnswerLengthBarViews = answerLengthBarViews;
    }
    public List<View> getAnswerLengthBarViews() {
        return mAnswerLengthBarViews;
    }
    protected List<View> setupAnswerLengthBarViews() {
        return Collections.emptyList();
    }

    /**
     * When true, only an answer judged MARU is reported, and any other complete input is cleared
     * so the user can try again. When false, every complete input is reported with its verdict.
     */
    private boolean mIsAnswerToMaru;
    public boolean isAnswerToMaru() {
        return mIsAnswerToMaru;
    }
    public void setIsAnswerToMaru(boolean answerToMaru) {
        this.mIsAnswerToMaru = answerToMaru;
    }
    /**
     * Set while the shake effect is showing; it stops addInputResultButtonEffect from starting the
     * effect twice and lets removeButtonEffect skip its work when nothing is showing.
     */
    private boolean mIsInputResultButtonEffect;
    public boolean isInputResultButtonEffect() {
        return mIsInputResultButtonEffect;
    }
    public void setIsInputResultButtonEffect(boolean inputResultButtonEffect) {
        this.mIsInputResultButtonEffect = inputResultButtonEffect;
    }
    private AbstractInputResultButtonView mEffectingInputResultButtonView;
    public AbstractInputResultButtonView getEffectingInputResultButtonView() {
        return mEffectingInputResultButtonView;
    }
    public void setEffectingInputResultButtonView(AbstractInputResultButtonView effectingInputResultButtonView) {
        this.mEffectingInputResultButtonView = effectingInputResultButtonView;
    }

    /**
     * Starts with empty lists so that size checks and loops are valid before onChallengeStart
     * builds the real views.
     */
    public AbstractButtonUserIOView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setButtonLayout(getDefaultICol(), getDefaultIRow(), getDefaultOCol(), getDefaultORow());
        setButtonViews(Collections.<AbstractButtonView>emptyList());
        setInputResultButtonViews(Collections.<AbstractInputResultButtonView>emptyList());
        setAnswerLengthBarViews(Collections.<View>emptyList());
        setIsRandomizeCandidates(true);
        setIsAnswerToMaru(true);
    }

    /**
     * The lists are built only while the button list is still empty, so a later challenge start
     * reuses the same views. If setupButtonViews returns an empty list, every start builds all
     * three lists again.
     */
    public void onChallengeStart(Challenge challenge) {
        if (getButtonViews().size() == 0) {
            setAnswerLengthBarViews(setupAnswerLengthBarViews());
            setButtonViews(setupButtonViews());
            setInputResultButtonViews(setupInputResultButtonViews());
        }
    }

    /**
     * Clears any running shake effect before the buttons change, so no slot keeps shaking for a
     * link from the previous question.
     */
    public void setQuestion(Question question) {
        mQuestion = question;
        removeButtonEffect();
        this.setIsInputResultButtonEffect(false);

        String answerString = question.getNormalizedAnswer();
        String[] candidateStrings;
        String[] originalCandidateStrings = question.getCandidateStrings();
        // Only as many candidates are used as there are buttons. With 10 candidates and 8 buttons,
        // candidates 8 and 9 are dropped. The clone stops the shuffle from reordering the
        // question's own array.
        if (originalCandidateStrings.length <= getButtonViews().size()) {
            candidateStrings = originalCandidateStrings.clone();
        } else {
            candidateStrings = U.createSubArray(originalCandidateStrings, 0, getButtonViews().size());
        }
        if (isRandomizeCandidate()) {
            U.shuffleArray(candidateStrings);
            // After a truncation the two arrays differ in length, so this check can only match
            // when every candidate fit on a button.
            if(Arrays.equals(originalCandidateStrings, candidateStrings)) {
                U.swapArray(candidateStrings, 0, candidateStrings.length - 1); // 表示順が同じ場合は大体最初の要素と最後の要素を交換しとくか
            }
        }

        // ボタンに文字列をセットする（文字列がセットされていないやつは未使用ボタン）
        for (int i = 0; i < getButtonViews().size(); i++) {
            AbstractButtonView buttonView = getButtonViews().get(i);
            // A button past the last candidate gets null text, which setText marks UNUSED.
            buttonView.setText((i < candidateStrings.length) ? candidateStrings[i] : null);
        }

        // 結果ボタンの入力可能性を設定する
        for (int i = 0; i < getInputResultButtonViews().size(); i++) {
            AbstractInputResultButtonView targetInputRsultButtonView = getInputResultButtonViews().get(i);
            targetInputRsultButtonView.setButtonView(null);
            // Every slot is unlinked, and only the first answer-length slots accept input. For a
            // 5-character answer, slots 0–4 are enabled and the rest are disabled.
            targetInputRsultButtonView.setInputEnabled(i < answerString.length());
        }

        // 回答の長さを示すバーを設定する
        layoutAnswerLengthBarView(answerString.length());

        invalidate();
    }

    /**
     * Clears both sides of every link, so the owner must already be set.
     */
    public void resetButtonViews() {
        for (AbstractInputResultButtonView targetInputRsultButtonView : getInputResultButtonViews()) {
            targetInputRsultButtonView.setButtonView(null);
        }
        for (AbstractButtonView buttonView : getButtonViews()) {
            buttonView.setInputResultButtonView(null);
        }
        getOwner().getView().invalidate();
    }

    public void notifyAnswer(UserChoice userChoice) {
        getOwner().getChallengeActivity().showQuestionResult(userChoice);
    }

    /**
     * Empty slots are skipped, so the texts keep slot order but close up any gaps.
     */
    public void checkAnswer() {
        List<String> userInputs = new ArrayList<String>(getInputResultButtonViews().size());
        for (AbstractInputResultButtonView targetInputResultButtonView : getInputResultButtonViews()) {
            if (targetInputResultButtonView.getButtonView() != null) {
                userInputs.add(targetInputResultButtonView.getButtonView().getText());
            }
        }
        String userInputString = getQuestion().buildAnswer(userInputs);
        if(userInputString.length() != 0) {
            // The input is complete when the built string has the same length as the normalized
            // answer. Any other length takes the incomplete branch, which schedules the shake
            // effect only when the answer does not contain the input. buttonViewDidInput and
            // buttonViewDidInputCancel cancel that pending effect.
            if(userInputString.length() == getQuestion().getNormalizedAnswer().length()) {
                // 全文字入力されている
                final AnswerKind answer = getQuestion().answerForString(userInputString);
                // A wrong complete answer is cleared after 300 ms with a sound. Any other verdict
                // is reported after 200 ms. These delayed tasks are not removed when the user taps
                // again.
                if (isAnswerToMaru() && answer != AnswerKind.MARU) {
                    // マルではないので×
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            GR.i().getOGGSoundPlayer().play(R.raw.qk_challenge_user_io_button_input_result_batsu);
                            resetButtonViews();
                        }
                    }, 300);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            notifyAnswer(new UserChoice(getQuestion(), answer));
                        }
                    }, 200);
                }
            } else {
                // 入力不足
                if(!getQuestion().isAnswerContainString(userInputString)) {
                    // しかしキリのいいところまで入力はできていない
                    mHandler.postDelayed(mAddInputResultButtonEffectRunnable, 2000);
                }
            }
        }
    }
    /**
     * Returns the last slot of the filled run at the start of the list, or null when slot 0 is
     * empty. With slots 0 and 1 filled, 2 empty and 3 filled, it returns slot 1.
     */
    public AbstractInputResultButtonView getLastInputResultButton() {
        AbstractInputResultButtonView buttonView = null;
        for (AbstractInputResultButtonView targetInputRsultButtonView : getInputResultButtonViews()) {
            if (targetInputRsultButtonView.getButtonView() == null) {
                break;
            }
            buttonView = targetInputRsultButtonView;
        }
        return buttonView;
    }

    /**
     * A single shared instance, so Handler.removeCallbacks can cancel the pending effect that
     * checkAnswer scheduled.
     */
    Runnable mAddInputResultButtonEffectRunnable =  new Runnable() {
        public void run() {
            AbstractButtonUserIOView.this.addInputResultButtonEffect();
        }
    };
    /**
     * Created during view construction, so posted tasks run on that thread's looper.
     */
    private Handler mHandler = new Handler();

    /**
     * Walks the slots and passes true only to the slot whose next slot is empty, then stops; every
     * slot before it gets false. With slots 0 and 1 filled and slot 2 empty, slot 0 gets false and
     * slot 1 gets true. When every slot is filled, none gets true.
     */
    public void addInputResultButtonEffect() {
        if(!isInputResultButtonEffect()) {
            this.setIsInputResultButtonEffect(true);
            this.setEffectingInputResultButtonView(getLastInputResultButton());
            for(int i=0;i<getInputResultButtonViews().size();i++) {
                AbstractInputResultButtonView v = getInputResultButtonViews().get(i);
                if(i<getInputResultButtonViews().size()-1) {
                    AbstractInputResultButtonView nv = getInputResultButtonViews().get(i+1);
                    if(nv.getButtonView() == null) {
                        v.addButtonEffect(true);
                        return;
                    } else {
                        v.addButtonEffect(false);
                    }
                } else {
                    v.addButtonEffect(false);
                }
            }
        }
    }
    public void removeButtonEffect() {
        if(isInputResultButtonEffect()) {
            this.setIsInputResultButtonEffect(false);
            for (AbstractInputResultButtonView v : getInputResultButtonViews()) {
                v.removeButtonEffect();
            }
        }
    }

    /**
     * Stops the shake and any pending shake before unlinking, so the effect does not point at a
     * slot that just emptied.
     */
    public void buttonViewDidInputCancel(AbstractButtonView buttonView) {
        this.removeButtonEffect();
        mHandler.removeCallbacks(mAddInputResultButtonEffectRunnable);
        buttonView.setInputResultButtonView(null);
    }

    /**
     * Links the button to the first slot that is enabled and empty, then checks the answer. When
     * no such slot exists, nothing is linked and nothing is checked.
     */
    public void buttonViewDidInput(AbstractButtonView buttonView) {
        this.removeButtonEffect();
        mHandler.removeCallbacks(mAddInputResultButtonEffectRunnable);
        for (AbstractInputResultButtonView targetInputRsultButtonView : getInputResultButtonViews()) {
            if (targetInputRsultButtonView.canInput()) {
                buttonView.setInputResultButtonView(targetInputRsultButtonView);
                checkAnswer();
                break;
            }
        }
    }

    /**
     * Hook that a button calls after its link changes; it does nothing here.
     */
    public void needsLayout() {
    }

    /**
     * Draws the bar for one row from the left edge of the first slot to the right edge of the
     * last, widened on each side by pad, and 2 × pad tall, centred on the left slot's vertical
     * middle. The slots must already be laid out, or their bounds are zero.
     */
    public void setBarViewFrameAndToVisible(int row, int leftButtonIndex, int rightButtonIndex) {
        int pad = U.UI.dp2p(4);

        View targetBarView = getAnswerLengthBarViews().get(row);
        View leftView = getInputResultButtonViews().get(leftButtonIndex);
        View rightView = getInputResultButtonViews().get(rightButtonIndex);

        int centerY = leftView.getTop() + (leftView.getHeight() / 2);
        targetBarView.layout(leftView.getLeft() - pad, centerY - pad, rightView.getRight() + pad, centerY + pad);
        targetBarView.setVisibility(View.VISIBLE);
    }
    /**
     * @param numOfEntered 回答の文字数
     */
    public void layoutAnswerLengthBarView(int numOfEntered) {
        // Does nothing unless slots exist and there is exactly one bar per result row.
        if(getInputResultButtonViews().size() != 0 && getAnswerLengthBarViews().size() == getORow()) {
            if(numOfEntered != 0) {
                int oNumOfCols = getOCol();
                // Splits the answer length into full rows and a remainder. With 4 columns and
                // length 6: full rows = 5 / 4 = 1 and remainder = 2, so bar 0 spans slots 0–3 and
                // bar 1 spans slots 4–5. With length 8 the remainder becomes 4 rather than 0, so
                // bar 1 spans slots 4–7.
                int numOfEnteredRows = (numOfEntered-1) / oNumOfCols;
                // Because numOfEntered is non-zero here, this count is always between 1 and the
                // column count.
                int countOfResultRow = (numOfEntered % oNumOfCols != 0) ? numOfEntered % oNumOfCols : oNumOfCols;

                // 存在する行
                for (int row = 0; row < numOfEnteredRows; ++row) {
                    setBarViewFrameAndToVisible(row, row * oNumOfCols, ((row + 1) * oNumOfCols - 1));
                }
                // 最後の行
                if(countOfResultRow > 0) {
                    setBarViewFrameAndToVisible(numOfEnteredRows, numOfEnteredRows * oNumOfCols, numOfEnteredRows * oNumOfCols + countOfResultRow - 1);
                }

                // 余ってる行を非表示にする
                for (int row = numOfEnteredRows + 1; row < getAnswerLengthBarViews().size(); row++) {
                    getAnswerLengthBarViews().get(row).setVisibility(INVISIBLE);
                }
            } else {
                // 全部非表示
                for (int row = 0; row < getAnswerLengthBarViews().size(); row++) {
                    getAnswerLengthBarViews().get(row).setVisibility(INVISIBLE);
                }
            }
        }
    }
}

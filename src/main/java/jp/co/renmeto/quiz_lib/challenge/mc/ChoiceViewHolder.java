/*
 * Generic holder that wraps any View as one selectable option. It forwards clicks to an
 * OnSelectedListener with the stored MultipleChoiceUserChoice. Subclasses render the choice
 * through setMultipleChoiceUserChoiceContent, which setUserChoice calls after storing it. The
 * constructor wires the click handler itself, and taps count only while isChoiceEnabled is true.
 */
package jp.co.renmeto.quiz_lib.challenge.mc;

import android.os.Handler;
import android.view.View;

import jp.co.renmeto.quiz_lib.model.question.MultipleChoiceUserChoice;

/**
 * <p>選択肢のHolder</p>
 *
 */
public abstract class ChoiceViewHolder<V extends View> {
    public static interface OnSelectedListener {
        public void OnSelected(MultipleChoiceUserChoice userChoice);
    }

    public static int sChoiceViewCount = 0;

    MultipleChoiceUserChoice mUserChoice;

    int mIndex;

    /**
     * Callbacks are posted on the looper of the thread that built the holder.
     */
    public Handler mHandler = new Handler();

    boolean mChoiceEnabled;

    /**
     * 選択肢を選べるようにするかを設定する
     * @param choiceEnabled 選択肢を選べるようにするか
     */
    public void setChoiceEnabled(boolean choiceEnabled) {
        this.mChoiceEnabled = choiceEnabled;
    }

    OnSelectedListener mOnSelectedListener;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.mOnSelectedListener = onSelectedListener;
    }


    V mView;

    public V getView() {
        return mView;
    }

    public boolean isChoiceEnabled() {
        return mChoiceEnabled;
    }

    public ChoiceViewHolder(V view) {
        this.mView = view;

        // Called from the base constructor, before any subclass fields are assigned.
        setOnSelected();
    }

    protected void notifySelected() {
        // The listener gets mUserChoice as of when the posted runnable runs, 1ms after the tap.
        if (isChoiceEnabled() && mOnSelectedListener != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mOnSelectedListener.OnSelected(mUserChoice);
                }
            }, 1);
        }
    }

    /**
     * イベントハンドラをセットする
     */
    protected void setOnSelected() {
        // A null view (id missing from the layout) just gets no click handler.
        if (this.mView != null) {
            this.mView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    notifySelected();
                }
            });
        }
    }


    public MultipleChoiceUserChoice getUserChoice() {
        return mUserChoice;
    }

    public void setUserChoice(MultipleChoiceUserChoice userChoice) {
        mUserChoice = userChoice;
        setMultipleChoiceUserChoiceContent(userChoice);
    }

    /**
     * Subclasses put the choice's content on mView; it is called each time a choice is assigned.
     */
    protected abstract void setMultipleChoiceUserChoiceContent(MultipleChoiceUserChoice userChoice);
}

/*
 * A Button that shows one multiple-choice option and reports taps to an OnSelectedListener. init
 * must be called to attach the click handler. setUserChoice stores the choice and copies its
 * description into the button text. setChoiceEnabled gates whether a tap reaches the listener at
 * all.
 */
package jp.co.renmeto.quiz_lib.challenge.mc;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_lib.model.question.MultipleChoiceUserChoice;

/**
 * <p>選択肢のVIEW</p>
 *
 */
public class ChoiceView extends Button {
    public static interface OnSelectedListener {
        public void OnSelected(MultipleChoiceUserChoice userChoice);
    }

    public static int choiceViewCount = 0;

    MultipleChoiceUserChoice mUserChoice;

    int mIndex;

    /**
     * Created on the constructing thread, so listener callbacks run on that thread's looper.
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

    public ChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void notifySelected() {
        // A tap is dropped while choices are disabled or when no listener is set.
        if (mChoiceEnabled && mOnSelectedListener != null) {
            // Posting with a 1ms delay runs the listener after the click handling returns, not
            // inside onClick.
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
    public void init() {
        this.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                notifySelected();
            }
        });
    }


    public MultipleChoiceUserChoice getUserChoice() {
        return mUserChoice;
    }

    public void setUserChoice(MultipleChoiceUserChoice userChoice) {
        mUserChoice = userChoice;
        // Throws on a null choice, since the description is read right away.
        setText(userChoice.getDescription());
    }
}

/*
 * Holds the root view, result icon and right-hand indicator of one question list row;
 * QuestionCellViewRenderer fills the package-private fields directly.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.view.View;
import android.widget.ImageView;

public class QuestionCellViewHolder {
    View view;
    ImageView resultIcon;
    View indicator;

    public View getView() {
        return view;
    }

    public ImageView getResultIcon() {
        return resultIcon;
    }

    public View getIndicator() {
        return indicator;
    }
}

/*
 * Lists what a question description must offer: its size, a show-answer flag and drawing onto a
 * given canvas.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.graphics.Canvas;

public interface QuestionDescriptionViewInterface {
    int getWidth();

    int getHeight();

    boolean isShowAnswer();

    void setIsShowAnswer(boolean isShowAnswer);

    void drawContent(Canvas canvas, boolean forDescriptionImage);
}

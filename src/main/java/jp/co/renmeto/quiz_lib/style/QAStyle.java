/*
 * Non-kanji style that returns 0 for both drill layout IDs and keeps every other default.
 */
package jp.co.renmeto.quiz_lib.style;

public class QAStyle extends DefaultStyle {

    @Override
    public int drillSubjectLayoutResID() {
        return 0;
    }

    @Override
    public int drillQuizCategoryLayoutResID() {
        return 0;
    }

    @Override
    public boolean isKanjiStyle() {
        return false;
    }
}

/*
 * Enumerates the possible outcomes of an answer, each with an int code and a romaji label, and
 * maps int codes or CSV answer marks back to a constant.
 */
package jp.co.renmeto.quiz_lib.model.question;

public enum AnswerKind
{
    MARU(0, "maru"),
    SANKAKU(1, "sankaku"),
    BATSU(2, "batsu"),
    /**
     * TIMEOVER shares the "batsu" label with BATSU, so the romaji value alone cannot tell the two
     * apart.
     */
    TIMEOVER(3, "batsu")
    ;

    private int mIntValue;
    private String mRomajiValue;

    private AnswerKind(final int intValue, final String romajiValue) {
        this.mIntValue = intValue;
        this.mRomajiValue = romajiValue;
    }

    public int getIntValue() {
        return mIntValue;
    }

    public String getRomajiValue() {
        return mRomajiValue;
    }

    /**
     * Any code other than 0, 1 or 2 falls through to TIMEOVER; for example, 7 gives TIMEOVER.
     */
    public static AnswerKind valueOf(final int value) {
        return
                MARU.getIntValue() == value ? MARU :
                        SANKAKU.getIntValue() == value ? SANKAKU :
                                BATSU.getIntValue() == value ? BATSU : TIMEOVER;
    }

    /**
     * Only the circle mark gives MARU and "△" gives SANKAKU; every other string, including "×" and
     * empty, gives BATSU, and a null argument throws.
     */
    public static AnswerKind createFromCSVString(final String answer) {
        return answer.equals(Question.MARUBATSU_CHOICE_MARU) ? AnswerKind.MARU :
                answer.equals("△") ? AnswerKind.SANKAKU : AnswerKind.BATSU;
    }
}

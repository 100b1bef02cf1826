/*
 * Enumerates five character-set modes, each with an int code and a string label, and maps codes or
 * CSV labels back to a constant. Unknown labels fall back to KANJI1, while unknown codes fall back
 * to KATAKANA.
 */
package jp.co.renmeto.quiz_lib.model.question;

public enum KanjiMode
{
    KANJI1(0, "KANJI1"),
    /**
     * The label is the literal string "KANJI1|KANJI2", which createFromCSVString matches as a
     * whole rather than splitting it.
     */
    KANJI1_KANJI2(1, "KANJI1|KANJI2"),
    KYOIKU(2, "KYOIKU"),
    HIRAGANA(3, "HIRAGANA"),
    KATAKANA(4, "KATAKANA");

    private int mIntValue;
    private String mRomajiValue;

    private KanjiMode(final int intValue, final String romajiValue) {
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
     * Any code outside 0-3 resolves to KATAKANA; for example, 9 gives KATAKANA.
     */
    public static KanjiMode valueOf(final int value) {
        return
                KANJI1.getIntValue() == value ? KANJI1 :
                        KANJI1_KANJI2.getIntValue() == value ? KANJI1_KANJI2 :
                                KYOIKU.getIntValue() == value ? KYOIKU :
                                        HIRAGANA.getIntValue() == value ? HIRAGANA : KATAKANA;
    }

    /**
     * The match is case-sensitive, and unmatched labels, including "KANJI1" itself and the empty
     * string, fall through to KANJI1.
     */
    public static KanjiMode createFromCSVString(final String value) {
        return value.equals(KANJI1_KANJI2.getRomajiValue()) ? KANJI1_KANJI2 :
                value.equals(KYOIKU.getRomajiValue()) ? KYOIKU :
                        value.equals(HIRAGANA.getRomajiValue()) ? HIRAGANA :
                                value.equals(KATAKANA.getRomajiValue()) ? KATAKANA : KANJI1;
    }
}

/*
 * Enumerates how a question's text is laid out. Each constant carries an int code, a CSV label,
 * and Android resource IDs for the text size, the gravity and the share of the screen the text
 * takes. valueOf and createFromCSVString map codes and labels back to a constant, but their
 * fallbacks differ: unknown codes give NONE, and unknown labels give DESCRIPTION.
 */
package jp.co.renmeto.quiz_lib.model.question;

import jp.co.renmeto.quiz_lib.R;

/* 問題タイプ */
public enum QuestionType
{
    /**
     * NONE reuses the resources of DESCRIPTION, so the two render alike.
     */
    NONE(0, "none", R.dimen.qk_question_type_description_textSize,
            R.integer.qk_question_type_description_textGravity,
            R.integer.qk_question_type_description_text_quota_percent),
    WORD(1, "Word", R.dimen.qk_question_type_word_textSize,
            R.integer.qk_question_type_word_textGravity,
            R.integer.qk_question_type_word_text_quota_percent),
    FORMULA(2, "Formula", R.dimen.qk_question_type_formula_textSize,
            R.integer.qk_question_type_formula_textGravity,
            R.integer.qk_question_type_formula_text_quota_percent),
    DESCRIPTION(3, "Description", R.dimen.qk_question_type_description_textSize,
            R.integer.qk_question_type_description_textGravity,
            R.integer.qk_question_type_description_text_quota_percent)
    ;

    private int mIntValue;
    private String mRomajiValue;
    private int mTextSizeResID;
    private int mTextGravityResID;
    /**
     * This is the resource ID of an integer, not the percentage itself; the value has to be read
     * through the resources.
     */
    private int mTextQuotaPercentResID;		// 画面の縦画面に占める問題テキストの割合

    public int getIntValue() {
        return mIntValue;
    }

    public String getRomajiValue() {
        return mRomajiValue;
    }

    public int getTextSizeResID() {
        return mTextSizeResID;
    }

    public int getTextGravityResID() {
        return mTextGravityResID;
    }

    public int getTextQuotaResID() {
        return mTextQuotaPercentResID;
    }

    private QuestionType(final int intValue, final String romajiValue,
                         final int textSizeResID, final int textGravityResID,
                         final int textQuotaPercentResID) {
        this.mIntValue = intValue;
        this.mRomajiValue = romajiValue;
        this.mTextSizeResID = textSizeResID;
        this.mTextGravityResID = textGravityResID;
        this.mTextQuotaPercentResID = textQuotaPercentResID;
    }

    /**
     * For example, 3 gives DESCRIPTION, while 0 or 99 give NONE.
     */
    public static QuestionType valueOf(final int value) {
        return
                WORD.getIntValue() == value ? WORD :
                        FORMULA.getIntValue() == value ? FORMULA :
                                DESCRIPTION.getIntValue() == value ? DESCRIPTION : NONE;
    }

    /**
     * The match is case-sensitive: "word", an empty string and "Description" all give DESCRIPTION,
     * and only the exact string "none" gives NONE.
     */
    public static QuestionType createFromCSVString(final String str) {
        return str.equals(WORD.getRomajiValue()) ? WORD :
                str.equals(FORMULA.getRomajiValue()) ? FORMULA :
                        str.equals(NONE.getRomajiValue()) ? NONE :
                                DESCRIPTION;
    }

}

/*
 * Holds a kanji writing question that reads the base CSV columns plus four extra text columns
 * (36-39), and exposes the description and description2 under question-specific getter names.
 */
package jp.co.renmeto.quiz_lib.model.question;

import jp.co.renmeto.quiz_lib.util.U;

public class KanjiKakiQuestion extends Question
{
    /**
     * These default to empty so subclasses that go through the no-arg constructor still return
     * non-null values.
     */
    public String mKunyomi = "";
    public String mOnyomi = "";
    public String mKakusu = "";
    public String mJyukugo = "";

    public KanjiKakiQuestion() {
    }

    public KanjiKakiQuestion(final String[] csvArray) {
        super(csvArray);
        mKunyomi = U.get(csvArray, 36);
        mOnyomi = U.get(csvArray, 37);
        mKakusu = U.get(csvArray, 38);
        mJyukugo = U.get(csvArray, 39);
    }

    public String getKunyomi() {
        return mKunyomi;
    }

    public String getOnyomi() {
        return mOnyomi;
    }

    public String getKakusu() {
        return mKakusu;
    }

    public String getJyukugo() {
        return mJyukugo;
    }

    public String getToi() {
        return getDescription();
    }

    public String getToiKana() {
        return getDescription2();
    }

    public String getDescriptionKana() {
        // The base class returns null here; YojijyukugoQuestion returns description2 instead.
        return null;
    }

    /**
     * Gives the index of the first "●" in the description, or -1 when there is none.
     */
    public int getAnaichi() {
        return getDescription().indexOf("●");
    }
}

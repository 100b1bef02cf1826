/*
 * Turns a survival run's correct-answer count, answer count and point total into a rank record,
 * deriving a display level and a coarser record level from the points alone. Both levels are
 * transient and are recomputed by commonInit after construction and after deserialization, so only
 * the three counts travel through Java serialization. getName maps the level to a configured
 * ranking title.
 */
package jp.co.renmeto.quiz_lib.component.challenge.survival.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeStatus;

public class SurvivalRanking implements Serializable {
    private static final long serialVersionUID = 7848949914693477280L;

    /**
     * Ascending point thresholds; the level is one plus the index of the first threshold the total
     * is below, so eleven thresholds yield levels 1 to 12.
     */
    static final int[] POINT_INDEXES = {
            100000,
            250000,
            500000,
            800000,
            1100000,
            1500000,
            2300000,
            3000000,
            4000000,
            5500000,
            6500000,
    };

    int mMaruCount;
    int mUserChoicesCount;

    int mPoint;

    transient int mLevel;
    transient int mRecordLevel;

    public int getMaruCount() {
        return mMaruCount;
    }

    public int getUserChoicesCount() {
        return mUserChoicesCount;
    }

    public int getPoint() {
        return mPoint;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getRecordLevel() {
        return mRecordLevel;
    }

    public boolean isValid() {
        return this.mPoint > 0;
    }

    public String getPointString() {
        // Zero shows a dash; any other value, negative included, is printed as a plain integer
        // with no grouping separators.
        return mPoint == 0 ? "-" : String.format(Locale.JAPAN, "%d", mPoint);
    }

    public SurvivalRanking(int maruCount, int userChoicesCount, int point) {
        mMaruCount = maruCount;
        mUserChoicesCount = userChoicesCount;
        mPoint = point;
        commonInit();
    }

    public static SurvivalRanking createInvalidSurvivalRanking() {
        return new SurvivalRanking(0, 0, 0);
    }

    public SurvivalRanking(ChallengeStatus status) {
        this(status.maruCount, status.userChoicesCount, status.point);
    }

    private void writeObject(ObjectOutputStream s) throws IOException {
        // mLevel and mRecordLevel are transient and rebuilt from mPoint on read
        s.defaultWriteObject();
    }

    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        s.defaultReadObject();
        commonInit();
    }

    private void setLevelOnInit() {
        mLevel = 0;
        // A total of exactly zero keeps level 0, which getName shows as a dash; negative totals
        // fall through and land on level 1.
        if (this.mPoint == 0) {
            return;
        }
        // For example 600000 is not below 100000, 250000 or 500000 but is below 800000 at index 3,
        // giving level 4.
        for (int i = 0; i < POINT_INDEXES.length; i++) {
            if (this.mPoint < POINT_INDEXES[i]) {
                mLevel = i + 1;
                return;
            }
        }
        mLevel = POINT_INDEXES.length + 1;
    }

    private void setRecordLevelOnInit() {
        // set record level
        if (this.mPoint < 30000) {
            mRecordLevel = 0;
        } else if (this.mPoint < 100000) {
            mRecordLevel = 1;
        } else if (this.mPoint < 1000000) {
            mRecordLevel = 2;
        } else {
            mRecordLevel = 3;
        }
    }

    private void commonInit() {
        setLevelOnInit();
        setRecordLevelOnInit();
    }

    public String getName() {
        // The configured ranking names must hold at least twelve entries, one per nonzero level,
        // or the highest levels index past the array.
        return mLevel == 0 ? "-" : Config.i().getApp().getRankingNames()[mLevel - 1];
    }
}

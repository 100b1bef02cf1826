/*
 * Keeps the survival-mode high-score table for one quiz category and reports its top entry as the
 * category's score. The constructor fills the table with five invalid placeholder entries.
 * updateRanking inserts a finished run's status, sorts the table highest first and drops the
 * lowest entry, so the length stays what it was before the call. Custom serialization writes and
 * reads only the ranking list, by field name.
 */
package jp.co.renmeto.quiz_lib.component.challenge.survival.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.component.challenge.survival.activity.SurvivalChallengeActivity;
import jp.co.renmeto.quiz_lib.model.QuizCategoryParam;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_lib.model.challenge.ChallengeStatus;

public class QuizCategorySurvival extends QuizCategoryParam implements Serializable {

    /**
     * Sorted by point, highest first. The score and title getters read index 0, and
     * getMinRankingPoint reads the last index.
     */
    List<SurvivalRanking> mRankings = new ArrayList<>();

    public List<SurvivalRanking> getRankings() {
        return mRankings;
    }

    /**
     * Starts with five placeholder rows so the table is full and index 0 exists before any run is
     * recorded.
     */
    public QuizCategorySurvival() {
        for (int i = 0; i < 5; i++) {
            mRankings.add(SurvivalRanking.createInvalidSurvivalRanking());
        }
    }


    private static final long serialVersionUID = 4117997461606625652L;

    /**
     * Only this class's mRankings field is written, under its own name, through the PutField API.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField putFields = out.putFields();
        putFields.put("mRankings", mRankings);
        out.writeFields();
    }

    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        ObjectInputStream.GetField getFields = in.readFields();
        // A stream without the field yields null here, and any stored list is cast to ArrayList.
        mRankings = (ArrayList) getFields.get("mRankings", null);
    }


    /**
     * With the list sorted descending, the last entry is the entry bar; an empty list gives 0.
     */
    public int getMinRankingPoint() {
        return (mRankings.size() == 0) ? 0 : mRankings.get(mRankings.size() - 1).getPoint();
    }


    public ChallengeResult updateRanking(ChallengeStatus status) {
        ChallengeResult result = new ChallengeResult();
        result.newRankingIndex = -1;
        result.level = 0;
        result.score = status.point;

        // A zero score is never recorded, and a score below the lowest entry returns at once with
        // newRankingIndex -1.
        if (status.point == 0 || getMinRankingPoint() > status.point) {
            return result;
        }

        for (int i = 0; i < mRankings.size(); i++) {
            // Uses >, so a score equal to an existing one goes below it, where the sort puts it; one
            // equal to the lowest entry does not enter the table.
            if (status.point > mRankings.get(i).getPoint()) {
                // Example: with points 500, 400, 300, 200, 100 and a score of 350, the first
                // smaller entry is at i = 2, so the new rank index is 2.
                result.newRankingIndex = i;
                break;
            }
        }

        mRankings.add(new SurvivalRanking(status));

        // Collections.sort is stable, so the appended entry stays after older entries with an
        // equal point.
        Collections.sort(mRankings, new Comparator<SurvivalRanking>() {
            @Override
            public int compare(SurvivalRanking s1, SurvivalRanking s2) {
                return -(s1.mPoint - s2.mPoint);
            }
        });

        // Removes the lowest entry so the table returns to its previous length. A score that tied
        // the last place is the entry removed.
        mRankings.remove(mRankings.size() - 1);

        // Reaching the table counts as a clear with level 5; otherwise every flag stays false and
        // the level stays 0.
        result.isClear = (result.newRankingIndex != -1);
        result.level = result.isClear ? 5 : 0;
        result.isNewRecordTime = result.isClear;
        result.statusChanged = result.isClear;
        return result;
    }


    @Override
    public int getRecordLevel() {
        return mRankings.get(0).getRecordLevel();
    }


    @Override
    public int getNameResID() {
        return R.string.qk_survival_challenge;
    }

    @Override
    public int getScoreLabelNameResID() {
        return R.string.qk_high_score;
    }

    @Override
    public String getScoreValueString() {
        return mRankings.get(0).getPointString();
    }


    @Override
    public void reset() {
        // do nothing
    }

    @Override
    public int getScoreTitleLabelNameResID() {
        return R.string.qk_challenge_survival_title;
    }

    @Override
    public String getScoreTitleValueString() {
        return mRankings.get(0).getName();
    }

    public String getGameCenterID(String developerDomainID) {
        // With domain "d", app ID "a" and category ID "c", this yields "d.a.survival.point.c".
        return String.format("%s.%s.survival.point.%s", developerDomainID, Config.i().getApp().getID(), getQuizCategory().getID());
    }

    @Override
    public int getClearedQuestionsCount() {
        return getQuizCategory().getClearedQuestionsCount();
    }

    @Override
    public int getQuestionsCount() {
        return getQuizCategory().getQuestionsCount();
    }


    @Override
    public Class<? extends ChallengeActivity> getChallengeActivityClass() {
        return SurvivalChallengeActivity.class;
    }

}
